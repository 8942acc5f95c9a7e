/*
 * A red count badge whose background shape depends on how many characters the count takes.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.puma.R;

public class ItemRedPointView extends FrameLayout {

    private TextView mTvNum;

    public ItemRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_red_point_view, this);
        init();

    }

    private void init() {
        mTvNum = findViewById(R.id.tv_num);
    }

    /**
     * 1–9 uses the first shape and 10–99 the second. Above 99 the view shows "99+" with the third,
     * so 150 shows "99+". Zero hides the view. A negative number matches no branch and leaves the
     * text and visibility as they were.
     */
    public void setNum(int num) {
        if (num > 0 && num <= 9) {
            mTvNum.setText(num + "");
            mTvNum.setVisibility(VISIBLE);
            mTvNum.setBackgroundResource(R.drawable.shape_red_point_1);
        } else if (num > 9 && num <= 99) {
            mTvNum.setText(num + "");
            mTvNum.setVisibility(VISIBLE);
            mTvNum.setBackgroundResource(R.drawable.shape_red_point_2);
        } else if (num > 99) {
            mTvNum.setText("99+");
            mTvNum.setVisibility(VISIBLE);
            mTvNum.setBackgroundResource(R.drawable.shape_red_point_3);
        } else if (num == 0) {
            mTvNum.setVisibility(GONE);
        }
    }
}
