/*
 * Serves as a top-level expandable row in a multi-type list: it reports level 0 and item type 1,
 * carries a public title and int icon, and keeps its sub-items through AbstractExpandableItem.
 */
package cn.selvolix.puma.biz_report.report.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 收支数据实体
 */

public class ReportLevel0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public String title;

    public int icon;

    public ReportLevel0Item(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
