/*
 * Wraps one BaseBusinessCheckBean as bonus; the getter and setter pass the reference straight
 * through, and it is null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class BounsCheckBean {

    private BaseBusinessCheckBean bonus;

    public BaseBusinessCheckBean getBonus() {
        return bonus;
    }

    public void setBonus(BaseBusinessCheckBean bonus) {
        this.bonus = bonus;
    }

}
