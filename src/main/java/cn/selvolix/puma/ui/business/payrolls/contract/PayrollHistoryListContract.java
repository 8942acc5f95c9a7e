/*
 * Loads the paged payroll history list. The nested P presenter sends a GET to
 * /biz/userPayroll/history with the presenter's stored parameters and reports back through View.
 * Each load starts with onListStart for its load type. It then ends in onSuccess with the
 * response, that load type and the page, or, on a failure or exception, in onListError.
 */
package cn.selvolix.puma.ui.business.payrolls.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.payrolls.PayrollsHistoryListBean;

import java.util.HashMap;

public interface PayrollHistoryListContract {

    interface View extends IListView {
        void onSuccess(PayrollsHistoryListBean response, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            if (mParams != null){
                // Copying into a fresh map means a null mParams just sends no parameters, and the
                // request never holds the stored map itself.
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/biz/userPayroll/history", params, new CommonResponseCallBack<PayrollsHistoryListBean>() {
                @Override
                public void onSuccess(Object tag, PayrollsHistoryListBean data) {
                    // curPage is read when this callback runs, not when the request was sent, so
                    // the page reported is the presenter's value at response time.
                    mView.onSuccess(data, loadType, curPage);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handler runs first, and then the list is told which load type
                    // failed.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException ex, BaseData<PayrollsHistoryListBean> baseData) {
                    super.onFail(tag, ex, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }


}
