/*
 * Tax-rate entry row built on SuperMenuItemView. At construction it picks the editable field that
 * matches the inherited center-view type, limits it with a numeric input filter and relays user
 * edits to an optional Listener. Reads return the field text as a string or a parsed double, and
 * writes mute the listener so only typing is reported.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.puma.util.FmtUtil;

/**
 * Description :税率输入框
 */

public class ItemTaxRateInputView extends SuperMenuItemView {

    private EditTextWithDel mEtTaxRate;
    private Listener mListener;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards each change only while a listener is set; setRate detaches this watcher so
            // its own writes are not forwarded.
            if (mListener != null) {
                mListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public ItemTaxRateInputView(Context context) {
        this(context, null);
    }

    public ItemTaxRateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only the TEXTVIEW_EDITTEXT and EDITTEXT layouts have a rate field. Any other type leaves
     * mEtTaxRate null, every accessor then falls back to 0 or "0", and debug builds show a
     * configuration dialog.
     */
    private void init() {
        switch (mCenterViewType) {
            case TYPE_TEXTVIEW_EDITTEXT:
                mEtTaxRate = getEtCenterRight();
                break;
            case TYPE_EDITTEXT:
                mEtTaxRate = getEtCenterLeft();
                break;
        }
        if (mEtTaxRate != null) {
            mEtTaxRate.setFilters(new InputFilter[]{new NumInputFilter(3, 2)});
            mEtTaxRate.addTextChangedListener(textWatcher);
        } else if (AppUtil.isDebug()) {
            DialogUtil.show(mContext, "税率输入框配置错误：mCenterViewType=" + mCenterViewType);
        }
    }

    /**
     * The title goes to the left label for the text-and-edit layout or to the top label for the
     * edit-only layout; other layouts ignore it.
     */
    public void setRateTitle(String title) {
        switch (mCenterViewType) {
            case TYPE_TEXTVIEW_EDITTEXT:
                setCenterLeftTextString(title);
                break;
            case TYPE_EDITTEXT:
                setTopLeftTextString(title);
                break;
        }
    }

    public double getRate() {
        return mEtTaxRate == null ? 0 : FmtUtil.parseDouble(String.valueOf(mEtTaxRate.getText()));
    }

    public String getRateString() {
        return mEtTaxRate == null ? "0" : String.valueOf(mEtTaxRate.getText());
    }

    public void setRate(double rate) {
        // String.valueOf renders 6 as "6.0", so the field then shows the decimal form.
        setRate(String.valueOf(rate));
    }

    public void setRate(String rate) {
        if (mEtTaxRate != null) {
            // The watcher is detached around setText so a programmatic value does not reach
            // mListener; only user edits are reported.
            mEtTaxRate.removeTextChangedListener(textWatcher);
            mEtTaxRate.setText(rate);
            mEtTaxRate.addTextChangedListener(textWatcher);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
