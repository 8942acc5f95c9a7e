/*
 * Menu item row for remarks that adds nothing to SuperMenuItemView; both constructors pass
 * straight through to it.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvolix.customlib.widget.SuperMenuItemView;

public class ItemRemarkView extends SuperMenuItemView {


    public ItemRemarkView(Context context) {
        super(context);
    }

    public ItemRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
