/*
 * Edit text that can show a tap-to-clear icon on its left or right edge while it has focus and
 * holds text, if the delete option is turned on from XML. One internal TextWatcher and one
 * internal focus listener do the work. Each forwards its events to the single custom text watcher
 * or to the list of custom focus listeners, then calls setDrawable to show or hide the icon.
 * Lifting a touch inside the icon's strip empties the text, which fires the watcher again and
 * hides the icon.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.widlib.R;

import java.util.ArrayList;

public class EditTextWithDel extends AppCompatEditText {
    private Context mContext;
    private Drawable imgInable;// 删除图标
    /**
     * Compared with Direction.LEFT (0) and Direction.RIGHT (1); any other value places no icon,
     * but the padding is still applied.
     */
    private int drawableLocation;// 删除图片的位置，默认为1,可取值为0和1
    /**
     * Held in dp and turned into pixels through dip2px each time the icon is shown.
     */
    private int etPadding;// 文字与删除图标间的间距

    private TextWatcher myTextWatch;
    private int mInPutType;
    /**
     * Holds at most one custom watcher; setting another one replaces it.
     */
    CustomTextWatcher mCustomTextWatcher;
    private ArrayList<CustomOnFocusChangeListener> mOnFocusChangeListeners;
    private boolean mIsFirstTouch = false;


    public EditTextWithDel(Context context) {
        this(context, null);
    }

    /**
     * Read from the e_delete_enable attribute and false by default; when false, setDrawable does
     * nothing and touches never clear the text.
     */
    private boolean mDeleteIsEnable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle as the default style, so an instance keeps normal
        // EditText styling.
        super(context, attrs, android.R.attr.editTextStyle);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextWithDel);
        this.drawableLocation = typedArray.getInt(
                R.styleable.EditTextWithDel_et_direction, 1);
        // The default turns a dimension resource from pixels back into dp and rounds it, e.g. 15
        // px at density 3 gives 5, so it matches the unit of a value given in XML.
        this.etPadding = typedArray.getInt(
                R.styleable.EditTextWithDel_et_padding,
                Math.round(getResources().getDimension(R.dimen.dp_5)
                        / getResources().getDisplayMetrics().density));
        mDeleteIsEnable = typedArray.getBoolean(R.styleable.EditTextWithDel_e_delete_enable, false);
        typedArray.recycle();

        init(context);
    }

    private void init(Context context) {
        imgInable = ViewUtil
                .getDrawable(context, R.drawable.icon_edit_text_delete);
        // Kept in a field so that setTextNoEvent can detach and reattach this same instance.
        this.myTextWatch = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mCustomTextWatcher != null)
                    mCustomTextWatcher.onTextChanged(s, start, before, count);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (mCustomTextWatcher != null)
                    mCustomTextWatcher
                            .beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 小数输入框中的非法数字不通知外部监听
                if ((getInputType() == (InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED)
                        || getInputType() == (InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL))
                        && !TextUtils.isEmpty(s.toString())) {
                    // Text rejected by IsPNDNumber still refreshes the icon, but the custom
                    // watcher's afterTextChanged is skipped; its before and on callbacks have
                    // already fired.
                    if (!RegularUtil.IsPNDNumber(s.toString())) {
                        setDrawable(hasFocus());
                        return;
                    }
                }

                if (mCustomTextWatcher != null)
                    mCustomTextWatcher.afterTextChanged(s);
                setDrawable(hasFocus());

            }
        };
        this.addTextChangedListener(this.myTextWatch);
        // This takes the view's only focus-listener slot, and an outside call to
        // setOnFocusChangeListener would replace it and stop the focus-driven icon updates, so
        // callers add listeners through setCustomerOnFocusChangeListener.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mOnFocusChangeListeners != null) {
                    for (CustomOnFocusChangeListener listener : mOnFocusChangeListeners) {
                        listener.onFocusChange(view, hasFocus);
                    }

                }
                setDrawable(hasFocus);
            }
        });
        setDrawable(hasFocus());
    }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // Keeps the clickable state in step with the enabled state.
        setClickable(enable);
    }

    public void setFilters(InputFilter[] inputFilters) {
        super.setFilters(inputFilters);
    }

    public void setCustomerOnFocusChangeListener(CustomOnFocusChangeListener onFocusChangeListener) {
        if (mOnFocusChangeListeners == null) {
            mOnFocusChangeListeners = new ArrayList<CustomOnFocusChangeListener>();
        }
        // Listeners are added in call order with no duplicate check and no way to remove one; each
        // runs before the icon is updated.
        mOnFocusChangeListeners.add(onFocusChangeListener);
    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        this.mCustomTextWatcher = customTextWatcher;
    }

    public void removeCustomTextChangedListener(TextWatcher watcher) {
        if (mCustomTextWatcher != null)
            mCustomTextWatcher = null;

    }

    /**
     * Clears only the custom watcher; the internal watcher stays attached.
     */
    public void removeCustomTextChangedListener() {
        if (mCustomTextWatcher != null)
            mCustomTextWatcher = null;

    }

    /**
     * Sets text without running the internal watcher, so for this change the custom watcher is not
     * told and the icon is not refreshed.
     */
    public void setTextNoEvent(CharSequence text) {
        if (this.myTextWatch != null) {
            this.removeTextChangedListener(myTextWatch);
            this.setText(text);
            super.addTextChangedListener(myTextWatch);
        } else {
            this.setText(text);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView.setText(CharSequence) ends up here, so every text change made through setText,
        // including the clear on an icon tap, puts the cursor after the last character.
        super.setText(text, type);
        setSelection(length());
    }

    /**
     * Shows the icon only when focused and non-empty; otherwise it removes all four compound
     * drawables, including any set elsewhere.
     */
    public void setDrawable(boolean hasFocus) {
        if (!mDeleteIsEnable) return;
        if (length() > 0 && hasFocus) {
            // 设置删除的图片
            if (drawableLocation == Direction.LEFT) {
                setCompoundDrawablesWithIntrinsicBounds(this.imgInable, null,
                        null, null);
            } else if (drawableLocation == Direction.RIGHT) {
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.imgInable, null);
            }
            setCompoundDrawablePadding(DimensionUtility.dip2px(mContext,
                    this.etPadding));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
    }

    public void setSelectionEnd(boolean b) {
        this.mIsFirstTouch = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only while focused, which is also when the icon can be visible, and
        // only on ACTION_UP.
        if (mDeleteIsEnable && imgInable != null && this.hasFocus()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                this.getGlobalVisibleRect(rect);
                // The hit area is a strip on the icon's side as wide as the first compound drawable,
                // widened by 10 px on the outer side, top and bottom. For example, a view spanning x
                // 0..300 with a 40 px right icon accepts taps at x 260..310.
                //由于所判断的rect为EditText整体的区域，因此在test大小与图标大小不一致的情况下，出现以下三个间距的差值
                if (drawableLocation == Direction.LEFT) {
                    rect.right = rect.left + getDrawableWith();// 图标的宽度
                    rect.left = rect.left - 10;
                } else {
                    rect.left = rect.right - getDrawableWith();// 图标的宽度
                    rect.right = rect.right + 10;
                }
                rect.bottom = rect.bottom + 10;
                rect.top = rect.top - 10;

                if (rect.contains(x, y))// 判断是否点在删除的图片上
                {
                    // Clearing goes through the normal watcher path, so the custom watcher sees
                    // the change and the icon hides because the length becomes 0.
                    setText("");
                }
            }
        }
        // When the view is disabled, super.onTouchEvent is not called and false is returned.
        return isEnabled() && super.onTouchEvent(event);
    }

    /**
     * 获取Drawable可绘制的宽度
     *
     * @return Drawable 可绘制的宽度
     */
    private int getDrawableWith() {
        // getCompoundDrawables lists left, top, right and bottom in that order, and the first
        // non-null entry is used; setDrawable only ever sets the icon, so this gives the icon's
        // width, or 0 when none is shown.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length == 0)
            return 0;
        for (int i = 0; i < drawables.length; i++) {
            Drawable image = drawables[i];
            if (image != null)
                return image.getMinimumWidth();
        }
        return 0;

    }

    /**
     * Values for the et_direction attribute.
     */
    static class Direction {
        static final int LEFT = 0;
        static final int RIGHT = 1;
    }


}
