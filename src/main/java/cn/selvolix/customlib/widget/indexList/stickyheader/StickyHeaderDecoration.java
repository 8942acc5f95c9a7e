/*
 * Gives the first row of each header group a top offset the height of its header, then draws
 * headers over that space after the rows are drawn. Header views come from the adapter once per
 * header id; they are measured and laid out off-screen, cached in mHeaderCache, and drawn by
 * translating the canvas. A row starts a group whenever its id differs from the row before, so the
 * adapter's ids must be grouped together.
 */
package cn.selvolix.customlib.widget.indexList.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each header group, and keeps the current group's header
 * pinned at the top; the next group's header pushes it up as it arrives.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    private boolean isFirstOfGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        // Later calls for the same id return the cached view without binding again, so it shows
        // the first position seen with that id.
        RecyclerView.ViewHolder holder = mHeaderCache.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Measured to the list's inner width; a fixed layout height is used exactly, otherwise
            // the header takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin; onDrawOver positions it by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderCache.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount() && isFirstOfGroup(position)) {
            // This gap above the row is exactly where onDrawOver draws the header.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long lastDrawnId = -1;
        boolean drewTop = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            // After the pinned header, only rows that start a group whose id was not just drawn
            // get a header.
            if (drewTop && (id == lastDrawnId || !isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top;
            if (!drewTop) {
                // The first visible row's header sticks to the top unless the next group's header
                // pushes it up.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                // The pinned header's bottom meets the next group's header: with 40 px headers, a
                // next-group row at top 60 has its header at 20, so the top becomes min(0, 60 -
                // 80) = -20 and the bottom lands at 20.
                int next = nextGroupTop(parent, i, id);
                if (next >= 0) {
                    top = Math.min(top, next - 2 * header.getHeight());
                }
                drewTop = true;
            } else {
                top = child.getTop() - header.getHeight();
            }
            lastDrawnId = id;
            int save = c.save();
            // The left padding is added because the header was laid out at x 0 and measured to the
            // inner width.
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restoreToCount(save);
        }
    }

    /** Top of the first later visible row that starts another group, or -1. */
    private int nextGroupTop(RecyclerView parent, int from, long id) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount()
                    && mAdapter.getHeaderId(position) != id) {
                return child.getTop();
            }
        }
        return -1;
    }
}
