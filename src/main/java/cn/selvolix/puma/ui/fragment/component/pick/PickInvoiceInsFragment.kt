/*
 * Lets the user pick an incoming invoice for one payee from a paged, searchable list. onCreate
 * reads the payee, business type and already-chosen invoices from the "paramsBean" argument.
 * loadData adds the payee id to every request, and onSuccess strips already-chosen invoices before
 * handing the page to handleData. Tapping a row opens the edit screen, and the add menu opens the
 * create screen. Both go through one launcher, whose OK result is passed back as the host
 * activity's result before that activity finishes.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceInListBean
import cn.selvolix.puma.bean.InvoiceInsListBean
import cn.selvolix.puma.contract.component.pick.PickInvoiceInsContract
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsEditActivity
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickInvoiceInsFragment : BaseSearchListFragment<PickInvoiceInsContract.P, InvoiceInListBean>(),
    PickInvoiceInsContract.View {
    /**
     * Shared by the row click and the add menu, so it must be registered in initLauncher before
     * either can launch.
     */
    private lateinit var mInvoiceInsLauncher: ActivityResultLauncher<Intent>
    private var mPayee: Payee?=null
    /**
     * Filled once in onCreate. removeSelected compares entries with page rows only by invoiceInId.
     */
    private val mSelectedList: MutableList<InvoiceCheckBean.InvoiceInOutfoBean> = ArrayList()
    private var mBizType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paramsBean = arguments?.getSerializable("paramsBean") as? ParamsBean
        mPayee = paramsBean?.payee
        mBizType = paramsBean?.bizType
        paramsBean?.selectedInvoiceList?.let {
            mSelectedList.addAll(it)
        }
    }
    override fun getLayoutRes(): Int = R.layout.common_fragment_popup_list

    override fun getOptionMenuRes(): Int = R.menu.menu_add
    override fun initLauncher() {
        super.initLauncher()
        mInvoiceInsLauncher =
            IntentUtil.registerForActivityResult(this) {
                // An OK result without data is ignored, and the picker stays open. A cancel is
                // ignored the same way.
                if (it?.resultCode == Activity.RESULT_OK) {
                    it.data?.let { intent ->
                        mActivity.setResult(Activity.RESULT_OK, intent)
                        mActivity.finish()
                    }
                }
            }
    }

    override fun initView(view: View) {
        super.initView(view)
        initRvView()
        setTitle("选择发票")
    }

    override fun getAdapter(): BaseQuickAdapter<InvoiceInListBean, BaseViewHolder> {
        return object : QuickAdapter<InvoiceInListBean>(mList, R.layout.item_invoice_ins_pick) {
            override fun convert(helper: BaseViewHolder, item: InvoiceInListBean) {
                val itemView = (helper.itemView as SuperMenuItemView)
                // Shows the invoice code and the formatted amount, joined by a full-width comma.
                itemView.setCenterLeftTextString(item.invoiceCode + "，" + FmtUtil.fmtAmount(item.amount))
                itemView.setBottomLeftTextString("销方公司：" + item.salerCorpName)
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view1, position ->
            val item: InvoiceInListBean? = mList.get(position)
            item?.let {
                val intent =
                    InvoiceInsEditActivity.newIndexIntent(mActivity, "1", item.invoiceInId)
                mInvoiceInsLauncher.launch(intent)
            }
        }
    }

    override fun loadData(loadType: Int) {
        // Set before super.loadData so both first and later page loads carry it. With no payee, an
        // empty id is sent.
        mParams["payeeId"] = mPayee?.payeeId?: ""
        super.loadData(loadType)
    }

    override fun onSuccess(response: InvoiceInsListBean?, loadType: Int, currentPage: Int) {
        if (response != null) {
            // Filtering happens before handleData, so a page can hold fewer rows than pageSize.
            // loadFinish still uses the server's page info.
            removeSelected(response.invoiceInList)
            handleData(mList, response.invoiceInList, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
            // A null response leaves the list and adapter unchanged.
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    // Drops invoices that were already selected before opening this picker
    private fun removeSelected(invoiceInList: MutableList<InvoiceInListBean>?) {
        // Skips the scan when the page is null or nothing was pre-selected. Otherwise it costs
        // page size times selected count comparisons.
        if(invoiceInList != null && mSelectedList.isNotEmpty()){
            val matches = arrayListOf<InvoiceInListBean>()
            for (i in invoiceInList){
                for(j in mSelectedList){
                    if(i.invoiceInId == j.invoiceInId){
                        matches.add(i)
                    }
                }
            }
            // Matches are collected first and removed afterwards, because removing from
            // invoiceInList inside the for loop would throw ConcurrentModificationException. An
            // invoice matching several selected entries is added to matches more than once, which
            // removeAll tolerates.
            invoiceInList.removeAll(matches)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                val intent =
                    InvoiceInsAddActivity.newIndexIntent(mActivity, mPayee,mBizType ?: "",null)
                mInvoiceInsLauncher.launch(intent)
                return true
            }
        }
        // Any menu id other than action_add goes to the base class handling.
        return super.onOptionsItemSelected(item)
    }
}
