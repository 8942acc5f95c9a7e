/*
 * Page data for a receivable/payable list: rows of ArapListBean plus an ArapTotalBean of summary
 * amounts. In the totals class, two fields each accept either of two JSON names, so one class
 * reads responses that name these sums differently.
 */
package cn.selvolix.puma.bean.arap;

import cn.selvolix.commonbiz.bean.BasePageData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArApYsYfListBean extends BasePageData implements Serializable {


    /**
     * list : [{"returnFlag":"n","corpCode":"n","amount":nnnnn,"cateGroup":"n","balAmount":nnnnn,"paidAmount":nnnnn,
     * "submitter":"nnnn","operator":"nnnn","description":"nn,nnn,nnn,nn,nnn;nn,nnn,nnn,nnn","corp":"nnnn",
     * "customer":"nnnnn","customerId":"nnnn","property":n,"project":"nnnn","status":"n","dueDate":"yyyy-MM-dd HH:mm",
     * "expCat":"xx","docType":"nnnn","docCode":"nn","docId":"nnnnn","mUpdateTime":"yyyy-MM-dd HH:mm","file":nn}]
     */

    private ArapTotalBean total;
    private List<ArapListBean> list;

    public ArapTotalBean getTotal() {
        return total;
    }

    public void setTotal(ArapTotalBean total) {
        this.total = total;
    }

    public List<ArapListBean> getList() {
        return list;
    }

    public void setList(List<ArapListBean> list) {
        this.list = list;
    }

    public static class ArapTotalBean implements Serializable {

        /**
         * Gson fills myAmountTotal from either "amountTotal" or "totalAmount" and writes it back
         * as "amountTotal". When neither key is present the value stays 0.0.
         */
        @SerializedName(value = "amountTotal", alternate = {"totalAmount"})
        private double myAmountTotal;
        private double offsetAmountTotal;
        /**
         * Same scheme: "totalBalAmount" is the written name, and "balAmountTotal" is also accepted
         * when reading.
         */
        @SerializedName(value = "totalBalAmount", alternate = {"balAmountTotal"})
        private double myBalAmountTotal;
        private double paidAmountTotal;
        private double cancelAmountTotal;

        public double getMyAmountTotal() {
            return myAmountTotal;
        }

        public double getMyBalAmountTotal() {
            return myBalAmountTotal;

        }
    }
}
