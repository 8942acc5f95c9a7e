/*
 * Binds invoice rows in a form chosen by mPage, which is fixed for the adapter's lifetime, so
 * every row takes the same branch. Page "1" shows payee, application date, applicant, amount and
 * pending balance. Pages "2" and "3" reuse the same views for amount, date, counterparty and a
 * tappable invoice number. Page "2" adds an action button and page "3" shows a sendType label.
 * Taps are reported through two MutableLiveData fields for the screen to observe.
 */
package cn.selvolix.puma.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class InvoiceKaiPiaoListAdapter(
    context: Context?,
    data: MutableList<ListBean>?,
    private val mPage: String?
) : BaseQuickAdapter<ListBean, BaseViewHolder>(
    R.layout.invoice_kai_piao_list_adapter_item_body,
    data
) {

    /**
     * Receives the row whose action button is tapped on page "2". Being LiveData, it keeps that
     * row, so an observer registered later still gets the last one.
     */
    var mutableLiveData = MutableLiveData<ListBean>()
    /**
     * Receives the row whose invoice-number text is tapped on pages "2" and "3".
     */
    var mInvoiceNoLiveData = MutableLiveData<ListBean>()
    override fun convert(helper: BaseViewHolder, bodyItem: ListBean?) {
        if (bodyItem == null) return
        val tv_send_type = helper.itemView.findViewById<TextView>(R.id.tv_send_type)
        val tv_bal_amount = helper.itemView.findViewById<TextView>(R.id.tv_bal_amount)

        val tv_zuofei_lab = helper.itemView.findViewById<TextView>(R.id.tv_zuofei_lab)
        val tv_online_lab = helper.itemView.findViewById<TextView>(R.id.tv_online_lab)
        // Both labels are hidden on every bind before the page branch may show them, so a recycled
        // row never keeps a label its new data does not call for.
        tv_zuofei_lab.visibility = View.GONE
        tv_online_lab.visibility = View.GONE
        when (mPage) {
            "1" -> {
                helper.setText(R.id.tv_payee_name, bodyItem.payeeName)
                helper.setText(
                    R.id.tv_date,
                    "申请日期：${DateUtil.fmtDefaultDate(bodyItem.createTime)}"
                )
                helper.setText(R.id.tv_sq_man, "申请人：${bodyItem.userName}")
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(bodyItem.amount))
                tv_bal_amount.visibility = View.VISIBLE
                tv_bal_amount.text = "待开票 ${FmtUtil.fmtAmount(bodyItem.balAmount)}"
                tv_bal_amount.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                tv_send_type.visibility = View.GONE


                val viewById = helper.itemView.findViewById<TextView>(R.id.tv_amount)
                if (TextUtils.equals("1", bodyItem.isRed)) {
                    viewById.setTextColor(ViewUtil.getColor(R.color.text_red))
                } else {
                    viewById.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                }
            }
            "2", "3" -> {
                // On these pages tv_payee_name holds the amount, tv_amount the date and tv_date
                // the counterparty, so the red color for isRed "1" goes on the payee-name view.
                val viewById = helper.itemView.findViewById<TextView>(R.id.tv_payee_name)
                if (TextUtils.equals("1", bodyItem.isRed)) {
                    viewById.setTextColor(ViewUtil.getColor(R.color.text_red))
                } else {
                    viewById.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                }
                viewById.text = FmtUtil.fmtAmount(bodyItem.amount)

                helper.setText(R.id.tv_amount, DateUtil.fmtDefaultDate(bodyItem.createTime))
                helper.setText(R.id.tv_date,"往来单位：${bodyItem.payeeName}")

                val tv_sq_man = helper.itemView.findViewById<TextView>(R.id.tv_sq_man)
                tv_sq_man.text = SpannableUtils.getBuilder("发票号码：")
                    .append(bodyItem.invoiceCode)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                    .create()
                tv_sq_man.setOnClickListener{
                    mInvoiceNoLiveData.value = bodyItem
                }
                
                if (TextUtils.equals(mPage, "2")) {
                    tv_bal_amount.visibility = View.GONE
                    helper.setText(R.id.tv_send_type, "移交")
                    tv_send_type.setOnClickListener { mutableLiveData.value = bodyItem }
                    tv_send_type.visibility = View.VISIBLE
                    tv_send_type.setTextColor(ViewUtil.getColor(R.color.text_blue))
                } else if (TextUtils.equals(mPage, "3")) {
                    tv_bal_amount.visibility = View.GONE
                    tv_send_type.visibility = View.VISIBLE
                    // Any sendType outside "0" to "2", null included, falls through to the last
                    // label.
                    when (bodyItem.sendType) {
                        "0" -> tv_send_type.text = "面交"
                        "1" -> tv_send_type.text = "快递"
                        "2" -> tv_send_type.text = "电子发送"
                        else -> tv_send_type.text = "未选择"
                    }
                }

                // These checks only ever show the labels; the reset above keeps them hidden when
                // isOnline is not "1" or status is not "10".
                if (TextUtils.equals("1", bodyItem.isOnline)) {
                    tv_online_lab.visibility = View.VISIBLE
                }
                if (TextUtils.equals("10", bodyItem.status)) {
                    tv_zuofei_lab.visibility = View.VISIBLE
                }
            }
        }
        // Runs for every page value, including values outside "1" to "3", which otherwise get only
        // the label reset.
        val iv_icon = helper.itemView.findViewById<ImageView>(R.id.iv_icon)
        //发票类型 2、5 用专票图标，其余按 isE 选普票图标
        val invoiceType = bodyItem.invoiceType
        if (invoiceType == "2" || invoiceType == "5") {
            iv_icon.setImageResource(R.drawable.icon_zhuan_piao)
        } else {
            if (TextUtils.equals(bodyItem.isE, "0")) {
                iv_icon.setImageResource(R.drawable.icon_pu_piao)
            } else {
                iv_icon.setImageResource(R.drawable.icon_pu_piao_e)
            }
        }
    }
}
