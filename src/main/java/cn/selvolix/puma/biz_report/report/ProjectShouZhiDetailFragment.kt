/*
 * Shows a paged, searchable list of detail rows for one project, with a total amount above the
 * list. newInstance stores type, page and a ParamsBean as fragment arguments, and onCreate reads
 * them back. loadData turns these values into request parameters before the base class fetches.
 * onSuccess merges each page into mList and fills the total and its caption. Tapping a row opens a
 * detail screen through BizServiceUtil.doCheck, which starts it for a Constants.Request.REFRESH
 * result.
 */
package cn.selvolix.puma.biz_report.report

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.adapter.ProjectShouZhiDetailAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiDetailBean
import cn.selvolix.puma.biz_report.report.contract.ProjectShouZhiDetailContract
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.export_biz_biz.BizServiceUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProjectShouZhiDetailFragment : BaseSearchListFragment<ProjectShouZhiDetailContract.P, ListBean>(), ProjectShouZhiDetailContract.View {

    /**
     * Expected values are "byProfit", "byShouFu" or "byContract". They pick the click target,
     * fromType, caption and search fields.
     */
    lateinit var mType: String
    /**
     * Expected values are "1" (income side) or "2" (expense side). They pick rpType, the total
     * shown and the caption.
     */
    lateinit var mPage: String
    lateinit var mParamsBean: ParamsBean
    lateinit var mTvAmount: TextView
    lateinit var mTvAmountName: TextView

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment_project_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argument = arguments
        if (argument != null) {
            // The type and page keys must be present, since !! throws on a missing value. If
            // arguments is null, all three lateinit fields stay unset and the first later read
            // throws.
            mType = argument.getString("type")!!
            mPage = argument.getString("page")!!
            mParamsBean = argument.getSerializable("paramsBean") as ParamsBean
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvAmountName = findViewById(R.id.tv_name) as TextView
        mTvAmount = findViewById(R.id.tv_amount) as TextView
        // Placeholder shown until the first response sets the total.
        mTvAmount.text = "--"
    }

    override fun initRvView() {
        super.initRvView()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The id passed to IntentBean depends on mType: byProfit sends bizId, byShouFu sends rpId,
        // and byContract sends contractId. byProfit and byContract also attach rpId as the arap
        // id.
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            val data = mList[position]

            when (mType) {
                "byProfit" -> {
                    BizServiceUtil.doCheck(
                        mActivity,
                        IntentBean.getInstance(data.bizType, data.bizId).setArapId(data.rpId)
                    ) { intent ->
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    }
                }

                "byShouFu" -> {
                    BizServiceUtil.doCheck(
                        mActivity,
                        IntentBean.getInstance(data.bizType, data.rpId)
                    ) { intent ->
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    }
                }

                "byContract" -> {
                    BizServiceUtil.doCheck(
                        mActivity,
                        IntentBean.getInstance(data.bizType, data.contractId).setArapId(data.rpId)
                    ) { intent ->
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    }
                }

            }
        }
    }

    override fun loadData(loadType: Int) {
        // Later puts overwrite earlier keys, so order matters. ParamsBean params come first, then
        // search-item params, then projectId, fromType and rpType. For example, a projectId coming
        // from the search is replaced by the project's own id.
        if (mParamsBean.params != null)
            mParams.putAll(mParamsBean.params!!)
        mItemSearchBean?.let {
            mParams.putAll(it.params)
        }
        mParams["projectId"] = mParamsBean.project.projectId

        when (mType) {
            "byProfit" -> mParams["fromType"] = "entry"
            "byShouFu" -> mParams["fromType"] = "rp"
            "byContract" -> mParams["fromType"] = "contract"
        }

        // A page value other than "1" or "2" sends no rpType.
        when (mPage) {
            "1" -> mParams["rpType"] = "1"
            "2" -> mParams["rpType"] = "2"
        }

        // The base fetch runs only after all parameters are in mParams.
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        return ProjectShouZhiDetailAdapter(mList, mType, mPage)
    }

    override fun onSuccess(
        response: BaseData<ProjectShouZhiDetailBean>?,
        loadType: Int,
        mCurPage: Int
    ) {
        val total = response?.returnData?.total
        val list = response?.returnData?.list
        // loadFinish(mCurPage) tells handleData whether more pages remain. A null response or
        // pageInfo throws here.
        handleData(
            mList,
            list,
            loadType,
            response?.pageInfo!!.loadFinish(mCurPage),
            response!!.pageInfo.pageSize
        )
        // The whole list is redrawn because handleData may replace or append rows depending on
        // loadType.
        mQuickAdapter.notifyDataSetChanged()

        // The total is recomputed on every response, so it follows the current search parameters.
        // A missing total passes null to fmtAmount.
        when (mPage) {
            "1" -> {
                mTvAmount.text = FmtUtil.fmtAmount(total?.incomeTotalAmount)
            }

            "2" -> {
                mTvAmount.text = FmtUtil.fmtAmount(total?.expenseTotalAmount)
            }
        }

        // Type and page together pick the caption; any other combination keeps the layout's text.
        when (mType) {
            "byContract" -> {
                when (mPage) {
                    "1" -> mTvAmountName.text = "合计销售"
                    "2" -> mTvAmountName.text = "合计采购"
                }
            }
            "byShouFu" -> {
                when (mPage) {
                    "1" -> mTvAmountName.text = "合计收入"
                    "2" -> mTvAmountName.text = "合计支出"
                }
            }
            "byProfit" -> {
                when (mPage) {
                    "1" -> mTvAmountName.text = "合计收入"
                    "2" -> mTvAmountName.text = "合计支出"
                }
            }

        }

    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        // The search fields offered depend on both mType and mPage.
        return ListSearchHelper.getProjectShouZhiDetail(mType, mPage)
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because onCreate reads its settings only
         * from these arguments. Passing a null type fails in onCreate.
         */
        fun newInstance(
            type: String?,
            page: String,
            paramsBean: ParamsBean
        ): ProjectShouZhiDetailFragment {
            val instance = ProjectShouZhiDetailFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("page", page)
            bundle.putSerializable("paramsBean", paramsBean)
            instance.arguments = bundle
            return instance
        }
    }
}
