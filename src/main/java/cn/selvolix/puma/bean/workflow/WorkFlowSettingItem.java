package cn.selvolix.puma.bean.workflow;

import cn.selvolix.commonbiz.bean.common.CommonItemBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Expandable group header of the workflow settings list (view type 1); its children are the
 * CommonItemBean rows of the group (view type 0).
 */
public class WorkFlowSettingItem extends AbstractExpandableItem<CommonItemBean> implements MultiItemEntity {

    private final String title;

    public WorkFlowSettingItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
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
