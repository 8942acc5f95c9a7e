/*
 * getItemOffsets reserves mSize pixels to the right of each item outside the last column and below
 * each item outside the last row, and onDraw paints those same gaps with mPaint. Column and row
 * come from the adapter position and the span count alone. Any layout manager other than
 * GridLayoutManager is treated as a single column.
 */
package cn.selvolix.customlib.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid divider for a GridLayoutManager: leaves a gap of {@code size} px between columns and
 * between rows (none after the last column or row) and fills the gaps with {@code color}.
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleGridDivider(int size, int color) {
        mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // E.g. with 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Ceiling division: 7 items in 3 spans make 3 rows, so position 6 is the only one in the
        // last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mSize;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bounds include the margins, so the painted gaps sit outside each child's margin box,
            // where the offsets were added.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (!isLastColumn(position, spanCount)) {
                // Unless in the last row, the vertical strip extends mSize further down, so it
                // also fills the corner where a right gap meets a bottom gap.
                c.drawRect(right, top, right + mSize, bottom + (isLastRow(position, spanCount, itemCount) ? 0 : mSize), mPaint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(left, bottom, right, bottom + mSize, mPaint);
            }
        }
    }
}
