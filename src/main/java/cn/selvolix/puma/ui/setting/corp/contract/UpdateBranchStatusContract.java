/*
 * Updates branch status outside a list screen by sending the branch ids and status as JSON in a
 * PUT, and reports the result through enableSuccess or enableFail.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface UpdateBranchStatusContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void updateBranchStatus(String branchIds, String status);
    }

    interface View {
        void enableSuccess();

        void enableFail();
    }

    class P extends Presenter {

        @Override
        public void updateBranchStatus(String branchIds, String status) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("branchId", branchIds);
            params.put("status", status);
            NetManager.getInstance().requestPutJson(mContext, "/setting/branch/updateStatus", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String t) {
                    mView.enableSuccess();
                }

                // Unlike the branch-list presenter, this one has no special return-code branch and
                // no exception override, so a transport exception reaches only the base callback
                // and the view never gets enableFail for it.
                @Override
                public void onFail(Object tag, ApiException aex, BaseData<String> baseData) {
                    super.onFail(tag, aex, baseData);
                    mView.enableFail();
                }
            });
        }
    }
}
