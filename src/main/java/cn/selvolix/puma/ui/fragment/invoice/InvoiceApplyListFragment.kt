/*
 * Shows one tab of a searchable, paged list of invoice applications, chosen by the "page"
 * argument. The page value read in onCreate sets the status filter that loadData adds to mParams.
 * It also decides whether a top item decoration is added, and it is passed to the adapter, the
 * presenter and ListSearchHelper. Each response is regrouped by mPresenter.setData into
 * pinned-header entries before handleData merges them into mList. Tapping a row opens either the
 * edit screen or the BizIntentUtil.doCheck flow, and any REFRESH launch that returns RESULT_OK
 * makes the host activity reload through setData.
 */
package cn.selvolix.puma.ui.fragment.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import cn.selvolix.commonbiz.bean.SaleCompanyList
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.contract.SaleCompanyContract
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyListBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.contract.InvoiceApplyListContract
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyAddActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyEditActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyListActivity
import cn.selvolix.puma.ui.adapter.InvoiceApplyListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class InvoiceApplyListFragment :
        BaseSearchListFragment<InvoiceApplyListContract.P, PinnedHeaderEntity<ListBean>>(),
        InvoiceApplyListContract.View {
    /**
     * Assigned in getAdapter; the row click listener and onSuccess dereference it with !!, so they
     * rely on getAdapter having run first.
     */
    private var mAdapter: InvoiceApplyListAdapter? = null
    private var mPage: String? = null
    /**
     * Choices for the seller company search field, filled asynchronously by getOptionMenuRes;
     * getDefaultSearchDataList can run before the response arrives and then sees an empty list.
     */
    private val mSearchSalerCorpNamelist: MutableList<BuildDialogItem> = mutableListOf()

    companion object {
        // The page string goes into the arguments bundle, so it survives fragment recreation and
        // is read back in onCreate.
        fun newInstance(page: String?): InvoiceApplyListFragment {
            return InvoiceApplyListFragment().apply { arguments = Bundle().apply { putString("page", page) } }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.run {
            mPage = getString("page")
        }
    }

    /**
     * Search item params are merged into mParams first, then the page picks the status: "2" sends
     * "2", "3" sends "3" and "5" sends "7". Any other page, including null, adds no status here.
     */
    override fun loadData(loadType: Int) {
        super.mItemSearchBean?.run {
            params?.let { mParams.putAll(it) }
        }
        when (mPage) {
            "2" -> {
                mParams["status"] = "2"
            }
            "3" -> {
                mParams["status"] = "3"
            }
            "5" -> {
                mParams["status"] = "7"
            }
        }

        // The base class issues the request using the mParams built above.
        super.loadData(loadType)
    }

    override fun initView(view: View) {
        super.initView(view)
        initRvView()
    }

    override fun initRvView() {
        super.initRvView()
        // Only tabs "2", "3" and "5" get the extra top spacing decoration.
        when (mPage) {
            "2", "3", "5" -> {
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                // Only view type 0 rows react to taps; other view types, such as the pinned
                // headers, do nothing.
                if (mAdapter!!.getItemViewType(i) == 0) {
                    val data = (mAdapter!!.data[i] as PinnedHeaderEntity<ListBean>).data
                    var intent: Intent? = null
                    // Rows with status "0" open the edit screen, but only after
                    // OperateAuthUtil.noAuth with 507 and 3 returns false; otherwise the tap ends
                    // with nothing started.
                    if (TextUtils.equals(data.status, "0")) {
                        if (OperateAuthUtil.noAuth(mActivity, 507, 3)) {
                            return
                        }
                        intent = InvoiceApplyEditActivity.newIndexIntent(mActivity, data.bizType, data.invoiceApplyId)
                    } else {
                        // Other statuses go through doCheck with the red flag and flag "1". Its
                        // callback starts the screen itself, so intent stays null and the also
                        // call below starts nothing for these rows.
                        BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(data.bizType, data.invoiceApplyId).setIsRed(data.isRed).setFlag("1")) {
                            this@InvoiceApplyListFragment.startActivityForResult(it, Constants.Request.REFRESH)
                        }
                    }
                    intent?.also { this@InvoiceApplyListFragment.startActivityForResult(it, Constants.Request.REFRESH) }
                }
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_contract_list
    }


    /**
     * Besides returning the menu, this fires a seller company request. Its callback rebuilds
     * mSearchSalerCorpNamelist with a leading "全部" item whose value is empty, then adds one item
     * per company with the name as both label and value.
     */
    override fun getOptionMenuRes(): Int {
        val p = SaleCompanyContract.P()
        p.attachView(mActivity, object : SaleCompanyContract.View {
            override fun onSuccess(response: SaleCompanyList?) {
                response?.also { list ->
                    mSearchSalerCorpNamelist.clear()
                    mSearchSalerCorpNamelist.add(BuildDialogItem("全部", ""))
                    list.list.forEach {
                        mSearchSalerCorpNamelist.add(BuildDialogItem(it.name, it.name))
                    }
                }
            }

        })

        p.getSaleCompanyList(HashMap())
        return R.menu.menu_add_search_no
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                // Adding requires the permission check with 507 and 2; a denied check still
                // consumes the menu event.
                if (OperateAuthUtil.noAuth(mActivity, 507, 2)) {
                    return true
                }
                startActivityForResult(InvoiceApplyAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getInvoiceApply(mPage, mSearchSalerCorpNamelist)
    }

    /**
     * The presenter turns the response into list entries for this page and load type. handleData
     * then receives them with the current mList, a finished flag from
     * pageInfo.loadFinish(mCurPage) and the page size.
     */
    override fun onSuccess(response: InvoiceApplyListBean, loadType: Int, mCurPage: Int) {
        val dataList = mPresenter.setData(response, loadType, mPage, mList)
        handleData(mList, dataList, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mAdapter!!.notifyDataSetChanged()
    }

    override fun getAdapter(): BaseQuickAdapter<PinnedHeaderEntity<ListBean>, BaseViewHolder> {

        // The adapter wraps mList itself, so changes handleData makes to mList appear after
        // notifyDataSetChanged. The decoration pins items of header type 1 with a background_app
        // divider, and every call to getAdapter adds another decoration.
        mAdapter = InvoiceApplyListAdapter(mList, mPage)
        mRecyclerView.addItemDecoration(
                PinnedHeaderItemDecoration.Builder(1)
                        .setDividerId(R.color.background_app).enableDivider(true)
                        .create()
        )
        return mAdapter!!
    }

    /**
     * Only REFRESH with RESULT_OK is handled here. The host is marked RESULT_OK so its caller can
     * refresh too, then cast to InvoiceApplyListActivity to reload, so the fragment must be hosted
     * by that activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    mActivity.setResult(Activity.RESULT_OK)
                    (mActivity as InvoiceApplyListActivity).setData()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
