/*
 * Menu row whose tap is forwarded to a caller-supplied click listener. Nothing happens on a tap
 * until setListener provides one.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;

public class ItemGoodsView extends SuperMenuItemView {

    private CustomOnClickListener mDeleteListener;
    private OnClickListener mListener;

    public ItemGoodsView(Context context) {
        this(context, null);
    }

    public ItemGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    private void event() {

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the tap is consumed silently.
                if (null != mListener) {
                    mListener.onClick(v);
                }
            }
        });
    }

    /**
     * Replaces both stored callbacks. Passing null for the listener makes taps do nothing again.
     */
    public void setListener(OnClickListener listener, CustomOnClickListener deleteListener) {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }
}
