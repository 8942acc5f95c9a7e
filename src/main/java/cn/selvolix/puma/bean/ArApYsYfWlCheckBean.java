/*
 * Holds one BaseBusinessCheckBean under arapDetail and is Serializable, so writing it out works
 * only if the wrapped bean is serializable too.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

import java.io.Serializable;

public class ArApYsYfWlCheckBean implements Serializable{

    private BaseBusinessCheckBean arapDetail;

    public BaseBusinessCheckBean getArapDetail() {
        return arapDetail;
    }

    public void setArapDetail(BaseBusinessCheckBean arapDetail) {
        this.arapDetail = arapDetail;
    }

}
