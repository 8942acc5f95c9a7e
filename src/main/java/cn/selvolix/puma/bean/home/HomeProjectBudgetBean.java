/*
 * Read-only holder of a project budget: total amount, amount already spent and amount still
 * available, all as doubles.
 */
package cn.selvolix.puma.bean.home;

public class HomeProjectBudgetBean {
    private double totalAmount; //预算金额
    private double expendAmount; //已支出金额
    private double balanceAmount; //可支出金额

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public double getExpendAmount() {
        return expendAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
