/*
 * Holds one response whose arapDetail entry is a BaseBusinessCheckBean, read and replaced through
 * its getter and setter.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

import java.io.Serializable;

public class WangLaiHeXiaoCheckBean implements Serializable {

    private BaseBusinessCheckBean arapDetail;

    public BaseBusinessCheckBean getArapDetail() {
        return arapDetail;
    }

    public void setArapDetail(BaseBusinessCheckBean arapDetail) {
        this.arapDetail = arapDetail;
    }
}
