/*
 * Creates, updates and deletes a payee invoice and calls View.onSuccess after any of them
 * succeeds. Create and update send the params as JSON to the v2 payeeInvoice path. Delete uses the
 * unversioned path with the deleting string. Only success callbacks are overridden, so a view
 * waiting for a result hears nothing when a request fails.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface PayeeInvoicesAddEditContract {

    interface View {

        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    /**
     * Each method forwards the caller's map unchanged to NetManager.
     */
    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/payeeInvoice", params, true, new
                    CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/payeeInvoice", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // All three requests share one view callback, so the callback alone cannot tell a
            // deletion from a save.
            NetManager.getInstance().requestDelete(mContext, "/setting/payeeInvoice", params, getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
