/*
 * Asks the server whether a child can be added under a given subject before the add flow goes on.
 * check sends the id as a GET query with the loading string shown while it runs. On success the
 * view's onCheckSuccess is the only signal. On failure the server's return message appears in a
 * one-button tips dialog, and the view is not told.
 */
package cn.selvolix.puma.contract.setting.category;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface AddSubSubjectPreCheckContract {

    interface View {
        void onCheckSuccess();
    }

    class P extends Presenter {

        /**
         * The same map is reused by every check call, and the put below overwrites the same key,
         * so the map carries only the latest id.
         */
        private HashMap<String, Object> params = new HashMap<>();

        @Override
        public void check(String subjectId) {
            params.put("subjectId", subjectId);
            NetManager.getInstance().requestGet(mContext, "/setting/subject/canAddChild", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onCheckSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<String> baseData) {
                    DialogUtil.showOne(mContext, mContext.getString(R.string.tips), baseData.getReturnMsg());
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void check(String subjectId);
    }
}
