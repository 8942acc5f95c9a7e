/*
 * Shows the screen for a company whose used storage space is over its plan's limit. initView sets
 * the status text and hides the staff-management button of the layout it shares with
 * CorpUserExceedFragment. initData asks the base class to load plan data through loadData.
 * onVipInfoSuccess then fills the greeting, a message that depends on the user's role, and the
 * plan summary with the overage.
 */
package cn.selvolix.puma.ui.user.invalid

import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/CorpSpaceExceedFragment")
class CorpSpaceExceedFragment : BaseCorpInvalidFragment() {

    /**
     * Found in the shared layout only so that it can be hidden, since this screen offers no staff
     * action.
     */
    private lateinit var btnUserMgr: Button
    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_some_exceed
    }

    override fun initData(view: View) {
        super.initData(view)
        loadData()
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvExpireStatus.text ="空间超出"
        btnUserMgr = findViewById(R.id.btn_user_mgs)
        // The layout is shared with the user-exceed screen, which shows this button to managers.
        // Here it is always gone.
        btnUserMgr.visibility=View.GONE
    }

    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        // A null plan leaves both texts as they were.
        if (vipInfo != null) {
            val isManager = UserInfo.getInstance().isManager
            val desc = SpannableUtils.getBuilder("尊敬的用户-${corpName}，您好!")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
            // Managers are told to upgrade or buy extra space. Other users are told to contact
            // mainAdmin instead.
            if (isManager) {
                desc.append("\n感谢贵公司使用Boss管账，您当前使用空间已超出套餐最大可使用数量，建议升级套餐或单独购买空间。\n给您带来的不便，希望可以谅解。")
            } else {
                desc.append("\n 感谢贵公司使用Boss管账，您当前使用空间已超出套餐最大可使用数量，请尽快联系主管理员“${mainAdmin}”升级套餐或单独购买空间。\n给您带来的不便，希望可以谅解。")
            }
            mTvExpireDesc?.text = desc.create()
            // The overage is the absolute float difference between the limit and the real use. For
            // example, 10G and 12.5G give 2.5G. text_red is set right after that segment.
            val order = SpannableUtils.getBuilder("当前套餐： ${OrderUtil.getVipName(vipInfo.vip)}")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n最大空间数：${vipInfo.attachSpace}G")
                .append("\n当前空间数：${vipInfo.realAttachSpace}G")
                .append("（超出${abs(vipInfo.attachSpace.toFloat() - vipInfo.realAttachSpace.toFloat())}G）")
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("\n到期时间：${DateUtil.fmtDefaultDate(vipInfo.expireTime)}")
                .create()
            mTvOrderInfo?.text = order
        }
    }
}
