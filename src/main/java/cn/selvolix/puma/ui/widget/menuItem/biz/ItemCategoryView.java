/*
 * Forwards taps on this item and on its right icon to listeners supplied later through
 * setListener; either listener may be null, in which case the tap is dropped.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemCategoryView extends ItemTextView {
    private OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;

    public ItemCategoryView(Context context) {
        this(context, null);
    }

    public ItemCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    private void event() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        // The delete listener receives this whole item rather than the icon view, together with
        // the what code from the icon callback.
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemCategoryView.this, what);
                }
            }
        });
    }

    /**
     * Can be called at any time, since the handlers read these fields only when a tap happens.
     */
    public void setListener(OnClickListener l, CustomOnClickListener deleteListener) {
        mListener = l;
        mDeleteListener = deleteListener;
    }
}
