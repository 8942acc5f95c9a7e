/*
 * Wraps one BaseBusinessCheckBean under invoiceApplyInfo with a plain getter and setter. The field
 * is null until setInvoiceApplyInfo is called.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

/**
 * 申请发票，检测资料是否正确
 */

public class InvoiceApplyCheckBean {
    private BaseBusinessCheckBean invoiceApplyInfo;

    public BaseBusinessCheckBean getInvoiceApplyInfo() {
        return invoiceApplyInfo;
    }

    public void setInvoiceApplyInfo(BaseBusinessCheckBean invoiceApplyInfo) {
        this.invoiceApplyInfo = invoiceApplyInfo;
    }
}
