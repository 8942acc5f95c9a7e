// Stand-in for BaseRecyclerViewAdapterHelper 2.x: com.chad.library.adapter.base.listener.OnItemClickListener
// (the SimpleClickListener family): an item touch listener that reports a tap on a data row of a
// BaseQuickAdapter, with the row's index into getData().
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Reports only single taps on data rows; the library's listener also shows the pressed state and,
 * for a tap on a child registered through addOnClickListener, reports a child click instead of an
 * item click.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent ev) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void dispatchTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) return;
        int index = position - adapter.getHeaderLayoutCount();
        if (index < 0 || index >= adapter.getData().size()) return;
        onSimpleItemClick(adapter, child, index);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
