/*
 * Wraps ItemTextView so that callers register a row click callback and a right-icon callback
 * together through setListener. event() installs forwarding listeners at construction, and these
 * read the stored callbacks at click time. So setListener can be called or replaced later, and a
 * click before it is set does nothing.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemAccountView extends ItemTextView {

    private View.OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;

    /**
     * This constructor reaches event() through the attribute constructor, so both listeners are
     * wired when the view is built this way.
     */
    public ItemAccountView(Context context) {
        this(context, null);
    }

    public ItemAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mDeleteListener != null) {
                    // Passes this item rather than the icon view, together with the what code, so
                    // the callback can tell which row fired.
                    mDeleteListener.onClick(ItemAccountView.this, what);
                }
            }
        });
    }

    public void setListener(View.OnClickListener listener, CustomOnClickListener deleteListener) {
        mListener = listener;
        mDeleteListener = deleteListener;
    }

}
