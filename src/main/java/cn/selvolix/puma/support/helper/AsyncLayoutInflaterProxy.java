/*
 * Wraps an AsyncLayoutInflater and hands each inflate request on to it together with a fresh
 * single-count CountDownLatch.
 */
package cn.selvolix.puma.support.helper;

import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCaller;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.customlib.helper.AsyncLayoutInflater;

import java.util.concurrent.CountDownLatch;

public class AsyncLayoutInflaterProxy {

    private AsyncLayoutInflater mAsyncLayoutInflater;

    private ActivityResultCaller mActivityResultCaller;

    public AsyncLayoutInflaterProxy(AsyncLayoutInflater asyncLayoutInflater, ActivityResultCaller activityResultCaller) {
        mAsyncLayoutInflater = asyncLayoutInflater;
        mActivityResultCaller = activityResultCaller;
        // Subclasses can override this hook; it runs from the constructor, before the subclass's
        // own fields are assigned.
        register();
    }

    public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent, @NonNull AsyncLayoutInflater.OnInflateFinishedListener callback) {
        // A new latch is made for every call, so no request waits on another request's latch.
        mAsyncLayoutInflater.inflate(resid, parent, new CountDownLatch(1) , callback);
    }

    protected void register() {
    }

}
