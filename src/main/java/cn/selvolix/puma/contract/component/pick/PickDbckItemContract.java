/*
 * Pages through "/scm/allocationPodo/outForSelect" and passes each decoded DbckSelectListBean to
 * the view. Each call reports the start to the view and writes the page from getCurPage into the
 * inherited mParams. On success it hands over the counter's current value before incrementing it.
 * Network exceptions and failed responses both go to onListError after the base callback's own
 * handling.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.DbckSelectListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickDbckItemContract {

    interface View extends IListView {

        void onSuccess(DbckSelectListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Because "curPage" is written into the inherited mParams map, the value stays there
            // between calls until the next load replaces it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/allocationPodo/outForSelect", mParams,
                    new CommonResponseCallBack<DbckSelectListBean>() {

                        @Override
                        public void onSuccess(Object tag, DbckSelectListBean response) {
                            // The page number passed is the counter's value before the increment
                            // that follows.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<DbckSelectListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
