/*
 * Loads one customer's details into a loading-aware View, changes the customer's status, and
 * deletes the customer. loadData wraps the GET in onLoadStart and then onLoadSuccess or
 * onLoadFail, so both the success path and the two failure paths shown end the view's loading
 * state. updateStatus and delete report only success, each through its own view callback. On
 * failure, delete shows a business fail dialog instead. The status change goes to its own status
 * sub-path under the customer path.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.bean.setting.CustomerCheckBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface CustomerCheckContract {


    interface View extends ILoadingView {
        void onSuccess(CustomerCheckBean baseBean);

        void onStatusChangeSuccess();

        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);

        public abstract void updateStatus(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // onLoadStart runs before the request is sent, so the view is already in its loading
            // state when any callback arrives.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/setting/customer", params, new CommonResponseCallBack<CustomerCheckBean>() {
                @Override
                public void onSuccess(Object tag, CustomerCheckBean pumaDetailBaseBean) {
                    // The data is delivered before onLoadSuccess, so the view already holds the
                    // bean when its loading state ends.
                    mView.onSuccess(pumaDetailBaseBean);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<CustomerCheckBean> baseData) {
                    // super runs first so the base failure handling still happens, and then
                    // onLoadFail ends the loading state. The exception path below ends the same
                    // way.
                    super.onFail(tag, exception, baseData);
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
        public void updateStatus(HashMap<String, Object> params) {
            // This uses requestPut, not the JSON put used for create and update. The response is
            // parsed as a CustomerCheckBean but is not passed on, so the view only learns that the
            // change succeeded.
            NetManager.getInstance().requestPut(mContext, "/setting/customer/status", params, true, new
                    CommonResponseCallBack<CustomerCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, CustomerCheckBean customerCheckBean) {
                            mView.onStatusChangeSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // This delete matches the one in the add/edit contract: the deleting string goes with
            // the request, and a failure goes to the business fail dialog, not to the view.
            NetManager.getInstance().requestDelete(mContext, "/setting/customer", params, getString(R.string.deleting), new CommonResponseCallBack<BaseBizFailBean>() {
                @Override
                public void onSuccess(Object tag, BaseBizFailBean response) {
                    mView.onDeleteSuccess();
                }

                @Override
                protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                }
            });
        }
    }
}
