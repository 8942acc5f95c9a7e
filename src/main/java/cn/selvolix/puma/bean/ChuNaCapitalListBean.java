/*
 * Holds a capital list result: an opening amount, one totals object and a list of CapitalListBean
 * rows. Unlike several sibling beans it does not extend BasePageData, so it carries no inherited
 * paging fields. The object fields read null until set.
 */
package cn.selvolix.puma.bean;

import java.util.List;

public class ChuNaCapitalListBean {

    /**
     * A primitive double, so an unset value reads 0.0 and cannot be told apart from a real zero.
     */
    private double beginCapitalIn;
    /**
     * Null until set, so reading any of its sums needs a null check first.
     */
    private TotalMapBean total;
    /**
     * Returned as held, without a copy, so edits through the getter change this bean's list.
     */
    private List<CapitalListBean> list;

    public double getBeginCapitalIn() {
        return beginCapitalIn;
    }

    public void setBeginCapitalIn(double beginCapitalIn) {
        this.beginCapitalIn = beginCapitalIn;
    }

    public TotalMapBean getTotal() {
        return total;
    }

    public void setTotal(TotalMapBean total) {
        this.total = total;
    }

    public List<CapitalListBean> getList() {
        return list;
    }

    public void setList(List<CapitalListBean> list) {
        this.list = list;
    }


    /**
     * Keeps four sums, grouped as capitalPlus and capitalMinus, each with an amount and a balance
     * amount. All four read 0.0 when absent, and none is computed from the others.
     */
    public static class TotalMapBean {
        /**
         * capitalMinusAmount : 0
         * capitalMinusBalAmount : 0
         * allTotal : 0
         * capitalPlusBalAmount : 0
         * capitalPlusAmount : 0
         */

        private double capitalMinusAmount;
        private double capitalMinusBalAmount;
        private double capitalPlusAmount;
        private double capitalPlusBalAmount;

        public double getCapitalMinusAmount() {
            return capitalMinusAmount;
        }

        public void setCapitalMinusAmount(double capitalMinusAmount) {
            this.capitalMinusAmount = capitalMinusAmount;
        }

        public double getCapitalMinusBalAmount() {
            return capitalMinusBalAmount;
        }

        public void setCapitalMinusBalAmount(double capitalMinusBalAmount) {
            this.capitalMinusBalAmount = capitalMinusBalAmount;
        }

        public double getCapitalPlusAmount() {
            return capitalPlusAmount;
        }

        public void setCapitalPlusAmount(double capitalPlusAmount) {
            this.capitalPlusAmount = capitalPlusAmount;
        }

        public double getCapitalPlusBalAmount() {
            return capitalPlusBalAmount;
        }

        public void setCapitalPlusBalAmount(double capitalPlusBalAmount) {
            this.capitalPlusBalAmount = capitalPlusBalAmount;
        }
    }

}
