/*
 * Backs the edit-subject screen with three requests on the same subject resource, each reporting
 * success to its own View method. loadData GETs the subject and passes the SubjectBean to
 * onSuccess. delete sends a DELETE and calls onDeleteSuccess. update PUTs the edited fields as
 * JSON to the v2 path and calls onUpdateSuccess. The caller's map carries the subject's
 * identifiers and fields, and none of the methods add or check keys.
 */
package cn.selvolix.puma.contract.setting.subject;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectBean;

import java.util.HashMap;

public interface SubjectEditContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void loadData(HashMap<String, Object> paras);

        public abstract void delete(HashMap<String, Object> paras);

        public abstract void update(HashMap<String, Object> paras);
    }

    interface View {
        void onSuccess(SubjectBean data);

        void onDeleteSuccess();

        void onUpdateSuccess();
    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> paras) {
            // Passes the loading string as the wait text. No failure handling is added, so the
            // view only hears about successful loads.
            NetManager.getInstance().requestGet(mContext, "/setting/subject", paras, mContext.getString(R.string.loading), new CommonResponseCallBack<SubjectBean>() {
                @Override
                public void onSuccess(Object tag, SubjectBean response) {
                    mView.onSuccess(response);
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> paras) {
            // Passes the deleting string as the wait text. The response body is ignored and only
            // the success callback is raised.
            NetManager.getInstance().requestDelete(mContext, "/setting/subject", paras, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> paras) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/subject", paras, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onUpdateSuccess();
                }
            });
        }
    }

}
