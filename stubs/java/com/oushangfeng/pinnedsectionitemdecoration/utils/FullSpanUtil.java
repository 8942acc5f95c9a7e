// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil):
// makes rows of one view type span every column of a grid or staggered grid.
package com.oushangfeng.pinnedsectionitemdecoration.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class FullSpanUtil {
    private FullSpanUtil() {
    }

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                                                final int pinnedHeaderType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == pinnedHeaderType) return grid.getSpanCount();
                return old == null ? 1 : old.getSpanSize(position);
            }
        });
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter,
                                              int pinnedHeaderType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                && adapter.getItemViewType(holder.getLayoutPosition()) == pinnedHeaderType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
