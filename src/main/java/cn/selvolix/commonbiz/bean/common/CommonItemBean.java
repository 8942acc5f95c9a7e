package cn.selvolix.commonbiz.bean.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Generic name/id pick item; name1 and value carry a second text and an input.
 */
public class CommonItemBean implements Serializable, MultiItemEntity {

    private String name;
    private String id;
    private String name1;
    private String value;
    /** drawable id of the row icon; 0 means none */
    private int icon;
    /** Kind of item, as the workflow condition pickers use it: 0 staff, 1 department, 2 project, 3 project group. */
    private int type;

    public CommonItemBean() {
    }

    public CommonItemBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public CommonItemBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName1() {
        return name1;
    }

    public CommonItemBean setName1(String name1) {
        this.name1 = name1;
        return this;
    }

    public String getValue() {
        return value;
    }

    public CommonItemBean setValue(String value) {
        this.value = value;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    /** Returns this item, so it can be set while built. */
    public CommonItemBean setType(int type) {
        this.type = type;
        return this;
    }

    /** A leaf row (type 0) of the workflow templates' expandable list. */
    @Override
    public int getItemType() {
        return 0;
    }

    /** The name, as pickers show the item. */
    @Override
    public String toString() {
        return name;
    }
}
