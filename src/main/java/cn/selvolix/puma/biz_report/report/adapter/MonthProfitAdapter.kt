/*
 * Binds a month profit report shown as an expandable tree: header rows carry a subject's total,
 * first and second level rows show an amount and a colored percentage bar and can open to show
 * their children, and the lowest rows show the same bar without expanding. Each row's layout is
 * chosen by its item type, and convert switches on that same type before casting the item to the
 * matching bean, so a bean's type and class must agree. Expanding and collapsing go through the
 * base adapter's expand and collapse, which change data and so shift the positions the click
 * handlers use.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.bean.MonthL0Bean
import cn.selvolix.puma.biz_report.report.bean.MonthL1Bean
import cn.selvolix.puma.biz_report.report.bean.MonthL2Bean
import cn.selvolix.puma.biz_report.report.bean.MonthSubListBean
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class MonthProfitAdapter(list: ArrayList<MultiItemEntity>) : BaseMultiItemAdapter<MultiItemEntity>(list) {

    /**
     * When true, expanding one row first collapses every row that is already expanded.
     */
    private var isOnlyExpandOne = false
    /**
     * Set as a side effect of binding header rows, so each holds the amount of the last income or
     * expense header that was bound.
     */
    private var mIncomeTotal = 0.0
    private var mExpenseTotal = 0.0

    /**
     * Type 1 is the header, 0 the first level, 4 the second level and 2 the lowest level; type 3
     * only inflates a rounded bottom layout, since convert has no branch for it.
     */
    init {
        addItemType(1, R.layout.report_item_month_profit_lv0)
        addItemType(0, R.layout.report_item_month_profit_lv1)
        addItemType(4, R.layout.report_item_month_profit_lv2)
        addItemType(2, R.layout.report_item_month_profit_lv3)
        addItemType(3, R.layout.report_item_bottom_radius_8dp)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (holder.itemViewType) {
            1 -> {
                val lv0 = item as MonthL0Bean
                holder.setText(R.id.tv_head_name, lv0.subjectName)
                holder.setText(R.id.tv_head_amount, lv0.amount.fmtAmount())
                // Category type "1" marks an expense header in green and "2" an income header in
                // red, matching the bar colors from setProgressBarColor; any other type uses the
                // main text color.
                when (lv0.categoryRpType) {
                    "1" -> {
                        mExpenseTotal = lv0.amount
                        holder.setTextColor(R.id.tv_head_amount, ViewUtil.getColor(R.color.text_green))
                    }
                    "2" -> {
                        mIncomeTotal = lv0.amount
                        holder.setTextColor(R.id.tv_head_amount, ViewUtil.getColor(R.color.text_red))
                    }
                    else -> {
                        holder.setTextColor(R.id.tv_head_amount, ViewUtil.getColor(R.color.tv_color_main_text))
                    }
                }
            }
            0 -> {
                val lv1 = item as MonthL1Bean
                val mArrow = holder.getView<ImageView>(R.id.icon_right)
                holder.setText(R.id.tv_amount, lv1.amount.fmtAmount())
                holder.getView<TextView>(R.id.tv_amount).setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))

                //进度条
                val progress_bar = holder.getView<RoundCornerProgressBar>(R.id.progress_bar)
                setProgressBarColor(progress_bar, lv1.categoryRpType)
                // A negative amount empties the bar, e.g. amount -50 with percent 10 still shows
                // 0, and the name gets the not-counted suffix instead of a percentage.
                if (lv1.amount < 0) {
                    progress_bar.setProgress(0.0f)
                } else {
                    progress_bar.setProgress(lv1.percent.toFloat())
                }

                if (lv1.subItems == null || lv1.subItems.isEmpty()) {
                    // Set visible explicitly because the expandable branch hides this view and
                    // holders are reused across rows.
                    progress_bar.visibility = View.VISIBLE
                    //没有子列表，没有展开箭头
                    mArrow.setImageResource(R.drawable.ic_right_arrow)
                    //自己成本为负数，不计入进度条
                    if (lv1.amount < 0) {
                        holder.setText(R.id.tv_category_name, lv1.subjectName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    } else {
                        // A row without children shows its percentage after the name, e.g. subject
                        // Rent with percent 12.5 reads "Rent    12.5%".
                        holder.setText(R.id.tv_category_name, lv1.subjectName?.let { SpannableUtils.getBuilder(it).append("    " + (lv1.percent).toString() + "%").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    }
                } else {
                    //设置展开箭头
                    mArrow.setImageResource(if (lv1.isExpanded) R.drawable.icon_report_expend_arrow_up else R.drawable.icon_report_expend_arrow_down)
                    // With children the bar is hidden, and a non-negative amount shows the bare
                    // name with no percentage.
                    holder.setGone(R.id.progress_bar, false)
                    //自己成本为负数，不计入进度条
                    if (lv1.amount < 0) {
                        holder.setText(R.id.tv_category_name, lv1.subjectName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    } else {
                        holder.setText(R.id.tv_category_name, lv1.subjectName)
                    }
                    //添加点击展开按钮
                    val adapterProxy = this
                    // The position is read when the arrow is clicked rather than at bind time,
                    // because earlier expands and collapses may have moved this row.
                    holder.getView<View>(R.id.icon_right).setOnClickListener(ClickProxy { v ->
                        val pos = holder.adapterPosition
                        // Tapping an expanded row collapses it; tapping a collapsed one expands
                        // it, either alone or after closing the others.
                        if (lv1.isExpanded) {
                            adapterProxy.collapse(pos)
                        } else {
                            if (isOnlyExpandOne) {
                                //先收起，再展开
                                val multiItemEntity = adapterProxy.data[pos]
                                var i = headerLayoutCount
                                // data.size is re-read on every pass because collapses shrink the
                                // list while the loop runs.
                                while (i < adapterProxy.data.size) {
                                    val item = adapterProxy.data[i] as IExpandable<*>
                                    if (item.isExpanded) {
                                        adapterProxy.collapse(i)
                                    }
                                    i++
                                }
                                adapterProxy.expand(adapterProxy.data.indexOf(multiItemEntity) + headerLayoutCount)
                            } else {
                                adapterProxy.expand(pos)
                            }
                        }
                    })
                }
            }
            // Type 2 rows have no expand handling; their label and bar follow the same
            // negative-amount rule as the levels above.
            2 -> {
                val lv3 = item as MonthSubListBean
                //自己成本为负数，不计入进度条
                if (lv3.amount < 0) {
                    holder.setText(R.id.tv_category_name, lv3.subjectName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                } else {
                    holder.setText(R.id.tv_category_name, lv3.subjectName?.let { SpannableUtils.getBuilder(it).append("    " + (lv3.percent).toString() + "%").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                }
                holder.setText(R.id.tv_amount, lv3.amount.fmtAmount())

                //进度条
                val lv3progress_bar = holder.getView<RoundCornerProgressBar>(R.id.progress_bar)
                setProgressBarColor(lv3progress_bar, lv3.categoryRpType)
                if (lv3.amount < 0) {
                    lv3progress_bar.setProgress(0.0f)
                } else {
                    lv3progress_bar.setProgress(lv3.percent.toFloat())
                }
            }
            // Second level rows repeat the first level logic, with the click listener attached to
            // the same arrow view through mArrow.
            4 -> {
                val lv2 = item as MonthL2Bean
                val mArrow = holder.getView<ImageView>(R.id.icon_right)
                holder.setText(R.id.tv_amount, lv2.amount.fmtAmount())
                holder.getView<TextView>(R.id.tv_amount).setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))

                //进度条
                val lv2progress_bar = holder.getView<RoundCornerProgressBar>(R.id.progress_bar)
                setProgressBarColor(lv2progress_bar, lv2.categoryRpType)
                if (lv2.amount < 0) {
                    lv2progress_bar.setProgress(0.0f)
                } else {
                    lv2progress_bar.setProgress(lv2.percent.toFloat())
                }

                if (lv2.subItems == null || lv2.subItems.isEmpty()) {
                    lv2progress_bar.visibility = View.VISIBLE
                    //没有子列表，没有展开箭头
                    mArrow.setImageResource(R.drawable.ic_right_arrow)
                    //自己成本为负数，不计入进度条
                    if (lv2.amount < 0) {
                        holder.setText(R.id.tv_category_name, lv2.subjectName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    } else {
                        holder.setText(R.id.tv_category_name, lv2.subjectName?.let { SpannableUtils.getBuilder(it).append("    " + (lv2.percent).toString() + "%").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    }
                } else {
                    //设置展开箭头
                    mArrow.setImageResource(if (lv2.isExpanded) R.drawable.icon_report_expend_arrow_up else R.drawable.icon_report_expend_arrow_down)
                    holder.setGone(R.id.progress_bar, false)
                    //自己成本为负数，不计入进度条
                    if (lv2.amount < 0) {
                        holder.setText(R.id.tv_category_name, lv2.subjectName?.let { SpannableUtils.getBuilder(it).append("    (不计入占比)").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create() })
                    } else {
                        holder.setText(R.id.tv_category_name, lv2.subjectName)
                    }
                    //添加点击展开按钮
                    val adapterProxy = this
                    mArrow.setOnClickListener(ClickProxy { v ->
                        val pos = holder.adapterPosition
                        if (lv2.isExpanded) {
                            adapterProxy.collapse(pos)
                        } else {
                            if (isOnlyExpandOne) {
                                //先收起，再展开
                                val multiItemEntity = adapterProxy.data[pos]
                                var i = headerLayoutCount
                                while (i < adapterProxy.data.size) {
                                    val item = adapterProxy.data[i] as IExpandable<*>
                                    if (item.isExpanded) {
                                        adapterProxy.collapse(i)
                                    }
                                    i++
                                }
                                adapterProxy.expand(adapterProxy.data.indexOf(multiItemEntity) + headerLayoutCount)
                            } else {
                                adapterProxy.expand(pos)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Category type "1" gives a green bar and any other value a red one; a null bar is skipped.
     */
    private fun setProgressBarColor(progressBar: RoundCornerProgressBar?, rpType: String) {
        if (rpType == "1") {
            progressBar?.setProgressColor(ViewUtil.getColor(R.color.text_green))
        } else {
            progressBar?.setProgressColor(ViewUtil.getColor(R.color.text_red))
        }
    }
}
