/*
 * Shows an icon with an unread-count badge. init inflates a layout into this FrameLayout, finds
 * its icon and binds a QBadgeView to it. setUnReadMsg only passes the count on to that badge,
 * which is ready as soon as construction ends.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.widlib.R;

import q.rorbin.badgeview.QBadgeView;

/**
 * <b>创建描述：</b>有未读数提示的TextView
 */
public class TextViewWithUnMsg extends FrameLayout {
	private QBadgeView mQBadgeView;

	public TextViewWithUnMsg(Context context) {
		this(context, null);
	}

	public TextViewWithUnMsg(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public TextViewWithUnMsg(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		View root = View.inflate(getContext(), R.layout.widget_text_with_un_msg, this);
		ImageView iv_icon = (ImageView) root.findViewById(R.id.iv_icon);

		mQBadgeView = new QBadgeView(getContext());
		// The badge sits at the icon's top end, offset 5 horizontally, red with no shadow and in
		// non-exact mode. mQBadgeView is the only reference kept for later updates.
		mQBadgeView.bindTarget(iv_icon)
				.setBadgeGravity(Gravity.END | Gravity.TOP)
				.setGravityOffset(5, 0, true)
				.setBadgeBackgroundColor(ViewUtil.getColor(R.color.text_red))
				.setShowShadow(false).setExactMode(false);

	}

	public void setUnReadMsg(int total) {
		mQBadgeView.setBadgeNumber(total);
	}
}
