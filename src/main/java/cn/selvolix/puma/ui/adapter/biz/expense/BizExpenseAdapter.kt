/*
 * Shows the invoices of an expense claim, one InvoiceInOutfoBean per row, in either view-only or
 * editable mode. onCreateViewHolder reads operateType once for each holder to set swipe and click
 * targets. convert fills the texts every time a row is bound. Because the mode is applied only
 * when a holder is created, changing operateType later affects only holders created after the
 * change.
 */
package cn.selvolix.puma.ui.adapter.biz.expense

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cn.selvolix.commonbiz.bean.InvoiceCheckBean.InvoiceInOutfoBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

/**
 * 费用报销adapter（发票设置）
 */
class BizExpenseAdapter(
        var context: Context,
        list: List<InvoiceInOutfoBean>,
        var operateType: Int //0 查看 1 操作
) : QuickAdapter<InvoiceInOutfoBean>(list, R.layout.item_expense_invoice) {

    /**
     * This setup runs once for each created view, not on each bind, so it holds only settings that
     * do not depend on the item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)
        // The bottom-left text, which convert fills with salerCorpName, is limited to one line of
        // at most 8 ems and ends in an ellipsis when cut.
        val tv = (helper.getView<View>(R.id.miv_item) as SuperMenuItemView).getTvBottomLeft()
        tv.setMaxLines(1)
        tv.setMaxEms(8)
        tv.ellipsize = TextUtils.TruncateAt.END
        // In CHECK mode left swipe is turned off and only sLeftImgId and left are clickable. Any
        // other mode also registers tv_edit and tv_delete.
        if (operateType == Constants.Operate.CHECK) {
            (helper.getView<View>(R.id.esm) as EasySwipeMenuLayout).setCanLeftSwipe(false)
            helper.addOnClickListener(R.id.sLeftImgId, R.id.left)
        } else {
            helper.addOnClickListener(
                    R.id.tv_edit, R.id.tv_delete,
                    R.id.sLeftImgId, R.id.left)
        }
        return helper
    }


    override fun convert(helper: BaseViewHolder, item: InvoiceInOutfoBean?) {
        // A null item leaves the row unbound.
        item?.let { it ->
            BizDataUtil.setTvInvoiceType(helper.getView<RoundTextView>(R.id.tv_invoice_type), it.invoiceType)
            val itemView = helper.getView<SuperMenuItemView>(R.id.miv_item)
            // The title joins the adapter position with the invoice type name through BizDataUtil.
            itemView.setTopLeftTextString(BizDataUtil.getNameWithPosition(helper.adapterPosition, BizDataUtil.getInvoiceTypeName(it.invoiceType)))
            itemView.setTopRightTextString(FmtUtil.fmtAmount(it.amount))
            itemView.setCenterLeftTextString(DateUtil.fmtDefaultDate(it.invoiceDate))
            // A tax amount of exactly 0.0 clears the field instead of showing a zero tax label.
            // The text is set in both cases so a recycled view never keeps the previous row's tax.
            if (it.taxAmount == 0.0) {
                itemView.setCenterRightTextString("")
            } else
                itemView.setCenterRightTextString("税额：${FmtUtil.fmtAmount(it.taxAmount)}")
            itemView.setBottomLeftTextString(it.salerCorpName)
            // Only a verified value of "1" shows the green system-verified label. Any other value,
            // including null, which TextUtils.equals handles, shows the grey not-verified label.
            if (TextUtils.equals("1", it.verified))
                itemView.setBottomRightTextString(SpannableUtils.getBuilder("系统验真").setForegroundColor(ViewUtil.getColor(R.color.text_green)).create())
            else
                itemView.setBottomRightTextString(SpannableUtils.getBuilder("未验真").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create())
        }
    }

}
