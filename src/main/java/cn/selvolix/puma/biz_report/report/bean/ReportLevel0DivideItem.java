/*
 * Marks a divider row in a multi-type list by reporting item type 2, with no data of its own.
 */
package cn.selvolix.puma.biz_report.report.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 分割线
 */
public class ReportLevel0DivideItem implements MultiItemEntity {

    public ReportLevel0DivideItem() {
    }

    @Override
    public int getItemType() {
        return 2;//分割线
    }
}
