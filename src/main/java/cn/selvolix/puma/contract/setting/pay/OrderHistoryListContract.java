/*
 * Pages through the user's order history and lets an unpaid order be paid through the Alipay SDK.
 * loadData requests a page, reports it to the view and then advances curPage. toPay asks the
 * server for payment info and either reports the order as paid at once or launches the Alipay
 * payment on an IO thread, with the result delivered on the main thread. Both requests reuse the
 * single hashMap field and clear it first.
 */
package cn.selvolix.puma.contract.setting.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.alipay.PayResult;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.setting.OrderHistoryListBean;
import cn.selvolix.puma.bean.setting.OrderPayInfoBean;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public interface OrderHistoryListContract {

    interface View extends IListView {
        void onSuccess(OrderHistoryListBean data, int loadType, int curPage);

        void onPaySuccess();

        void onPayError(String errorMsg);
    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void toPay(String orderId);

    }

    class P extends Presenter {

        /**
         * Request parameters shared by loadData and toPay; each call clears the map before filling
         * it, so a request carries only what that call puts in.
         */
        HashMap<String, Object> hashMap = new HashMap<>();

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            hashMap.clear();
            // The page key is added first, so a "curPage" entry in mParams would replace it when
            // putAll runs.
            hashMap.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                hashMap.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/my/order/history", hashMap, new CommonResponseCallBack<OrderHistoryListBean>() {
                @Override
                public void onSuccess(Object tag, OrderHistoryListBean response) {
                    // The view receives curPage before it is incremented, and the increment
                    // happens only on success, so curPage is unchanged after a failure.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OrderHistoryListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void toPay(String orderId) {
            hashMap.clear();
            hashMap.put("orderId", orderId);
            // The true argument is passed through to NetManager as is. Only onSuccess is
            // overridden, so failures go to the base callback's own handling and the view gets no
            // onPayError from this request.
            NetManager.getInstance().requestPostJson(mContext, "/my/alipayForApp", hashMap, true, new CommonResponseCallBack<OrderPayInfoBean>() {
                @Override
                public void onSuccess(Object tag, OrderPayInfoBean response) {
                    // A payStatus of "1" is treated as already paid, so the SDK is not called; any
                    // other value, including null, sends payReturnBody to Alipay as the order
                    // string.
                    if (TextUtils.equals("1", response.payStatus)) {
                        ToastUtil.toastSuccess("支付成功！");
                        mView.onPaySuccess();
                    } else {
                        startAliPay(response.payReturnBody);
                    }
                }
            });
        }

        private void startAliPay(final String orderInfo) {
            Observable.unsafeCreate(new ObservableSource<Map<String, String>>() {
                @Override
                public void subscribe(Observer<? super Map<String, String>> observer) {
                    // PayTask needs an Activity here, so mContext must be one for the cast to
                    // succeed.
                    PayTask aliPay = new PayTask((Activity) mContext);

                    // payV2 is a synchronous call that returns only when the payment flow ends,
                    // which is why the source runs on Schedulers.io(); the result map is emitted
                    // once and the stream then completes.
                    Map<String, String> resultMap = aliPay.payV2(orderInfo, true);
                    observer.onNext(resultMap);
                    observer.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Map<String, String> stringStringMap) {
                            PayResult payResult = new PayResult(stringStringMap);
                            // Success is decided by PayResult.isSignOk(); otherwise the view
                            // receives the raw result status string rather than a readable
                            // message.
                            if (payResult.isSignOk()) {
                                mView.onPaySuccess();
                            } else {
                                mView.onPayError(payResult.getResultStatus());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mView.onPayError(throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
