/*
 * A text row for a linked product that forwards two events to the page: a tap on the whole row and
 * a tap on the right icon. setListener supplies both handlers, and either may be null, in which
 * case that tap does nothing.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

//关联产品
public class ItemProductView extends ItemTextView {
    private View.OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;

    /**
     * This constructor reaches event() through the attribute constructor, so both click handlers
     * are wired when the view is built this way.
     */
    public ItemProductView(Context context) {
        this(context, null);
    }

    public ItemProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own click is only relayed, so nothing happens until setListener
                // supplies a handler.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                // Passes this row, not the icon, together with the what code from the icon
                // callback.
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemProductView.this, what);
                }
            }
        });
    }

    /**
     * Can be called at any time after construction, since the handlers are looked up on each tap.
     */
    public void setListener(View.OnClickListener listener, CustomOnClickListener deleteListener) {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }

}
