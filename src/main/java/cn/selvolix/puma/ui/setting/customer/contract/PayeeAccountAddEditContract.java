/*
 * Creates, updates and deletes a payee account and reports each success through View.onSuccess.
 * Create and update send the caller's params as JSON to the v2 payeeAccount path. Delete targets
 * the unversioned path and passes the deleting string from getString. Each callback overrides only
 * onSuccess, so failures are left to the base callback and never reach the view.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface PayeeAccountAddEditContract {

    interface View {

        void onSuccess();
    }

    /**
     * Implementations take a ready-built params map; nothing is added or checked here.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/payeeAccount", params, true, new
                    CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/payeeAccount", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // This delete expects a String body and, unlike the customer delete, shows no business
            // fail dialog of its own.
            NetManager.getInstance().requestDelete(mContext, "/setting/payeeAccount", params, getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
