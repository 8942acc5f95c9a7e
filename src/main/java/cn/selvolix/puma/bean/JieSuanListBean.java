/*
 * Pairs a list of the shared StmtListBean rows with a StmtTotalBean of two sums, on top of
 * whatever BasePageData holds; both fields start null.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.StmtListBean;
import java.util.List;

public class JieSuanListBean extends BasePageData {
    private List<StmtListBean> stmtList;
    private StmtTotalBean stmtTotal;

    public List<StmtListBean> getStmtList() {
        return stmtList;
    }

    public void setStmtList(List<StmtListBean> stmtList) {
        this.stmtList = stmtList;
    }

    public StmtTotalBean getStmtTotal() {
        return stmtTotal;
    }

    public void setStmtTotal(StmtTotalBean stmtTotal) {
        this.stmtTotal = stmtTotal;
    }

    /**
     * amount and paidAmount are separate doubles, each 0.0 when unset. The outstanding figure is
     * left for the reader; for example, 800.0 minus 300.0 gives 500.0.
     */
    public static class StmtTotalBean {
        private double amount;
        private double paidAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }
    }
}
