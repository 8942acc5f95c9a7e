/*
 * Lists a project's goods page by page: loadData marks the load as started, requests the page for
 * loadType using the presenter's stored parameters, and passes each page with its number to the
 * view, or an error for that load type.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.ui.project.bean.ProjectGoodListBean;

public interface ProjectGoodsContract {

    interface View extends IListView {
        void onSuccess(ProjectGoodListBean bean, int type, int mPage);
    }

    abstract class Presenter extends BaseListPresenter<ProjectGoodsContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page number is written into mParams itself, so it remains there alongside any
            // other filters the presenter holds.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/project/goods", mParams,
                    new CommonResponseCallBack<ProjectGoodListBean>() {
                        @Override
                        public void onSuccess(Object tag, ProjectGoodListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // The increment follows the view call, so the view sees the page
                            // number of this response; on failure curPage is not changed.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ProjectGoodListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
