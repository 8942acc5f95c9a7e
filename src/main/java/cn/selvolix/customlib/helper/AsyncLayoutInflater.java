/*
 * Runs a layout inflate on the shared ExecutorManager pool and always finishes on the main thread
 * through mHandler. The background result, a view or null, is posted as is, and the main-thread
 * runnable decides between using it and inflating again, so the listener never runs off the main
 * thread.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;

import cn.selvolix.customlib.support.manager.ExecutorManager;

/**
 * 在后台线程加载布局, 完成后在主线程回调; 后台加载失败时在主线程重新加载.
 * latch 在回调之后 countDown, 调用方可据此等待加载完成.
 */
public class AsyncLayoutInflater {

    private final LayoutInflater mInflater;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }

    public AsyncLayoutInflater(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The parent only supplies layout params because attachToRoot is false, so the caller must add
     * the view itself; latch may be null when nobody waits.
     */
    public void inflate(final int resid, final ViewGroup parent, final CountDownLatch latch,
                        final OnInflateFinishedListener callback) {
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                View view = null;
                try {
                    view = mInflater.inflate(resid, parent, false);
                } catch (RuntimeException e) {
                    // Some views need a Looper; those are inflated again on the main thread.
                }
                final View inflated = view;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View result = inflated != null ? inflated : mInflater.inflate(resid, parent, false);
                        // The finally block counts the latch down even when the listener throws,
                        // so a thread waiting on it is not left blocked by a listener error.
                        try {
                            callback.onInflateFinished(result, resid, parent);
                        } finally {
                            if (latch != null) {
                                latch.countDown();
                            }
                        }
                    }
                });
            }
        });
    }
}
