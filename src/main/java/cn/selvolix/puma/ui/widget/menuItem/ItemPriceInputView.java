/*
 * A row for entering prices. It mirrors the quantity row but takes its scale from the company's
 * price scale.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.puma.support.manager.CorpManager;

public class ItemPriceInputView extends ItemInputView implements IScale {

    public ItemPriceInputView(Context context) {
        this(context, null);
    }

    public ItemPriceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each center box that exists receives the price-scale filter. A missing box is ignored
        // inside setScale.
        setScale(getEtCenterLeft(), CorpManager.getPriceScale());
        setScale(getEtCenterRight(), CorpManager.getPriceScale());
    }

    @Override
    protected void getAttrs(AttributeSet attrs) {
        super.getAttrs(attrs);

        // Decimal input is applied only when the type is still -1, so any other configured type
        // wins.
        if (mInputType == -1) {
            mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        // 普通输入框换成带图标的输入框
        if (mCenterViewType == TYPE_TEXTVIEW) {
            mCenterViewType = TYPE_TEXTVIEW_EDITTEXT;
        }
    }

    @Override
    public void setScale(EditText et, int scale) {
        if (et != null) {
            // The new array replaces every existing filter on the box, not only a previous scale
            // filter.
            InputFilter[] filters = {new NumInputFilter(scale)};
            et.setFilters(filters);
        }
    }
}
