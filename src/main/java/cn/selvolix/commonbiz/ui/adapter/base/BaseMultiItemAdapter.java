/*
 * Base for multi-type list adapters built on BaseMultiItemQuickAdapter, with a shared set of item
 * type numbers. The attach overrides only pass through to the parent, which gives subclasses such
 * as the header adapter a hook to extend.
 */
package cn.selvolix.commonbiz.ui.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * Entities report one of these values as their item type; TYPE_HEADER is the value that the
     * header subclass spans across the grid.
     */
    public static final int TYPE_DATA  = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DIVIDE = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_DATA1 = 4;
    public static final int TYPE_DATA2 = 5;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
