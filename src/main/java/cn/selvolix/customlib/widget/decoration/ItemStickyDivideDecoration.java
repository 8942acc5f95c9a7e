/*
 * Spaces RecyclerView items apart with a top gap of mSpace pixels, except at each item whose view
 * type is not 0 and at the item right after it. getItemOffsets records those positions in mList as
 * it meets them. The set persists across layouts until reset is called with Constants.REFRESH.
 * onDraw paints a band below every attached child, transparent by default.
 */
package cn.selvolix.customlib.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.widlib.R;

import java.util.HashSet;

/**
 * RecyclerView 分割线
 */
public class ItemStickyDivideDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    // 分割线所占像素
    private int mSpace;
    // 分割线颜色
    private int color_2;
    private Paint dividerPaint;

    private int startMarginLeft;
    private int startMarginRight;
    private boolean showLastDivide;

    // 顶部不留间距的位置(非普通类型的项及其下一项)
    private HashSet<Integer> mList = new HashSet<>();

    public ItemStickyDivideDecoration(Context context, int mSpace, int color) {
        super();
        this.context = context;
        this.mSpace = mSpace;
        this.color_2 = color;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
    }

    public ItemStickyDivideDecoration(Context context) {
        this(context, DimensionUtility.dip2px(context, 10), R.color.transparent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        if (itemViewType != 0) {
            // Example: a type 1 item at position 3 adds 3 and 4, so neither it nor position 4 gets
            // a top gap.
            mList.add(childAdapterPosition + 1);
            mList.add(childAdapterPosition);
        }
        if (mList.contains(childAdapterPosition)) {
            outRect.top = 0;
        } else {
            outRect.top = mSpace;//顶部添加分割线
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + startMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - startMarginRight;
        // 遍历RecyclerView中的所有子view
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (view != null) {
                // The band sits below each child, in the next item's top gap when that item has
                // one.
                c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
            }
        }
    }

    /**
     * loadType 为 2 时清空集合
     */
    public void reset(int loadType) {
        // Other load types keep the recorded positions.
        if (loadType == Constants.REFRESH) {
            mList.clear();
        }
    }

}
