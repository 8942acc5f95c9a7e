/*
 * Loads a paged list of branches for a picker. loadData builds a new parameter map with the page
 * number, merges mParams into it, and requests "/main/index/branchs" or "/setting/branchs"
 * depending on the flag set by setUserBranch. On success the view receives the page just loaded
 * and curPage advances; either failure route reports onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PickBranchContract {

    interface View extends IListView {
        void onSuccess(BranchListBean listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void setUserBranch(boolean userBranch);
    }

    class P extends Presenter {
        private boolean mUserBranch;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> param = new HashMap<>();
            // curPage goes in first and mParams is merged after it, so a curPage key in mParams
            // would replace this value.
            param.put("curPage", getCurPage(loadType));
            // mParams may be null here; copying into a local map leaves mParams itself unchanged
            // between loads.
            if (mParams != null) {
                param.putAll(mParams);
            }

            // mUserBranch starts as false, so the settings endpoint is used until
            // setUserBranch(true) is called, and the flag only affects loads made after it is set.
            String url = mUserBranch ? "/main/index/branchs" : "/setting/branchs";
            NetManager.getInstance().requestGet(mContext, url, param,
                    new CommonResponseCallBack<BranchListBean>() {
                        @Override
                        public void onSuccess(Object tag, BranchListBean response) {
                            // The page just loaded is reported, then curPage moves on; curPage
                            // does not change on failure.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<BranchListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }

                    });
        }

        @Override
        public void setUserBranch(boolean userBranch) {
            mUserBranch = userBranch;
        }
    }
}
