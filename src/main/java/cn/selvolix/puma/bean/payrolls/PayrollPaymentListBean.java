/*
 * Holds one page of payroll payment records with a total amount; the list and total are public
 * fields, while each PayrollPaymentItem exposes its values only through getters.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * This class and its nested item both implement Serializable, so a whole page, list included, can
 * be written with Java serialization provided the list object assigned to paymentList is
 * serializable too.
 */
public class PayrollPaymentListBean extends BasePageData implements Serializable {
    public double totalAmount;
    public List<PayrollPaymentItem> paymentList;

    /**
     * No setters or constructors exist, so every field stays null or 0.0 unless written without a
     * setter; totalAmount on the outer class is a separate field and is not summed from these
     * amounts.
     */
    public static class PayrollPaymentItem implements Serializable {

        private String tradeTime;
        private String docuNo;
        private String bizType;
        private String refBizId;
        private String docuId;
        private String bizId;
        private String status;
        private double amount;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getDocuNo() {
            return docuNo;
        }

        public String getBizType() {
            return bizType;
        }

        public String getRefBizId() {
            return refBizId;
        }

        public String getDocuId() {
            return docuId;
        }

        public String getBizId() {
            return bizId;
        }

        public String getStatus() {
            return status;
        }

        public double getAmount() {
            return amount;
        }
    }
}
