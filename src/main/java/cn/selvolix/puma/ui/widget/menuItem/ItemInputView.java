/*
 * Adds a clear icon to a menu-item row whose center is an edit box. The icon shows only while the
 * box has focus and holds text, and tapping it empties the box. The edit box and the right icon
 * are looked up once, at construction. If either one is missing, no listeners are registered and
 * the row behaves like its parent.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

public class ItemInputView extends SuperMenuItemView {
    public ItemInputView(Context context) {
        this(context, null);
    }

    public ItemInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs after the parent constructor has returned, so the center views it looks up already
        // exist.
        initEvent();
    }

    protected void initEvent() {
        EditTextWithDel editText = getEditText();
        if (editText != null) {
            ImageView rightIv = getRightIv();
            if (rightIv != null) {
                // The icon starts hidden and transparent. Only the focus and text listeners below
                // ever show it.
                rightIv.setImageResource(R.color.transparent);
                rightIv.setVisibility(GONE);
                // Clearing the text goes through the text listener below, which hides the icon.
                setRightIconClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClick(View view, int what) {
                        editText.setText("");
                    }
                });


                editText.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // The focus listener checks the text, and the text listener at the next
                        // step checks the focus. Together they keep the single rule "focused and
                        // non-empty", whichever of the two changes.
                        setClearIconShown(rightIv, hasFocus && !TextUtils.isEmpty(editText.getText()));
                    }
                });

                editText.addTextChangedListener(new CustomTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        setClearIconShown(rightIv, editText.hasFocus() && !TextUtils.isEmpty(s));
                    }
                });
            }
        }
    }

    /**
     * Swaps the image and the visibility together, so a hidden icon is also left transparent
     * rather than keeping the close image.
     */
    private static void setClearIconShown(ImageView rightIv, boolean shown) {
        rightIv.setImageResource(shown ? R.drawable.icon_close_black_grey : R.color.transparent);
        rightIv.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The left center edit box takes precedence over the right one. If neither exists, the result
     * is null.
     */
    private EditTextWithDel getEditText() {
        EditTextWithDel editText = null;
        if (getEtCenterLeft() != null) {
            editText = getEtCenterLeft();
        } else if (getEtCenterRight() != null) {
            editText = getEtCenterRight();
        }
        return editText;
    }
}
