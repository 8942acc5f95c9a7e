/*
 * Holds one page of incoming invoices for a project. Unlike the list/totals beans, its rows are in
 * invoiceInList and the total is a single invoiceInTotal field. Each row gives the invoice type,
 * date, seller company name and amount, plus the business type and invoice id used to open it.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectInvoiceInListBean extends BasePageData implements Serializable {
    public List<ProjectInvoiceItem> invoiceInList;
    public double invoiceInTotal;

    public static class ProjectInvoiceItem implements Serializable {
        private String bizType;
        private String invoiceId;
        private String invoiceType;
        private String invoiceDate;
        private String salerCorpName;
        private double amount;

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getSalerCorpName() {
            return salerCorpName;
        }

        public double getAmount() {
            return amount;
        }

        public String getBizType() {
            return bizType;
        }

        public String getInvoiceId() {
            return invoiceId;
        }
    }
}
