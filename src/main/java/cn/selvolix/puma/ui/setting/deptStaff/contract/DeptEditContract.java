/*
 * Presenter and view contract for changing or removing a department, both against /setting/dept.
 * update sends PUT with a saving message and delete sends DELETE with a deleting message. Separate
 * view callbacks, onSuccess and onDeleteSuccess, let the screen tell the two outcomes apart, and
 * failures reach neither.
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;

import java.util.HashMap;

public interface DeptEditContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void update(HashMap<String ,Object> params);
        public abstract void delete(HashMap<String ,Object> params);
    }
    class P extends Presenter{

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/setting/dept", params,mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/setting/dept", params,mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // This reports onDeleteSuccess rather than onSuccess, so the view can react to
                    // a removal differently from an edit.
                    mView.onDeleteSuccess();
                }
            });
        }


    }

    interface View {
        void onSuccess();
        void onDeleteSuccess();
    }
}
