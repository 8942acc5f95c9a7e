/*
 * Clears data by sending the caller's parameters in a POST to the clear endpoint, passing the
 * localized deleting text with the request, and tells the view only when the call succeeds.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface CorpDeleteContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> params);
    }

    interface View {
        void onDeleteSuccess();
    }

    class P extends Presenter {

        /**
         * The view hears only of success; failure and exception paths run the base callback alone,
         * so a caller waiting for onDeleteSuccess gets nothing when the clear fails.
         */
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance()
                    .requestPost(mContext, "/setting/clear", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String t) {
                            mView.onDeleteSuccess();
                        }
                    });
        }
    }
}
