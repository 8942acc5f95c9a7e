/*
 * Adds a band above the first RecyclerView item. getItemOffsets reserves mSpace pixels on top of
 * position 0 and of every item whose view type is not 0. onDraw paints the band only above the
 * first attached child, spanning the list width minus padding and margins.
 */
package cn.selvolix.customlib.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.widlib.R;

/**
 * RecyclerView 分割线
 */
public class ItemRvTopDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    // 分割线所占像素
    private int mSpace;
    // 分割线颜色
    private int color_2;
    private Paint dividerPaint;

    private int startMarginLeft;
    private int startMarginRight;

    public ItemRvTopDecoration(Context context, int mSpace, int color) {
        super();
        this.context = context;
        this.mSpace = mSpace;
        this.color_2 = color;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
    }

    public ItemRvTopDecoration(Context context) {
        // The default band height is the pixel value DimensionUtility.dip2px returns for 10, in
        // the background_app colour.
        this(context, DimensionUtility.dip2px(context, 10), R.color.background_app);
    }


    /**
     * 设置分隔线右边衔接
     */
    public ItemRvTopDecoration setStartMarginRight(@DimenRes int startMarginRight) {
        this.startMarginRight = context.getResources().getDimensionPixelOffset(startMarginRight);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        // Example: position 0 gets mSpace, position 3 of type 0 gets 0, and position 3 of type 2
        // gets mSpace.
        if (childAdapterPosition != 0 && viewType == 0) {
            outRect.top = 0;
        } else {
            outRect.top = mSpace;//顶部添加分割线
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + startMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - startMarginRight;

        //第一个视图
        View view = parent.getChildAt(0);
        // Only child index 0 is drawn; with no children getChildAt returns null and nothing is
        // painted.
        if (view != null) {
            c.drawRect(left, view.getTop() - mSpace, right, view.getTop(), dividerPaint);
        }
    }
}
