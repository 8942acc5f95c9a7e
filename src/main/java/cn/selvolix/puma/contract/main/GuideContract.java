/*
 * Drives the one-tap login started from the guide screen: toQuickLogin keeps the permission helper
 * and starts the YxConfig carrier flow, whose token is then posted to /main/login/quickLogin. On a
 * login code of "1" the returned credentials are written into the shared UserInfo singleton and
 * cached, and a new OpenCorpContract presenter bound to the same view opens the company; any other
 * code only produces a toast through loginFail. The view must be attached before toQuickLogin,
 * because the first step calls mView.showLoading and most failure paths end in View.intoLogin.
 */
package cn.selvolix.puma.contract.main;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.support.helper.YxConfig;

import java.util.HashMap;

public interface GuideContract {
    abstract class Presenter extends BasePresenter<View> {

    }

    /**
     * Extends OpenCorpContract.View so that this same view instance can be handed to
     * OpenCorpContract.P after a successful login.
     */
    interface View extends OpenCorpContract.View {
        @Override
        void intoCorpAdd();

        //摆轮
        void showLoading();

        //跳转到登录页面
        void intoLogin();
    }

    class P extends Presenter {
        private PermissionHelperV2 mHelper;
        /**
         * Kept so quitAuthActivity can release the carrier session; it stays null until
         * toQuickLogin has run.
         */
        private YxConfig mYxConfig;

        public void toQuickLogin(PermissionHelperV2 helper) {
            mHelper = helper;
            initYx();
        }

        private void initYx() {
            // The loading indicator is shown before the carrier SDK starts; only the not-connected
            // and timeout callbacks hide it here.
            mView.showLoading();
            mYxConfig = YxConfig.getInstance();
            mYxConfig.init(mContext).doQuickLogin(new YxConfig.CallBack() {
                @Override
                public void success(String token) {
                    doQuickLogin(token);
                }

                @Override
                public void fail(String authTypeDes) {
                    mView.intoLogin();
                }

                @Override
                public void otherLogin() {
                    mView.intoLogin();
                }

                @Override
                public void networkError() {
                    // Only the network-error path also destroys the carrier session; the other
                    // failures leave it for quitAuthActivity.
                    mView.intoLogin();
                    mYxConfig.destroy();
                }

                @Override
                public void networkNotConnected() {
                    // A missing connection just hides the dialog and does not navigate, so the
                    // user stays on the guide screen.
                    mView.onHideDialog();
                }

                @Override
                public void networkTimeoutError() {
                    mView.intoLogin();
                    mView.onHideDialog();
                }
            });
        }

        public void quitAuthActivity() {
            // The null check lets quitAuthActivity be called before toQuickLogin ever created the
            // session.
            if (mYxConfig != null) {
                mYxConfig.destroy();
            }
        }

        private void doQuickLogin(String token) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            params.put("oaid", ImeiHelper.getOaid());
            NetManager.getInstance().requestPost(mContext, "/main/login/quickLogin", params, false,
                    new CommonResponseCallBack<LoginSessionBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginSessionBean response) {
                            // TextUtils.equals also handles a null loginCode, which is treated as
                            // a failure; only the exact string "1" counts as success.
                            if (TextUtils.equals(response.loginCode, "1")) {
                                UserInfo info = UserInfo.getInstance();
                                // The shared UserInfo singleton is filled and then persisted
                                // through CacheManager, so later screens read these credentials;
                                // response.userInfo is dereferenced here and must be present.
                                info.setsPassword(response.password);
                                info.setuUserId(response.userInfo.getuUserId());
                                info.setMobile(response.userInfo.getMobile());
                                info.setCreateTime(response.createTime);
                                CacheManager.getInstance().saveUserInfo(info);

                                // An empty map is enough for openCorp; it shadows the request
                                // params of the outer method.
                                HashMap<String, Object> params = new HashMap<>();
                                OpenCorpContract.P p = new OpenCorpContract.P();
                                // Binding to this screen's view makes OpenCorpContract's
                                // callbacks, such as intoCorpAdd, land on the guide screen.
                                p.attachView(mContext, mView);
                                p.openCorp(params);
                            } else {
                                // A non-"1" code only shows a toast; unlike the exception path,
                                // the user is not sent to the login page.
                                loginFail(response.loginCode, response.isNeedRandCode);
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // The base handling runs first, then the view falls back to the normal
                            // login page.
                            super.onExceptionCallBack(tag, e);
                            mView.intoLogin();
                        }
                    });
        }


        /**
         * When isNeedRandCode is "1" the generic message is shown whatever the code. Otherwise
         * String.valueOf turns a null code into "null" so the switch does not throw; for example
         * "-4" selects the wrong-password message, while "-5" or null keeps the generic one.
         */
        public void loginFail(String loginCode, String isNeedRandCode) {
            if (TextUtils.equals("1", isNeedRandCode)) {
                ToastUtil.toast("未知错误");
            } else {
                String msg = "未知错误";
                switch (String.valueOf(loginCode)) {
                    case "-1":
                        msg = "登录名不能为空";
                        break;
                    case "-2":
                        msg = "密码不能为空";
                        break;
                    case "-3":
                        msg = "用户不存在";
                        break;
                    case "-4":
                        msg = "密码错误";
                        break;
                    case "-8":
                        msg = "用户被停用了";
                        break;
                    case "-99":
                        msg = "服务器错误";
                        break;
                }
                ToastUtil.toast(msg);
            }
        }
    }

}
