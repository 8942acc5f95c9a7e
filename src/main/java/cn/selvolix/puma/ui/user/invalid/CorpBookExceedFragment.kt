/*
 * Shows the screen for an account whose number of account sets is over its plan limit, and lets a
 * manager open a screen to disable the extra sets. initView binds the disable button before
 * initData calls loadData, and onVipInfoSuccess then fills both text areas from the returned plan
 * info. onVipInfoSuccess stores the overflow count in leastDisableNum, and onClick passes that
 * count as the quantity. onVipInfoSuccess shows the button only to managers, so non-managers get a
 * text that asks them to contact the main admin instead.
 */
package cn.selvolix.puma.ui.user.invalid

import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils.getBuilder
import cn.selvolix.customlib.util.ViewUtil.getColor
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/CorpBookExceedFragment")
class CorpBookExceedFragment : BaseCorpInvalidFragment() {

    /**
     * This holds the absolute gap between the allowed and the actual account-set count. It stays 0
     * until plan info arrives, so a click before then passes quantity 0.
     */
    var leastDisableNum = 0
    /**
     * The button is bound in initView, which must run before onVipInfoSuccess touches it, or the
     * lateinit access throws.
     */
    private lateinit var btnUserMgr: Button


    override fun initData(view: View) {
        // super runs first so the base setup is done before the data request starts.
        super.initData(view)
        loadData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_some_exceed
    }

    /**
     * A null vipInfo leaves both text views and the button as they were.
     */
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        vipInfo?.let {
            // For example, corpNum 5 and realCorpNum 8 give 3. Because of abs, corpNum 8 and
            // realCorpNum 5 also give 3.
            leastDisableNum = abs(it.corpNum - it.realCorpNum)
            val manager = UserInfo.getInstance().isManager
            val builder = getBuilder("尊敬的用户-${corpName}，您好!")
                    .setForegroundColor(getColor(R.color.tv_color_main_text))
            if (manager) {
                builder.append("\n感谢贵公司使用Boss管账，您当前账套数已超出套餐最大可使用数量，建议升级套餐或单独购买账套。您也可以选择停用账套，点击账套停用，至少停用${leastDisableNum}个账套。\n给您带来的不便，希望可以谅解。")
            } else {
                builder.append("\n感谢贵公司使用Boss管账，您当前账套数已超出套餐最大可使用数量，建议升级套餐或单独购买账套。您也可以联系主管理员“${mainAdmin}”进入应用选择账套进行停用。\n给您带来的不便，希望可以谅解。")
            }
            // Only managers see the disable button, which matches the two texts above.
            btnUserMgr.visibility = if (manager) View.VISIBLE else View.GONE
            mTvExpireDesc?.text = builder.create()

            // The red color is set right after the overflow segment so that part stands out from
            // the plan lines.
            val build1 = getBuilder("当前套餐： ${OrderUtil.getVipName(it.vip)}")
                    .setForegroundColor(getColor(R.color.tv_color_main_text))
                    .append("\n最大账套数：${it.corpNum}个")
                    .append("\n当前账套数：${it.realCorpNum}个")
                    .append("（超出${abs(leastDisableNum)}个）").setForegroundColor(getColor(R.color.text_red))
                    .append("\n到期时间：${DateUtil.fmtDefaultDate(it.expireTime)}")
            mTvOrderInfo?.text = build1.create()
        }

    }

    override fun initView(view: View) {
        super.initView(view)
        mTvExpireStatus.text = "账套数超出"
        btnUserMgr = findViewById<Button>(R.id.btn_user_mgs).apply {
            text = "账套停用"
            setOnClickListener(this@CorpBookExceedFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_user_mgs -> {
                // The disable screen is opened through the shared launcher so its result comes
                // back to the base fragment, with the overflow count as the number to disable.
                openCorpLauncher.launch(IntentUtil.getFragmentIntent(mActivity, DisableCorpsFragment::class.java,
                        ParamsBean().setQuantity(leastDisableNum)))
            }
            else -> {
                super.onClick(v)
            }
        }
    }
}
