/*
 * Bridges an RxJava response stream to a ResponseCallBack. Each Observer event (subscribe, next,
 * error, complete) is forwarded with the request tag. It runs directly when SystemUtil.checkMain()
 * is true and is otherwise posted to BaseApp's shared Handler. Before a result reaches the
 * callback, onNext hands its return data to CacheManager along with the cache code, sync code and
 * load type. The nested Builder fills one instance's package fields and the callback's dialog
 * settings, and create() then wires in the callback, context and tag. As a Disposable, the
 * subscriber lets callers cancel through the upstream subscription saved in onSubscribe.
 */
package cn.selvolix.commonbiz.util.web.response.subscriber;

import android.content.Context;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.util.web.response.callback.ResponseCallBack;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.SystemUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 自定义subscriber
 *
 */
public class CommonSubscriber<T> implements Observer<BaseData<T>>, Disposable {

    /**
     * 响应体回调
     */
    public ResponseCallBack<T> mResponseCallBack;
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * 请求标记
     */
    public Object mTag;
    /**
     * 缓存接口
     */
    String cacheCodeApi;
    /**
     * 缓存同步支持
     */
    String pastCodeApi;
    /**
     * 本地更新类型
     */
    int loadType = Constants.LOAD_OPERATE;
    /**
     * 请求的订阅, 供调用方取消
     */
    private Disposable mDisposable;

    /**
     * Left empty because Builder fills every field; an instance made only with this constructor
     * has no callback, so every Observer event is ignored.
     */
    public CommonSubscriber() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored first; until onSubscribe runs, dispose() does nothing and isDisposed() returns
        // false.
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
    public void onNext(BaseData<T> responseBody) {
        if (mResponseCallBack != null) {
            try {
                // Runs on the thread delivering onNext, before the callback sees the body. A null
                // body or a failure in dealData skips onNext and goes to onExceptionCallBack
                // instead.
                CacheManager.getInstance().dealData(cacheCodeApi
                        , pastCodeApi, loadType, responseBody.getReturnData());
                if (SystemUtil.checkMain()) {
                    mResponseCallBack.onNext(mTag, responseBody);
                } else {
                    final BaseData<T> finalResponseBody = responseBody;
                    // When the callback is posted, a failure inside it happens later on the
                    // handler's thread and is not caught by the block below.
                    BaseApp.getHandler()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    mResponseCallBack.onNext(mTag, finalResponseBody);
                                }
                            });
                }
            } catch (Exception e) {
                // Failures go straight to onExceptionCallBack rather than through onError, and the
                // stream itself is not ended here, so onComplete may still follow.
                if (SystemUtil.checkMain()) {
                    mResponseCallBack.onExceptionCallBack(mTag, e);
                } else {
                    final Exception finalE = e;
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseCallBack.onExceptionCallBack(mTag, finalE);
                        }
                    });
                }
                e.printStackTrace();
            }
        }
    }

    public static class Builder<T> {

        /**
         * One subscriber is made per Builder and the setters write straight into it, so repeated
         * create() calls return that same instance.
         */
        private CommonSubscriber<T> mCommonSubscriber = new CommonSubscriber<>();
        Context mContext;
        Object tag;
        ResponseCallBack<T> responseCallBack;

        public Builder(Context context, Object tag, ResponseCallBack<T> responseCallBack) {
            this.tag = tag;
            this.responseCallBack = responseCallBack;
            this.mContext = context;
        }

        public Builder<T> setCacheCode(String cacheCodeApi) {
            mCommonSubscriber.cacheCodeApi = cacheCodeApi;
            return this;
        }

        public Builder<T> setPastCode(String pastCodeApi) {
            mCommonSubscriber.pastCodeApi = pastCodeApi;
            return this;
        }

        /**
         * If this is never called, loadType keeps its default of Constants.LOAD_OPERATE.
         */
        public Builder<T> setLoadType(int loadType) {
            mCommonSubscriber.loadType = loadType;
            return this;
        }

        public Builder<T> dialogIshow(boolean dialogIsShow) {
            // Dialog settings are stored on the callback, not the subscriber, so responseCallBack
            // must be non-null before any of these three setters is used.
            responseCallBack.dialogIsShow = dialogIsShow;
            return this;
        }

        public Builder<T> setDialogMsg(String dialogTips) {
            responseCallBack.dialogTips = dialogTips;
            return this;
        }

        public Builder<T> dialogCancelable(boolean cancelable) {
            responseCallBack.cancelable = cancelable;
            return this;
        }

        public CommonSubscriber<T> create() {
            mCommonSubscriber.mResponseCallBack = responseCallBack;
            // The context is copied onto the callback too; this dereference means create() needs a
            // non-null callback.
            mCommonSubscriber.mResponseCallBack.mContext = mContext;
            mCommonSubscriber.mContext = mContext;
            mCommonSubscriber.mTag = tag;
            return mCommonSubscriber;
        }

    }
}
