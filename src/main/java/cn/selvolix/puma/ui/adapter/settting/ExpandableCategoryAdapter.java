/*
 * Shows a two-level category tree. Top-level PCategoryItem groups expand and collapse on tap, and
 * Category leaves report taps to the callback given to the constructor. Each group row draws its
 * arrow from its current expanded state. A tap calls the library's expand or collapse, which
 * insert or remove the group's children in getData() and rebind the rows. When isOnlyExpandOne is
 * set, opening one group first collapses the open ones.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.view.View;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.category.PCategoryItem;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpandableCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values are the item types the entities report; only levels 0 and 2 get a layout in the
     * constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Read inside the click handler, so a change takes effect from the next tap without rebinding.
     */
    private boolean isOnlyExpandOne = false;
    /**
     * May be null, in which case leaf taps do nothing.
     */
    private CustomOnClickCallBack<Category> mOnClickCallBack;

    public ExpandableCategoryAdapter(List<MultiItemEntity> data, CustomOnClickCallBack<Category> onClickCallBack) {
        super(data);
        mOnClickCallBack = onClickCallBack;
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_category_p_category);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_category_sub_category);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // The view type decides the cast: a level-0 item must be a PCategoryItem and a level-2
        // item a Category, or the cast throws.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_LEVEL_0:
                final PCategoryItem lv0 = (PCategoryItem) item;
                CategoryIconBean bean0 = BizDataUtil.getCategoryIconBean(lv0.icon);
                holder.setText(R.id.tv_category_name, lv0.title)
                        .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.icon_expend_arrow_up : R.drawable.icon_expend_arrow_down)
                        .setImageResource(R.id.iv_category_icon, bean0.drawable);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing groups above this row shifts it.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            if (isOnlyExpandOne) {
                                // The clicked group is kept by reference, because collapsing open
                                // groups above it removes rows and changes its index.
                                IExpandable lastExpandable = (IExpandable) getData().get(pos);
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable expandableItem = (IExpandable) getData().get(i);
                                    if (expandableItem.isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                // Finds the clicked group again after the collapses. With no
                                // header views, a group at index 5 that sits below an open group
                                // showing 3 children moves to index 2, so expand(2) opens the
                                // right row.
                                int indexOfLastExpandable = getData().indexOf(lastExpandable) + getHeaderLayoutCount();
                                expand(indexOfLastExpandable);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_2:
                final Category lv1 = (Category) item;
                CategoryIconBean bean1 = BizDataUtil.getCategoryIconBean(lv1.getIcon());
                holder.setText(R.id.tv_category_name, lv1.getCategoryName())
                        .setImageResource(R.id.iv_category_icon, bean1.drawable);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaf taps are reported only when a callback was supplied.
                        if (mOnClickCallBack != null)
                            mOnClickCallBack.callBack(lv1);
                    }
                });
                break;
            default:
                break;
        }
    }


    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
