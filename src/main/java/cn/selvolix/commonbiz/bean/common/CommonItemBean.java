package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * Generic name/id pick item; name1 and value carry a second text and an input.
 */
public class CommonItemBean implements Serializable {

    private String name;
    private String id;
    private String name1;
    private String value;
    /** drawable id of the row icon; 0 means none */
    private int icon;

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
}
