/*
 * Wraps one BaseBusinessCheckBean as capital; the reference passes through unchanged and reads
 * null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class CapitalCheckBean {

    private BaseBusinessCheckBean capital;

    public BaseBusinessCheckBean getCapital() {
        return capital;
    }

    public void setCapital(BaseBusinessCheckBean capital) {
        this.capital = capital;
    }

}
