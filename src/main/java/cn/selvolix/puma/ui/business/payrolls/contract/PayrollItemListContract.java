/*
 * Fetches the payroll item list page by page. P sends a GET to /biz/payroll/payrollItemList using
 * a copy of the inherited parameters, and reports to View: onListStart before the request, then
 * either onSuccess with the bean, load type and page, or onListError.
 */
package cn.selvolix.puma.ui.business.payrolls.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.payrolls.PayrollsItemListBean;

import java.util.HashMap;

public interface PayrollItemListContract {

    interface View extends IListView {
        void onSuccess(PayrollsItemListBean response, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // Without stored parameters the map stays empty and the request goes out with no query
            // values; the copy keeps mParams itself out of the request.
            if (mParams != null){
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/biz/payroll/payrollItemList", params, new CommonResponseCallBack<PayrollsItemListBean>() {
                @Override
                public void onSuccess(Object tag, PayrollsItemListBean data) {
                    // The page handed on is curPage as it stands when the response arrives, since
                    // the field is read inside the callback.
                    mView.onSuccess(data, loadType, curPage);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException ex, BaseData<PayrollsItemListBean> baseData) {
                    // Server-side failures and thrown exceptions both end in onListError for the
                    // same load type, after the base callback has handled them.
                    super.onFail(tag, ex, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }


}
