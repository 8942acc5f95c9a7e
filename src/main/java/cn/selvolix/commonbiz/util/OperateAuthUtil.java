package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

import cn.selvolix.commonbiz.bean.UserFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.customlib.util.ToastUtil;

/**
 * Operation permissions of the logged-in user. At login UserInfo.setCorpInfo stores the user's
 * function list (UserInfo.getFuncs) and calls init(). Each granted function's funcCode is the menu
 * (module) code followed by the two-digit operation type, e.g. menu 201 with operation 2 is "20102".
 * The main administrator (adminLevel "1") may do everything.
 */
public class OperateAuthUtil {
    private static final HashSet<String> sFuncCodes = new HashSet<>();
    private static final HashSet<String> sMenuCodes = new HashSet<>();

    /**
     * Rebuilds the permission sets from UserInfo's function list. A null list grants nothing.
     */
    public static synchronized void init() {
        sFuncCodes.clear();
        sMenuCodes.clear();
        List<UserFuncBean> funcs = UserInfo.getInstance().getFuncs();
        if (funcs == null) {
            return;
        }
        for (UserFuncBean func : funcs) {
            if (func == null || TextUtils.isEmpty(func.funcCode)) {
                continue;
            }
            sFuncCodes.add(func.funcCode);
            if (func.funcCode.length() > 2) {
                sMenuCodes.add(func.funcCode.substring(0, func.funcCode.length() - 2));
            }
        }
    }

    public static String funcCode(int menuId, int type) {
        return menuId + (type < 10 ? "0" : "") + type;
    }

    /**
     * True when the user may NOT do operation type on menu menuId. No message is shown.
     */
    public static synchronized boolean noAuth(int menuId, int type) {
        if (UserInfo.getInstance().isMainAdmin()) {
            return false;
        }
        return !sFuncCodes.contains(funcCode(menuId, type));
    }

    /**
     * Like noAuth(int, int), and tells the user when the operation is refused.
     */
    public static boolean noAuth(Context context, int menuId, int type) {
        boolean noAuth = noAuth(menuId, type);
        if (noAuth) {
            ToastUtil.toast("您没有该功能的操作权限，请联系管理员");
        }
        return noAuth;
    }

    /**
     * Menu-level check: with menuLevel true, any granted operation of the menu opens it; with false
     * the view operation (type 1) is needed.
     */
    public static boolean noAuth(Context context, int menuId, boolean menuLevel) {
        if (!menuLevel) {
            return noAuth(context, menuId, 1);
        }
        boolean noAuth;
        synchronized (OperateAuthUtil.class) {
            noAuth = !UserInfo.getInstance().isMainAdmin() && !sMenuCodes.contains(String.valueOf(menuId));
        }
        if (noAuth) {
            ToastUtil.toast("您没有该功能的操作权限，请联系管理员");
        }
        return noAuth;
    }

    /**
     * Menu code of a document type (settlements, other income/expense, contracts...). An unknown
     * type gives -1, which no function list grants.
     */
    public static int bizType2Code(String bizType) {
        if (bizType == null) {
            return -1;
        }
        switch (bizType) {
            case "201":
                return 101;
            case "202":
                return 103;
            case "209":
                return 107;
            case "212":
                return 108;
            case "213":
                return 110;
            case "302":
                return 201;
            case "305":
                return 203;
            case "363":
                return 204;
            case "352":
                return 205;
            case "316":
                return 303;
            case "371":
            case "372":
                return 209;
            case "373":
            case "374":
                return 211;
            case "340":
                return 415;
            case "404":
                return 601;
            default:
                return -1;
        }
    }
}
