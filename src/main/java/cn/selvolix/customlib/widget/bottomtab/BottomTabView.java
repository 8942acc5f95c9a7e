package cn.selvolix.customlib.widget.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal bar of tabs. {@link #tabClick(int)} marks the child with that id selected and all
 * other children unselected.
 */
public class BottomTabView extends LinearLayout {

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void tabClick(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == id);
        }
    }
}
