/*
 * Shows one record fetched from /biz/gd and lets the user change its pay status through a PUT to
 * /biz/gd/payStatus. Loading the record drives the view's load callbacks: onLoadStart, then
 * onGetSuccess followed by onLoadSuccess, or onLoadFail on either kind of failure. Changing the
 * status uses no load callbacks and reports only success. The two calls are independent, and
 * neither uses the other's result.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ShenQingCheckBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;

import java.util.HashMap;

public interface ShenQingCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {

        abstract void getShenQing(HashMap<String, Object> params);

        public abstract void changeStatus(HashMap<String, Object> params);
    }


    interface View extends ILoadingView {

        void onGetSuccess(ShenQingCheckBean bean);

        void onChangeStatusSuccess();
    }

    class P extends Presenter {

        @Override
        public void getShenQing(HashMap<String, Object> params) {
            // onLoadStart comes before the request, so every path through the callback below must
            // end in either onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/gd", params, new CommonResponseCallBack<ShenQingCheckBean>() {

                @Override
                public void onSuccess(Object tag, ShenQingCheckBean beans) {
                    // The record is handed to the view before onLoadSuccess, so it is already
                    // present when the load is reported as done.
                    mView.onGetSuccess(beans);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException bizException, BaseData<ShenQingCheckBean> errorResBean) {
                    super.onFail(tag, bizException, errorResBean);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

        @Override
        public void changeStatus(HashMap<String, Object> params) {
            // The reply is parsed as IndexConfigsBean but its content is ignored. Only the fact
            // that the request succeeded reaches the view.
            NetManager.getInstance().requestPutJson(mContext, "/biz/gd/payStatus",
                    params, true, new CommonResponseCallBack<IndexConfigsBean>() {

                        @Override
                        public void onSuccess(Object tag, IndexConfigsBean response) {
                            mView.onChangeStatusSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // A failed status change runs only the inherited handling. The view
                            // gets no callback and is left waiting if it expects
                            // onChangeStatusSuccess.
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }
    }
}
