/*
 * Serializable entry pairing an id with a drawable int and a category type int.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class CategoryIconBean implements Serializable {

    public String id;
    public String categoryName;
    public int drawable;
    public int categoryType;

    /**
     * Does not set categoryName, which stays null until it is assigned directly.
     */
    public CategoryIconBean(String id, int drawable, int categoryType) {
        this.id = id;
        this.drawable = drawable;
        this.categoryType = categoryType;
    }
}
