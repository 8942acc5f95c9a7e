/*
 * Shows each payee invoice entry's title and identity number in the top-left and center-left text
 * of a SuperMenuItemView; null items leave the row unbound.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class  InvoiceListAdapter(data: MutableList<PayeeInvoicesBean.PayeeInvoices>?) : BaseQuickAdapter<PayeeInvoicesBean.PayeeInvoices, BaseViewHolder>(
    R.layout.adapter_invoice_list_body,
    data
) {
    override fun convert(helper: BaseViewHolder, item: PayeeInvoicesBean.PayeeInvoices?) {
        if (item == null) {
            return
        }
        // R.id.miv must be a SuperMenuItemView in the row layout.
        val miv_invoice : SuperMenuItemView = helper.itemView.findViewById(R.id.miv)
        miv_invoice.setTopLeftTextString(item.title)
        miv_invoice.setCenterLeftTextString(item.identityNo)
    }


}
