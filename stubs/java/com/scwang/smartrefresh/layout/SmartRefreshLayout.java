// Stand-in for SmartRefreshLayout 1.1.x: com.scwang.smartrefresh.layout.SmartRefreshLayout. A vertical
// layout: header (a MaterialHeader unless the XML gives a RefreshHeader child), the content child, footer
// (a plain text footer unless the XML gives a RefreshFooter child). Pulling the content down past its top
// refreshes, pulling it up past its end (or scrolling a RecyclerView to its end with auto load-more) loads
// more; the listeners are called and the header/footer stay shown until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean footerFollowWhenNoMoreData = false;

    private boolean refreshing, loading, noMoreData;
    private final int triggerHeight;
    private final int touchSlop;
    private float downY;
    private int dragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && footer == null) footer = (RefreshFooter) child;
            else if (content == null) content = child;
        }
        if (header == null) header = new MaterialHeader(getContext());
        if (footer == null) footer = new TextFooter(getContext());
        detach(header.getView());
        detach(footer.getView());
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            // Auto load-more on reaching the end is wired only for RecyclerView content in this
            // stub, while the library also detects the end of other scrolling content views.
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) startLoadMore();
                    }
                });
            }
        }
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    private static View viewOf(Object part) {
        if (part instanceof RefreshHeader) return ((RefreshHeader) part).getView();
        if (part instanceof RefreshFooter) return ((RefreshFooter) part).getView();
        return null;
    }

    /**
     * Heights jump straight to the new value in this stub, while the library animates the header
     * and footer as they open and close.
     */
    private void setHeight(View v, int height) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    // ---- gestures ----

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return content == null || !content.canScrollVertically(1);
    }

    private boolean contentFull() {
        return content != null && (content.canScrollVertically(1) || content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !loading && !refreshing
                && (enableLoadMoreWhenContentNotFull || contentFull());
    }

    /**
     * Drags are caught here only by intercepting touches, while the library also takes part in
     * nested scrolling with children such as RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !refreshing && !loading && contentAtTop()) {
                    dragDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore() && contentAtBottom()) {
                    dragDirection = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) return super.onTouchEvent(ev);
        float pulled = Math.abs(ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeight(dragDirection > 0 ? viewOf(header) : viewOf(footer),
                        (int) Math.min(pulled, triggerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                boolean triggered = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerHeight;
                if (direction > 0) {
                    if (triggered) startRefresh(true);
                    else setHeight(viewOf(header), 0);
                } else {
                    if (triggered) startLoadMore();
                    else setHeight(viewOf(footer), 0);
                }
                return true;
        }
        return true;
    }

    private void startRefresh(boolean notify) {
        refreshing = true;
        setHeight(viewOf(header), triggerHeight);
        if (notify && refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canLoadMore()) return;
        loading = true;
        showFooter("正在加载...");
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void showFooter(String text) {
        if (footer instanceof TextFooter) ((TextFooter) footer).title.setText(text);
        setHeight(viewOf(footer), triggerHeight);
    }

    // ---- public API ----

    /** Shows the header and calls the refresh listener. */
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) return false;
        startRefresh(true);
        return true;
    }

    /** Shows the header without calling the listener. */
    public boolean autoRefreshAnimationOnly() {
        if (refreshing) return false;
        startRefresh(false);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        setHeight(viewOf(header), 0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    /**
     * Ends loading more after {@code delayed} ms; with {@code noMoreData} further loading is turned off
     * until resetNoMoreData().
     */
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        // The success flag is ignored in this stub, while in the library a false value makes the
        // footer show its failed state.
        Runnable end = () -> {
            loading = false;
            this.noMoreData = noMoreData;
            if (noMoreData && footerFollowWhenNoMoreData) showFooter("没有更多数据了");
            else setHeight(viewOf(footer), 0);
        };
        if (delayed > 0) postDelayed(end, delayed);
        else end.run();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (!loading) setHeight(viewOf(footer), 0);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets both listeners and turns load-more on. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    /** The default footer: one line of text, the TextView carrying id 1. */
    static class TextFooter extends LinearLayout implements RefreshFooter {
        final TextView title;

        TextFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            title = new TextView(context);
            title.setId(1);
            title.setText("上拉加载更多");
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
