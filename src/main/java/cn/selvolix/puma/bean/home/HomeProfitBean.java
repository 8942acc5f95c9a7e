/*
 * Carries a list of monthly income and expense entries. Each entry keeps its raw values but
 * reports them scaled down by 10000.
 */
package cn.selvolix.puma.bean.home;

import java.util.List;

/**
 * 月度收支情况
 *
 */

public class HomeProfitBean {

    public List<ProfitItem> list;

    public static class ProfitItem {
        public String month;
        private float expense; // 支出
        private float income; // 收入

        /**
         * Divides on read, so a stored 25000 reads back as 2.5. Setters store the raw value, which
         * means setExpense(x) followed by getExpense() returns x/10000, not x.
         */
        public float getExpense() {
            return expense/10000;
        }

        public float getIncome() {
            return income/10000;
        }

        public void setExpense(float expense) {
            this.expense = expense;
        }

        public void setIncome(float income) {
            this.income = income;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
