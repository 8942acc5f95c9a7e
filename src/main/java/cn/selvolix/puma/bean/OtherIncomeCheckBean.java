/*
 * Wraps a single BaseBusinessCheckBean under otherIncomeInfo, with one getter and one setter; a
 * value that was never set reads back as null.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class OtherIncomeCheckBean {

    private BaseBusinessCheckBean otherIncomeInfo;

    public BaseBusinessCheckBean getOtherIncomeInfo() {
        return otherIncomeInfo;
    }

    public void setOtherIncomeInfo(BaseBusinessCheckBean otherIncomeInfo) {
        this.otherIncomeInfo = otherIncomeInfo;
    }
}
