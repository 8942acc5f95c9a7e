/*
 * Wraps one BaseBusinessCheckBean under the transfer property, with no checks or defaults; it
 * reads null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class AccountTransfersCheckBean {

    private BaseBusinessCheckBean transfer;

    public BaseBusinessCheckBean getTransfer() {
        return transfer;
    }

    public void setTransfer(BaseBusinessCheckBean transfer) {
        this.transfer = transfer;
    }
}
