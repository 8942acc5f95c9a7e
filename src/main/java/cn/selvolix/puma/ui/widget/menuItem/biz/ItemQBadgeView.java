/*
 * A menu item row with a QBadgeView number badge attached. The badge sits at the right, vertically
 * centered, in red and without a shadow; setUnReadMsg updates its count and getMivItem exposes the
 * row.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import q.rorbin.badgeview.QBadgeView;

public class ItemQBadgeView extends FrameLayout {
    private SuperMenuItemView mMivItem;

    private QBadgeView mQBadgeView;

    public ItemQBadgeView(Context context) {
        this(context, null);
    }

    public ItemQBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemQBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.widget_item_qbadge, this);
        mMivItem = view.findViewById(R.id.miv_item);
        mQBadgeView = new QBadgeView(getContext());
        // The badge must be bound to the inflated row, so this runs after the inflate. The offsets
        // of 35 and 0 are in dp because the last argument is true.
        mQBadgeView.bindTarget(mMivItem) // 绑定需要显示图标的组件
                .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL) //默认：靠右居中
                .setGravityOffset(35, 0, true)
                .setBadgeBackgroundColor(ViewUtil.getColor(R.color.text_red)) //设置圆点背景颜色
                .setShowShadow(false)    //去掉阴影
                .setExactMode(false);


    }

    /**
     * The count goes straight to the badge with no range check here.
     */
    public void setUnReadMsg(int unReadMsg) {
        mQBadgeView.setBadgeNumber(unReadMsg);
    }

    public SuperMenuItemView getMivItem() {
        return mMivItem;
    }
}
