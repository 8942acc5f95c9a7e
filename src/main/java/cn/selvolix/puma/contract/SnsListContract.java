/*
 * Backs a paged list of stock item records. Each loadData call starts the list load on the view,
 * sets the page in the shared mParams and requests that page by GET. It ends in either onSuccess
 * with the parsed bean or onListError, and both carry the load type the call was made with.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.SnsBean;

public interface SnsListContract {
    interface View extends IListView {

        void onSuccess(SnsBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // This overwrites only the page entry, so filters already in mParams carry over from
            // page to page.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podoItemSns",
                    mParams, new CommonResponseCallBack<SnsBean>() {
                        @Override
                        public void onSuccess(Object tag, SnsBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // The counter is advanced after the view has seen the old value, and
                            // only on success; a failed request or an exception keeps it
                            // unchanged.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<SnsBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
