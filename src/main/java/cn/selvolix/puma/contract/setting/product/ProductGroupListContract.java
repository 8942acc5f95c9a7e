/*
 * Loads product groups one page at a time for a list view. loadData reports the start and builds
 * the query from the page for this load type plus any extra parameters. On success it hands the
 * page to the view before advancing curPage; an API failure or exception calls onListError with
 * the same load type instead.
 */
package cn.selvolix.puma.contract.setting.product;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProductGroupListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ProductGroupListContract {

    interface View extends IListView {
        void onSuccess(ProductGroupListBean data, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }


    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Extra parameters are added after the page, so an mParams entry named curPage would
            // replace the computed one.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/productGroups", map, new CommonResponseCallBack<ProductGroupListBean>() {
                @Override
                public void onSuccess(Object tag, ProductGroupListBean response) {
                    // curPage only advances after a successful page, and it keeps its value after
                    // an error.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProductGroupListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
