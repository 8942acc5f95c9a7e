/*
 * Fetches departments from "/setting/getDeptsByUser" and passes the decoded ArrayList of
 * Department to the view, with the load type and page. Each call builds a new request map holding
 * the computed page and then the caller's mParams, so the inherited map is read but not changed.
 * On success the counter's value is reported and then incremented. Exceptions and failed responses
 * both end in onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public interface PickListDeptContract {

    interface View extends IListView {

        void onSuccess(ArrayList<Department> response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // The page goes in before the merge, so a "curPage" key in mParams overrides it.
            params.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                // The merge is skipped when mParams is null, leaving a request with only the page
                // number.
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/setting/getDeptsByUser", params,
                    new CommonResponseCallBack<ArrayList<Department>>() {

                        @Override
                        public void onSuccess(Object tag, ArrayList<Department> response) {
                            // The page number sent with the list is the counter before the
                            // increment below.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ArrayList<Department>> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

    }
}
