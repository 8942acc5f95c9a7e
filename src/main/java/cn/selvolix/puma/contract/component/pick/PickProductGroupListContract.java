/*
 * Backs a paged product-group picker: P merges the current page number with any caller parameters
 * and issues a GET. The outcome goes back to a View that extends IListView. On success the view
 * receives the whole BaseData envelope together with the page it was requested for, and curPage
 * then advances. An exception and an API failure both end in onListError with the same loadType,
 * after the base callback has run.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProductGroupBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PickProductGroupListContract {
    interface View extends IListView {
        void onSuccess(BaseData<ProductGroupBean> response,int loadType,int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View> {

    }
    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // A fresh map is built on every call, so mParams itself is never changed. Because
            // putAll runs after curPage is set, a "curPage" entry in mParams overrides the value
            // from getCurPage.
            HashMap<String,Object> map = new HashMap<>();
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/productGroups/forPage", map, new CommonResponseCallBack<ProductGroupBean>() {
                // This overrides onResponse rather than onSuccess, so the view gets the BaseData
                // wrapper and not only the ProductGroupBean payload.
                @Override
                public void onResponse(Object tag, BaseData<ProductGroupBean> response) {
                    // The view sees the page number before it is incremented, and a failed request
                    // leaves curPage unchanged for the next attempt.
                    mView.onSuccess(response,loadType,curPage);
                    curPage++;
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<ProductGroupBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
