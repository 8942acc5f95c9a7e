/*
 * A RelativeLayout that keeps all of its parent's measuring and layout and only adds timing. Each
 * pass is timed with System.nanoTime around the super call, and the elapsed nanoseconds are logged
 * at error level under a tag naming the pass.
 */
package cn.selvolix.puma.ui.fragment.setting.project;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class MyViewGroup extends RelativeLayout {

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  测量大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The timing covers only the parent's own measuring of the children; logging happens after
        // the second reading, so it is not included.
        long startTime = System.nanoTime();
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        long endTime = System.nanoTime();
        Log.e("MyViewGroup onMeasure ",(endTime -startTime)+"");
    }

    /**
     * 布局位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long startTime = System.nanoTime();
        super.onLayout(changed, l, t, r, b);
        long endTime = System.nanoTime();
        Log.e("MyViewGroup onLayout ",(endTime -startTime)+"");
    }
}
