/*
 * Expandable parent row whose children are Category objects. It carries a title and icon and, like
 * CategoryLevel0Item, reports level 0 and item type 0.
 */
package cn.selvolix.puma.bean.setting.category;

import cn.selvolix.commonbiz.bean.common.Category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PCategoryItem extends AbstractExpandableItem<Category> implements MultiItemEntity {
    public String title;
    public String icon;

    public PCategoryItem(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
