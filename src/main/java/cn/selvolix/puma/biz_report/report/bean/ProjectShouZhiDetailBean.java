/*
 * Carries a project's income and expense detail as plain data: a nested TotalMapBean with expense,
 * income and profit totals, and a list of ListBean rows, each reached through a getter and setter
 * pair.
 */
package cn.selvolix.puma.biz_report.report.bean;

import cn.selvolix.puma.bean.ListBean;

import java.util.List;

/**
 * Description: 项目收支实体
 */
public class ProjectShouZhiDetailBean {


    /**
     * Stays null until setTotal is called, so readers of getTotal must handle a missing summary.
     */
    private TotalMapBean total;

    private List<ListBean> list;

    public TotalMapBean getTotal() {
        return total;
    }

    public void setTotal(TotalMapBean total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Holds the three summary amounts as doubles that default to 0; profit is stored as given, not
     * derived from income and expense here.
     */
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
