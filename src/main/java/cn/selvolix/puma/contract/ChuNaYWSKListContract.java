/*
 * Lists business receipts page by page. loadData tells the view a load began, sets the page in the
 * inherited query map, and fetches. The view then gets either the parsed bean with its load type
 * and page number, or an error signal for that load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ChuNaYWSKListBean;

/**
 * desc   : 业务收款列表
 */

public interface ChuNaYWSKListContract {
    interface View extends IListView {
        /**
         * The response comes as the bean itself, with the load type and the page number that was
         * requested.
         */
        void onSuccess(ChuNaYWSKListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<ChuNaYWSKListContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Replaces the page value while keeping any other query entries the caller has set.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/cashier/rp/bizToRp", mParams, new CommonResponseCallBack<ChuNaYWSKListBean>() {

                @Override
                public void onSuccess(Object tag, ChuNaYWSKListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    // Advanced only on success and only after the view has the data, so errors
                    // leave the page unchanged.
                    curPage++;

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ChuNaYWSKListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    // Both failure callbacks run base handling and then clear the loading state
                    // for this load type.
                    mView.onListError(loadType);
                }
            });
        }
    }

}
