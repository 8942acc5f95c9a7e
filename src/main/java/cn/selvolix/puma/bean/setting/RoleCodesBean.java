/*
 * Holds one data-permission row. The constructor fills name and id, while values and ids are
 * single strings that stay null until set. The enable flag starts true and changes only through
 * setEnable.
 */
package cn.selvolix.puma.bean.setting;

/**
 * 数据权限的一行: id/name from the function map, values/ids the chosen names and ids.
 */
public class RoleCodesBean {
    private String id;
    private String name;
    private String values;
    private String ids;
    private boolean enable = true;

    /**
     * Takes name before id, the reverse of the field order, so callers must pass them in this
     * order.
     */
    public RoleCodesBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
