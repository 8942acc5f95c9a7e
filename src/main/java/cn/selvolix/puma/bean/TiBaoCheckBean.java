/*
 * Wraps one BaseBusinessCheckBean under the name receiptInfo, adding no logic of its own, and it
 * reads null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class TiBaoCheckBean {
    private BaseBusinessCheckBean receiptInfo;

    public BaseBusinessCheckBean getReceiptInfo() {
        return receiptInfo;
    }

    public void setReceiptInfo(BaseBusinessCheckBean receiptInfo) {
        this.receiptInfo = receiptInfo;
    }
}
