/*
 * Fetches the product management list page by page. loadData marks the start of the load and sends
 * the page number for the given load type together with any extra parameters. Each successful
 * response goes to the view with the load type and curPage, and curPage is then incremented. On an
 * API failure or an exception the view gets onListError for the same load type, and curPage keeps
 * its value.
 */
package cn.selvolix.puma.contract.setting.product;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.product.ProductMgrListBean;

import java.util.HashMap;

public interface ProductListContract {

    interface View extends IListView {
        void onSuccess(ProductMgrListBean data, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }


    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Because putAll runs after this put, a curPage key in mParams takes precedence over
            // the computed page.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/products", map, new CommonResponseCallBack<ProductMgrListBean>() {
                @Override
                public void onSuccess(Object tag, ProductMgrListBean response) {
                    // The view sees curPage as it was before this increment.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProductMgrListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
