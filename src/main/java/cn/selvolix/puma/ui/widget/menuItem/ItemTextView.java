/*
 * A read-only text row with a right icon. When the row is not marked as required and its text
 * becomes non-empty, the icon switches to a close image, and tapping it clears the text and
 * restores the arrow. Disabling the row hides the icon.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

public class ItemTextView extends SuperMenuItemView {
    public ItemTextView(Context context) {
        this(context, null);
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styled attributes are obtained and recycled immediately, and no value is read from
        // them.
        context.obtainStyledAttributes(attrs, cn.selvolix.commonbiz.R.styleable.ItemTextView).recycle();

        // Field initializers run right after super() returns, so mCustomTextWatcher already exists
        // here. Subclasses may override initEvent to skip this wiring.
        initEvent();
    }

    protected void initEvent() {
        TextView tv = getTextView();
        if (tv != null) {
            tv.addTextChangedListener(mCustomTextWatcher);

            setRightIconClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int what) {
                    clear();
                }
            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only hides the icon. Re-enabling the row does not make it visible again.
        if (!enabled && getRightIv() != null) {
            getRightIv().setVisibility(GONE);
        }
    }

    /**
     * Only the left center text view is used. If it is absent, initEvent registers nothing and
     * clear does nothing.
     */
    protected TextView getTextView() {
        TextView tv = null;
        if (getTvCenterLeft() != null) {
            tv = getTvCenterLeft();
        }
        return tv;
    }

    protected CustomTextWatcher mCustomTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The watcher never switches back to the arrow when the text empties. Only clear()
            // restores it.
            if (!getTvItemIsMust() && !TextUtils.isEmpty(s)) {
                if (getRightIv() != null) {
                    getRightIv().setImageResource(R.drawable.icon_close_black_grey);
                }
            }
        }
    };

    public void clear() {
        TextView tv = getTextView();
        if (tv != null) {
            tv.setText("");
            // Relies on getRightIv() being non-null whenever the text view exists.
            getRightIv().setImageResource(R.drawable.ic_right_arrow);
        }
    }


}
