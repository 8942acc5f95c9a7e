/*
 * Shows a paged list of invoices linked to one business record, driven by a ParamsBean passed in
 * the fragment arguments. onCreate reads that bean, loadData adds its bizId and bizType to every
 * request, and onSuccess uses its type ("1" or "2") to pick which list in RefInvoiceListBean fills
 * the shared mList. The same type chooses which invoice id a row tap opens through BizIntentUtil.
 * A single header row showing the opening invoiced tax amount is added once and refreshed on later
 * responses.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.accountant.taxAdjust.contract.RefInvoiceListContract
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RefInvoiceListFragment : BaseMvpListFragment<RefInvoiceListContract.P, RefInvoiceItem>(),
    RefInvoiceListContract.View {

    private var mParamsBean: ParamsBean? = null
    private var viewHeader: SuperMenuItemView? = null

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast leaves mParamsBean null when the argument is missing or of another
            // type; type, bizId and bizType then all read as null, so no list is ever filled and
            // taps pass an empty id.
            mParamsBean = it.getSerializable("paramsBean") as? ParamsBean
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        setTitle("关联发票")
    }

    override fun initData(view: View?) {
        super.initData(view)
        // The same type string also selects the list in onSuccess and the id in the click handler.
        mPresenter.setInvoiceType(mParamsBean?.type)
    }

    override fun loadData(loadType: Int) {
        // Set on every load, so refreshes and next-page loads both carry the link keys.
        mParams["refBizId"] = mParamsBean?.bizId
        mParams["refBizType"] = mParamsBean?.bizType
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<RefInvoiceItem, BaseViewHolder> {
        // Each row binds date, invoice code and tax amount into the one SuperMenuItemView with id
        // miv.
        return object : QuickAdapter<RefInvoiceItem>(mList, R.layout.item_ref_invoice) {
            override fun convert(holder: BaseViewHolder, bean: RefInvoiceItem?) {
                val view = holder.itemView.findViewById<SuperMenuItemView>(R.id.miv)
                view.setTopLeftTextString(DateUtil.fmtDefaultDate(bean?.invoiceDate))
                view.setCenterLeftTextString(bean?.invoiceCode)
                view.setRightTextViewString(FmtUtil.fmtAmount(bean?.taxAmount))
            }
        }
    }

    override fun initEvent(view: View?) {
        super.initEvent(view)

        mQuickAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val item = mList[position]
                // type "1" links to the outgoing invoice, "2" to the incoming one
                val id = when (mParamsBean?.type) {
                    "1" -> {
                        item.invoiceOutId ?: ""
                    }
                    "2" -> {
                        item.invoiceInId ?: ""
                    }
                    else -> {
                        ""
                    }
                }
                // An unmatched type still calls doCheck, with an empty id; a null intent from the
                // callback launches nothing.
                BizIntentUtil.doCheck(mActivity as Context, IntentBean.getInstance(item?.bizType, id)
                ) { intent ->
                    intent?.let { mRefreshLauncher?.launch(it) }
                }
            }
    }

    override fun onSuccess(response: RefInvoiceListBean?, loadType: Int, currentPage: Int) {
        response?.let {
            // Any type other than "1" or "2" skips handleData, leaving mList unchanged; pageInfo
            // is asserted non-null and throws if the response omits it.
            when (mParamsBean?.type) {
                "1" -> {
                    handleData(
                        mList,
                        it.invoiceOutList,
                        loadType,
                        it.pageInfo!!.loadFinish(currentPage),
                        it.pageInfo!!.curPage
                    )
                }
                "2" -> {
                    handleData(
                        mList,
                        it.invoiceInList,
                        loadType,
                        it.pageInfo!!.loadFinish(currentPage),
                        it.pageInfo!!.curPage
                    )
                }
            }
            // The headerLayoutCount check adds the header at most once per adapter. For example, a
            // first page with tax 120.5 adds it, a later page finds the count at 1 and adds
            // nothing, and a response with 0.0 adds none until a non-zero amount arrives.
            if (response.invoiceBegInfo != null
                && response.invoiceBegInfo?.beginInvoiceTaxAmount != 0.0
                && mQuickAdapter.headerLayoutCount == 0
            ) {
                viewHeader =
                    ViewUtil.getContentView(mActivity as Context, R.layout.item_line_one) as SuperMenuItemView
                mQuickAdapter.addHeaderView(viewHeader)
            }
            // Runs even when no header was added this time, so an existing header shows the latest
            // amount; a response without invoiceBegInfo passes null to fmtAmount.
            viewHeader?.let { header ->
                header.setCenterLeftTextString("期初已开票")
                header.setCenterRightTextString(
                    FmtUtil.fmtAmount(response.invoiceBegInfo?.beginInvoiceTaxAmount)
                )
            }
        }
        // Called even when the response is null.
        mQuickAdapter.notifyDataSetChanged()
    }
}
