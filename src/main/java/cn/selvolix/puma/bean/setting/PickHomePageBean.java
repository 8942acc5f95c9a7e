/*
 * Describes one selectable home-page option. The constructor sets all five public fields, and they
 * remain mutable, so isSelect can be changed later.
 */
package cn.selvolix.puma.bean.setting;

import java.io.Serializable;

/**
 * 首页设置
 */
public class PickHomePageBean implements Serializable {
    public String name;
    public String desc;
    public String id;
    public int resId;
    public boolean isSelect;

    public PickHomePageBean(String name, String desc, String id, int resId, boolean isSelect) {
        this.name = name;
        this.desc = desc;
        this.id = id;
        this.resId = resId;
        this.isSelect = isSelect;
    }
}
