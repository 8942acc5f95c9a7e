/*
 * Pages through the project list for a list screen. loadData tells the view a load is starting and
 * sends the page for the load type together with any caller parameters. It then hands the project
 * list back with the load type and page. Server refusals and exceptions are both reported as
 * onListError, so the view cannot separate them.
 */
package cn.selvolix.puma.contract.setting.draft;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ProjectListContract {

    interface View extends IListView {
        void onSuccess(ProjectListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Put before mParams is merged, so a curPage entry supplied in mParams overrides this
            // computed value.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/projects", map, new CommonResponseCallBack<ProjectListBean>() {

                @Override
                public void onSuccess(Object tag, ProjectListBean response) {
                    // The view receives the page just fetched. curPage is advanced only here on
                    // success, so a failed request does not skip a page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProjectListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });

        }


    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

}
