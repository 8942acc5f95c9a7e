/*
 * Draws a divider under RecyclerView items. getItemOffsets reserves mSpace pixels below an item,
 * and onDraw paints a band of that height in the paint colour just under each attached child. The
 * band spans the list width minus its padding and the left and right margins. The showLastDivide
 * flag, fixed at construction, decides whether the last item also gets one.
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
 * RecyclerView 分割线
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    // 分割线所占像素
    private int mSpace;
    // 分割线颜色
    private int color_2;
    private Paint dividerPaint;
    // 是否显示最后一条分隔线(底部)
    private boolean showLastDivide;
    private int startMarginLeft;
    private int startMarginRight;

    /**
     * mSpace is a height in pixels and color is a colour resource id, resolved once into the
     * paint.
     */
    public ItemDecoration(Context context, int mSpace, int color) {
        super();
        this.context = context;
        this.mSpace = mSpace;
        this.color_2 = color;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
    }

    public ItemDecoration(Context context) {
        this(context, 1, R.color.divide_line);
        startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
    }

    /**
     * @param showLastDivide 是否显示最后一分隔线(底部)
     */
    public ItemDecoration(Context context, boolean showLastDivide) {
        this(context, 1, R.color.divide_line);
        this.showLastDivide = showLastDivide;
        startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
    }

    /**
     * @param startMarginLeft 分割线左边间距
     */
    public ItemDecoration(Context context, int startMarginLeft) {
        // Here startMarginLeft is a raw pixel value rather than a dimension resource, and
        // showLastDivide stays false.
        this(context, 1, R.color.divide_line);
        this.startMarginLeft = startMarginLeft;
    }

    /**
     * 设置分隔线右边衔接
     */
    public ItemDecoration setStartMarginRight(@DimenRes int startMarginRight) {
        // Converts a dimension resource id to pixels and returns this so it can be chained after a
        // constructor.
        this.startMarginRight = context.getResources().getDimensionPixelOffset(startMarginRight);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemCount = parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        // With showLastDivide, every item gets a bottom gap whatever its view type. Otherwise only
        // view type 0 items that are not the last adapter item get one. Example: 3 items all of
        // type 0 give positions 0 and 1 a gap of mSpace and position 2 none.
        if (showLastDivide) {
            outRect.bottom = mSpace;
        } else if ((itemCount - 1) != childAdapterPosition && viewType == 0) {
            outRect.bottom = mSpace;//底部添加分割线
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + startMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - startMarginRight;

        // 不显示最后一条分隔线时,最后一个视图底下不划线
        if (showLastDivide) {
            // 遍历RecyclerView中的所有子view
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                if (view != null) {
                    c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
                }
            }
        } else {
            // Stopping at childCount - 1 skips the last attached child view, which is the last
            // visible row rather than necessarily the last adapter item.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                if (view != null) {
                    c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
                }

            }
        }

    }
}
