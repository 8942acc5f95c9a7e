/*
 * Loads a paged list from /scm/product/stockSns for a picker. The view is told that a load has
 * started, the page number is written into mParams, and the unwrapped ProductSnsListBean is handed
 * to the view along with the page it came from. curPage then advances. Exceptions and API failures
 * both reach onListError with the same loadType.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickProductSnsContract {
    interface View extends IListView{
        void onSuccess(ProductSnsListBean reponse,int loadType,int mCurPage);
    }
    abstract class Presenter extends BaseListPresenter<View> {

    }
    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // This writes curPage straight into mParams instead of into a copy, so the entry stays
            // in the presenter's parameters and is overwritten on each load. mParams must
            // therefore be non-null before loadData runs.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext,"/scm/product/stockSns",mParams,
                    new CommonResponseCallBack<ProductSnsListBean>() {
                        // onSuccess receives the payload already taken out of BaseData, so the
                        // view never sees the envelope.
                        @Override
                        public void onSuccess(Object tag, ProductSnsListBean response) {
                            mView.onSuccess(response,loadType,curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable throwable) {
                            super.onExceptionCallBack(tag, throwable);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException e, BaseData<ProductSnsListBean> bean) {
                            super.onFail(tag, e, bean);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
