/*
 * Holds one row of budget data: two names and two amounts, with plain accessors and no derived
 * values.
 */
package cn.selvolix.puma.bean;

import java.io.Serializable;

/**
 * 预算超支提示的一行 (budget, category, amounts). Serializable like the BudgetCheckBean that holds it.
 */
public class ItemListBean implements Serializable {
    private String budgetName;
    private String categoryName;
    private double budgetAmount;
    /**
     * balanceAmount is stored, not computed from budgetAmount, so the amount spent must be derived
     * by the reader; for example, 1000.0 minus 350.0 gives 650.0.
     */
    private double balanceAmount;

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }
}
