/*
 * Shows the screen for an account whose number of branch companies is over its plan limit, and
 * lets a manager open a screen to disable the extra branches. initView binds the disable button,
 * and initData then calls loadData. onVipInfoSuccess fills the greeting and the plan summary, and
 * it stores the overflow in balBranchNum. onClick forwards that count to the branch-disable
 * screen. The button shows only when the current user is a manager, and other users get a text
 * that names the main admin instead.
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

@Route(path = "/app/CorpBranchExceedFragment")
class CorpBranchExceedFragment : BaseCorpInvalidFragment() {
    /**
     * This holds the absolute gap between branchNum and realBranchNum. It stays 0 until plan info
     * arrives, and a click in that window passes quantity 0.
     */
    var balBranchNum = 0
    /**
     * This is assigned in initView, so onVipInfoSuccess depends on initView having run first.
     */
    private lateinit var btnUserMgr: Button


    override fun initData(view: View) {
        // The base initialization runs before loadData so the request uses the state that
        // initialization set up.
        super.initData(view)
        loadData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_corp_some_exceed
    }

    /**
     * A null vipInfo skips every update, so the layout keeps its defaults.
     */
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        vipInfo?.let {
            // For example, 2 allowed and 5 actual branches give 3, and abs makes 5 allowed with 2
            // actual give 3 as well.
            balBranchNum = abs(it.branchNum - it.realBranchNum)
            val manager = UserInfo.getInstance().isManager
            val builder = getBuilder("尊敬的用户-${corpName}，您好!")
                    .setForegroundColor(getColor(R.color.tv_color_main_text))
            if (manager) {
                builder.append("\n感谢贵公司使用Boss管账，您当前分公司数已超出套餐最大可使用分公司数，建议升级套餐或单独购买分公司。您也可以选择停用分公司，点击分公司停用，至少停用${balBranchNum}个分公司。\n给您带来的不便，希望可以谅解。")
            } else {
                builder.append("\n感谢贵公司使用Boss管账，您当前分公司数已超出套餐最大可使用分公司数，建议升级套餐或单独购买分公司。您也可以联系主管理员“${mainAdmin}”进入应用选择分公司进行停用。\n给您带来的不便，希望可以谅解。")
            }
            // Visibility follows the same manager flag that picked the message, so non-managers
            // have no disable entry.
            btnUserMgr.visibility = if (manager) View.VISIBLE else View.GONE
            mTvExpireDesc?.text = builder.create()

            val build1 = getBuilder("当前套餐： ${OrderUtil.getVipName(it.vip)}")
                    .setForegroundColor(getColor(R.color.tv_color_main_text))
                    .append("\n最大分公司数：${it.branchNum}家")
                    .append("\n当前分公司数：${it.realBranchNum}家")
                    .append("（超出${balBranchNum}家）").setForegroundColor(getColor(R.color.text_red))
                    .append("\n到期时间：${DateUtil.fmtDefaultDate(it.expireTime)}")
            mTvOrderInfo?.text = build1.create()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvExpireStatus.text = "分公司数超出"
        btnUserMgr = findViewById<Button>(R.id.btn_user_mgs).apply {
            text = "分公司停用"
            setOnClickListener(this@CorpBranchExceedFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_user_mgs -> {
                // This goes through openCorpLauncher so the base fragment receives the result, and
                // it passes balBranchNum as the minimum number to disable.
                openCorpLauncher.launch(IntentUtil.getFragmentIntent(mActivity, DisableBranchesFragment::class.java,
                        ParamsBean().setQuantity(balBranchNum)))
            }
            else -> {
                super.onClick(v)
            }
        }
    }
}
