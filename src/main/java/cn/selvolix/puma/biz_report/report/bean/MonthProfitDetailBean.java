/*
 * Carries a monthly income, expense and profit detail report as plain data: a public numeric total
 * and a list of ListBean rows reached through a getter and setter, plus a nested TotalMapBean that
 * keeps expense, income and profit totals as three separate doubles.
 */
package cn.selvolix.puma.biz_report.report.bean;

import cn.selvolix.puma.bean.ListBean;

import java.util.List;

/**
 * Description: 月度收支利润明细实体
 */
public class MonthProfitDetailBean {


    /**
     * Public and without accessors, so callers read and write it directly; it stays 0 until set.
     */
    public double total;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class TotalMapBean {
        private double expenseTotalAmount;
        private double incomeTotalAmount;
        private double profitTotalAmount;

        public double getExpenseTotalAmount() {
            return expenseTotalAmount;
        }

        public void setExpenseTotalAmount(double expenseTotalAmount) {
            this.expenseTotalAmount = expenseTotalAmount;
        }

        public double getIncomeTotalAmount() {
            return incomeTotalAmount;
        }

        public void setIncomeTotalAmount(double incomeTotalAmount) {
            this.incomeTotalAmount = incomeTotalAmount;
        }

        public double getProfitTotalAmount() {
            return profitTotalAmount;
        }

        public void setProfitTotalAmount(double profitTotalAmount) {
            this.profitTotalAmount = profitTotalAmount;
        }
    }
}
