/*
 * Shows one tab of a payroll list, filtered by a date range and by search fields. The tab is
 * chosen by the page number in the ParamsBean argument. loadData builds the request parameters,
 * the base class fetches them, and onSuccess turns the response into pinned-header rows through
 * the presenter. Item taps and the add menu open edit, check or add screens through one shared
 * launcher. An OK result from any of those screens refreshes the host and sets the host activity's
 * result to OK.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayrollTaxBonusBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.contract.payroll.contract.PayrollListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import kotlin.jvm.JvmStatic

class PayrollListFragment : BaseSearchListFragment<PayrollListContract.P, PinnedHeaderEntity<PayrollTaxBonusBean>>(), PayrollListContract.View {
    /**
     * Set from the "paramsBean" argument in onCreate; it stays null when newInstance was given
     * null.
     */
    private var mParamsBean: ParamsBean? = null
    /**
     * Page number held as a string; it stays "1" when no ParamsBean is passed. It picks the status
     * filter in loadData and decides whether initRvView adds the top decoration.
     */
    private var mPage = "1"
    /**
     * Registered in initLauncher, which runs before any click or menu can launch through it; the
     * edit, check and add screens all share it.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Only a PayrollListActivity host gets setData, but every host still has its
                // result set to OK, so the change is passed one level further up.
                if (mActivity is PayrollListActivity) {
                    (mActivity as PayrollListActivity).setData()
                }
                mActivity.setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_payroll_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamsBean = arguments!!.getSerializable("paramsBean") as ParamsBean?
            if (mParamsBean != null) {
                mPage = mParamsBean!!.page.toString()
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        if (mDsv != null) {
            // preMonth is called once, before the arrow listener is set; both arrows then reload
            // with a full refresh over the picker's new range.
            mDsv.preMonth()
            mDsv.setOnArrowClickListener { _, _ -> loadData(Constants.REFRESH) }

        }
    }

    override fun initRvView() {
        super.initRvView()
        // only pages 2, 3 and 4 get the top decoration
        when (mPage) {
            "2" -> {
            }
            "3" -> {
            }
            "4" -> {

            }
            else -> return
        }
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }


    override fun loadData(loadType: Int) {
        // Order matters: search params go in first, then the page's status and the picker's dates,
        // so those later puts override same-named keys from the search. For example, page "3"
        // sends status "6" whatever the search set, while page "1" adds no status.
        if (mItemSearchBean != null) {
            if (mItemSearchBean.params != null) {
                mParams.putAll(mItemSearchBean.params)
            }
        }
        when (mPage) {
            "1" -> {
            }
            "2" -> {
                mParams["status"] = "2"
            }
            "3" -> {
                mParams["status"] = "6"
            }
            "4" -> {
                mParams["status"] = "8"
            }
        }
        // dateFrom and dateTo are sent only when the date picker exists, and each one is passed
        // through PeriodUtil.getPeriod.
        if (mDsv != null) {
            mParams["dateFrom"] = PeriodUtil.getPeriod(mDsv.dateFromString)
            mParams["dateTo"] = PeriodUtil.getPeriod(mDsv.dateToString)
        }
        super.loadData(loadType)
    }

    override fun getAdapter(): PayrollListAdapter {
        // The base class calls this to build the adapter; besides returning it, the method adds
        // the pinned-header decoration with a divider in the app background colour.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create())
        return PayrollListAdapter(mList)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener(ItemClickProxy { _, _, position ->
            val data = mList[position]?.data
            data?.let {
                if (TextUtils.equals(it.status, "0")) {// 进入编辑界面
                    // Returns silently when noAuth reports no permission; the add menu makes the
                    // same call with 2 instead of 3.
                    if (OperateAuthUtil.noAuth(mActivity, "601".toInt(), 3)) {
                        return@ItemClickProxy
                    }
                    mLauncher.launch(PayrollEditActivity.newIndexIntent(mActivity, IntentBean.getInstance(it.bizType, it.payrollId)))
                } else {
                    val instance = IntentBean.getInstance(it.bizType, it.payrollId)
                    instance.setFlag("1")
                    BizIntentUtil.doCheck(mActivity, instance) { intent ->
                        mLauncher.launch(intent)
                    }
                }
            }
        })
    }


    override fun onSuccess(response: PayrollListBean, loadType: Int, mCurPage: Int) {
        if (response != null) {
            // The presenter builds the pinned rows from the response, the page and the current
            // list. mList is cleared only after that call, so setData can still read the old rows.
            // A null result becomes an empty list, so handleData still runs with the paging info.
            var list = mPresenter?.setData(response, loadType, mPage, mList)
            mList.clear()
            if (list == null) {
                list = ArrayList()
            }
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().pageSize)
        }
        mQuickAdapter.notifyDataSetChanged()
    }


    /**
     * Opens the add screen with an empty IntentBean after the permission check; its OK result
     * refreshes the list just as an edit does.
     */
    override fun intoMenuAdd() {
        if (OperateAuthUtil.noAuth(mActivity, "601".toInt(), 2)) {
            return
        }
        mLauncher.launch(PayrollAddActivity.newIndexIntent(mActivity, IntentBean()))
    }


    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        // Which search fields appear depends on the branch payroll pay permission read from
        // BizConfigHelper.
        return ListSearchHelper.getPayrollList(BizConfigHelper.getInstance().branchPayrollPayPermission())
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    companion object {

        @JvmStatic
        fun newInstance(bean: ParamsBean?): PayrollListFragment {
            val payrollListFragment = PayrollListFragment()
            val bundle = Bundle()
            bundle.putSerializable("paramsBean", bean)
            payrollListFragment.arguments = bundle
            return payrollListFragment
        }
    }
}
