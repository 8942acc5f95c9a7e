/*
 * Loads a paged list of op corps for a picker. Each load writes the page number for its load type
 * into the presenter's parameters, sends a GET for that page, and passes the bean to the view. The
 * page counter moves forward only after a successful response.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.OpCorpBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickOpCorpsContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(OpCorpBean bean, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Writes into mParams directly instead of a copy, so the curPage key stays among the
            // presenter's parameters between loads. mParams must be non-null here, unlike the null
            // check in the other list presenters.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance()
                    .requestGet(mContext, "/my/opCorps", mParams, new CommonResponseCallBack<OpCorpBean>() {
                        @Override
                        public void onSuccess(Object tag, OpCorpBean bean) {
                            // The view gets curPage as it was for this response, and the counter
                            // advances only after the view has handled it, so a failed load leaves
                            // the page unchanged.
                            mView.onSuccess(bean, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException aex, BaseData<OpCorpBean> baseData) {
                            super.onFail(tag, aex, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
