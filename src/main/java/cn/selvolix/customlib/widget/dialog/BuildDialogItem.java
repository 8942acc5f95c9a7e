/*
 * Holds the data for one entry of a builder dialog list: a display name, an id, a flag, resource
 * and color ids, a count, enabled and checked states, and two text values. Every setter except
 * setValue1 returns this, so calls can be chained. Identity depends only on id. equals compares
 * ids with TextUtils.equals and hashCode hashes the id, so two items with the same id are equal
 * whatever their names or other fields.
 */
package cn.selvolix.customlib.widget.dialog;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * BuilderDialog内部实体
 */
public class BuildDialogItem implements Serializable {
    private String name;        // 显示的内容
    private String id;          // 唯一标识
    private String flag;        // 标记
    /**
     * Starts at -1 rather than 0. Only setResId and the constructors that take resId change it.
     */
    private int resId = -1;     // 资源id
    /**
     * A value of 0 is the default. BuildDialogListAdapter treats 0 as no color and uses its main
     * text color instead.
     */
    private int colorId;        // 颜色id
    private int count;          // 数量
    /**
     * Starts true, so items are enabled unless setEnable(false) is called.
     */
    private boolean enable = true;      // 是否可用
    private boolean isChecked;  //是否选中
    private CharSequence value; // 值
    private CharSequence value1; // 值

    public BuildDialogItem() {
    }

    public BuildDialogItem(String name) {
        // The name-only constructor is the one BuilderDialog uses for items built from a
        // CharSequence array. All such items end up with the same empty id.
        this.name = name;
        // Unlike the no-arg constructor, which leaves id null, this one uses an empty id. equals
        // treats two null ids as equal.
        this.id = "";
    }

    public BuildDialogItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public boolean isEnable() {
        return enable;
    }

    public BuildDialogItem setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public BuildDialogItem setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public BuildDialogItem setResId(int resId) {
        this.resId = resId;
        return this;
    }


    public CharSequence getValue() {
        return value;
    }

    public BuildDialogItem setValue(CharSequence value) {
        this.value = value;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public BuildDialogItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public BuildDialogItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public BuildDialogItem(String name, int resId, String id) {
        this.name = name;
        this.resId = resId;
        this.id = id;
    }

    public BuildDialogItem(String name, int resId, String id, String flag) {
        this.name = name;
        this.resId = resId;
        this.id = id;
        this.flag = flag;
    }

    public int getColorId() {
        return colorId;
    }

    public BuildDialogItem setColorId(int colorId) {
        this.colorId = colorId;
        return this;
    }

    public BuildDialogItem(String name, String id, int colorId) {
        this.name = name;
        this.id = id;
        this.colorId = colorId;
    }

    public int getCount() {
        return count;
    }

    public BuildDialogItem setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * The value argument sits between name and id. This keeps its signature apart from the (name,
     * resId, id) and (name, id, colorId) overloads.
     */
    public BuildDialogItem(String name, CharSequence s, String id) {
        this.name = name;
        this.id = id;
        this.value = s;
    }

    public CharSequence getValue1() {
        return value1;
    }

    public void setValue1(CharSequence value1) {
        this.value1 = value1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain
        // BuildDialogItem, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;

        BuildDialogItem item = (BuildDialogItem) o;

        // TextUtils.equals treats two null ids as equal but null and "" as different. For example,
        // two items made with new BuildDialogItem("A") and new BuildDialogItem("B") are equal,
        // because both ids are "".
        return TextUtils.equals(id, item.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. This keeps hashCode consistent with equals, which counts all null
        // ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
