/*
 * Logs a user in with a password or with an SMS code, then opens the user's company. P keeps its
 * own OpenCorpContract.P, created in attachView and bound to the same context and view, which is
 * why View extends OpenCorpContract.View. Both login methods post the caller's map to their
 * endpoint. On loginCode "1" they copy the password, user id, mobile and creation time into the
 * UserInfo singleton, persist it through CacheManager and start openCorp. Any other code goes to
 * loginFail, while thrown errors and server failures end in onLoginError.
 */
package cn.selvolix.puma.contract.user;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

public interface LoginContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void loginWithPsw(HashMap<String, Object> paras);

        public abstract void loginWithMsgCode(HashMap<String, Object> path);
    }

    /**
     * 登录错误码
     * {"-1":"登录名不能为空","-2":"密码不能为空","-3":"用户不存在","-4":"密码错误","-8":"用户被停用了","-99":"服务器错误"}</br>
     */
    String LOGIN_NAME_IS_EMPTY       = "-1";
    /**
     * These codes are strings because loginFail compares them with the server's loginCode text in
     * a switch, so changing a value here changes which message is shown.
     */
    String LOGIN_PWD_IS_EMPTY        = "-2";
    String LOGIN_USER_NO_EXIST       = "-3";
    String LOGIN_PWD_NO_MATCH        = "-4";
    String LOGIN_SYSTEM_ERROR        = "-99";
    String LOGIN_USER_STOPED         = "-8";

    /**
     * Adds the login-only outcomes. The open-corp callbacks it inherits are driven by the nested
     * presenter after a successful login.
     */
    interface View extends OpenCorpContract.View {

        void onLoginError();

        void onNeedRandCode();
    }

    class P extends LoginContract.Presenter {

        /**
         * Created in attachView, so calling either login method before attachView leaves this null
         * and a successful login fails when it reaches openCorp.
         */
        private OpenCorpContract.P mOpenCorpPresenter;

        @Override
        public void attachView(Context mContext,View mView) {
            // The nested presenter receives the same context and view, so its open-corp results
            // reach this screen's view.
            super.attachView(mContext,mView);
            mOpenCorpPresenter = new OpenCorpContract.P();
            mOpenCorpPresenter.attachView(mContext, mView);
        }

        @Override
        public void loginWithPsw(HashMap<String, Object> paras) {
            NetManager.getInstance().requestPost(mContext, "/main/login/sessions", paras, false,
                    new CommonResponseCallBack<LoginSessionBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginSessionBean response) {
                            // Only loginCode "1" counts as success. A null code goes to loginFail,
                            // where it becomes "null" and shows the unknown-error text.
                            if (TextUtils.equals(response.loginCode, "1")) {
                                UserInfo instance = UserInfo.getInstance();
                                instance.setsPassword(response.password);
                                instance.setuUserId(response.userInfo.getuUserId());
                                instance.setMobile(response.userInfo.getMobile());
                                instance.setCreateTime(response.createTime);
                                // The user record is persisted before openCorp starts, so it stays
                                // saved even if opening the company then fails.
                                CacheManager.getInstance().saveUserInfo(instance);
                                HashMap<String, Object> paras = new HashMap<>();
                                mOpenCorpPresenter.openCorp(paras);
                            } else {
                                loginFail(response.loginCode,response.isNeedRandCode);
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            super.onError(tag, e);
                            // super runs first so the base callback's own error handling still
                            // happens, and then the view is told the attempt ended.
                            mView.onLoginError();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<LoginSessionBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onLoginError();
                        }
                    });
        }

        /**
         * Turns a failed login into feedback. An isNeedRandCode of "1" takes precedence over the
         * code: the view is asked for a captcha and no toast is shown. Otherwise the code picks a
         * message, which is shown as a toast before onLoginError. Example: loginCode "-4" with
         * isNeedRandCode "0" toasts 密码错误, while "-5" or null hits default and toasts 未知错误.
         */
        public void loginFail(String loginCode,String isNeedRandCode) {
            if(TextUtils.equals("1",isNeedRandCode)){
                mView.onNeedRandCode();
            }else {
                String failInfo;
                // String.valueOf turns a null code into "null", so the switch never throws and a
                // null code lands in default.
                switch (String.valueOf(loginCode)) {
                    case LoginContract.LOGIN_NAME_IS_EMPTY:
                        failInfo = "登录名不能为空";
                        break;
                    case LoginContract.LOGIN_PWD_IS_EMPTY:
                        failInfo = "密码不能为空";
                        break;
                    case LoginContract.LOGIN_USER_NO_EXIST:
                        failInfo = "用户不存在";
                        break;
                    case LoginContract.LOGIN_PWD_NO_MATCH:
                        failInfo = "密码错误";
                        break;
                    case LoginContract.LOGIN_SYSTEM_ERROR:
                        failInfo = "服务器错误";
                        break;
                    case LoginContract.LOGIN_USER_STOPED:
                        failInfo = "用户被停用了";
                        break;
                    default:
                        failInfo = "未知错误";
                }
                ToastUtil.toast(failInfo);
                mView.onLoginError();
            }
        }

        @Override
        public void loginWithMsgCode(HashMap<String, Object> paras) {
            NetManager.getInstance().requestPost(mContext, "/main/login/smsCodeSessions", paras, false,
                    new CommonResponseCallBack<LoginSessionBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginSessionBean response) {
                            if (TextUtils.equals(response.loginCode, "1")) {
                                UserInfo instance = UserInfo.getInstance();
                                instance.setsPassword(response.password);
                                instance.setuUserId(response.userInfo.getuUserId());
                                instance.setMobile(response.userInfo.getMobile());
                                instance.setCreateTime(response.createTime);
                                CacheManager.getInstance().saveUserInfo(instance);
                                HashMap<String, Object> params = new HashMap<>();
                                mOpenCorpPresenter.openCorp(params);
                            } else {
                                loginFail(response.loginCode,response.isNeedRandCode);
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            super.onError(tag, e);
                            mView.onLoginError();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<LoginSessionBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onLoginError();
                        }
                    });
        }



    }
}
