/*
 * Wraps one OnClickListener and keeps the time of the last forwarded click to decide whether the
 * next one passes.
 */
package cn.selvolix.customlib.support.proxy;

import android.util.Log;
import android.view.View;

/**
 * 防止连续点击: 距上次转发不足 timems 的点击被丢弃.
 */
public class ClickProxy implements View.OnClickListener {

    private final View.OnClickListener origin;

    /**
     * Starts at 0, so the first click is always forwarded.
     */
    private long lastclick = 0;
    private long timems = 1000;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        // A null origin makes every click a no-op.
        if (origin == null) {
            return;
        }
        // With timems at 1000, clicks at 0 ms and 1000 ms are forwarded, while one at 600 ms is
        // dropped.
        if (System.currentTimeMillis() - lastclick >= timems) {
            lastclick = System.currentTimeMillis();
            origin.onClick(v);
        } else {
            Log.e("xxx", "快速点击了");
        }
    }
}
