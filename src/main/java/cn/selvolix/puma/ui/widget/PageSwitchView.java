/*
 * A compound view whose left and right arrow images move a bound ViewPager back or forward one
 * page with smooth scrolling, and whose label shows the 1-based position as "current/total".
 * bindView must be called before any click or initData, because both read the pager, and clicks
 * also read its adapter count.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.puma.R;

import java.text.MessageFormat;

public class PageSwitchView extends FrameLayout implements View.OnClickListener {


    private ImageView mIvLeft;
    private ImageView mIvRight;
    private ViewPager mViewPager;
    private TextView mTvPage;

    public PageSwitchView(Context context) {
        this(context, null);
    }

    public PageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_page_switch_view, this);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(new ClickProxy(this));
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setOnClickListener(new ClickProxy(this));

        mTvPage = (TextView) findViewById(R.id.tv_page);
    }

    public void bindView(ViewPager pager) {
        this.mViewPager = pager;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Item 0 is the first page, so the left arrow does nothing there.
            if (mViewPager.getCurrentItem() == 0) {
                return;
            }
            // The label changes before the page moves and shows the new 1-based position: from
            // item 2 (label index 3), it shows "2/count".
            mTvPage.setText(MessageFormat.format("{0}/{1}", getCurrentIndex() - 1, mViewPager.getAdapter().getCount()));
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        } else if (id == R.id.iv_right) {
            // Stops when the 1-based index equals the adapter's page count.
            if (getCurrentIndex() == mViewPager.getAdapter().getCount()) {
                return;
            }
            // The label shows the position the pager is about to reach, for example "4/5" when
            // moving from item 2 of 5.
            mTvPage.setText(MessageFormat.format("{0}/{1}", getCurrentIndex() + 1, mViewPager.getAdapter().getCount()));
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    }


    private int getCurrentIndex() {
        return mViewPager.getCurrentItem() + 1;
    }

    public void initData(int count) {
        // Shows the pager's 1-based position against the count the caller passes, not the
        // adapter's count: item 0 with count 5 gives "1/5".
        mTvPage.setText(mViewPager.getCurrentItem() + 1 + "/" + count);
    }
}
