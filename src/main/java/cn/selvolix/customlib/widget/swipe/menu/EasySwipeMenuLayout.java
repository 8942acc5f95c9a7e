/*
 * Moves the row by scrolling the whole layout horizontally: scrollX 0 shows only the content, and
 * scrollX equal to the menu width shows the whole menu. onInterceptTouchEvent takes over a gesture
 * once it is clearly horizontal, onTouchEvent follows the finger, and the release passes a final
 * position to smoothTo, which a Scroller animates through computeScroll. mDownX, mDownY and mLastX
 * are shared between the two touch handlers.
 */
package cn.selvolix.customlib.widget.swipe.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row with a swipe menu: the first child is the content, the second (optional) child is the menu
 * laid out to the right of it. Swiping left reveals the menu; releasing past half of its width
 * opens it, otherwise it closes. {@link #setCanLeftSwipe(boolean)} turns the swipe off.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private final int mTouchSlop;
    private final Scroller mScroller;
    private boolean mCanLeftSwipe = true;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private State mState = State.CLOSE;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        // Turning the swipe off animates an open row closed.
        if (!canLeftSwipe) {
            smoothTo(0);
        }
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // A missing or gone menu has zero width, so the row cannot be dragged open.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // This first pass finds the content's preferred size; the second pass below makes it fill
        // the resolved inner size exactly.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        View menu = getMenuView();
        if (menu != null) {
            // The menu takes its natural width at the row's inner height, e.g. a 300 px menu is
            // revealed by scrolling up to 300.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        View menu = getMenuView();
        if (menu != null) {
            // The menu starts where the content ends, beyond the right edge, and comes into view
            // only as scrollX grows.
            int menuLeft = content.getRight();
            menu.layout(menuLeft, top, menuLeft + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A move is a swipe once it passes the slop and is more horizontal than vertical;
                // a row already scrolled is taken even with swiping off, so its release can close
                // it, and the parent is told not to claim the gesture.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && (mCanLeftSwipe || getScrollX() != 0)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When the gesture is intercepted instead, this is skipped and mLastX keeps the
                // down position set in onInterceptTouchEvent.
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mCanLeftSwipe) {
                    break;
                }
                // Moving the finger left raises scrollX: from 0, a move from x 500 to 460 gives
                // 40, then clamped to the menu width.
                int target = (int) (getScrollX() + (mLastX - ev.getX()));
                scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300 px menu, scrollX 160 opens it and 150 closes it; with swiping off it
                // always closes.
                smoothTo(mCanLeftSwipe && getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothTo(int x) {
        mState = x == 0 ? State.CLOSE : State.RIGHTOPEN;
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and invalidates again until the animation
        // ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
