/*
 * Shows the screen for a user who may not enter the system, with a customer-service contact and a
 * way to switch account. initView binds the service row, the phone label and the switch button,
 * and it writes the fixed explanation text. initData then calls loadData, and onMyUserInfoSuccess
 * stores the returned service info in mCsInfo and shows its phone number. onClick dials that
 * stored number, or a resource fallback when it is missing or empty, and it opens the account
 * manager screen for the switch button. The phone label is written with a non-null assertion, so
 * initView must run before the user info arrives.
 */
package cn.selvolix.puma.ui.user.invalid

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.SpannableUtils.getBuilder
import cn.selvolix.customlib.util.SystemUtil.callMobile
import cn.selvolix.customlib.util.ViewUtil.getColor
import cn.selvolix.customlib.widget.round.RoundLinearLayout
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment

import java.text.MessageFormat

class CorpNoAuthorityFragment : BaseCorpInvalidFragment() {

    /**
     * This stays null until initView binds it. onMyUserInfoSuccess asserts it non-null.
     */
    private var mTvCsTel: TextView? = null
    private var mLlCs: RoundLinearLayout? = null
    private var mTvChangeCorp: RoundTextView? = null

    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_no_authority
    }

    override fun initData(view: View) {
        // The base setup runs first, then loadData requests the data that onMyUserInfoSuccess
        // handles.
        super.initData(view)
        loadData()
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvExpireStatus.text = "没有权限"

        mLlCs = findViewById<View>(R.id.ll_cs) as RoundLinearLayout
        // The row is wired to this fragment's onClick, which dials service.
        mLlCs!!.setOnClickListener(this)
        mTvCsTel = findViewById(R.id.tv_cs_tel)
        mTvChangeCorp = findViewById<View>(R.id.tv_change_corp) as RoundTextView
        mTvChangeCorp!!.setOnClickListener(this)
        val text = "尊敬的用户 - ${corpName}，您好!"
        val builder = getBuilder(text).setForegroundColor(getColor(R.color.tv_color_main_text))
                .append("\n感谢您使用Boss管账。您目前没有权限进入系统，有可能是未被授权。请联系相关管理员进入系统，到").append("[设置]-[部门/员工]")
                .setForegroundColor(getColor(R.color.text_blue)).append("模块中给您授权。 ").create()
        mTvExpireDesc?.text = builder
        mTvExpireStatus.text = "没有权限"
    }

    /**
     * A null response or user info sets mCsInfo to null and leaves the phone label untouched.
     */
    override fun onMyUserInfoSuccess(response: MyUserInfoBean?) {
        val userInfo = response?.userInfo
        mCsInfo = userInfo?.corpCsInfo

        mCsInfo?.let {
            // An empty or null kfTel falls back to the zw_tel string resource.
            if (!TextUtils.isEmpty(it.kfTel)) {
                mTvCsTel!!.text = MessageFormat.format("客服咨询：{0}", it.kfTel)
            } else {
                mTvCsTel!!.text = MessageFormat.format("客服咨询：{0}", context?.getString(R.string.zw_tel))
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_cs -> {
                // This return exits onClick so a real kfTel is dialed once and the fallback call
                // below is skipped.
                mCsInfo?.let {
                    if (!TextUtils.isEmpty(it.kfTel)) {
                        callMobile(mPermissionHelper, mActivity, "tel:" + it.kfTel)
                        return
                    }
                }
                // This is reached when mCsInfo is null or has no kfTel. The resource string is
                // passed without adding a "tel:" prefix.
                callMobile(mPermissionHelper, mActivity, context?.getString(R.string.zw_tel_with_tel))
            }
            R.id.tv_change_corp -> {
                // Unlike the exceed screens, this starts the activity without a launcher, so no
                // result returns here.
                startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment::class.java, ParamsBean()))
            }
            else -> {
                super.onClick(v)
            }
        }
    }
}
