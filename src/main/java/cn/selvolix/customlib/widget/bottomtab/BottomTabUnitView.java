/*
 * Builds a vertical icon-and-name column centred in this frame, and reads its first icons, text,
 * colours and text size from the BottomTabUnitView styleable attributes. showState decides what is
 * displayed: when selected it uses the selected icon, if one exists, and the selected text colour,
 * otherwise the normal ones. It runs at construction, on every setSelected and after setIvIcon.
 * The badge is created on the first setUnReadMsg call and bound to the icon view.
 */
package cn.selvolix.customlib.widget.bottomtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.widlib.R;

import q.rorbin.badgeview.QBadgeView;

/**
 * One tab / grid cell: icon above a name, with an unread-count badge on the icon. From XML
 * (BottomTabUnitView styleable) it takes the icon and text and, for bottom tabs, the selected
 * icon and text colours that {@link #setSelected} switches to.
 */
public class BottomTabUnitView extends FrameLayout {
    /** Icon and name column; its parent is this view. */
    public LinearLayout mllLayout;
    private final ImageView mIvIcon;
    private final TextView mTvName;
    private QBadgeView mQBadgeView;
    private Drawable mIcon;
    private Drawable mSelectedIcon;
    private int mTextColor;
    private int mSelectedTextColor;

    public BottomTabUnitView(Context context) {
        this(context, null);
    }

    public BottomTabUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mllLayout = new LinearLayout(context);
        mllLayout.setOrientation(LinearLayout.VERTICAL);
        mllLayout.setGravity(Gravity.CENTER);
        mIvIcon = new ImageView(context);
        mTvName = new TextView(context);
        mTvName.setGravity(Gravity.CENTER);
        mTvName.setSingleLine(true);
        mllLayout.addView(mIvIcon);
        mllLayout.addView(mTvName);
        addView(mllLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomTabUnitView);
        mIcon = ta.getDrawable(R.styleable.BottomTabUnitView_btIcon);
        mSelectedIcon = ta.getDrawable(R.styleable.BottomTabUnitView_btSelectedIcon);
        mTvName.setText(ta.getString(R.styleable.BottomTabUnitView_btText));
        // An unset text colour falls back to grey, and an unset selected colour falls back to the
        // normal one, so a tab without selected attributes keeps a single colour.
        mTextColor = ta.getColor(R.styleable.BottomTabUnitView_btTextColor, 0xFF666666);
        mSelectedTextColor = ta.getColor(R.styleable.BottomTabUnitView_btSelectedTextColor, mTextColor);
        // 0 marks an unset size, in which case the TextView keeps its default; a set dimension is
        // already in pixels, hence COMPLEX_UNIT_PX.
        float textSize = ta.getDimension(R.styleable.BottomTabUnitView_btTextSize, 0);
        // The TypedArray is recycled once every attribute has been read, and it is not touched
        // afterwards.
        ta.recycle();
        if (textSize > 0) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        showState(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState(selected);
    }

    private void showState(boolean selected) {
        // Without a selected icon, the normal icon stays while the tab is selected.
        Drawable icon = selected && mSelectedIcon != null ? mSelectedIcon : mIcon;
        mIvIcon.setImageDrawable(icon);
        mTvName.setTextColor(selected ? mSelectedTextColor : mTextColor);
    }

    public void setIvIcon(int resId) {
        mIcon = getContext().getDrawable(resId);
        // A new icon clears the selected icon, so the tab then shows the same icon in both states.
        mSelectedIcon = null;
        showState(isSelected());
    }

    public void setTextName(String name) {
        mTvName.setText(name);
    }

    /**
     * Shows the count on the icon's top-end corner; 0 hides the badge.
     */
    public void setUnReadMsg(int count) {
        // The badge is built once and reused; later calls only change the number.
        if (mQBadgeView == null) {
            mQBadgeView = new QBadgeView(getContext());
            mQBadgeView.bindTarget(mIvIcon)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setShowShadow(false)
                    .setExactMode(false);
        }
        mQBadgeView.setBadgeNumber(count);
    }
}
