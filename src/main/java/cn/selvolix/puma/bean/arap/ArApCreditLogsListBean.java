/*
 * Page data for a list of credit-log rows plus one totals record, with the JSON shape shown in the
 * class comment. The nested ArapTotalBean is a separate class from the one of the same name in
 * ArApYsYfListBean. It reads the plain keys amount, balAmount and paidAmount rather than the
 * renamed total keys.
 */
package cn.selvolix.puma.bean.arap;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ArApCreditLogsListBean extends BasePageData implements Serializable {


    /**
     * total : {"amount":nnnnnn,"balAmount":nnnnnn,"paidAmount":nnnnnn,"page":"n/n"}
     * list : [{"corpCode":"n","amount":nnnnn,"cateGroup":"n","balAmount":nnnnn,"paidAmount":nnnnn,
     * "submitter":"nnnn","operator":"nnnn","contractCode":"nnn","customerId":"nnnnnnnn","creditLimit",
     * "validDate",":"yyyy-MM-dd","overdueDays",":"nn","canLoanAmount":nnnnnnn,"description":"","corp":"nnnn",
     * "customer":"nnnnn","repastDays":"nn","currency":"cny","property":nnnnnn,"project":"nnnn","status":"n",
     * "dueDate":"yyyy-MM-dd HH:mm","expCat":"xx","docType":"nnnnn","docCode":"nn","docId":"nnnnn","mUpdateTime":
     * "yyyy-MM-dd HH:mm","department":"","assetId":"","discAmount":nnnn,"projectDescription":"","file":nn}]
     */

    private ArapTotalBean total;
    /**
     * Rows reuse ArapListBean, the same row type the other receivable/payable lists use.
     */
    private List<ArapListBean> list;


    public List<ArapListBean> getList() {
        return list;
    }

    public void setList(List<ArapListBean> list) {
        this.list = list;
    }

    /**
     * total has only this getter, so it is filled by reflection-based parsing and is null when
     * nothing sets it.
     */
    public ArapTotalBean getTotal() {
        return total;
    }

    public static class ArapTotalBean implements Serializable {
        /**
         * amount : nnnnnn
         * balAmount : nnnnnn
         * paidAmount : nnnnnn
         * page : n/n
         */

        private String page;
        /**
         * The three amounts are doubles and carry binary floating-point rounding, so format them
         * before display.
         */
        private double amount;
        private double balAmount;
        private double paidAmount;

        /**
         * page is text in the sample form "n/n", not a numeric pair.
         */
        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public double getAmount() {
            return amount;
        }


        public double getBalAmount() {
            return balAmount;
        }


        public double getPaidAmount() {
            return paidAmount;
        }

    }
}
