/*
 * Creates, deletes and updates product groups, and all three report success through the view's
 * single onSuccess. Create and update send the caller's map as JSON to the same path, with POST
 * and PUT. Delete uses a different path and passes a localized deleting string to NetManager. None
 * of the three overrides a failure callback, so failures get no view callback.
 */
package cn.selvolix.puma.contract.setting.product;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface ProductGroupAddEditContract {
    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> hashMap);

        public abstract void delete(HashMap<String, Object> hashMap);

        public abstract void update(HashMap<String, Object> hashMap);

    }

    class P extends Presenter {
        @Override
        public void create(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/productGroup", hashMap, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

            });
        }

        @Override
        public void delete(HashMap<String, Object> hashMap) {
            // The string resource is passed where the create and update calls pass a boolean;
            // since every call ends in the same onSuccess, the view cannot tell a delete from a
            // create or update.
            NetManager.getInstance().requestDelete(mContext, "/scm/productGroup", hashMap, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/scm/productGroup", hashMap, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
