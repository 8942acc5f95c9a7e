/*
 * Adapts the conditional-setting form to a workflow type string. A single when over the type
 * retitles the user picker, renames the amount label, or hides pickers and the amount row. Each
 * view argument may be null and is then skipped through safe calls.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.selvolix.puma.ui.widget.setting.workflow.ConditionalSettingPickView

object WorkflowUtil {
    fun updateUI(
        workflowType: String?,
        cspvUser: ConditionalSettingPickView?,
        cspvDept: ConditionalSettingPickView?,
        cspvProjectGroup: ConditionalSettingPickView?,
        cspvProject: ConditionalSettingPickView?,
        tvAmountName: TextView?,
        llAmount: LinearLayout?
    ) {
        // Branches only hide views or set text and never make a view visible again, so a view
        // hidden by an earlier call stays hidden. A null type, an unlisted type or one of the
        // listed purchase and sale types changes nothing.
        when (workflowType) {
            "sale_contract_alter", "purchase_contract_alter" -> {
                tvAmountName?.text = "变更金额"
            }
            "gd_direct", "gd_payroll", "gd_adv", "gd_biz", "gd_pre", "gd_refundadv", "gd_lend", "gd_deposit" -> cspvUser?.setTitle(
                "申请人"
            )
            "receipt_busi", "receipt_pre" -> cspvUser?.setTitle("提报人")
            "bonus", "tax", "payroll_tax" -> {
                // These types hide all four pickers but leave the amount row visible.
                cspvUser?.setVisibility(View.GONE)
                cspvDept?.setVisibility(View.GONE)
                cspvProject?.setVisibility(View.GONE)
                cspvProjectGroup?.setVisibility(View.GONE)
            }
            "other_stockin", "stock_taking", "other_stockout", "stock_allocation" -> {
                // Stock types drop both the user picker and the amount row.
                cspvUser?.setVisibility(View.GONE)
                llAmount?.setVisibility(View.GONE)
            }
            "capital_plus", "capital_minus", "budget", "payroll" -> cspvUser?.setVisibility(
                View.GONE
            )
            "budget_alter" -> {
                cspvDept?.setVisibility(View.GONE)
                cspvUser?.setVisibility(View.GONE)
            }
            "finishedGoods" -> cspvUser?.setTitle("职员")
            "meterial" -> {
                cspvUser?.setTitle("领料人")
                llAmount?.setVisibility(View.GONE)
            }
            "project" -> {
                // Besides the new title, the project picker and the amount row are hidden.
                cspvUser?.setTitle("负责人")
                cspvProject?.setVisibility(View.GONE)
                llAmount?.setVisibility(View.GONE)
            }
            "invoice_apply" -> {
                cspvUser?.setTitle("申请人")
                cspvProjectGroup?.setVisibility(View.GONE)
                cspvProject?.setVisibility(View.GONE)
            }
            "transfer" -> {
                cspvUser?.setVisibility(View.GONE)
                cspvProject?.setVisibility(View.GONE)
                cspvProjectGroup?.setVisibility(View.GONE)
            }
            "reimburse" -> cspvUser?.setTitle("报销人")
            "purchase_plan", "purchase_stmt", "purchase_contract", "sale_stmt_refund", "goods_sale_refund", "goods_purchase", "sale_stmt", "other_expense", "goods_sale", "sale_contract", "other_income", "goods_purchase_refund", "purchase_stmt_refund" -> {
            }
        }
    }
}
