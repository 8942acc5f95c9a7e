/*
 * Approver row that inflates item_approver and exposes its two text views and two icons as public
 * fields for callers to fill and wire up.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.puma.R;

public class ItemApprovalView extends FrameLayout {
    public TextView mTvRadiusName;
    public TextView mTvName;
    /**
     * No listener is set on either icon here. Any close or arrow behaviour comes from whoever
     * holds the view.
     */
    public ImageView mIvClose;
    public ImageView mIvArrow;

    public ItemApprovalView(Context context) {
        this(context, null);
    }

    public ItemApprovalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fields are looked up right after inflation, so they are ready as soon as
        // construction ends.
        inflate(context, R.layout.item_approver, this);
        mTvRadiusName = this.findViewById(R.id.tv_radius_name);
        mTvName = this.findViewById(R.id.tv_name);
        mIvClose = this.findViewById(R.id.iv_close);
        mIvArrow = this.findViewById(R.id.iv_arrow);
    }

    /**
     * Sets the text of the radius name view. The same view stays reachable through the public
     * field.
     */
    public void setTvRadiusName(CharSequence charSequence) {
        mTvRadiusName.setText(charSequence);
    }

    public void setTvName(CharSequence charSequence) {
        mTvName.setText(charSequence);
    }
}
