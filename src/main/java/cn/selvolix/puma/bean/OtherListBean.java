/*
 * Carries one page of ListBean rows plus a TotalBean holding two summary amounts, on top of the
 * paging data inherited from BasePageData.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

public class OtherListBean extends BasePageData {
    private List<ListBean> list;
    private TotalBean total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Static nested holder for the summary figures. Both doubles read 0.0 when never set, so a
     * missing total looks the same as a real zero.
     */
    public static class TotalBean {
        private double balAmount;
        private double curMonthPaidAmount;

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        public double getCurMonthPaidAmount() {
            return curMonthPaidAmount;
        }

        public void setCurMonthPaidAmount(double curMonthPaidAmount) {
            this.curMonthPaidAmount = curMonthPaidAmount;
        }
    }
}
