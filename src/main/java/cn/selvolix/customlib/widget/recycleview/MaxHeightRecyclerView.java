/*
 * Caps or fixes a RecyclerView's height by rewriting the height measure spec before normal
 * measuring, using a maxHeight attribute and a measure mode.
 */
package cn.selvolix.customlib.widget.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.widlib.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;
    private int measureMode;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The default is 0; match_parent and wrap_content read as negative values, and like 0 they
        // leave measuring unchanged.
        mMaxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        measureMode = ta.getInt(R.styleable.MaxHeightRecyclerView_mhrv_measure_mode, 2);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mMaxHeight > 0) {
            // With maxHeight 300px, mode 1 keeps 100px of content at 100px but cuts 500px down to
            // 300px; mode 2, the default, always yields 300px; any other mode keeps the parent's
            // spec.
            switch (measureMode) {
                case 1://设置最高不超过
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                    break;
                case 2://固定
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
