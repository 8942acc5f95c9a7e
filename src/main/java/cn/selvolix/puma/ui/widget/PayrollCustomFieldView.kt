/*
 * Shows a payroll's custom fields as read-only rows. Field definitions are fetched through
 * AllCustomFieldsHelper with biz type "404" and merged with the payroll's values by PayrollUtil.
 * Each field is then rendered as one SuperMenuItemView. Loading is callback-based, so rows appear
 * only after the helper reports success.
 */
package cn.selvolix.puma.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean
import cn.selvolix.commonbiz.bean.common.CustomFields
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.payrolls.PayrollCustomFiled
import cn.selvolix.puma.contract.component.CustomFieldsContract
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper
import cn.selvolix.puma.ui.business.payrolls.PayrollUtil

class PayrollCustomFieldView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * A null product field list leaves the view as it was.
     */
    fun addData(payrollInfo: PayrollCustomFiled) {
        getCustomFields({
            if (it != null) {
                addData(appendField(payrollInfo, it))
            }
        })

    }


    /**
     * An empty list hides the whole view; otherwise old rows are removed first, so repeated calls
     * do not stack duplicates.
     */
    private fun addData(customFields: List<CustomFields>) {
        if (customFields.isEmpty())
            this.setVisibility(View.GONE)
        else {
            this.removeAllViews()
            this.setVisibility(View.VISIBLE)
            customFields?.forEach {
                val itemView = ViewUtil.getContentView(this.getContext(), R.layout.item_payroll_custom_field) as SuperMenuItemView
                itemView.setCenterLeftTextString(it.fieldName)
                itemView.setCenterRightTextString(it.bindFieldValue)
                addView(itemView)
            }
        }

    }

    private fun getCustomFields(getField: (ArrayList<CustomFields>?) -> Unit) {
        AllCustomFieldsHelper.getInstance().init("404", object : CustomFieldsContract.View {
            override fun onAllCustomFieldsSuccess(bizType: String, response: AllCustomFieldsBean) {
                getField(response.getProductFieldList())
            }

            // Errors are ignored, so the view keeps its current rows and visibility.
            override fun onGetCustomFieldsError() {}

        })
    }

    private fun appendField(response: PayrollCustomFiled, list: ArrayList<CustomFields>) = PayrollUtil.customFiledMap2customFields(response, list)


}
