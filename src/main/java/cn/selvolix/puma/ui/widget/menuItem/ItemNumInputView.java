/*
 * A row for entering quantities. It defaults to decimal input, upgrades a plain text center to one
 * with an edit box, and limits both center edit boxes to the company's quantity scale.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.puma.support.manager.CorpManager;

public class ItemNumInputView extends ItemInputView implements IScale {


    public ItemNumInputView(Context context) {
        this(context, null);
    }

    public ItemNumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both boxes are passed in. setScale skips a null box, so a row with only one center box
        // still works.
        setScale(getEtCenterLeft(), CorpManager.getQuantityScale());
        setScale(getEtCenterRight(), CorpManager.getQuantityScale());
    }

    @Override
    protected void getAttrs(AttributeSet attrs) {
        super.getAttrs(attrs);
        // Only a value of -1 is replaced. Any other input type is left untouched.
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
            // setFilters replaces the box's whole filter array, so any filters set earlier are
            // dropped.
            InputFilter[] filters = {new NumInputFilter(scale)};
            et.setFilters(filters);
        }
    }
}
