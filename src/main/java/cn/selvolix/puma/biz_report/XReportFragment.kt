/*
 * Builds the report menu as a fixed list of sections and shows it in a vertical RecyclerView. Each
 * section holds child entries that carry a code, and the entries in the last section also carry a
 * flag. initView fills the list and creates the adapter; initEvent then observes the adapter's
 * mutableLiveData, so it depends on initView having run first. Each emitted child is dispatched by
 * its code: known codes pass a per-report permission check and start the matching screen, while
 * the rest fall through to a VIP module check on their flag.
 */
package cn.selvolix.puma.biz_report

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.VipFuncUtils
import cn.selvolix.customlib.util.StatusBarUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.report.CategoryExInFragment
import cn.selvolix.puma.biz_report.report.DeptStaffListFragment
import cn.selvolix.puma.biz_report.report.MonthProfitFragment
import cn.selvolix.puma.biz_report.report.ProjectShouZhiActivity
import cn.selvolix.puma.biz_report.report.ReportPayActivity
import cn.selvolix.puma.biz_report.report.SaleProductCustomerRankFragment
import cn.selvolix.puma.biz_report.report.SalePurchaseProdDetailActivity
import cn.selvolix.puma.biz_report.report.YearProfitFragment
import cn.selvolix.puma.biz_report.report.adapter.XReportAdapter
import cn.selvolix.puma.biz_report.report.bean.ReportBean

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered with ARouter under this path, so it can be looked up by path as well as created
 * through newInstance.
 */
@Route(path = "/report/ReportFragment")
class XReportFragment : BaseFragment() {
    companion object{
        fun newInstance() : XReportFragment{
            return XReportFragment()
        }
    }


