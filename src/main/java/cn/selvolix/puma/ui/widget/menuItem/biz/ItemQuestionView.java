/*
 * A menu item row whose center label carries a question icon. Tapping the label opens a fixed
 * dialog: tick the option if a return will not be settled, and leave it unticked if an exchange
 * still needs settling.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

public class ItemQuestionView extends SuperMenuItemView {

    private Context mContext;

    public ItemQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        event();
    }

    private void init() {
        // Bounds must be set explicitly, since setCompoundDrawables does not apply the drawable's
        // intrinsic size.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_question);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getTvCenterLeft().setCompoundDrawables(null, null, drawable, null);
        getTvCenterLeft().setCompoundDrawablePadding(5);
    }

    private void event() {
        getTvCenterLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.show(mContext, "", "如果是退货不再结算请勾选，如果是换货还需要结算请勿勾选", "知道了");
            }
        });
    }
}
