/*
 * Wraps one tile of an icon and a category name in a frame, looking up both views once at
 * construction so callers such as FoldView can fill them through the public fields.
 */
package cn.selvolix.puma.biz_report.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.puma.biz_report.R;

public class FoldItemView extends FrameLayout {

    public ImageView mIvCategoryIcon;
    public TextView mTvCategoryName;

    public FoldItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fold_item_layout, this);
        init(context);
    }

    public FoldItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nothing is inflated on this path, so init finds the two views only if they are already
        // children of this frame.
        init(context);
    }

    private void init(Context context) {
        mIvCategoryIcon = (ImageView) findViewById(R.id.iv_category_icon);
        mTvCategoryName = (TextView) findViewById(R.id.tv_category_name);
    }

}
