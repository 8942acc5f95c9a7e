/*
 * Recipient row that inflates item_recipient and exposes its two text views and close icon as
 * public fields.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.puma.R;

public class ItemCopyToView extends FrameLayout {
    public TextView mTvRadiusName;
    public TextView mTvName;
    /**
     * No click handling is attached here. Callers that want removal must set a listener on this
     * view.
     */
    public ImageView mIvClose;

    public ItemCopyToView(Context context) {
        this(context, null);
    }

    public ItemCopyToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three views are looked up right after inflation, so the setters work as soon as
        // construction ends.
        inflate(context, R.layout.item_recipient, this);
        mTvRadiusName = this.findViewById(R.id.tv_radius_name);
        mTvName = this.findViewById(R.id.tv_name);
        mIvClose = this.findViewById(R.id.iv_close);
    }

    public void setTvRadiusName(CharSequence charSequence) {
        mTvRadiusName.setText(charSequence);
    }

    public void setTvName(CharSequence charSequence) {
        mTvName.setText(charSequence);
    }
}
