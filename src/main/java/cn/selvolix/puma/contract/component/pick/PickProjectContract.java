/*
 * Requests selectable projects from /v2/setting/selectProjects page by page. The page number is
 * written into mParams, and the GET is sent with that map. The full BaseData<ProjectListBean> goes
 * to the view together with the page, after which curPage advances. Exceptions and API failures
 * both report onListError for the same loadType.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

public interface PickProjectContract {
    interface View extends IListView{
        void onSuccess(BaseData<ProjectListBean> bean,int loadType,int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{

    }
    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is modified in place, so it must be non-null and the curPage entry remains
            // there between loads.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/v2/setting/selectProjects", mParams, new CommonResponseCallBack<ProjectListBean>() {
                // Overriding onResponse delivers the whole BaseData envelope to the view rather
                // than only the unwrapped ProjectListBean.
                @Override
                public void onResponse(Object tag, BaseData<ProjectListBean> response) {
                    mView.onSuccess(response,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                // An API failure and a transport exception are handled alike, and in neither case
                // is curPage advanced.
                @Override
                public void onFail(Object tag, ApiException e, BaseData<ProjectListBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }

            });
        }
    }

}
