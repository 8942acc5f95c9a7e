/*
 * Creates, updates and deletes a customer group and reports every success through the single
 * View.onSuccess. Create and update send the params as JSON to the v2 customerGroup path, while
 * delete goes to the unversioned path. All three share one callback, so the view must track which
 * action it started if it needs to react differently.
 */
package cn.selvolix.puma.ui.setting.customer.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface CustomerGroupAddEditContract {

    interface View {

        void onSuccess();
    }

    /**
     * Callers supply the complete params map; the presenter neither checks it nor adds to it.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/customerGroup", params, true, new
                    CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/customerGroup", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // This reads the deleting text through mContext directly, where the other delete
            // presenters call getString. No failure hook is overridden, so failures stay with the
            // callback's base handling.
            NetManager.getInstance().requestDelete(mContext, "/setting/customerGroup", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
