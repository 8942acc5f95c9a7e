/*
 * Wraps one Data object holding remembered values: a taxRate double, a seller name and id, a
 * sendType and a list of Receiver entries. Every member is read-only, so only a deserializer fills
 * them, and data is null when the answer carries none.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Invoice settings remembered from the last application (tax rate, seller, delivery).
 */
public class InvoiceMemoryInfoBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * taxRate defaults to 0.0 when absent, which cannot be told apart from a real zero rate.
         */
        private double taxRate;
        private String salerCorpName;
        private String invoiceSaleCompanyId;
        /**
         * Data has its own sendType next to each Receiver's sendType; nothing here ties the two
         * together.
         */
        private String sendType;
        private java.util.List<Receiver> receiverList;

        public double getTaxRate() {
            return taxRate;
        }

        public String getSalerCorpName() {
            return salerCorpName;
        }

        public String getInvoiceSaleCompanyId() {
            return invoiceSaleCompanyId;
        }

        public String getSendType() {
            return sendType;
        }

        public java.util.List<Receiver> getReceiverList() {
            return receiverList;
        }
    }

    public static class Receiver implements Serializable {

        private String sendType;
        private String receiver;
        private String receiverTel;
        private String receiverAddress;
        private String receiverEmail;

        public String getSendType() {
            return sendType;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverEmail() {
            return receiverEmail;
        }
    }
}
