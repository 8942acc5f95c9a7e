/*
 * Loads departments from "/setting/depts" page by page and gives the decoded DeptUserListBean to
 * the view. Each call assembles a fresh map in three steps: the page, then any caller parameters,
 * then defaults for "forSelect" and "deptId". Those defaults apply only when the caller did not
 * supply the keys. The inherited mParams is read but never written here.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PickDeptContract {

    interface View extends IListView {

        void onSuccess(DeptUserListBean response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            // The page is put before the merge, so a caller-supplied "curPage" in mParams wins
            // over the computed page.
            params.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                params.putAll(mParams);
            }

            // Defaults are added after the merge and only for absent keys. A caller that passes
            // "forSelect" or "deptId", even as an empty string, keeps its own value. With mParams
            // null, the request sends curPage, forSelect "1" and deptId "-1".
            if (!params.containsKey("forSelect")) {
                params.put("forSelect", "1");
            }

            if (!params.containsKey("deptId")) {
                params.put("deptId", "-1");
            }

            NetManager.getInstance().requestGet(mContext, "/setting/depts", params,
                    new CommonResponseCallBack<DeptUserListBean>() {

                        @Override
                        public void onSuccess(Object tag, DeptUserListBean response) {
                            // The view is told the counter's value before this success advances
                            // it.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<DeptUserListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

    }
}
