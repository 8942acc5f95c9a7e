/*
 * Shows the screen for a company whose plan has expired, using its own layout instead of the
 * shared exceed layout. initData asks the base class to load plan data. onVipInfoSuccess writes a
 * fixed renewal message and the plan summary: maximum and current users and the expiry date, with
 * no overage line. The date is formatted by OrderUtil.getExpireTime, not DateUtil.
 */
package cn.selvolix.puma.ui.user.invalid

import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/CorpVipExpireFragment")
class CorpVipExpireFragment : BaseCorpInvalidFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_vip_expire
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle. The route annotation gives another
         * way to reach it.
         */
        fun newInstance(): CorpVipExpireFragment {
            val args = Bundle()
            val fragment = CorpVipExpireFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData(view: View) {
        super.initData(view)
        loadData()
    }

    /**
     * A null plan leaves both texts unchanged.
     */
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        if (vipInfo != null) {
            val desc = SpannableUtils.getBuilder("尊敬的用户-${corpName}，您好!")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n感谢贵公司使用Boss管账，您的套餐已到期，为了不影响您的使用，请先续费后使用。\n给您带来的不便，希望可以谅解。 ")
                .create()
            mTvExpireDesc?.text = desc
            // Numbers are appended as separate segments after their labels, with no extra
            // colouring.
            val order = SpannableUtils.getBuilder("当前套餐： ${OrderUtil.getVipName(vipInfo.vip)}")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n最大用户：")
                .append(vipInfo.userNum.toString()).append("人")
                .append("\n当前用户： ")
                .append(vipInfo.realUserNum.toString()).append("人")
                .append("\n到期时间：")
                .append(OrderUtil.getExpireTime(vipInfo.expireTime))
                .create()
            mTvOrderInfo?.text = order
        }
    }
}
