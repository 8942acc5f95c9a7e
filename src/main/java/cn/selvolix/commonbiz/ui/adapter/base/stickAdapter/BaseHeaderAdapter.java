/*
 * Multi-type adapter base whose TYPE_HEADER rows take the full span in grid or staggered layouts,
 * using FullSpanUtil both when attached to the RecyclerView and for each view attach. The
 * constructor calls addItemTypes, so subclasses register their layouts there. Note that this call
 * runs before the subclass constructor body assigns its own fields.
 */
package cn.selvolix.commonbiz.ui.adapter.base.stickAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemAdapter<T> {

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        addItemTypes();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

    //添加itemtype
    protected abstract void addItemTypes();
}
