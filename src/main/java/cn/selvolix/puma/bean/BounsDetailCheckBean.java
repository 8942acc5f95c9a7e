/*
 * Wraps one BaseBusinessCheckBean as bonusItem; the reference passes through unchanged and stays
 * null until a setter call.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class BounsDetailCheckBean {

    private BaseBusinessCheckBean bonusItem;

    public BaseBusinessCheckBean getBonusItem() {
        return bonusItem;
    }

    public void setBonusItem(BaseBusinessCheckBean bonusItem) {
        this.bonusItem = bonusItem;
    }

}
