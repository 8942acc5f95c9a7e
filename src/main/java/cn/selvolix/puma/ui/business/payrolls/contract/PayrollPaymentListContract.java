/*
 * Requests the payroll payment list. P copies the inherited parameters, if any, into a new map and
 * sends a GET to /biz/payroll/paymentList. It signals the View with onListStart first, then with
 * onSuccess carrying the bean, the load type and the current page, or with onListError when the
 * call fails or throws.
 */
package cn.selvolix.puma.ui.business.payrolls.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.payrolls.PayrollPaymentListBean;

import java.util.HashMap;

public interface PayrollPaymentListContract {

    interface View extends IListView {
        void onSuccess(PayrollPaymentListBean response, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // A null mParams is skipped, so the request then carries an empty parameter map rather
            // than failing.
            if (mParams != null){
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/biz/payroll/paymentList", params, new CommonResponseCallBack<PayrollPaymentListBean>() {
                @Override
                public void onSuccess(Object tag, PayrollPaymentListBean data) {
                    // curPage is a presenter field read at callback time, so a change to it
                    // between the request and the response shows up here.
                    mView.onSuccess(data, loadType, curPage);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException ex, BaseData<PayrollPaymentListBean> baseData) {
                    // Calling super first keeps the base failure handling, and onListError then
                    // lets the list end the pending load of this type.
                    super.onFail(tag, ex, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }


}
