/*
 * Holds one page of outgoing invoices for a project. The rows are in invoiceOutList and the
 * overall total is the single field invoiceOutTotal. Each row mirrors the incoming invoice row,
 * but carries a title where that one has a seller company name.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectInvoiceOutListBean extends BasePageData implements Serializable {
    public List<ProjectInvoiceItem> invoiceOutList;
    public double invoiceOutTotal;

    public static class ProjectInvoiceItem implements Serializable {
        private String bizType;
        private String invoiceId;
        private String invoiceType;
        private String invoiceDate;
        private String title;
        private double amount;

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getTitle() {
            return title;
        }

        public double getAmount() {
            return amount;
        }

        public String getBizType() {
            return bizType;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceId() {
            return invoiceId;
        }
    }
}
