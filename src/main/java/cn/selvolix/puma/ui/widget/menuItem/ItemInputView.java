package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

/**
 * Menu item whose text field shows a clear icon only while it has focus and holds text.
 */
public class ItemInputView extends SuperMenuItemView {
    public ItemInputView(Context context) {
        this(context, null);
    }

    public ItemInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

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
                // Clearing the text does not change focus, so the icon has to be hidden here
                // directly.
                setRightIconClickListener(new CustomOnClickListener() {
                    @Override
                    public void onClick(View view, int what) {
                        editText.setText("");
                        rightIv.setImageResource(R.color.transparent);
                        rightIv.setVisibility(GONE);
                    }
                });


                // The icon is decided on each focus change. Losing focus or having empty text
                // always hides it.
                editText.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (rightIv != null) {
                            if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                                rightIv.setImageResource(R.drawable.icon_close_black_grey);
                                rightIv.setVisibility(VISIBLE);
                            } else {
                                rightIv.setImageResource(R.color.transparent);
                                rightIv.setVisibility(GONE);
                            }
                        }
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (editText.hasFocus() && !TextUtils.isEmpty(s)) {
                            rightIv.setImageResource(R.drawable.icon_close_black_grey);
                            rightIv.setVisibility(VISIBLE);
                        } else {
                            rightIv.setImageResource(R.color.transparent);
                            rightIv.setVisibility(GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * The left centre field takes precedence over the right one. This returns null when neither
     * exists, and then initEvent wires nothing.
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
