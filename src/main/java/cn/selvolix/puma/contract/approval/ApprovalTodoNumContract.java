/*
 * Gives the View two separate queries: loadData fetches the to-do count, and getMultiCorps asks
 * whether other corps exist. Both are GETs whose success goes straight to the View. Failures and
 * exceptions end in the base callback's handling with no View call, so the View is told only of
 * success. getMultiCorps uses the same otherTodos endpoint as the other-corp approval list, with
 * an empty parameter map and no page number.
 */
package cn.selvolix.puma.contract.approval;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.approval.OtherCorpApproval;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.approval.TodoNumBean;

import java.util.HashMap;

public interface ApprovalTodoNumContract {

    interface View {
        void onGetSuccess(TodoNumBean response);

        void onMultiCorpsSuccess(boolean exitMultiCorps);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
        public abstract void getMultiCorps();
    }

    class P extends Presenter {

        private HashMap<String, Object> mParams = new HashMap<>();

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/main/index/todoNum", mParams, new CommonResponseCallBack<TodoNumBean>() {
                @Override
                public void onSuccess(Object tag, TodoNumBean response) {
                    mView.onGetSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        /**
         * 是否存在多账套
         */
        @Override
        public void getMultiCorps() {
            NetManager.getInstance().requestGet(mContext, "/main/index/otherTodos", new HashMap<String, Object>(), new CommonResponseCallBack<OtherCorpApproval>() {

                @Override
                public void onSuccess(Object tag, OtherCorpApproval response) {
                    // isExitMultiCorps holds a string, so only exactly "1" becomes true; "0", any
                    // other text, or null becomes false.
                    mView.onMultiCorpsSuccess(TextUtils.equals(response.isExitMultiCorps(), "1"));
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OtherCorpApproval> baseData) {
                    super.onFail(tag, apiException, baseData);
                }
            });
        }
    }
}
