/*
 * Binds an expandable category report list where each row is a title, a top-level category, a
 * sub-category or a bottom-line decoration, chosen by the item type registered in init. Top-level
 * categories with a sub-list act as groups whose arrow collapses or expands them through the base
 * adapter, showing their sub-category rows beneath. Rows without children show a bar filled to
 * their percent and the percent after the name, while negative amounts get an empty bar and a grey
 * note instead. Both category levels take their bar colour from setProgressBarColor.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.view.View
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.bean.ReportCategory
import cn.selvolix.puma.biz_report.report.bean.ReportHeaderCategory
import cn.selvolix.puma.biz_report.report.bean.ReportSubCategory
import cn.selvolix.puma.biz_report.util.fmtAmount
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReportCategoryAdapter(list: ArrayList<MultiItemEntity>) :
    BaseMultiItemAdapter<MultiItemEntity>(
        list
    ) {

    /**
     * convert casts each item by this id, so an entity reporting TYPE_LEVEL_0 must be a
     * ReportCategory, TYPE_LEVEL_TITLE a ReportHeaderCategory and TYPE_LEVEL_1 a
     * ReportSubCategory.
     */
    companion object {
        private const val TYPE_LEVEL_0 = 0
        private const val TYPE_LEVEL_1 = 2
        private const val TYPE_LEVEL_TITLE = 1
        private const val TYPE_BOTTOM_LINE = 3

    }

    init {
        addItemType(TYPE_LEVEL_TITLE, R.layout.report_item_category_title)
        addItemType(TYPE_LEVEL_0, R.layout.report_item_category_lv0)
        addItemType(TYPE_LEVEL_1, R.layout.report_item_category_lv1)
        // TYPE_BOTTOM_LINE has no branch in convert, so its rows are inflated and shown with no
        // data bound.
        addItemType(TYPE_BOTTOM_LINE, R.layout.report_item_bottom_radius_8dp)
    }

    /**
     * When true, expanding one group first collapses every other expanded group; when false,
     * groups open independently.
     */
    var isOnlyExpandOne = false

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (holder.itemViewType) {
            TYPE_LEVEL_0 -> {
                val category = item as ReportCategory
                holder.setText(R.id.tv_amount, category.amount.fmtAmount())
                val progress: RoundCornerProgressBar = holder.getView(R.id.progress_bar)

                setProgressBarColor(progress, category.categoryRpType)


                // Negative amounts draw an empty bar, e.g. amount -20 draws 0 while a positive
                // amount with percent 37.5 draws 37.5.
                if (category.amount<0){
                    progress.setProgress(0F)
                }else{
                    progress.setProgress(category.percent.toFloat())
                }

                // A non-empty sub-list makes the category an expandable group; a null or empty
                // list makes it a leaf.
                if (category.subList != null && category.subList!!.isNotEmpty()) {
                    if (category.amount<0){
                        holder.setText(R.id.tv_category_name,
                            category.categoryName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(
                                ViewUtil.getColor(R.color.tv_color_aux_text)
                            ).create() })
                    }else{
                        holder.setText(R.id.tv_category_name,category.categoryName)
                    }

                    // The arrow follows the current expanded state, so it updates whenever the row
                    // is rebound after expand or collapse.
                    holder.setImageResource(
                        R.id.icon_right,
                        if (category.isExpanded) R.drawable.icon_report_expend_arrow_up else R.drawable.icon_report_expend_arrow_down
                    )
                    // Groups hide the bar and the leaf branch sets it back to VISIBLE, since a
                    // recycled holder may keep the previous row's visibility.
                    progress.visibility = View.GONE
                    holder.getView<View>(R.id.icon_right).setOnClickListener(ClickProxy { _ ->
                        val pos = holder.adapterPosition
                        if (category.isExpanded) {
                            collapse(pos)
                        } else {
                            if (isOnlyExpandOne) {
                                // collapse every expanded group first, then expand the clicked one
                                val e = data[pos]
                                // Walks data from index headerLayoutCount onward, casting each
                                // entry to IExpandable and collapsing it if expanded.
                                var i = headerLayoutCount
                                while (i < data.size) {
                                    val item = data[i] as IExpandable<*>
                                    if (item.isExpanded) {
                                        collapse(i)
                                    }
                                    i++
                                }
                                // Turns the data index back into an adapter position, e.g. index 3
                                // with one header expands position 4.
                                expand(data.indexOf(e) + headerLayoutCount)
                            } else {
                                expand(pos)
                            }
                        }
                    })
                } else {
                    // Leaf rows show a plain right arrow and get no click handler here.
                    holder.setImageResource(R.id.icon_right, R.drawable.ic_right_arrow)
                    progress.visibility =
                        View.VISIBLE
                    if (category.amount<0){
                        holder.setText(R.id.tv_category_name,
                            category.categoryName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(
                                ViewUtil.getColor(R.color.tv_color_aux_text)
                            ).create() })
                    }else{
                        // The percent is appended in the auxiliary colour, e.g. "Rent" with
                        // percent 37.5 shows "Rent    37.5%".
                        holder.setText(R.id.tv_category_name,
                            category.categoryName?.let { SpannableUtils.getBuilder(it).append("    ${category.percent}%").setForegroundColor(
                                ViewUtil.getColor(R.color.tv_color_aux_text)
                            ).create() })
                    }

                }
            }
            TYPE_LEVEL_TITLE -> {
                val category = item as ReportHeaderCategory

                holder.setText(R.id.tv_amount, category.amount.fmtAmount())
                holder.setText(R.id.tv_category_name, category.categoryName)
            }
            // Sub-category rows follow the same leaf rules: a bar at percent with the percent
            // after the name, or an empty bar and grey note when negative.
            TYPE_LEVEL_1 -> {
                val category = item as ReportSubCategory
                holder.setText(R.id.tv_amount, category.amount.fmtAmount())
                val progress: RoundCornerProgressBar = holder.getView(R.id.progress_bar)
                setProgressBarColor(progress, category.categoryRpType)
                if (category.amount<0){
                    holder.setText(R.id.tv_category_name,
                        category.categoryName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(
                            ViewUtil.getColor(R.color.tv_color_aux_text)
                        ).create() })
                    progress.setProgress(0F)
                }else{
                    holder.setText(R.id.tv_category_name,
                        category.categoryName?.let { SpannableUtils.getBuilder(it).append("    ${category.percent}%").setForegroundColor(
                            ViewUtil.getColor(R.color.tv_color_aux_text)
                        ).create() })
                    progress.setProgress(category.percent.toFloat())
                }
            }
        }
    }

    /**
     * Any rpType other than exactly "1", including null, gives red; a null bar is a no-op.
     */
    private fun setProgressBarColor(progress: RoundCornerProgressBar?, rpType: String?) {
        if (rpType == "1") {

            progress?.setProgressColor(ViewUtil.getColor(R.color.text_green))
        } else {
            progress?.setProgressColor(ViewUtil.getColor(R.color.text_red))
        }
    }

}
