/*
 * Wraps one BaseBusinessCheckBean under the name gdInfo with no added logic, and it is null until
 * set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class ShenQingCheckBean {

    private BaseBusinessCheckBean gdInfo;


    public BaseBusinessCheckBean getGdInfo() {
        return gdInfo;
    }

    public void setGdInfo(BaseBusinessCheckBean gdInfo) {
        this.gdInfo = gdInfo;
    }

}
