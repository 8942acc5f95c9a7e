/*
 * Renders a two-level expandable list from one flat list, where view type 1 is a group header and
 * view type 0 is a child row. Tapping a header expands or collapses its children in place, and
 * tapping a child hands its bean to the callback supplied at construction.
 */
package cn.selvolix.puma.ui.adapter.settting.workflow;

import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.workflow.WorkFlowSettingItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WorkFlowExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * May be null, and child taps are then ignored. Set once in the constructor and shared by
     * every child row.
     */
    private final CustomOnClickCallBack<CommonItemBean> mOnClickCallBack;

    public WorkFlowExpandableAdapter(List<MultiItemEntity> data, CustomOnClickCallBack<CommonItemBean> clickCallBack) {
        super(data);
        mOnClickCallBack = clickCallBack;
        // The type codes must match what each item's getItemType returns, or convert's casts below
        // will fail.
        addItemType(1, R.layout.item_workflow_advance_setting);
        addItemType(0, R.layout.item_workflow_advance_setting_sub);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case 1:
                final WorkFlowSettingItem lv0 = (WorkFlowSettingItem) item;
                holder.setText(R.id.tv_category_name, lv0.getTitle())
                        .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.icon_expend_arrow_up : R.drawable.icon_expend_arrow_down);
                holder.itemView.setOnClickListener(view -> {
                    // Read at click time rather than bind time, because expanding or collapsing
                    // another group shifts the rows after it.
                    int pos = holder.getAdapterPosition();
                    if (lv0.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case 0:
                final CommonItemBean lv1 = (CommonItemBean) item;
                holder.setText(R.id.tv_category_name, lv1.getName());
                holder.setImageResource(R.id.workflow_sub_view, R.drawable.ic_right_arrow);
                holder.itemView.setOnClickListener(view -> {
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.callBack(lv1);
                    }
                });
                break;
        }
    }
}
