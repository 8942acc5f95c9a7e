/*
 * Polls the status of a server-side job and lets the user cancel it, under a view/presenter
 * contract. P.doCheck subscribes to an RxUtil.countdown stream, and each emission issues a GET to
 * "/job/check" off the main thread; results come back on the main thread. The view gets onJobStart
 * for each result that has not failed, and onJobFail when the job reports failure or a request
 * errors. doCancel sends a GET to "/job/cancel" and, on success, detaches and reports
 * onJobCancelSuccess. detachView disposes the poll subscription, so detaching is what stops
 * polling while requests keep succeeding.
 */
package cn.selvolix.puma.contract.component;

import android.content.Context;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.puma.bean.common.GlobalJobCheck;
import cn.selvolix.puma.bean.common.GlobalJobCheckBean;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public interface GlobalJobContract {

    interface View {
        void onJobStart(GlobalJobCheck data);
        void onJobCancelSuccess();
        void onJobFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void doCheck(String jobId);
        abstract void doCancel(String jobId);
    }

    class P extends Presenter {

        /**
         * Subscription of the poll started by doCheck; detachView disposes it.
         */
        private Disposable mDisposable;

        @Override
        public void doCheck(String jobId) {
            // Built once and captured by the anonymous flatMap function, so every poll sends the
            // same jobId; it must be final to be read inside that closure.
            final HashMap<String, Object> checkParams = new HashMap<>();
            checkParams.put("jobId", jobId);
            // The count of Integer.MAX_VALUE - 1 keeps the stream emitting for as long as it stays
            // subscribed, and each emission becomes one check request. subscribeOn runs the
            // countdown and the requests on the IO scheduler, and observeOn delivers results on
            // the main thread before the view is touched.
            mDisposable = RxUtil.countdown(Integer.MAX_VALUE - 1, 2)
                    .flatMap(new Function<Integer, ObservableSource<BaseData<GlobalJobCheckBean>>>() {
                        @Override
                        public ObservableSource<BaseData<GlobalJobCheckBean>> apply(Integer integer) throws Exception {
                            // flatMap subscribes to each request as soon as it is created, so a
                            // slow response does not hold back the next poll, and responses may
                            // arrive in a different order from their requests.
                            return NetManager.getInstance().getObservable(mContext, Constants.Method.METHOD_GET, "/job/check",
                                    checkParams, GlobalJobCheckBean.class);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseData<GlobalJobCheckBean>>() {
                        @Override
                        public void accept(BaseData<GlobalJobCheckBean> globalJobCheckBeanBaseData) throws Exception {
                            // Reads the job status from the response envelope; each poll result is
                            // handled on its own, with no memory of earlier ones.
                            GlobalJobCheck data = globalJobCheckBeanBaseData.getReturnData().job;
                            // On a failed job, detachView runs first, which disposes mDisposable
                            // so no further polls are issued, and then the view is notified.
                            if (data.isFail()) {
                                detachView(mContext);
                                mView.onJobFail();
                            } else {
                                // Runs on every poll whose job has not failed, so onJobStart is
                                // called repeatedly while the job is in progress, not just once.
                                mView.onJobStart(data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error ends an RxJava stream, so polling stops after the first
                            // request error and the view is told the job failed.
                            throwable.printStackTrace();
                            mView.onJobFail();
                        }
                    }, new Action() {
                        // Completion needs no handling, because the long countdown is not expected
                        // to finish while subscribed.
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }

        @Override
        public void doCancel(String jobId) {
            // Only jobId is sent.
            HashMap<String, Object> params = new HashMap<>();
            params.put("jobId", jobId);
            // Goes through NetManager's callback API rather than an Rx stream, using the overload
            // that also takes a text argument.
            NetManager.getInstance().requestGet(mContext, "/job/cancel", params, "取消中...",
                    new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object o, String s) {
                    // Detaching on success also disposes the poll from doCheck, so no check result
                    // reaches the view after the cancel is confirmed.
                    detachView(mContext);
                    mView.onJobCancelSuccess();
                }

                @Override
                public void onExceptionCallBack(Object o, Throwable e) {
                    // A failed cancel is left to the base callback: the view gets no call and any
                    // running poll keeps going.
                    super.onExceptionCallBack(o, e);
                }
            });
        }

        @Override
        public void detachView(Context context) {
            // The base detach runs first, then the poll is disposed; the null and isDisposed
            // checks skip disposal when doCheck was never called or the stream has already ended.
            super.detachView(context);
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }
}
