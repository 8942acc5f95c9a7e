/*
 * Shows a three-level tree of CategoryLevel0Item titles, CategoryLevel1Item parent categories and
 * Category leaves, each with its own layout. Titles, and parents that have children, expand and
 * collapse on tap through the library's expand and collapse, which insert or remove children in
 * getData(). Parents without children and leaf categories instead report a Category to the
 * callback given to the constructor. When isOnlyExpandOne is set, opening a title collapses the
 * open items first, while opening a parent collapses only the other open parents.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.category.CategoryLevel0Item;
import cn.selvolix.puma.bean.setting.category.CategoryLevel1Item;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpandableExInCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The three types map one to one onto the three layouts registered in the constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Read inside the click handlers, so a change applies from the next tap.
     */
    private boolean isOnlyExpandOne = false;
    /**
     * May be null, in which case selection taps are ignored.
     */
    private CustomOnClickCallBack<Category> mOnClickCallBack;

    public ExpandableExInCategoryAdapter(List<MultiItemEntity> data, CustomOnClickCallBack<Category> onClickCallBack) {
        super(data);
        mOnClickCallBack = onClickCallBack;
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_category_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_category_p_category);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_category_sub_category);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        int itemViewType = holder.getItemViewType();
        // The view type decides the cast for each case. A type outside the three levels falls
        // through the switch and binds nothing.
        switch (itemViewType) {
            case TYPE_LEVEL_0:
                final CategoryLevel0Item lv0 = (CategoryLevel0Item) item;
                holder.setText(R.id.tv_category_name, lv0.title)
                        .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.icon_expend_arrow_up : R.drawable.icon_expend_arrow_down);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, since rows above may have been inserted or removed
                        // after this row was bound.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            if (isOnlyExpandOne) {
                                // Kept by reference because collapsing earlier items shifts the
                                // clicked title's index.
                                IExpandable lastExpandable = (IExpandable) getData().get(pos);
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable expandableItem = (IExpandable) getData().get(i);
                                    if (expandableItem.isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                // Finds the clicked title again after the collapses. With no
                                // header views, a title at index 6 that follows an open title
                                // showing 4 rows moves to index 2, and expand(2) opens it.
                                int indexOfLastExpandable = getData().indexOf(lastExpandable) + getHeaderLayoutCount();
                                expand(indexOfLastExpandable);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CategoryLevel1Item lv1 = (CategoryLevel1Item) item;
                // Parent rows take their icon from the item's icon key, resolved by BizDataUtil.
                CategoryIconBean bean1 = BizDataUtil.getCategoryIconBean(lv1.icon);
                holder.setText(R.id.tv_category_name, lv1.title)
                        .setImageResource(R.id.iv_category_icon, bean1.drawable);
                List<Category> subItems = lv1.getSubItems();
                // A parent with null or empty sub-items cannot expand, so its row acts as a
                // selectable leaf.
                if (subItems == null || subItems.isEmpty()) {
                    // The arrow view stays in the layout but draws nothing.
                    holder.setImageDrawable(R.id.iv_arrow, new ColorDrawable(Color.TRANSPARENT));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickCallBack != null) {
                                // The callback gets a new Category built from this parent's title
                                // and id, not a Category instance stored in the list.
                                mOnClickCallBack.callBack(new Category(lv1.title, lv1.id));
                            }
                        }
                    });
                } else {
                    // A parent with children draws its arrow from its current expanded state, the
                    // same as a title.
                    holder.setImageResource(R.id.iv_arrow, lv1.isExpanded() ? R.drawable.icon_expend_arrow_up : R.drawable.icon_expend_arrow_down);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time because the rows above this parent may have
                            // changed since bind.
                            int pos = holder.getAdapterPosition();
                            if (lv1.isExpanded()) {
                                collapse(pos);
                            } else {
                                if (isOnlyExpandOne) {
                                    IExpandable lastExpandable = (IExpandable) getData().get(pos);
                                    // Unlike the title handler, this loop collapses only
                                    // CategoryLevel1Item rows. Open titles therefore stay open,
                                    // and the clicked parent's own title stays open.
                                    for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                        MultiItemEntity entity = getData().get(i);
                                        if (entity instanceof CategoryLevel1Item && ((IExpandable) entity).isExpanded()) {
                                            collapse(i);
                                        }
                                    }
                                    // Re-locates the clicked parent by reference, because
                                    // collapsing the parents before it removed their child rows.
                                    int indexOfLastExpandable = getData().indexOf(lastExpandable) + getHeaderLayoutCount();
                                    expand(indexOfLastExpandable);
                                } else {
                                    expand(pos);
                                }
                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_2:
                // Leaf rows always report the stored Category itself to the callback.
                final Category lv2 = (Category) item;
                CategoryIconBean bean2 = BizDataUtil.getCategoryIconBean(lv2.getIcon());
                holder.setText(R.id.tv_category_name, lv2.getCategoryName())
                        .setImageResource(R.id.iv_category_icon, bean2.drawable);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaf taps are ignored when no callback was supplied.
                        if (mOnClickCallBack != null)
                            mOnClickCallBack.callBack(lv2);
                    }
                });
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
