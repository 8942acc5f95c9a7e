/*
 * Shows a ranked list of staff, customers or products, with the name field picked by the type
 * string given at construction. Each row's bar is its quantity or amount as a percentage of the
 * total set through setTotal, and setSaleType switches between the two. The first three rows show
 * a rank image, later ones a number, and an arrow reflects riseOrFall. setTotal and setSaleType
 * only store values, so rows change only when rebound.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.biz_report.util.fmtNum
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.chad.library.adapter.base.BaseViewHolder

class SaleProductCustomerRankAdapter(list: List<ListBean>?,type:String) :
    QuickAdapter<ListBean>(list, R.layout.report_sale_product_customer_rank_item) {
    private var mTotal: Double = 0.0
    private var mType = type
    fun setTotal(total: Double) {
        this.mTotal = total
    }
    private var mSaleType:Int = 1
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        val ivSj = helper.itemView.findViewById<ImageView>(R.id.iv_sj)
        val tvName = helper.itemView.findViewById<TextView>(R.id.tv_name)
        val tvAmount = helper.itemView.findViewById<TextView>(R.id.tv_amount)
        val bar = helper.itemView.findViewById<RoundCornerProgressBar>(R.id.pb)
        if (bean != null) {
            val tvPosition = helper.getView<TextView>(R.id.tv_position)
            val ivPosition = helper.getView<ImageView>(R.id.iv_position)
            // Top three rows use the bean's own icon; from the fourth row on, the rank is position
            // plus one, e.g. adapter position 3 shows "4".
            if (helper.position < 3) {
                ivPosition.visibility = View.VISIBLE
                tvPosition.visibility = View.GONE
                ivPosition.setImageResource(bean.iconRes)
            } else {
                ivPosition.visibility = View.GONE
                tvPosition.visibility = View.VISIBLE
                tvPosition.text = (helper.adapterPosition+1).toString()
            }
            // "1" shows an up arrow, "-1" a down arrow, and any other value, including null, hides
            // the arrow.
            if (TextUtils.equals(bean.riseOrFall, "1")) {
                ivSj.visibility = View.VISIBLE
                ivSj.setImageResource(R.drawable.icon_up)
            } else if (TextUtils.equals(bean.riseOrFall, "-1")) {
                ivSj.visibility = View.VISIBLE
                ivSj.setImageResource(R.drawable.icon_down)
            } else {
                ivSj.visibility = View.GONE
            }
            // Mode 1, the default, shows quantity and any other mode shows amount; the bar is a
            // percent of mTotal, e.g. quantity 30 with total 120 gives 25.
            if (mSaleType==1){// 默认为数量
                tvAmount.setText(bean.quantity.fmtNum())
                bar.progress = (100*bean.quantity / mTotal).toFloat()
            }else{
                tvAmount.setText(bean.amount.fmtAmount())
                bar.progress = (100*bean.amount / mTotal).toFloat()
            }

            // Any type other than these three leaves the name text as it was.
            when(mType){
                "SALE" -> tvName.setText(bean.userName)
                "CUSTOMER"-> tvName.setText(bean.payeeName)
                "PRODUCT"-> tvName .setText(bean.productName)
            }
        }
    }

    /**
     * A null type is ignored and the current mode is kept.
     */
    fun setSaleType(type: Int?) {
        if (type != null) {
            this.mSaleType = type
        }
    }


}
