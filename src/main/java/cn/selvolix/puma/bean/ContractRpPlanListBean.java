/*
 * Pairs a list of RpPlanListBean rows from commonbiz with one nested RpPlanTotalBean holding three
 * sums, on top of BasePageData. Getters and setters only store and return. A total is whatever its
 * setter was given and is never recomputed from the list.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.RpPlanListBean;

import java.util.List;

/**
 * 合同对应的回款计划列表
 */

public class ContractRpPlanListBean extends BasePageData {
    /**
     * Null until setRpPlanTotal is called, so readers must check it before reading its sums.
     */
    private RpPlanTotalBean rpPlanTotal;
    private List<RpPlanListBean> rpPlanList;

    public RpPlanTotalBean getRpPlanTotal() {
        return rpPlanTotal;
    }

    public void setRpPlanTotal(RpPlanTotalBean rpPlanTotal) {
        this.rpPlanTotal = rpPlanTotal;
    }

    public List<RpPlanListBean> getRpPlanList() {
        return rpPlanList;
    }

    public void setRpPlanList(List<RpPlanListBean> rpPlanList) {
        this.rpPlanList = rpPlanList;
    }

    /**
     * Three independent doubles that default to 0.0, with no relation among them enforced in this
     * class.
     */
    public static class RpPlanTotalBean {
        private double totalAmount;
        private double totalBalAmount;
        private double totalPaidAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalBalAmount() {
            return totalBalAmount;
        }

        public void setTotalBalAmount(double totalBalAmount) {
            this.totalBalAmount = totalBalAmount;
        }

        public double getTotalPaidAmount() {
            return totalPaidAmount;
        }

        public void setTotalPaidAmount(double totalPaidAmount) {
            this.totalPaidAmount = totalPaidAmount;
        }
    }
}
