/*
 * Runs the splash start-up sequence: getAppVersion fetches /global/version, records the review
 * flag and cached version info, and may show a forced-update dialog before intoApp. doLogin then
 * chooses the guide, an automatic login with cached credentials, or a carrier one-tap login.
 * Successful logins hand the view to a new OpenCorpContract presenter to open the company.
 * Failures route to View.intoLogin with true on the one-tap path and false on version and
 * auto-login failures. setHelper must be called first, because the forced-update dialog and the
 * one-tap permission request both use the stored PermissionHelperV2.
 */
package cn.selvolix.puma.contract.main;

import android.Manifest;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.SingleUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.bean.app.AppVersion;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.support.helper.QuickLoginHelper;
import cn.selvolix.puma.support.helper.YxConfig;
import cn.selvolix.puma.support.manager.DownLoadManager;

import java.util.Date;
import java.util.HashMap;

public interface SplashContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAppVersion();
    }

    interface View extends OpenCorpContract.View {
        //跳转登录界面
        void intoLogin(boolean isQuickLogin);

        //跳转新手引导界面
        void intoGuide();
    }

    class P extends Presenter {
        /**
         * No method of P assigns this field, so it stays 0 and intoApp measures elapsed time from
         * the epoch.
         */
        private long mLastTime;

        /**
         * Minimum time in milliseconds before doLogin may run; at 0 no delay is ever added.
         */
        private int DURATION_TIME = 0;
        private PermissionHelperV2 mHelper;
        private YxConfig mYxConfig;

        /**
         * Needed before getAppVersion or doLogin reach the update dialog or the permission
         * request, which both take this helper.
         */
        public void setHelper(PermissionHelperV2 mHelper) {
            this.mHelper = mHelper;
        }

        @Override
        public void getAppVersion() {

            HashMap<String, Object> params = new HashMap<>();
            // The version request carries no parameters.
            NetManager.getInstance().requestGet(mContext, "/global/version", params, new CommonResponseCallBack<AppVersion>() {
                @Override
                public void onSuccess(Object tag, AppVersion response) {
                    DownLoadManager downLoadManager = new DownLoadManager(mContext);
                    // A null response clears the cached version info and continues startup with no
                    // update check.
                    if (response == null) {
                        downLoadManager.addAppVersionInfoCache(null);
                        intoApp();
                        return;
                    }
                    AppVersion.LastVersionEntity mLastVersion = response.getLastVersion();
                    int versionCode = AppUtil.getVersionCode(mContext);
                    // The app is flagged as in review when the installed build is newer than the
                    // server's version; for example, installed 120 against server 118 gives true,
                    // and 118 against 118 gives false.
                    SingleUtil.Companion.setAppIsInReview(versionCode > response.getVersionNo());
                    // The version info is cached before the dialog decision, so it is stored even
                    // when no update is forced.
                    downLoadManager.addAppVersionInfoCache(mLastVersion);
                    // Only a forced update shows the dialog; its onSuccess does nothing, so
                    // startup continues only if the user cancels.
                    if (downLoadManager.updateDialogIsForceRequired(mLastVersion)) {//强制更新，加载更新dialog
                        downLoadManager.getUpDateDialog(mLastVersion, mHelper, new DownLoadManager.CallBack() {
                            @Override
                            public void onSuccess() {
                                //下载成功
                            }

                            @Override
                            public void onCancel() {
                                intoApp();
                            }
                        }).show();
                    } else {
                        intoApp();
                    }
                }

                @Override
                public void onFail(Object t, ApiException e, BaseData<AppVersion> bd) {
                    // The server's return message is shown, and the user goes to the normal login
                    // page without one-tap login.
                    ToastUtil.toast(bd.getReturnMsg());
                    mView.intoLogin(false);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    mView.intoLogin(false);
                }

                @Override
                protected void showFailReturnMsg(String returnMsg) {
                    if (TextUtils.isEmpty(returnMsg)) {
                        return;
                    }
                    ToastUtil.toast(returnMsg);
                }
            });
        }

        /**
         * time is the elapsed time since mLastTime; when it is below DURATION_TIME the login is
         * posted with the remainder as delay. For example, with DURATION_TIME 2000 and 500
         * elapsed, doLogin runs after 1500 ms; with the current values the else branch always runs
         * at once.
         */
        public void intoApp() {
            long end = System.currentTimeMillis();
            long time = end - mLastTime;
            if (time < DURATION_TIME) {
                AppData.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLogin();
                    }
                }, DURATION_TIME - time);
            } else {
                doLogin();
            }
        }

        private void doLogin() {
            // The order matters: a first launch always shows the guide, even when cached
            // credentials exist, and cached credentials take priority over one-tap login.
            if (UserManager.getInstance().isFirstIn()) {
                //如果没用登录过,跳转到新手指南界面
                mView.intoGuide();
            } else if (CacheManager.getInstance().isUserInfoInit()) {
                //自动登录
                autoLogin();
            } else {
                //一键登录
                toQuickLogin();
            }
        }

        private void toQuickLogin() {
            // When READ_PHONE_STATE is already held, the helper's request is still made with a
            // rationale message. A grant starts the carrier flow. A denial or a cancel shows the
            // guide, and requestAfterDeny returning false means the request is not repeated.
            if (PermissionHelperV2.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
                mHelper.requestPermissions("授权即可开启一键登录功能", new PermissionHelperV2.SimplePermissionListener() {
                    @Override
                    public void doAfterGrand(boolean isFirstRequest, String... permission) {
                        initYx();
                    }

                    @Override
                    public boolean requestAfterDeny() {
                        return false;
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        mView.intoGuide();
                    }

                    @Override
                    public void cancelDeny() {
                        mView.intoGuide();
                    }
                }, Manifest.permission.READ_PHONE_STATE);
            } else {
                // Without the permission, QuickLoginHelper decides: a recorded denial sends the
                // user to the login page with the one-tap flag, and otherwise the guide is shown.
                boolean permDenied = QuickLoginHelper.isPermDenied(Manifest.permission.READ_PHONE_STATE);
                if (permDenied) {
                    mView.intoLogin(true);
                } else {
                    mView.intoGuide();
                }
            }
        }

        private void initYx() {
            mYxConfig = YxConfig.getInstance();
            // Every carrier failure callback sends the user to login with the one-tap flag. Unlike
            // GuideContract.initYx, no loading indicator is shown and the session is not destroyed
            // here.
            mYxConfig.init(mContext).doQuickLogin(new YxConfig.CallBack() {
                @Override
                public void success(String token) {
                    doQuickLogin(token);
                }

                @Override
                public void fail(String authTypeDes) {
                    mView.intoLogin(true);
                }

                @Override
                public void otherLogin() {
                    mView.intoLogin(true);
                }

                @Override
                public void networkError() {
                    mView.intoLogin(true);
                }

                @Override
                public void networkNotConnected() {
                    mView.intoLogin(true);
                }

                @Override
                public void networkTimeoutError() {
                    mView.intoLogin(true);
                }
            });
        }

        private void doQuickLogin(String token) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            params.put("oaid", ImeiHelper.getOaid());
            NetManager.getInstance().requestPost(mContext, "/main/login/quickLogin", params, false,
                    new CommonResponseCallBack<LoginSessionBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginSessionBean response) {
                            // Same success handling as GuideContract.doQuickLogin; the credentials
                            // are saved into the shared UserInfo before the company is opened with
                            // this view.
                            if (TextUtils.equals(response.loginCode, "1")) {
                                UserInfo info = UserInfo.getInstance();
                                info.setsPassword(response.password);
                                info.setuUserId(response.userInfo.getuUserId());
                                info.setMobile(response.userInfo.getMobile());
                                info.setCreateTime(response.createTime);
                                CacheManager.getInstance().saveUserInfo(info);

                                HashMap<String, Object> params = new HashMap<>();
                                OpenCorpContract.P p = new OpenCorpContract.P();
                                p.attachView(mContext, mView);
                                p.openCorp(params);
                            } else {
                                // Here a failed login code both shows the mapped toast and sends
                                // the user to the login page.
                                loginFail(response.loginCode, response.isNeedRandCode);
                                mView.intoLogin(true);
                            }
                        }

                        @Override
                        public void onFail(Object t, ApiException e, BaseData<LoginSessionBean> bd) {
                            mView.intoLogin(true);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.intoLogin(true);
                        }
                    });
        }

        public void quitAuthActivity() {
            // The null check covers screens that leave before initYx ever created the session.
            if (mYxConfig != null) {
                mYxConfig.destroy();
            }
        }

        private void autoLogin() {
            UserInfo info = UserInfo.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            // One timestamp string, 14 digits in yyyyMMddHHmmss form, is used both inside the
            // token and as the timestamp field, so the two always match.
            String fmtDate = DateUtil.fmtDate(new Date(), "yyyyMMddHHmmss");
            params.put("uUserId", info.getuUserId());
            params.put("password", info.getsPassword());
            // The token is built by MD5.getToken from the cached user id, the timestamp and the
            // cached password.
            params.put("token", MD5.getToken(info.getuUserId(), fmtDate, info.getsPassword()));
            params.put("timestamp", fmtDate);
            params.put("cid", "");
            params.put("branchId", info.getBranchId());
            params.put("corpId", info.getCorpId());

            NetManager.getInstance().requestPost(mContext, "/main/login/userInfo", params, false,
                    new CommonResponseCallBack<LoginSessionBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginSessionBean response) {
                            // Only createTime is refreshed from the response; the other cached
                            // UserInfo fields are kept as they were.
                            UserInfo.getInstance().setCreateTime(response.createTime);
                            OpenCorpContract.P p = new OpenCorpContract.P();
                            p.attachView(mContext, mView);
                            p.openCorp(new HashMap<String, Object>());
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<LoginSessionBean> baseData) {
                            mView.intoLogin(false);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.intoLogin(false);
                        }
                    });

        }

        /**
         * Same mapping as GuideContract.loginFail: isNeedRandCode "1" forces the generic message,
         * and String.valueOf keeps a null code from throwing in the switch, so unknown or null
         * codes fall back to the generic text.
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
