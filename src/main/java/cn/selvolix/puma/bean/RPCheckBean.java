/*
 * Wraps one BaseBusinessCheckBean under the name rp, adding no logic, and it reads null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class RPCheckBean {
    private BaseBusinessCheckBean rp;

    public BaseBusinessCheckBean getRp() {
        return rp;
    }

    public void setRp(BaseBusinessCheckBean rp) {
        this.rp = rp;
    }
}
