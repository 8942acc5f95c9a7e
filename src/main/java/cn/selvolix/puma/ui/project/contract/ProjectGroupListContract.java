/*
 * Loads project groups page by page from the v2 group list path, reporting start, each page with
 * its number, or an error for the load type. Unlike the other list contracts, each request is
 * built in a new map, so mParams is read but never written.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProjectGroupListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * 项目分组列表页的契约
 */
public interface ProjectGroupListContract {
    interface View extends IListView {
        void onSuccess(ProjectGroupListBean bean, int type, int mPage);
    }

    abstract class Presenter extends BaseListPresenter<ProjectGroupListContract.View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // curPage goes in first and mParams is merged over it, so a curPage key in mParams
            // wins: with mParams holding curPage=1 and a computed page of 3, the request sends 1.
            params.put("curPage", getCurPage(loadType));

            // A null mParams is allowed; the request then carries the page number alone.
            if (null != mParams) {
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/v2/setting/projectGroups", params,
                    new CommonResponseCallBack<ProjectGroupListBean>() {
                        @Override
                        public void onSuccess(Object tag, ProjectGroupListBean response) {
                            mView.onSuccess(response, loadType, curPage);
                            // Advanced only after a successful page, once the view has the number
                            // of the page it got.
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException,
                                           BaseData<ProjectGroupListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
