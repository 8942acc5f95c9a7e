/*
 * Wraps one BaseBusinessCheckBean in the field good, which getGood returns and which stays null
 * until its single setter runs.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

/**
 * 空白销货单列表，检测资料是否正确
 */

public class GoodCheckBean {
    private BaseBusinessCheckBean good;

    public BaseBusinessCheckBean getGood() {
        return good;
    }

    public void setContract(BaseBusinessCheckBean good) {
        this.good = good;
    }
}
