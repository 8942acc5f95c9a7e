/*
 * Lists goods from the "/biz/good/list/forRefund" endpoint, one page per call, and hands each
 * decoded GoodListBean to the view. The view learns of the start and of each page or failure using
 * the same loadType.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodListBean;

public interface PickGXhdContract {

    interface View extends IListView {

        void onSuccess(GoodListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page is written into the inherited mParams itself. Any other filters a caller
            // has placed in that map travel with every page request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/good/list/forRefund", mParams,
                    new CommonResponseCallBack<GoodListBean>() {

                        @Override
                        public void onSuccess(Object tag, GoodListBean response) {
                            // The counter's value before incrementing is the page this response
                            // belongs to. The counter advances only on success.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // Both failure paths report onListError with the same loadType that
                            // was passed to onListStart.
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<GoodListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
