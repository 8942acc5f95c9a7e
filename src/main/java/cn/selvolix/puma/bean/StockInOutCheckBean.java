/*
 * Wraps one BaseBusinessCheckBean under the name podoMap with no added logic, and it reads null
 * until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class StockInOutCheckBean {

    private BaseBusinessCheckBean podoMap;

    public BaseBusinessCheckBean getPodoMap() {
        return podoMap;
    }

    public void setPodoMap(BaseBusinessCheckBean podoMap) {
        this.podoMap = podoMap;
    }
}
