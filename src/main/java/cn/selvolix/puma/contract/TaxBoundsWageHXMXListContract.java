/*
 * Fetches pages of item records for a list screen from the bizRpItems path. loadData signals
 * onListStart, stores the page to request in mParams and issues a GET. The callback passes the
 * parsed page, the load type and the current counter to the view, or calls onListError with that
 * load type when the server fails or the request throws.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.TaxBoundsWageHXMXListBean;

public interface TaxBoundsWageHXMXListContract {
    interface View extends IListView {

        void onSuccess(TaxBoundsWageHXMXListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // The page entry is rewritten on each call, while other keys already in mParams are
            // reused as they are.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/bizRpItems",
                    mParams, new CommonResponseCallBack<TaxBoundsWageHXMXListBean>() {
                        @Override
                        public void onSuccess(Object tag, TaxBoundsWageHXMXListBean response) {
                            // Reporting before incrementing gives the view the counter as it was
                            // when this response arrived; errors never touch curPage.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<TaxBoundsWageHXMXListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
