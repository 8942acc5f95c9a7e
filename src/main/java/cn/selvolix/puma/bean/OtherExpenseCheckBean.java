/*
 * Wraps a single BaseBusinessCheckBean under the name otherExpenseInfo; the getter returns null
 * until the setter has been called.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class OtherExpenseCheckBean {


    private BaseBusinessCheckBean otherExpenseInfo;

    public BaseBusinessCheckBean getOtherExpenseInfo() {
        return otherExpenseInfo;
    }

    public void setOtherExpenseInfo(BaseBusinessCheckBean otherExpenseInfo) {
        this.otherExpenseInfo = otherExpenseInfo;
    }
}
