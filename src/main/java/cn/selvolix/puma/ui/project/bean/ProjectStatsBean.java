/*
 * Holds project-wide statistics in public numeric fields. They cover the sale side (contracts,
 * goods, statements, invoicing, receipts), the purchase side (contracts, stock-in, invoicing,
 * payments), reimbursements and payroll, and other income, expenses, receivables and payables. The
 * identifiers are private and have getters only. The income and expense breakdowns are lists of
 * BuildDialogItem and are the only members with setters.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectStatsBean implements Serializable {
    /**
     * These three ids have no setters, so only reflection-based mapping can set them.
     */
    private String projectStatId;
    private String corpId;
    private String projectId;

    public double saleContractAmount;//销售合同
    public double saleGoods;//销售出货
    public double saleStmtAmount;
    /**
     * This is a count and not an amount, which is why it is an int while the figures around it are
     * doubles.
     */
    public int purchaseContractCnt;
    public double saleContractMoreLessAmount;//销售合同多(少)
    public double stockOutCost;//出库成本
    public double invoiceOut;//销售开票

    public double stockInCost;//进货入库
    public double purchaseGoods;
    public double purchaseContractAmount;//"购销合同
    public double invoiceIn;//"购货开票
    public double paid;//"已付款
    public double purchaseStmtAmount;
    public double reimburseAmount;//"费用报销"
    public double payrollAmount;//"工资单额"


    public double otherExpenditure;//"其他支出"
    public double otherIncome;//其他收入
    public double otherAp;//"其他应付"
    public double otherAr;//"其他应收"

    public double recv;//"已收款
    /**
     * These lists are not filled from any field in this class. Callers set them, and the setters
     * keep the given list reference as is without copying it.
     */
    private ArrayList<BuildDialogItem> incomeItems;
    private ArrayList<BuildDialogItem> expenseItems;
    /**
     * This is a String, not a number, so it is shown as text and not used in sums.
     */
    public String purchasePlanNum;

    public String getProjectStatId() {
        return projectStatId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * This returns the same value as the public saleContractAmount field, so reading either one
     * gives the same result.
     */
    public double getSaleContractAmount() {
        return saleContractAmount;
    }


    public ArrayList<BuildDialogItem> getIncomeItems() {
        return incomeItems;
    }

    public ArrayList<BuildDialogItem> getExpenseItems() {
        return expenseItems;
    }

    public void setIncomeItems(ArrayList<BuildDialogItem> incomeItems) {
        this.incomeItems = incomeItems;
    }

    public void setExpenseItems(ArrayList<BuildDialogItem> expenseItems) {
        this.expenseItems = expenseItems;
    }
}
