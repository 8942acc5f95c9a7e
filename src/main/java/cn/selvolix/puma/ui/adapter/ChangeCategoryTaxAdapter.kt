/*
 * Binds editable tax-rate rows: each row shows the source and target category, the source rate
 * with a percent sign, and an EditText holding the new rate. Whether the tax block shows is
 * decided once per view holder from bizType. Each bind fills the text, swaps the text watcher, and
 * enables or locks the field from includeTax. Edits reach the owner through etTextChange, which
 * gets the row position taken at bind time and the EditText itself.
 */
package cn.selvolix.puma.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText

import cn.selvolix.commonbiz.bean.CategoryTaxBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.filter.NumInputFilter
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseViewHolder

class ChangeCategoryTaxAdapter(
    var bizType: String?,
    var includeTax: String?,
    data: List<CategoryTaxBean>?
) : QuickAdapter<CategoryTaxBean>(data, R.layout.adapter_change_category_tax_item) {
    /**
     * Must be assigned before the user edits any enabled tax field, since afterTextChanged calls
     * it unchecked and an unassigned value throws.
     */
    lateinit var etTextChange: (position: Int, et: EditText) -> Unit

    /**
     * Runs only when a holder is created, so a later change to bizType affects only holders made
     * afterwards. As the title branch in convert shows, false passed to setGone hides a view and
     * true shows it, so the listed bizType values hide ll_tax.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val createViewHolder = super.onCreateViewHolder(parent, viewType)
        when (bizType) {
            "371",
            "372",
            "373",
            "374",
            "404",
            "531",
            "532",
            "533",
            "535",
            "536" -> {
                createViewHolder.setGone(R.id.ll_tax, false)
            }
            else -> {
                createViewHolder.setGone(R.id.ll_tax, true)
            }
        }
        return createViewHolder
    }

    override fun convert(helper: BaseViewHolder, bean: CategoryTaxBean) {
        if (bean.title.isNullOrEmpty()) {
            helper.setGone(R.id.tv_title, false)
        } else {
            helper.setText(R.id.tv_title, bean.title)
            helper.setGone(R.id.tv_title, true)
        }

        if (bean.des.isNullOrEmpty()) {
            helper.setGone(R.id.tv_des, false)
        } else {
            helper.setText(R.id.tv_des, bean.des)
            helper.setGone(R.id.tv_des, true)
        }

        helper.setText(R.id.tv_src_category, bean.srcCategoryName)
        helper.setText(R.id.tv_category, bean.categoryName)
        helper.setText(R.id.tv_src_tax, bean.srcTaxRate + "%")

        val etTax = helper.getView<EditText>(R.id.et_tax)
        // The tag holds the watcher added at the last bind. Removing it before the text is set
        // keeps a recycled EditText from also reporting edits under an earlier row's position.
        // The tag must hold nothing else.
        (etTax.tag as? TextWatcher)?.let { etTax.removeTextChangedListener(it) }
        helper.setText(R.id.et_tax, bean.taxRate)
        // Assigning a new array replaces the filters rather than adding to them, so a recycled
        // field never stacks filters.
        etTax.filters = kotlin.arrayOf<InputFilter>(NumInputFilter(3, 2))

        if (bean.bizType == "205") {
            helper.setText(R.id.tv_no, "")
        } else {
            // Numbering follows adapter position, so position 0 shows "#1".
            helper.setText(R.id.tv_no, "#" + (helper.adapterPosition + 1))
        }

        // 不含税
        when (includeTax) {
            "0" -> {
                // With includeTax "0" no watcher is added, so the field reports nothing and a tap
                // only shows a toast.
                ViewUtil.setEditTextEnable(etTax, false)
                etTax.setOnClickListener {
                    ToastUtil.toast("不含税的单据暂不可以修改税率")
                }
            }
            else -> {
                ViewUtil.setEditTextEnable(etTax, true)
                addTextWatch(etTax, helper.adapterPosition)
            }
        }

        helper.addOnClickListener(R.id.tv_category)
    }

    /**
     * Called after setText in convert, so binding text never fires etTextChange and only later
     * changes do. Storing the watcher in the tag lets the next bind remove it.
     */
    private fun addTextWatch(etTax: EditText, position: Int) {
        val newTextWatch = object : CustomTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                etTextChange.invoke(position, etTax)
            }
        }

        etTax.addTextChangedListener(newTextWatch)
        etTax.tag = newTextWatch
    }
}