    private lateinit var recyclerView: RecyclerView
    /**
     * Set in initView and read in initEvent; it is lateinit, so touching it before initView
     * throws.
     */
    lateinit var reportAdapter: XReportAdapter
    /**
     * Section rows handed to the adapter; they are rebuilt on every initView call.
     */
    var list = ArrayList<ReportBean>()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_report
    }

    /**
     * Reapplies the white status bar with dark mode whenever the fragment is shown again through
     * show/hide; becoming hidden changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setStatusStyle()
        }
    }

    override fun setStatusStyle() {
        StatusBarUtil.setColor(mActivity, ViewUtil.getColor(R.color.white))
        StatusBarUtil.setDarkMode(mActivity)
    }

    override fun initView(view: View) {
        super.initView(view)
        setStatusStyle()

        // Cleared first so that a second initView rebuilds the five sections instead of appending
        // duplicates.
        list.clear()

        // The third ChildBean argument is the code that initEvent switches on. Codes are unique
        // across all sections, but they need not follow display order: this section lists 01, 04,
        // 03, 05.
        var bean = ReportBean("现金流情况", R.drawable.icon_report_head_cash)
        bean.childList = ArrayList()
        bean.childList.add(ReportBean.ChildBean("分类收支", R.drawable.report_icon_flsz, "01"))
        bean.childList.add(ReportBean.ChildBean("部门收支", R.drawable.icon_zysz, "04"))
        bean.childList.add(ReportBean.ChildBean("项目收支", R.drawable.icon_bmsz, "03"))
        bean.childList.add(ReportBean.ChildBean("职员收支", R.drawable.icon_xmsz, "05"))
        list.add(bean)


        bean = ReportBean("利润情况", R.drawable.icon_report_head_profit)
        bean.childList = ArrayList()
        bean.childList.add(ReportBean.ChildBean("年度利润表", R.drawable.icon_ndlrb, "11"))
        bean.childList.add(ReportBean.ChildBean("月度利润表", R.drawable.icon_ydlrb, "12"))
        list.add(bean)


        bean = ReportBean("经营情况", R.drawable.icon_report_head_jyqk)
        bean.childList = ArrayList()
        bean.childList.add(ReportBean.ChildBean("畅销产品排行", R.drawable.icon_cxcpph, "21"))
        bean.childList.add(ReportBean.ChildBean("客户贡献排行", R.drawable.icon_khgxph, "22"))
        bean.childList.add(ReportBean.ChildBean("销售业绩排行", R.drawable.icon_xsyjph, "23"))
        bean.childList.add(ReportBean.ChildBean("销售产品明细账", R.drawable.icon_xscpmxz, "24"))
        bean.childList.add(ReportBean.ChildBean("采购产品明细账", R.drawable.icon_cgcpmxz, "25"))
        list.add(bean)


        bean = ReportBean("往来账款情况", R.drawable.icon_report_head_wlzkqk)
        bean.childList = ArrayList()
        bean.childList.add(ReportBean.ChildBean("应收账龄表", R.drawable.icon_yszlb, "31"))
        bean.childList.add(ReportBean.ChildBean("应付账龄表", R.drawable.icon_yfzlb, "32"))
        list.add(bean)


        // Entries in this section get a fourth argument, the flag "F050". Their codes 41 to 44
        // have no branch in initEvent, so a tap on them goes straight to the VIP check.
        bean = ReportBean("登录PC端体验以下更多报表", R.drawable.icon_report_head_more)
        bean.childList = ArrayList()
        bean.childList.add(ReportBean.ChildBean("资产负债表", R.drawable.icon_zcfzb, "41", "F050"))
        bean.childList.add(ReportBean.ChildBean("损益表", R.drawable.icon_syb, "42", "F050"))
        bean.childList.add(ReportBean.ChildBean("科目余额表", R.drawable.icon_kmyeb, "43", "F050"))
        bean.childList.add(ReportBean.ChildBean("科目明细账", R.drawable.icon_kmmxz, "44", "F050"))
        list.add(bean)

        recyclerView = findViewById(R.id.recycler_view)
        reportAdapter = XReportAdapter(list)
        // Vertical and not reversed, so sections appear top to bottom in the order they were
        // added.
        val manager = LinearLayoutManager(mActivity,  RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
        recyclerView.adapter = reportAdapter
    }


    override fun initEvent(view: View) {
        super.initEvent(view)
        // The observer is bound to this fragment's lifecycle, so it stops receiving taps once the
        // fragment is destroyed. Every branch below ends with return@observe, either after
        // launching or when noAuth reports true. The flag check after the when is therefore
        // reached only for codes with no branch.
        reportAdapter.mutableLiveData.observe(this, { bean->
            when(bean.childPosition){
                "01"->{
                    //分类收支
                    if (OperateAuthUtil.noAuth(mActivity, 901, 1)) return@observe
                    // When OperateAuthUtil.noAuth reports true for this entry's permission number,
                    // the line above leaves the handler before any screen starts; each branch
                    // repeats this with its own number.
                    startActivity(IntentUtil.getFragmentIntent(mActivity, CategoryExInFragment::class.java, ParamsBean()))
                    return@observe
                }
                "04"->{
                    //部门收支
                    if (OperateAuthUtil.noAuth(mActivity, 903, 1)) return@observe
                    // Built by hand instead of through IntentUtil.getFragmentIntent. A ParamsBean
                    // with type "2" is serialized into a Bundle under "paramsBean". That Bundle
                    // and DeptStaffListFragment's canonical class name go to
                    // FragmentContainerActivity as the extras "bundle" and "fragment".
                    val paramsBean = ParamsBean()
                    paramsBean.type = "2"
                    var bundle = Bundle()
                    bundle.putSerializable("paramsBean", paramsBean)
                    startActivity(Intent(mActivity, FragmentContainerActivity::class.java).putExtra("bundle", bundle).putExtra("fragment", DeptStaffListFragment::class.java.canonicalName))
                    return@observe
                }
                "05"->{
                    //职员收支
                    if (OperateAuthUtil.noAuth(mActivity, 907, 1)) return@observe
                    val paramsBean = ParamsBean()
                    // Same launch as the department entry; only type "3" differs, so
                    // DeptStaffListFragment receives the staff variant of its list.
                    paramsBean.type = "3"
                    var bundle = Bundle()
                    bundle.putSerializable("paramsBean", paramsBean)
                    startActivity(Intent(mActivity, FragmentContainerActivity::class.java).putExtra("bundle", bundle).putExtra("fragment", DeptStaffListFragment::class.java.canonicalName))
                    return@observe
                }
                "03"->{
                    // 项目收支
                    if (OperateAuthUtil.noAuth(mActivity, 905, 1)) return@observe
                    // Opens its own activity rather than going through a fragment host.
                    startActivity(ProjectShouZhiActivity.newIndexIntent(mActivity))
                    return@observe
                }
                "11"->{
                    //年度利润表
                    if (OperateAuthUtil.noAuth(mActivity, 911, 1)) return@observe
                    startActivity(IntentUtil.getFragmentIntent(mActivity, YearProfitFragment::class.java, ParamsBean()))
                    return@observe
                }
                "12"->{
                    // 月度利润表
                    if (OperateAuthUtil.noAuth(mActivity, 909, 1)) return@observe

                    startActivity(IntentUtil.getFragmentIntent(mActivity, MonthProfitFragment::class.java, ParamsBean()))
                    return@observe
                }
                "24"->{
                    // 销售产品明细账
                    if (OperateAuthUtil.noAuth(mActivity, 937, 1)) return@observe
                    // One activity serves both ledgers: "01" here for the sales entry, and "02" in
                    // branch 25 for purchases.
                    startActivity(SalePurchaseProdDetailActivity.newIndexIntent(mActivity, "01"))
                    return@observe
                }
                "25"->{
                    // 采购产品明细账
                    if (OperateAuthUtil.noAuth(mActivity, 939, 1)) return@observe
                    startActivity(SalePurchaseProdDetailActivity.newIndexIntent(mActivity, "02"))
                    return@observe
                }
                "21"->{
                    // 畅销产品排行
                    if (OperateAuthUtil.noAuth(mActivity, 921, 1)) return@observe
                    // SaleProductCustomerRankFragment is shared by codes 21, 22 and 23; the type
                    // set on ParamsBean (PRODUCT, CUSTOMER or SALE) picks the ranking.
                    startActivity(IntentUtil.getFragmentIntent(mActivity, SaleProductCustomerRankFragment::class.java, ParamsBean().setType("PRODUCT")))
                    return@observe
                }
                "22"->{
                    // 客户贡献排行
                    if (OperateAuthUtil.noAuth(mActivity, 923, 1)) return@observe
                    startActivity(IntentUtil.getFragmentIntent(mActivity, SaleProductCustomerRankFragment::class.java, ParamsBean().setType("CUSTOMER")))
                    return@observe
                }

                "23"->{
                    // 销售业绩排行
                    if (OperateAuthUtil.noAuth(mActivity, 925, 1)) return@observe
                    startActivity(IntentUtil.getFragmentIntent(mActivity, SaleProductCustomerRankFragment::class.java, ParamsBean().setType("SALE")))
                    return@observe
                }


                "31"->{
                    // 应收账龄表
                    if (OperateAuthUtil.noAuth(mActivity, 910, 1)) return@observe
                    // ReportPayActivity likewise takes "1" for the receivable aging entry and "2"
                    // for payable in branch 32.
                    startActivity(ReportPayActivity.newIndexIntent(mActivity, "1"))
                    return@observe
                }

                "32"->{
                    // 应付账齡表
                    if (OperateAuthUtil.noAuth(mActivity, 920, 1)) return@observe
                    startActivity(ReportPayActivity.newIndexIntent(mActivity, "2"))
                    return@observe
                }
            }

            // Reached only for codes with no branch above, which in the list built here means 41
            // to 44; a tap on such an entry with no flag does nothing.
            if(bean.flag.isNullOrEmpty()) {
                return@observe
            }
            // Worked case: tapping 资产负债表 gives code "41". No branch matches and the flag "F050" is
            // non-empty, so the module check runs. Only if its callback passes false does the
            // upgrade dialog open, titled with the entry's text; a true result ends the tap with
            // no further action.
            VipFuncUtils.checkAdvancedVipModule(mActivity, bean.flag) { boolean ->
                if(!boolean) {
                    VipFuncUtils.showUpgradeVipDialog(mActivity,bean.childTitle)
                }
            }

        })
    }
}
