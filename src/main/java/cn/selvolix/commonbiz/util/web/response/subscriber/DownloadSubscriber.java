/*
 * Delivers a file download from an RxJava stream of raw okhttp ResponseBody objects to a
 * FileResponseCallBack. In onNext the callback turns the body into a File on whatever thread
 * delivers the item. That File and the start, completion and error events run directly when
 * SystemUtil.checkMain() is true, and are otherwise posted with the request tag to BaseApp's
 * shared Handler. Unlike the general subscriber there is no cache step and no builder: all state
 * comes from the constructor, and dispose() cancels through the subscription saved in onSubscribe.
 */
package cn.selvolix.commonbiz.util.web.response.subscriber;

import android.content.Context;

import cn.selvolix.commonbiz.util.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.SystemUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 自定义subscriber下载专用
 *
 */

public class DownloadSubscriber implements Observer<ResponseBody>, Disposable {

    public FileResponseCallBack mResponseCallBack;
    public Object mTag;
    public Context mContext;
    private Disposable mDisposable;

    /**
     * A null callback is accepted; every event is then ignored and this class never reads the
     * body.
     */
    public DownloadSubscriber(Context context, Object tag, FileResponseCallBack responseCallBack) {
        this.mResponseCallBack = responseCallBack;
        this.mTag = tag;
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Saved before any callback; until onSubscribe runs, dispose() is a no-op and isDisposed()
        // reports false.
        mDisposable = d;
        if (mResponseCallBack != null) {
            if (SystemUtil.checkMain()) {
                mResponseCallBack.onStart(mTag);
            } else {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseCallBack.onStart(mTag);
                    }
                });
            }
        }
    }

    @Override
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposable != null && mDisposable.isDisposed();
    }

    @Override
    public void onComplete() {
        if (mResponseCallBack != null) {
            if (SystemUtil.checkMain()) {
                mResponseCallBack.onCompleted(mTag);
            } else {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseCallBack.onCompleted(mTag);
                    }
                });
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mResponseCallBack != null) {
            if (SystemUtil.checkMain()) {
                mResponseCallBack.onExceptionCallBack(mTag, e);
            } else {
                final Throwable finalE = e;
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseCallBack.onExceptionCallBack(mTag, finalE);
                    }
                });
            }
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        if (mResponseCallBack != null) {
            try {
                // The file is handled on the thread delivering onNext. The success and failure
                // notices are moved to the main thread.
                final File t = mResponseCallBack.onHandleFileResponse(responseBody);

                if (SystemUtil.checkMain()) {
                    mResponseCallBack.onSuccess(mTag, t);
                } else {
                    BaseApp.getHandler()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    mResponseCallBack.onSuccess(mTag, t);
                                }
                            });
                }
            } catch (Exception e) {
                // This failure is reported through onError, which posts it to the handler when
                // needed.
                onError(e);
                // The trace is printed after onError has either run the callback or posted it.
                e.printStackTrace();
            }

        }
    }
}
