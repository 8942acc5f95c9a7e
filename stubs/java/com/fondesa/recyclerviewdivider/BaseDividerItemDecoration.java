// Stand-in for recycler-view-divider 3.x (com.fondesa.recyclerviewdivider.BaseDividerItemDecoration):
// the decoration DividerBuilder builds; addTo puts it on a RecyclerView.
package com.fondesa.recyclerviewdivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int insetStart;
    private final boolean showLast;

    BaseDividerItemDecoration(int color, int size, int insetStart, boolean showLast) {
        paint.setColor(color);
        this.size = size;
        this.insetStart = insetStart;
        this.showLast = showLast;
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    private boolean inLastLine(RecyclerView parent, int position) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int spans = spanCount(parent);
        return position >= count - ((count % spans == 0) ? spans : count % spans);
    }

    /**
     * Offsets and dividers always go on the right and bottom edges, and a horizontal grid gets
     * only its vertical dividers. The library mirrors dividers for right-to-left and reversed
     * layouts.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        boolean afterLine = showLast || !inLastLine(parent, position);
        int spans = spanCount(parent);
        if (horizontal(parent)) {
            outRect.set(0, 0, afterLine ? size : 0, 0);
        } else {
            boolean lastColumn = spans == 1 || (position % spans) == spans - 1;
            outRect.set(0, 0, lastColumn ? 0 : size, afterLine ? size : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = horizontal(parent);
        int spans = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean afterLine = showLast || !inLastLine(parent, position);
            if (horizontal) {
                if (afterLine) c.drawRect(child.getRight(), child.getTop() + insetStart, child.getRight() + size, child.getBottom(), paint);
                continue;
            }
            if (afterLine) {
                c.drawRect(child.getLeft() + insetStart, child.getBottom(), child.getRight() + (spans > 1 ? size : 0),
                        child.getBottom() + size, paint);
            }
            if (spans > 1 && (position % spans) != spans - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
