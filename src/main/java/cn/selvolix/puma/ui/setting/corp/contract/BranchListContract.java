/*
 * Defines the contract between the branch-list screen and its presenter, plus a concrete presenter
 * that makes the server calls. A load copies the presenter's stored query parameters into a fresh
 * map, sends a GET for the branch list, and passes the bean to the view with the load type and
 * page, or reports a list error. A status change sends the given branch ids and status as JSON in
 * a PUT. It reports the outcome through enableSuccess or enableFail, and one server return code is
 * routed to an upgrade dialog first.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;

import java.util.HashMap;

public interface BranchListContract {
    /**
     * Adds a branch-status update to the list presenter; its result comes back through
     * View.enableSuccess or View.enableFail rather than the list callbacks.
     */
    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void updateBranchStatus(String branchIds, String status);
    }

    interface View extends IListView {
        /**
         * Receives the parsed branch list along with the load type that started the request and
         * the value of the presenter's page counter when the response arrived.
         */
        void onSuccess(BranchListBean bean, int loadType, int curPage);

        void enableSuccess();

        void enableFail();
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // Fires before the request is sent, so the view always sees onListStart before
            // onSuccess or onListError for the same loadType.
            mView.onListStart(loadType);
            // A fresh map is filled from mParams so the request does not write into the
            // presenter's stored parameters; a null mParams just gives an empty query.
            HashMap<String, Object> params = new HashMap<>();
            if (mParams != null) {
                params.putAll(mParams);
            }
            NetManager.getInstance()
                    .requestGet(mContext, "/setting/branchs", params, new CommonResponseCallBack<BranchListBean>() {
                        @Override
                        public void onSuccess(Object tag, BranchListBean bean) {
                            // curPage is passed as it stands and is not advanced here, unlike the
                            // op-corps picker presenter.
                            mView.onSuccess(bean, loadType, curPage);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException aex, BaseData<BranchListBean> baseData) {
                            super.onFail(tag, aex, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }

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

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.enableFail();
                }

                @Override
                public void onFail(Object tag, ApiException aex, BaseData<String> baseData) {
                    // For return code "2" the upgrade dialog is shown with the server message in
                    // place of the base failure handling; in both branches the view is then told
                    // the update failed.
                    if (TextUtils.equals("2", baseData.getReturnCode())) {
                        OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext, baseData.getReturnMsg());
                    } else {
                        super.onFail(tag, aex, baseData);
                    }
                    mView.enableFail();
                }
            });
        }
    }
}
