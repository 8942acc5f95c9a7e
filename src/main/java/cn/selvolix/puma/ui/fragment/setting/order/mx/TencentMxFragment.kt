/*
 * Lists payment account details for one payment channel by supplying a title, an extra request
 * parameter, a row adapter and an endpoint path to BasePaymentMxFragment. Each row shows the
 * account number, its account set, an opening time and an expiry string. The opening-time label
 * has a clickable question icon that opens an explanatory dialog. Rows without an order time show
 * a pending label and hide their button.
 */
package cn.selvolix.puma.ui.fragment.setting.order.mx

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.PaymentMxBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TencentMxFragment : BasePaymentMxFragment() {
    override fun getTitle(): CharSequence {
        return "腾讯银企支付账户明细"
    }

    override fun setExtraParams(mParams: HashMap<String, Any>?) {
        // Runs only when the map is non-null; it tags the request with channel value "4" and
        // overwrites any earlier thirdPayment entry.
        mParams?.put("thirdPayment", "4")
    }

    companion object {
        fun newInstance() = TencentMxFragment()
    }

    override fun getListAdapter(): BaseQuickAdapter<PaymentMxBean, BaseViewHolder> {
        return object : QuickAdapter<PaymentMxBean>(mList, R.layout.item_corp_order_mx) {
            override fun convert(helper: BaseViewHolder, data: PaymentMxBean) {
                helper.setText(R.id.tv_name, "账号：${data.accountNo.getFilterListTextValue()}")
                helper.setText(R.id.tv_account_name, "所属账套：${data.corps.getFilterListTextValue()}")
                val tv = helper.getView<TextView>(R.id.tv_create_time)
                // A null or empty orderTime means signing is still in progress: the placeholder
                // text replaces the date and setGone(..., false) hides the row button. A present
                // time is formatted and the button is shown.
                val openTime = if (data.orderTime.isNullOrEmpty()) {
                    helper.setGone(R.id.btn, false)
                    "签约中"
                } else {
                    helper.setGone(R.id.btn, true)
                    DateUtil.fmtDefaultDate(data.orderTime)
                }
                // Builds the label, the question icon, a colon and the time as one span string;
                // the click span calls showTip and is drawn in the primary colour without an
                // underline.
                tv.text = SpannableUtils.getBuilder("开通时间")
                        .append("开通时间").setResourceId(R.drawable.icon_question).setClickSpan(object : ClickableSpan() {
                            override fun onClick(view: View) {
                                showTip()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ViewUtil.getColor(R.color.colorPrimary)
                                ds.isUnderlineText = false
                            }
                        })
                        .append("：").append(openTime).create()
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan, so the tip would never open.
                tv.movementMethod = LinkMovementMethod.getInstance()
                helper.setText(R.id.tv_end_time, getExpireTimeStr(data.expireTime))
                // Registers the button as a child view, so its taps go to the adapter's item-child
                // click listener and not the row click.
                helper.addOnClickListener(R.id.btn)
            }
        }
    }

    fun showTip() {
        DialogUtil.show(context, ViewUtil.getString(R.string.tips), "为开通腾讯银企支付的时间，非银行账户签约时间", "知道了")
    }

    override fun getUrl(): String {
        return "/my/onlinePaymentDetail"
    }

}
