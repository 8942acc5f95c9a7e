/*
 * Read-only holder of receivable and payable totals, their overdue parts and two balance amounts,
 * all stored as doubles.
 */
package cn.selvolix.puma.bean.home;

/**
 * 应收应付总数
 *
 */

public class HomeArapBean {

    private double totalArAmount; // 应收总额
    private double totalApAmount; // 应付总额

    private double arOverdueTotal; // 应收逾期
    private double apOverdueTotal; // 应付逾期

    /**
     * Receivable and payable balances, separate from the totals above. As with every field here
     * there is no setter, so an unfilled instance reports 0.0.
     */
    private double totalArBalAmount;
    private double totalApBalAmount;

    public double getTotalArAmount() {
        return totalArAmount;
    }

    public double getTotalApAmount() {
        return totalApAmount;
    }

    public double getArOverdueTotal() {
        return arOverdueTotal;
    }

    public double getApOverdueTotal() {
        return apOverdueTotal;
    }

    public double getTotalArBalAmount() {
        return totalArBalAmount;
    }

    public double getTotalApBalAmount() {
        return totalApBalAmount;
    }
}
