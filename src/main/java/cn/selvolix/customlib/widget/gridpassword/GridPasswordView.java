/*
 * The EditText holds the password: every change, whether from typing, setPassword or
 * clearPassword, passes through its TextWatcher, which redraws the six cells from getPassWord and
 * then notifies the listener. A LengthFilter caps the input at six characters, and mVisible
 * decides whether the cells show the real characters or the dot. setPasswordType maps each
 * PasswordType to an input type, which sets the keyboard the user gets.
 */
package cn.selvolix.customlib.widget.gridpassword;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of 6 boxes, one character each. A transparent EditText over the row takes the input; the
 * boxes show each character, or a dot while the password is hidden.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {
    private static final int LENGTH = 6;
    private static final String MASK = "●";

    private final EditText mInput;
    private final TextView[] mCells = new TextView[LENGTH];
    private boolean mVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput = new EditText(context);
        mInput.setBackground(null);
        // Colour 0 is fully transparent, so the typed text is invisible and only the cells show
        // the input; the hidden cursor completes the effect.
        mInput.setTextColor(0);
        mInput.setCursorVisible(false);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Added after the row, so it lies on top and takes taps and focus over the whole area.
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // NUMBER is the starting type, giving a numeric password keyboard.
        setPasswordType(PasswordType.NUMBER);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are refreshed before the listener runs, so they already match the text
                // when it is called.
                showCells();
                String psw = s.toString();
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // onInputFinish fires on every change that leaves exactly six characters, e.g.
                    // typing the sixth digit or setPassword with six characters, and always after
                    // onTextChanged.
                    if (psw.length() == LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void showCells() {
        String psw = getPassWord();
        for (int i = 0; i < LENGTH; i++) {
            if (i < psw.length()) {
                // E.g. "12" while hidden shows two dots and four empty cells.
                mCells[i].setText(mVisible ? String.valueOf(psw.charAt(i)) : MASK);
            } else {
                mCells[i].setText("");
            }
        }
    }

    @Override
    public void setPasswordType(PasswordType type) {
        int inputType;
        switch (type) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                // Any type not listed above, including NUMBER, gets a numeric password input.
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInput.setInputType(inputType);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mVisible = visible;
        // Only the cells are redrawn; the text is unchanged, so the listener is not called.
        showCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mVisible);
    }

    @Override
    public void clearPassword() {
        // Goes through the TextWatcher, so the listener receives an empty string.
        mInput.setText("");
    }

    @Override
    public void setPassword(String password) {
        mInput.setText(password);
    }

    @Override
    public String getPassWord() {
        return mInput.getText().toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public interface OnPasswordChangedListener {
        /** Every change of the entered text. */
        void onTextChanged(String psw);

        /** All boxes are filled. */
        void onInputFinish(String psw);
    }
}
