/*
 * Sets up an ItemInputView for money amounts. getAttrs makes the input type default to decimal
 * numbers and turns a plain text centre into a text-plus-edit centre. The constructor then limits
 * both centre EditTexts to the company's amount scale through NumInputFilter.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.puma.support.manager.CorpManager;
import cn.selvolix.puma.ui.widget.menuItem.IScale;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

public class ItemAmountInputView extends ItemInputView implements IScale {

    public ItemAmountInputView(Context context) {
        super(context);
    }

    public ItemAmountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScale(getEtCenterLeft(), CorpManager.getAmountScale());
        setScale(getEtCenterRight(), CorpManager.getAmountScale());
    }

    @Override
    protected void getAttrs(AttributeSet attrs) {
        super.getAttrs(attrs);
        // Only the -1 value is replaced, so any other input type left by the parent's attribute
        // parsing is kept.
        if (mInputType == -1) mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL;

        if (mCenterViewType == TYPE_TEXTVIEW) mCenterViewType = TYPE_TEXTVIEW_EDITTEXT;
    }

    @Override
    public void setScale(EditText et, int scale) {
        if (et != null) {
            // setFilters replaces any filters already on the field with this single one.
            et.setFilters(new InputFilter[]{new NumInputFilter(scale)});
        }
    }

}
