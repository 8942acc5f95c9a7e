// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.
// PinnedHeaderItemDecoration): keeps a copy of the current section's header row (the last row of the
// header view type at or above the top) drawn at the top of the list, pushed up by the next header;
// optionally draws a divider (a colour resource, 1px) below every row.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int dividerId;
    private final boolean enableDivider;
    private final Paint dividerPaint = new Paint();
    private RecyclerView.ViewHolder pinned;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter<?> pinnedAdapter;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.type;
        dividerId = builder.dividerId;
        enableDivider = builder.enableDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (enableDivider && dividerId != 0) outRect.set(0, 0, 0, 1);
        else outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enableDivider || dividerId == 0) return;
        // The id is read as a colour here and drawn 1px high, whereas the library takes a drawable
        // resource and uses that drawable's own height.
        dividerPaint.setColor(ContextCompat.getColor(parent.getContext(), dividerId));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int headerPos = RecyclerView.NO_POSITION;
        for (int p = first; p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                headerPos = p;
                break;
            }
        }
        if (headerPos == RecyclerView.NO_POSITION) return;
        View header = headerView(parent, adapter, headerPos);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == headerType) {
                if (child.getTop() < header.getHeight()) offset = child.getTop() - header.getHeight();
                break;
            }
        }
        int save = c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    @SuppressWarnings("unchecked")
    private View headerView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinned == null || pinnedAdapter != adapter) {
            pinned = adapter.createViewHolder(parent, headerType);
            pinnedAdapter = adapter;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (pinnedPosition != position) {
            adapter.bindViewHolder(pinned, position);
            pinnedPosition = position;
        }
        View view = pinned.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static class Builder {
        private final int type;
        private int dividerId;
        private boolean enableDivider;

        /** {@code type}: the adapter view type of the section header rows. */
        public Builder(int type) {
            this.type = type;
        }

        /** Colour resource of the divider. */
        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
