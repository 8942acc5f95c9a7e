/*
 * Logs the user out by sending a DELETE to the login sessions endpoint with empty parameters and a
 * loading message. Every callback path, whether response, failure or exception, opens the login
 * screen via UserManager. The user therefore leaves the session even when the server call fails.
 * logOut asks for confirmation first, and logOutNoConfirm clears cached user info before sending
 * the request.
 */
package cn.selvolix.puma.util;

import android.app.Activity;
import android.content.DialogInterface;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public class UserUtil {

    public static void logOut(PermissionHelperV2 permissionHelper, Activity activity) {
        // The request is sent only from this dialog listener. Dismissing the dialog some other way
        // leaves the user logged in.
        DialogUtil.showTwo(activity, "退出提示", "确定退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NetManager.getInstance().requestDelete(activity, "/main/login/sessions", new HashMap<String, Object>(), "退出中...", new CommonResponseCallBack<String>() {
                    @Override
                    public void onResponse(Object result, BaseData<String> baseData) {
                        UserManager.getInstance().intoLogin(activity, false);
                    }

                    // The super calls keep the base callback's own error handling before the login
                    // redirect.
                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                        UserManager.getInstance().intoLogin(activity, false);
                    }

                    @Override
                    public void onFail(Object tag, ApiException e, BaseData<String> baseData) {
                        super.onFail(tag, e, baseData);
                        UserManager.getInstance().intoLogin(activity, false);
                    }
                });
            }
        });
    }

    public static void logOutNoConfirm(PermissionHelperV2 permissionHelper, Activity activity) {
        // The cache is cleared before the request is sent, so local user info is gone whatever the
        // server returns.
        CacheManager.getInstance().clearUserInfo();
        NetManager.getInstance().requestDelete(activity, "/main/login/sessions", new HashMap<String, Object>(), "退出中...", new CommonResponseCallBack<String>() {
            @Override
            public void onResponse(Object result, BaseData<String> baseData) {
                UserManager.getInstance().intoLogin(activity, false);
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag, e);
                UserManager.getInstance().intoLogin(activity, false);
            }

            @Override
            public void onFail(Object tag, ApiException e, BaseData<String> baseData) {
                super.onFail(tag, e, baseData);
                UserManager.getInstance().intoLogin(activity, false);
            }
        });
    }
}
