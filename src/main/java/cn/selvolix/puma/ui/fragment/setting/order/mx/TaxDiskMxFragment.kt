/*
 * Lists online invoicing records through the same BasePaymentMxFragment flow as the payment
 * screens, but against its own endpoint and with no channel parameter. Each row shows the seller
 * company, the invoicing system, the account set, an upgrade time and the expiry. The row button
 * is registered for the base fragment's shared click handler.
 */
package cn.selvolix.puma.ui.fragment.setting.order.mx

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.PaymentMxBean
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaxDiskMxFragment : BasePaymentMxFragment() {

    companion object {
        fun newInstance(): TaxDiskMxFragment {
            return TaxDiskMxFragment()
        }
    }

    override fun getUrl(): String {
        return "/my/invoiceShuipanDetail"
    }

    /**
     * Left empty, so the request carries only the corpId and opCorpId that the base loadData adds.
     */
    override fun setExtraParams(mParams: HashMap<String, Any>?) {
    }

    override fun getTitle(): CharSequence {

        return "在线开票明细"
    }

    override fun getListAdapter(): BaseQuickAdapter<PaymentMxBean, BaseViewHolder> {
        // Binds the same mList that the base onSuccess fills and notifies, using the shared row
        // layout with the extra tv_invoice_sys field.
        return object : QuickAdapter<PaymentMxBean>(mList, R.layout.item_corp_order_mx) {
            override fun convert(helper: BaseViewHolder, data: PaymentMxBean) {
                helper.setText(R.id.tv_name, "销方公司：${data.salerCorpName.getFilterListTextValue()}")
                helper.setText(R.id.tv_invoice_sys, "开票系统：${data.onlineType.getFilterListTextValue()}")
                helper.setText(R.id.tv_account_name, "所属账套：${data.corps.getFilterListTextValue()}")

                // A null or empty orderTime means the upgrade is still pending, so the label shows
                // a pending text and the button is set gone. Otherwise the date is formatted and
                // the button is shown.
                data.orderTime.run {
                    if (isNullOrEmpty()) {
                        helper.setText(R.id.tv_create_time, "升级时间：升级中")
                        helper.setGone(R.id.btn, false)
                    } else {
                        helper.setText(R.id.tv_create_time, "升级时间：${DateUtil.fmtDefaultDate(this!!)}")
                        helper.setGone(R.id.btn, true)
                    }
                }

                // getExpireTimeStr may return a coloured span for an expired date, and setText
                // accepts either form.
                helper.setText(R.id.tv_end_time, getExpireTimeStr(data.expireTime))
                // Registering btn is what lets the base fragment's item-child listener open
                // CsFragment for this row.
                helper.addOnClickListener(R.id.btn)
            }
        }
    }

}
