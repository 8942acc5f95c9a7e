package cn.selvolix.commonbiz.support.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.commonbiz.support.GroupApp;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

/**
 * Login state of the app: first start, experience account, going back to the login screen and the
 * home panel types the user may pick.
 */
public class UserManager {
    private static volatile UserManager sInstance;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True until a first login succeeded on this device (OpenCorpContract stores "hasLogin").
     */
    public boolean isFirstIn() {
        return TextUtils.isEmpty(SpUtil.getValue("hasLogin"));
    }

    public boolean isExperienceAccount() {
        return TextUtils.equals(Constants.Config.EXPERIENCE_ACCOUNT_ID, UserInfo.getInstance().getUserId());
    }

    public void intoLogin(Context context) {
        intoLogin(context, false);
    }

    /**
     * Drops the session and the cached user, then opens the login screen as the only task.
     * showExpiredTips tells the user the session ended.
     */
    public void intoLogin(Context context, boolean showExpiredTips) {
        CacheManager.getInstance().clearUserInfo();
        if (showExpiredTips) {
            ToastUtil.toast("登录已失效，请重新登录");
        }
        Context ctx = context != null ? context : BaseApp.getContext();
        Intent intent = ARouterHub.Utils.getIntent(ctx, GroupApp.LoginActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Experience accounts are sent to registration: the session is dropped first.
     */
    public void toRegActivity(Activity activity) {
        CacheManager.getInstance().clearUserInfo();
        Intent intent = IntentUtil.getFragmentIntent(activity, "/app/RegFragment", new ParamsBean());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Closes every screen and ends the process.
     */
    public void finishApp() {
        BaseApp.getInstance().exit(false);
    }

    /**
     * Home panel types granted to the user: the functions of the home-page module
     * (FuncsBean.MODULE_CODE_HOME_PAGE); id is the panel type after the module code.
     */
    public List<BuildDialogItem> getPanelTypes() {
        List<BuildDialogItem> types = new ArrayList<>();
        List<UserFuncBean> funcs = UserInfo.getInstance().getFuncs();
        if (funcs == null) {
            return types;
        }
        String module = FuncsBean.MODULE_CODE_HOME_PAGE;
        for (UserFuncBean func : funcs) {
            if (func != null && func.funcCode != null && func.funcCode.startsWith(module)
                    && func.funcCode.length() > module.length()) {
                String id = func.funcCode.substring(module.length()).replaceFirst("^0+(?=.)", "");
                types.add(new BuildDialogItem(func.funcName, id));
            }
        }
        return types;
    }
}
