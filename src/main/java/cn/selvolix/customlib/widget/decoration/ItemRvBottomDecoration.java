/*
 * Adds a gap and a painted band at the start, the end or both ends of a RecyclerView list, as
 * chosen by divideLocation. getItemOffsets reserves mSpace pixels above the first item and/or
 * below the last item, and also at every item whose view type is not 0. onDraw paints a band only
 * at the first and/or last attached child. setDivideLocation and setStartMarginRight return this
 * so they can be chained after a constructor.
 */
package cn.selvolix.customlib.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.widlib.R;

/**
 * RecyclerView 首尾分隔线(顶部、底部或两端)
 */
public class ItemRvBottomDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to BOTTOM; both methods handle any value other than TOP or BOTTOM as ALL.
     */
    private int divideLocation = BOTTOM;
    /**
     * 分隔线位置
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int ALL = 2;

    private Context context;
    // 分割线所占像素
    private int mSpace;
    // 分割线颜色
    private int color_2;
    private Paint dividerPaint;

    private int startMarginRight;
    private int startMarginLeft;

    public ItemRvBottomDecoration(Context context, int mSpace, int color) {
        super();
        this.context = context;
        this.mSpace = mSpace;
        this.color_2 = color;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
    }

    public ItemRvBottomDecoration(Context context) {
        // The default is a 20 pixel band in the background_app colour, with no side margins.
        this(context, 20, R.color.background_app);
    }

    public ItemRvBottomDecoration setDivideLocation(int divideLocation) {
        this.divideLocation = divideLocation;
        return this;
    }

    /**
     * @param startMarginLeft 分割线左边间距
     */
    public ItemRvBottomDecoration(Context context, int startMarginLeft) {
        // This overload uses a 1 pixel divide_line band and takes startMarginLeft in raw pixels.
        this(context, 1, R.color.divide_line);
        this.startMarginLeft = startMarginLeft;
    }

    /**
     * 设置分隔线右边衔接
     */
    public ItemRvBottomDecoration setStartMarginRight(@DimenRes int startMarginRight) {
        // The right margin is given as a dimension resource id and converted to pixels here.
        this.startMarginRight = context.getResources().getDimensionPixelOffset(startMarginRight);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemCount = parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        // Example for BOTTOM with 5 items: position 4 gets mSpace below it, position 2 of type 0
        // gets 0, and position 2 of type 1 also gets mSpace.
        if (divideLocation == BOTTOM) {
            if ((itemCount - 1) != childAdapterPosition && viewType == 0) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mSpace;//底部添加分割线
            }
        } else if (divideLocation == TOP) {
            if (childAdapterPosition != 0 && viewType == 0) {
                outRect.top = 0;
            } else {
                outRect.top = mSpace;//顶部添加分割线
            }
        } else {
            // ALL applies the BOTTOM rule to outRect.bottom and the TOP rule to outRect.top
            // independently, so a single-item list gets both gaps.
            if ((itemCount - 1) != childAdapterPosition && viewType == 0) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mSpace;//底部添加分割线
            }
            if (childAdapterPosition != 0 && viewType == 0) {
                outRect.top = 0;
            } else {
                outRect.top = mSpace;//顶部添加分割线
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + startMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - startMarginRight;

        if (divideLocation == BOTTOM) {
            // With no children the index is -1; ViewGroup.getChildAt returns null for an
            // out-of-range index, so the null check skips drawing.
            View view = parent.getChildAt(childCount - 1);
            if (view != null) {
                c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
            }
        } else if (divideLocation == TOP) {
            View view = parent.getChildAt(0);
            if (view != null) {
                // The band fills the gap above the first child that outRect.top reserved.
                c.drawRect(left, view.getTop() - mSpace, right, view.getTop(), dividerPaint);
            }
        } else {
            View view = parent.getChildAt(0);
            if (view != null) {
                c.drawRect(left, view.getTop() - mSpace, right, view.getTop(), dividerPaint);
            }
            view = parent.getChildAt(childCount - 1);
            if (view != null) {
                c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
            }
        }

    }
}
