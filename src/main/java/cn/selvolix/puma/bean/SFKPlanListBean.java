/*
 * Joins the inherited paging data with a list of RpPlanListBean rows and one RpPlanTotalBean of
 * totals. Both are stored as the objects given and start null. The totals are not summed from the
 * rows here, so each must be set separately.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.RpPlanListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:收付款计划列表
 */

public class SFKPlanListBean extends BasePageData implements Serializable {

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
     * This is a static nested class, so it can be created without an SFKPlanListBean. It
     * implements Serializable, so it is serialized together with the outer bean.
     */
    public static class RpPlanTotalBean implements Serializable {
        /**
         * The three totals are independent doubles starting at 0.0 and no balance is derived, so
         * after only setTotalAmount(100) and setTotalPaidAmount(40) the bal total still reads 0.0.
         */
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
