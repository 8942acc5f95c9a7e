/*
 * Wraps one BaseBusinessCheckBean under the name taxInfo with no added logic, and it is null until
 * set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class TaxCheckBean {
    private BaseBusinessCheckBean taxInfo;

    public BaseBusinessCheckBean getTaxInfo() {
        return taxInfo;
    }

    public void setTaxInfo(BaseBusinessCheckBean taxInfo) {
        this.taxInfo = taxInfo;
    }
}
