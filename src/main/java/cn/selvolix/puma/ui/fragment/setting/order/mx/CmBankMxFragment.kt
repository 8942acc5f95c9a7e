/*
 * Shows one payment channel's account-detail list by filling in the hooks of
 * BasePaymentMxFragment: the endpoint, the title, one extra request parameter and the row adapter.
 * The base class sends the request and fills mList, which this adapter binds, and its item-child
 * listener handles the button registered on each row.
 */
package cn.selvolix.puma.ui.fragment.setting.order.mx

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.PaymentMxBean
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CmBankMxFragment : BasePaymentMxFragment() {

    companion object {
        fun newInstance(): CmBankMxFragment {
            return CmBankMxFragment()
        }
    }

    override fun getUrl(): String {
        return "/my/onlinePaymentDetail"
    }

    override fun setExtraParams(mParams: HashMap<String, Any>?) {
        // The thirdPayment value is what separates this list from the other detail screens that
        // share this endpoint. When mParams is null, nothing is added.
        mParams?.put("thirdPayment", "9")
    }

    override fun getTitle(): CharSequence {
        return "招商银行账户明细"
    }

    override fun getListAdapter(): BaseQuickAdapter<PaymentMxBean, BaseViewHolder> {
        // Binds the same mList that the base onSuccess fills and notifies. Each row inflates
        // item_corp_order_mx.
        return object : QuickAdapter<PaymentMxBean>(mList, R.layout.item_corp_order_mx) {
            override fun convert(helper: BaseViewHolder, data: PaymentMxBean) {
                helper.setText(R.id.tv_name, "账号：${data.accountNo.getFilterListTextValue()}")

                helper.setText(R.id.tv_account_name, "所属账套：${data.corps.getFilterListTextValue()}")

                // A null or empty orderTime means signing is still pending, so the label shows a
                // pending text and the button is set gone. Otherwise the date is formatted and the
                // button is shown.
                data.orderTime.run {
                    if (isNullOrEmpty()) {
                        helper.setText(R.id.tv_create_time, "签约时间：签约中")
                        helper.setGone(R.id.btn, false)
                    } else {
                        helper.setText(R.id.tv_create_time, "签约时间：${DateUtil.fmtDefaultDate(this!!)}")
                        helper.setGone(R.id.btn, true)
                    }
                }
                // getExpireTimeStr may return a coloured span rather than a String, and setText
                // accepts either.
                helper.setText(R.id.tv_end_time, getExpireTimeStr(data.expireTime))
                // Registering btn is what lets the base fragment's item-child listener open
                // CsFragment for this row.
                helper.addOnClickListener(R.id.btn)
            }
        }
    }
}
