/*
 * Presenter and view contract for one staff member: create, update, load, delete and a delete
 * pre-check. Create, update and canLoginUpdate send JSON bodies to /v2/setting/user, while load,
 * delete and the pre-check use /setting/user paths. Each request ends in one view callback:
 * onSuccess or a more specific success callback when it works, or onError after the base
 * callback's own failure handling. preCheckDelete differs: an API failure is handed to the view as
 * a message instead.
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseCudPresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.bean.workflow.UserFlowCheckVO;

import java.util.HashMap;

public interface StaffAddContract {
    /**
     * create, update and delete are declared higher up, in BaseCudPresenter or its parents; this
     * adds loading a user and the delete pre-check.
     */
    abstract class Presenter extends BaseCudPresenter<View> {
        public abstract void loadData(String userId);
        public abstract void preCheckDelete(String userId);
    }
    class P extends Presenter{

        @Override
        public void create(HashMap<String, Object> params) {
            // Any failure, whether an API error or an exception, becomes onError once the base
            // handling has run.
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/user", params,false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<String> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/user", params,false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<String> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }

        /**
         * Same PUT as update, but the reply is parsed as UserFlowCheckVO so the server's flag and
         * message can choose the outcome. It is not part of Presenter, so callers need a reference
         * typed as P to reach it.
         */
        public void canLoginUpdate( HashMap<String, Object> params) {

            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/user", params,false, new CommonResponseCallBack<UserFlowCheckVO>() {
                @Override
                public void onSuccess(Object tag, UserFlowCheckVO response) {
                    // Flag "1" together with a message sends the whole response to canLoginChange.
                    // Any other flag, or flag "1" with no message, counts as plain success; for
                    // example, flag "0" leads to onSuccess.
                    if(TextUtils.equals("1",response.getFlag()) && response.getMsg() != null){
                        mView.canLoginChange(response);
                    }else {
                        mView.onSuccess();
                    }
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<UserFlowCheckVO> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }

        @Override
        public void loadData(String userId) {
            HashMap<String, Object> map = new HashMap<>();
            // Same request as UserCheckContract.P.loadData, but it shows a loading message and
            // also reports API failures through onError.
            map.put("place_holder", userId);
            NetManager.getInstance().requestGet(mContext, "/setting/user", map, "加载中...", new CommonResponseCallBack<UserCheckBean>() {
                @Override
                public void onSuccess(Object tag, UserCheckBean response) {
                    mView.onLoadSuccess(response);
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<UserCheckBean> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // Unlike create and update, this goes to /setting/user rather than the /v2 path.
            NetManager.getInstance().requestDelete(mContext, "/setting/user", params,true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<String> baseData) {
                    super.onFail(tag, exception, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }
            });
        }

        @Override
        public void preCheckDelete(String userId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            // No loading message is passed for this check.
            NetManager.getInstance().requestGet(mContext, "/setting/user/preCheckDelete", params, new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String msg) {
                    mView.onPreCheckDeleteSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onError();
                }

                @Override
                public void onFail(Object tag, ApiException exception, BaseData<String> baseData) {
                    // The base onFail is not called. Instead the server's return message goes to
                    // the view as a tip, so the view decides how to show it.
                    mView.onPreCheckDeleteTips(baseData.getReturnMsg());
                }
            });
        }
    }

    interface View {
        void onSuccess();
        void onError();
        void onLoadSuccess(UserCheckBean userCheckBean);
        void canLoginChange(UserFlowCheckVO userFlowCheckVO);
        void onPreCheckDeleteSuccess();
        void onPreCheckDeleteTips(String msg);
    }
}
