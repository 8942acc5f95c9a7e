/*
 * Pages through rows from GET /scm/stock/podoItem for a list screen. Each loadData call tells the
 * view the load started, stores the page from getCurPage into the shared mParams, and on success
 * passes the bean, loadType and current page to the view before advancing curPage. Server failures
 * and exceptions both end in onListError for the same loadType.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ProductMxBean;

public interface ProductMxListContract {

    interface View extends IListView {
        void onSuccess(ProductMxBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Any other query fields must already be in mParams; only curPage is overwritten here.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podoItem", mParams, new CommonResponseCallBack<ProductMxBean>() {
                @Override
                public void onSuccess(Object tag, ProductMxBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    // Advanced only after a success, so a failed load can be retried for the same
                    // page.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProductMxBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

    }
}
