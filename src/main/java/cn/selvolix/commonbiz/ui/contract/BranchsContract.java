/*
 * Loads the branch organisation list. P sends a GET to /setting/branchs with the caller's params
 * and forwards the BranchListBean to the view's onSuccess. Exceptions reach only the base
 * callback, so the view gets no failure signal.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * 分支机构
 */
public interface BranchsContract {

    interface View {
        void onSuccess(BranchListBean branchListBean);
    }

    abstract class Presenter extends BasePresenter<BranchsContract.View> {
        /**
         * Package-private abstract, so outside callers reach it through P's public override.
         */
        abstract void getBranchs(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
         public void getBranchs(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/branchs",params, new CommonResponseCallBack<BranchListBean>() {

                @Override
                public void onSuccess(Object tag, BranchListBean response) {
                    // mView is dereferenced without a check, so the view must still be attached
                    // here.
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });

        }
    }

}
