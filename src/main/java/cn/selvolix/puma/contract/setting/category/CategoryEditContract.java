/*
 * Sends an edited category as JSON with PUT to the v2 category path and calls the view's onSuccess
 * once the server accepts it. Failures fall to the callback's default handling, and the view hears
 * nothing.
 */
package cn.selvolix.puma.contract.setting.category;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CategoryEditContract {

    interface View {
        void onSuccess();
    }

    class P extends Presenter {

        @Override
        public void update(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/category", hashMap, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The caller supplies the full request body in the map.
         */
        public abstract void update(HashMap<String, Object> hashMap);
    }
}
