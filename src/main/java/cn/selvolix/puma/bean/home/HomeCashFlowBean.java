/*
 * Wraps one cash-flow snapshot: cash balance, working capital, inflow and outflow, plus a String
 * flag named isOrange that nothing here interprets.
 */
package cn.selvolix.puma.bean.home;

/**
 * 现金流出入总额
 *
 */

public class HomeCashFlowBean {
    public String isOrange;

    /**
     * Public and not initialised, so it is null until assigned, and callers must check it before
     * calling the getters.
     */
    public CashFlow cashflow;

    public static class CashFlow {
        private double cashAmount; // 现金余额
        private double flowAmount; // 流动资金
        private double flowIn; // 流入
        private double flowOut; // 流出

        public double getFlowIn() {
            return flowIn;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public double getFlowOut() {
            return flowOut;
        }

        public double getFlowAmount() {
            return flowAmount;
        }
    }


}
