/*
 * Lets a list screen page through classified report details. loadData marks the start of a load on
 * the view, puts the page number into the presenter's shared request parameters and sends a GET.
 * The callback then reports either the parsed page or a list error to the view, tagged with the
 * load type the call was made with.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.ShouZhiListBean;

public interface ShouZhiListContract {
    interface View extends IListView {

        void onSuccess(ShouZhiListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // Only the page key is replaced on each call, so any other filters the caller put into
            // mParams stay in place for every page.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/report/classify/categorys/detailsForMore",
                    mParams, new CommonResponseCallBack<ShouZhiListBean>() {
                        @Override
                        public void onSuccess(Object tag, ShouZhiListBean response) {
                            // The view gets curPage before it is advanced. The counter moves only
                            // here, so a failure or exception leaves it where it was.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ShouZhiListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
