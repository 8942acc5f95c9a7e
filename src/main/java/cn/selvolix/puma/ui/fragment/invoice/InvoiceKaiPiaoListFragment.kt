/*
 * Shows one tab of invoice records inside a searchable, paged list, with the tab chosen by the
 * "page" argument ("1", "2" or "3"). That key drives four things: the status filter and request
 * set up in loadData, the header text in onSuccess, the screen a row click opens, and the adapter
 * built in getAdapter. Screens opened for a result report back through onActivityResult, which
 * passes the result up to the host activity. Adapter LiveData events open the handover dialog or
 * the invoice view, and getOptionMenuRes also starts the sale-company fetch that feeds the search
 * options.
 */
package cn.selvolix.puma.ui.fragment.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.selvolix.commonbiz.bean.SaleCompanyList
import cn.selvolix.commonbiz.bean.SendBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.contract.SaleCompanyContract
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.DateSelectView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.InvoiceKaiPiaoListBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.contract.InvoiceApplyCheckContract
import cn.selvolix.puma.contract.InvoiceKaiPiaoListContract
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.activity.business.invoice.InvoiceCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutsNewListActivity
import cn.selvolix.puma.ui.adapter.InvoiceKaiPiaoListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray

class InvoiceKaiPiaoListFragment : BaseSearchListFragment<InvoiceKaiPiaoListContract.P, ListBean>(),
        InvoiceKaiPiaoListContract.View {
    /**
     * Assigned only in getAdapter, so getAdapter must have run before initEvent reads it, or the
     * lateinit access throws.
     */
    private lateinit var mAdapter: InvoiceKaiPiaoListAdapter
    /**
     * Tab key read in onCreate. When it is null or not 1 to 3, clicks do nothing and no status
     * filter is added.
     */
    private var mPage: String? = null
    private var mTvTitle: TextView? = null
    /**
     * Filled asynchronously by the sale-company request in getOptionMenuRes, so search options
     * built before that reply arrives see an empty or stale list.
     */
    private var mSearchSalerCorpNamelist: MutableList<BuildDialogItem> = mutableListOf()
    companion object {
        // Stores the tab key under "page", the same key onCreate reads back.
        fun newInstance(page: String?): InvoiceKaiPiaoListFragment {
            val fragment = InvoiceKaiPiaoListFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mPage = arguments!!.getString("page")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // mDsv must be set here, because loadData and getDefaultSearchDataList read its date
        // range.
        mDsv = findViewById(R.id.date_select_view) as DateSelectView
        mTvTitle = findViewById(R.id.tv_title) as TextView
        initRvView()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        //跳转到发票申请复核页面及查看
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as ListBean
            // Rows whose isRed is "1" only show a toast on every tab. Tab 1 opens the apply-check
            // screen by invoiceApplyId, while tabs 2 and 3 open the invoice view by the row's
            // bizType and invoiceOutId.
            when (mPage) {
                //待开发票
                "1" -> {
                    if (TextUtils.equals(bean.isRed, "1")) {
                        ToastUtil.customToast("该开票申请为红字发票，请前往PC端进行操作")
                    } else {
                        startActivityForResult(InvoiceApplyCheckActivity.newIndexIntent(
                                mActivity, IntentBean.getInstance("203", bean.invoiceApplyId), "2"), Constants.Request.REFRESH)
                    }
                }
                //待移交
                //已完成
                "2", "3" -> {
                    if (TextUtils.equals(bean.isRed, "1")) {
                        ToastUtil.customToast("该销项发票为红字发票，请前往PC端进行操作")
                    } else {
                        startActivityForResult(InvoiceCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean.bizType, bean.invoiceOutId)), Constants.Request.REFRESH)
                    }
                }
                else -> {
                }
            }
        }

        // An arrow click changes the date range, so the list reloads from a refresh using the new
        // dates.
        mDsv.setOnArrowClickListener { _, _ -> loadData(Constants.REFRESH) }
        //待开发票移交
        mAdapter.mutableLiveData.observe(this, Observer {
            // Pre-fills the handover dialog with the delivery details the adapter emitted for that
            // row.
            val sendBean = SendBean()
                    .setSendType(it.sendType)
                    .setReceiver(it.receiver)
                    .setReceiverAddress(it.receiverAddress)
                    .setReceiverEmail(it.receiverEmail)
                    .setReceiverTel(it.receiverTel)
                    .setRemark(it.remark)
            BizDialogHelper.setYiJiaoDialog(mActivity, sendBean) { map ->
                val params = HashMap(map)
                val sendType = params["sendType"] as? String
                val jsonArray = JsonArray()
                jsonArray.add(it.invoiceOutId)
                params["invoiceOutIds"] = jsonArray
                // A new presenter is attached to the host activity for each confirmed handover.
                // Only onYiJiaoSuccess acts, and the other callbacks do nothing here.
                val presenter = InvoiceApplyCheckContract.P()
                presenter.attachView(mActivity, object : InvoiceApplyCheckContract.View {
                    override fun onYiJiaoSuccess() {
                        // The "email sent" toast appears only when the row is online ("1") and the
                        // chosen sendType is "2". Any other combination shows the generic success
                        // toast.
                        if (TextUtils.equals("1", it.isOnline) && TextUtils.equals("2", sendType)) {
                            ToastUtil.toast("已发送邮件")
                        } else {
                            ToastUtil.toast("移交成功")
                        }
                        // Marks the host result as changed so the caller of the host activity also
                        // sees the update, then reloads this list.
                        mActivity.setResult(Activity.RESULT_OK)
                        onRefresh()
                    }

                    override fun onRemarkSuccess() {
                    }

                    override fun onGetSuccess(response: InvoiceApplyCheckBean?) {

                    }

                    override fun onLoadStart() {
                    }

                    override fun onLoadFail() {
                    }

                    override fun onLoadSuccess() {
                    }

                })
                presenter.yiJiaoInvoiceApply(params)
            }
        })
        //已完成查看发票
        mAdapter.mInvoiceNoLiveData.observe(this, Observer {
            if (TextUtils.equals(it.isRed, "1")) {
                ToastUtil.customToast("该销项发票为红字发票，请前往PC端进行操作")
            } else {
                startActivityForResult(InvoiceCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(it.bizType, it.invoiceOutId)), Constants.Request.REFRESH)
            }
        })
    }

    override fun loadData(loadType: Int) {
        if (null != mItemSearchBean) {
            // Search params go in first, so the date and status puts below always overwrite any of
            // those keys a search supplied.
            if (null != mItemSearchBean.params)
                mParams.putAll(mItemSearchBean.params)
        }
        mParams.put("dateFrom", mDsv.dateFromString)
        mParams.put("dateTo", mDsv.dateToString)
        // mParams keeps its keys between calls. For example, tab "2" always sends status "7", and
        // a null key leaves the previous status in place.
        when (mPage) {
            "1" -> mParams.put("status", "6")
            "2" -> mParams.put("status", "7")
            "3" -> mParams.put("status", "8")
        }
        // The tab key is passed to the presenter before the base class issues the request, so each
        // tab's request is set up by it.
        mPresenter?.setUrl(mPage)
        super.loadData(loadType)
    }

    override fun getAdapter(): InvoiceKaiPiaoListAdapter {
        mAdapter = InvoiceKaiPiaoListAdapter(mActivity, mList, mPage)
        return mAdapter
    }

    /**
     * Besides returning the menu, every call starts a new sale-company fetch. Each reply rebuilds
     * the list with "全部" (empty value) first, then one item per company name, while a null reply
     * leaves the list unchanged.
     */
    override fun getOptionMenuRes(): Int {
        val presenter=SaleCompanyContract.P()
        presenter.attachView(mActivity,object : SaleCompanyContract.View{
            override fun onSuccess(response: SaleCompanyList?) {
                response?.let {
                    mSearchSalerCorpNamelist.clear()
                    mSearchSalerCorpNamelist.add(BuildDialogItem("全部", ""))
                    for (bean in it.list) {
                        mSearchSalerCorpNamelist.add(BuildDialogItem(bean.name, bean.name))
                    }
                }
            }
        })
        presenter.getSaleCompanyList(HashMap())
        return R.menu.menu_search_jump
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Built from the current company list and date range at the time it is called.
     */
    override fun getDefaultSearchDataList(): List<SearchDataItem> =
            ListSearchHelper.getInvoiceKaiPiao(mPage, mSearchSalerCorpNamelist, mDsv.dateFromString, mDsv.dateToString)

    /**
     * handleData merges this page into mList according to loadType, using loadFinish(mCurPage) and
     * pageSize to decide whether more pages remain.
     */
    override fun onSuccess(response: InvoiceKaiPiaoListBean, loadType: Int, mCurPage: Int) {
        val list = response.list
        val total = response.total
        handleData(mList, list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mAdapter.notifyDataSetChanged()
        // Header totals come from the response's total and not from mList. Tab 1 also shows the
        // count, and tabs 2 and 3 show only the amount.
        when (mPage) {
            "1" -> mTvTitle!!.text = "共${total.totalNum}张待开发票，合计${FmtUtil.fmtAmount(total.totalAmount)}"
            "2" -> mTvTitle!!.text = "待移交合计：${FmtUtil.fmtAmount(total.totalAmount)}"
            "3" -> mTvTitle!!.text = "已完成合计：${FmtUtil.fmtAmount(total.totalAmount)}"
        }
        // The header is hidden whenever the merged list is empty, including after a refresh that
        // returns no rows.
        if (mList.size == 0) {
            mTvTitle!!.visibility = View.GONE
        } else {
            mTvTitle!!.visibility = View.VISIBLE
        }
    }

    override fun getLayoutRes() = R.layout.fragment_invoice_kai_piao_list

    /**
     * Only RESULT_OK on the REFRESH request is handled here, and that path skips super. It relays
     * the result and calls setData on the host, which must be an InvoiceOutsNewListActivity for
     * the cast to succeed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                mActivity.setResult(Activity.RESULT_OK)
                (mActivity as InvoiceOutsNewListActivity).setData()
            } else {
                super.onActivityResult(requestCode,resultCode,data)
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data)
        }
    }
}
