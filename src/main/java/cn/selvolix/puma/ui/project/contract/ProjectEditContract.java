/*
 * Backs a project edit screen with three independent calls: loadData fetches the project for
 * display, update sends edits as JSON, and delete removes it, each reporting success through its
 * own view callback. update alone handles server refusals, by asking the user through a dialog and
 * resending with the returned sub-code.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.ProjectCheckBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface ProjectEditContract {

    interface View {
        void onSuccess();

        void onDeleteSuccess();

        void onSuccess(ProjectCheckBean checkBean);
    }

    abstract class Presenter extends BasePresenter<ProjectEditContract.View> {
        public abstract void loadData(HashMap<String, Object> params);
        public abstract void delete(HashMap<String, Object> params);
        public abstract void update(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> params) {
            // DELETE with a deleting message from resources; on success the view gets
            // onDeleteSuccess, which is separate from the update callback.
            NetManager.getInstance().requestDelete(mContext, "/setting/project", params, mContext.getString(R.string.deleting),
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onDeleteSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // Same v2 path as project creation, but sent as a PUT.
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/project", params, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, BaseData<String> baseData) {
                            BizDialogHelper.showTwoBtnWithSubCode(mContext, baseData, new
                                    CustomOnClickCallBack<Integer>() {
                                        @Override
                                        public void callBack(Integer operateType) {
                                            // This writes into the caller's map, so the subCode
                                            // entry stays in it after the retry.
                                            params.put("subCode", baseData.getSubCode());
                                            P.this.update(params);
                                        }

                                    });
                        }
                    });
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/project", params, getString(R.string.loading),
                    new CommonResponseCallBack<ProjectCheckBean>() {

                        @Override
                        public void onSuccess(Object tag, ProjectCheckBean response) {
                            mView.onSuccess(response);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }
    }
}
