/*
 * Read-only holder of an advance receipt or payment summary: total amount, amount already settled
 * and amount outstanding.
 */
package cn.selvolix.puma.bean.home;

/**
 * 预收预付款
 *
 */

public class HomeRecPayPlanBean {
    private double amount; // 总款
    private double paidAmount; // 已收/付金额
    private double balAmount; // 未收/付金额

    public double getAmount() {
        return amount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getBalAmount() {
        return balAmount;
    }
}
