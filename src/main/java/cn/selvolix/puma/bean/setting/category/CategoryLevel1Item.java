package cn.selvolix.puma.bean.setting.category;

import cn.selvolix.commonbiz.bean.common.Category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Middle row of the expandable category list: a parent category whose children are its
 * sub-categories; level and item type are both fixed at 1.
 */
public class CategoryLevel1Item extends AbstractExpandableItem<Category> implements MultiItemEntity {

    public String title;
    public String icon;
    public String id;

    public CategoryLevel1Item(String title, String icon, String id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
