/*
 * Loads pages of payment-request records into a list view. Each loadData call signals the start,
 * stores the page number in the shared query map, fetches the list, and hands the parsed bean or
 * an error back keyed by load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ChuNaFKSQListBean;

/**
 * desc   : 付款申请
 */

public interface ChuNaFKSQListContract {
    interface View extends IListView {
        /**
         * Unlike the capital list, the response arrives as the bean itself rather than wrapped in
         * BaseData.
         */
        void onSuccess(ChuNaFKSQListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Replaces the page entry on each call while keeping any other filters already in
            // mParams.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/biz/gds", mParams, new CommonResponseCallBack<ChuNaFKSQListBean>() {
                @Override
                public void onSuccess(Object tag, ChuNaFKSQListBean response) {
                    // Reports the page that was requested; the counter moves on only on success.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ChuNaFKSQListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // API failures and transport exceptions both end the loading state the same
                    // way, after base handling.
                    mView.onListError(loadType);
                }
            });
        }
    }
}
