/*
 * Shows the screen for a company whose login-enabled user count is over its plan's limit. initView
 * builds the greeting and role-based message without needing plan data, and shows the
 * staff-management button only to managers. onVipInfoSuccess stores exceedQuantity and renders the
 * plan summary. A tap on the button opens DisableStaffListFragment through openCorpLauncher,
 * passing that quantity, and is ignored until the plan data has been received.
 */
package cn.selvolix.puma.ui.user.invalid

import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/CorpUserExceedFragment")
class CorpUserExceedFragment : BaseCorpInvalidFragment() {
    /**
     * -1 means no plan data has arrived yet. Otherwise it holds the number of users over the
     * limit.
     */
    var exceedQuantity = -1
    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_some_exceed
    }

    override fun initData(view: View) {
        super.initData(view)
        loadData()
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvExpireStatus.text = "用户数超出"
        val mBtnUserMgs = findViewById<Button>(R.id.btn_user_mgs)
        mBtnUserMgs.setOnClickListener(this)
        // The message depends only on the role and names, so it is set here rather than after the
        // plan loads.
        val isManager = UserInfo.getInstance().isManager
        val desc = SpannableUtils.getBuilder("尊敬的用户-${corpName}，您好!")
            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
        if (isManager) {
            desc.append("\n感谢贵公司使用Boss管账，您当前允许登录人数已超出套餐最大可使用数量，建议升级套餐或点击员工管理停用员工减少可登录人数，方可继续使用。\n给您带来的不便，希望可以谅解。")
        } else {
            desc.append("\n感谢贵公司使用Boss管账，您当前允许登录人数已超出套餐最大可使用数量，需要停用部分员工减少可登录人数，或升级套餐方可继续使用。请联系主管理员“${mainAdmin}”解决。\n给您带来的不便，希望可以谅解。 ")
        }
        mBtnUserMgs.visibility = if (isManager) View.VISIBLE else View.GONE
        mTvExpireDesc?.text = desc.create()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_user_mgs -> {
                // Tapping before onVipInfoSuccess has run does nothing, so the staff list never
                // opens without a count.
                if(exceedQuantity==-1) return
                val param=ParamsBean()
                // Passes how many staff must be disabled, and marks the request as coming from
                // this page.
                param.quantity=exceedQuantity
                param.isFromUserExceedPage=true
                val intent= IntentUtil.getFragmentIntent(mActivity,DisableStaffListFragment::class.java,param)
                // The launcher belongs to the base class, which handles the result.
                openCorpLauncher.launch(intent)
            }
            else -> {
                // Other clicks fall back to the base handling.
                super.onClick(v)
            }
        }
    }
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        if (vipInfo != null) {
            // For example, a limit of 10 with 13 real users gives 3. The same value appears in the
            // red overage text.
            exceedQuantity=abs(vipInfo.userNum.toInt()-vipInfo.realUserNum)
            val order = SpannableUtils.getBuilder("当前套餐： ${OrderUtil.getVipName(vipInfo.vip)}")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n最大用户：${vipInfo.userNum}人")
                .append("\n当前用户：${vipInfo.realUserNum}人")
                .append("（超出${exceedQuantity}个）")
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("\n到期时间：${DateUtil.fmtDefaultDate(vipInfo.expireTime)}")
                .create()
            mTvOrderInfo?.text = order
        }
    }
}
