/*
 * An input row for a postscript, with the behaviour of ItemInputView unchanged; both constructors
 * only pass their arguments on.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

public class ItemPostscriptInputView extends ItemInputView {
    public ItemPostscriptInputView(Context context) {
        super(context);
    }

    public ItemPostscriptInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
