/*
 * Top-level row of an expandable category list: holds a title and icon, expands into
 * CategoryLevel1Item children, and reports level 0 and view type 0.
 */
package cn.selvolix.puma.bean.setting.category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CategoryLevel0Item extends AbstractExpandableItem<CategoryLevel1Item> implements MultiItemEntity {

    public String title;
    public String icon;

    public CategoryLevel0Item(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

}
