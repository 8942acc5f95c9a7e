// Stand-in for recycler-view-divider 3.x (com.fondesa.recyclerviewdivider.DividerBuilder): builds a
// RecyclerView divider of a colour and size, optionally inset at the start, after every item but the
// last unless showLastDivider(). In a grid, dividers go between columns as well as between rows.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.util.TypedValue;

public class DividerBuilder {
    private final Context context;
    private int color = 0x1F000000;
    private int sizePx;
    private int insetStartPx;
    private boolean showLastDivider;

    public DividerBuilder(Context context) {
        this.context = context;
        sizePx = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    /** Divider thickness in the given TypedValue unit (COMPLEX_UNIT_PX = 0, COMPLEX_UNIT_DIP = 1, ...). */
    public DividerBuilder size(int size, int unit) {
        sizePx = Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        return this;
    }

    /** Start inset in px. */
    public DividerBuilder insetStart(int start) {
        insetStartPx = start;
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLastDivider = true;
        return this;
    }

    public BaseDividerItemDecoration build() {
        return new BaseDividerItemDecoration(color, sizePx, insetStartPx, showLastDivider);
    }
}
