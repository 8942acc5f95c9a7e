/*
 * Shows one tab of a searchable, paged list of incoming invoices, filtered by status and by a date
 * range. The page argument picks the status sent in loadData. The DateSelectView range is copied
 * into mParams in initView and again on each arrow click, which reloads the list. Adding an
 * invoice goes through InvoiceHelper, which gets its launchers in initLauncher and reports back
 * through LiveData. Both that LiveData and onActivityResult mark the host activity OK and call its
 * setData.
 */
package cn.selvolix.puma.ui.fragment.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.DateSelectView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceInListBean
import cn.selvolix.puma.bean.InvoiceInsListBean
import cn.selvolix.puma.contract.InvoiceInsListContract
import cn.selvolix.puma.support.helper.InvoiceHelper
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsListActivity
import cn.selvolix.puma.ui.adapter.InvoiceInsListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil

class InvoiceInsListFragment :
        BaseSearchListFragment<InvoiceInsListContract.P, InvoiceInListBean>(),
        InvoiceInsListContract.View {

    private var mPage: String? = null
    /**
     * Set in getAdapter, while mInvoiceHelper is set in initLauncher; initEvent and
     * onOptionsItemSelected touch them, so both setup calls must come first or a lateinit access
     * throws.
     */
    private lateinit var mAdapter: InvoiceInsListAdapter
    private lateinit var mInvoiceHelper: InvoiceHelper

    companion object {
        fun newInstance(page: String?): InvoiceInsListFragment {
            return InvoiceInsListFragment().apply { arguments = Bundle().apply { putString("page", page) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            mPage = it.getString("page")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mDsv = findViewById(R.id.date_select_view) as DateSelectView
        mDsv.setIsSelectDate(false)
        initRvView()
        // The view's initial range is seeded into mParams so the first load is already date
        // filtered.
        mParams["dateFrom"] = mDsv.dateFromString
        mParams["dateTo"] = mDsv.dateToString
    }

    override fun initLauncher() {
        super.initLauncher()
        mInvoiceHelper = InvoiceHelper()
        // The helper is registered as a lifecycle observer before initLauncher hands it the
        // activity and this fragment.
        lifecycle.addObserver(mInvoiceHelper)
        mInvoiceHelper.initLauncher(mActivity, this)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as InvoiceInListBean
            // Each row opens the doCheck flow with the fixed biz type "204" and the row's red
            // flag; the callback starts the resulting intent for REFRESH.
            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance("204", bean.invoiceInId).setIsRed(bean.isRed)) {
                startActivityForResult(it, Constants.Request.REFRESH)
            }
        }

        // An arrow click copies the new range into mParams, then reloads from the first page with
        // Constants.REFRESH.
        mDsv.setOnArrowClickListener { _, _ ->
            mParams["dateFrom"] = mDsv.dateFromString
            mParams["dateTo"] = mDsv.dateToString
            loadData(Constants.REFRESH)
        }

        // Observed with the fragment as owner; a null value or a non-OK result is ignored.
        mInvoiceHelper.mLiveData.observe(this) {
            if (it?.resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK)
                (mActivity as InvoiceInsListActivity).setData()
            }
        }


    }

    override fun loadData(loadType: Int) {
        super.mItemSearchBean?.run {
            params?.let { mParams.putAll(it) }
        }
        // Page "1" adds no status, "2" sends "2", "3" sends "6" and "5" sends "8". Other pages
        // also add nothing.
        when (mPage) {
            "1" -> {
            }
            "2" -> {
                mParams["status"] = "2"
            }
            "3" -> {
                mParams["status"] = "6"
            }
            "5" -> {
                mParams["status"] = "8"
            }
        }

        super.loadData(loadType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_ins_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun getAdapter(): InvoiceInsListAdapter {
        mAdapter = InvoiceInsListAdapter(mList, mPage)
        return mAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                // The add item opens the helper's dialog instead of starting a screen directly.
                mInvoiceHelper.setInvoiceInsDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        // The default search entries take the date range shown at the time of the call.
        return ListSearchHelper.getInvoiceIns(mPage, mDsv.dateFromString, mDsv.dateToString)
    }

    override fun onSuccess(response: InvoiceInsListBean, loadType: Int, mCurPage: Int) {
        // The response list is handed to handleData as is, with no regrouping.
        val dataList = response.invoiceInList
        handleData(mList, dataList, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * On a REFRESH result with RESULT_OK, the host is marked OK and cast to InvoiceInsListActivity
     * to reload, so only that activity can host this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    mActivity.setResult(Activity.RESULT_OK)
                    (mActivity as InvoiceInsListActivity).setData()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
