/*
 * Drives one-tap login from an Activity. initQuickLogin requests the phone-state permission and,
 * on grant, hands off to the presenter; doQuickLogin skips the request when the permission is
 * already held. The presenter then calls back into this view. It shows and hides a loading dialog,
 * intoLogin hands control back through the stored CallBack, and the other callbacks open the main,
 * corp manager or corp add page. Opening one of those pages closes the auth screen, hides the
 * dialog, starts the page and finishes the host. A denial, or a cancelled denial, is stored under
 * a per-permission key and also leads to toLogin.
 */
package cn.selvolix.puma.support.helper;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.contract.main.GuideContract;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;

/**
 * 一键登录: 取得读取手机状态的权限后, 经运营商认证取本机号码登录 (GuideContract.P).
 * 认证不可用、失败或用户选择其它方式时回调 CallBack.toLogin, 由调用方进入自己的登录页.
 * 用户拒绝过该权限会被记住 (isPermDenied), 之后不再申请.
 */
public class QuickLoginHelper implements GuideContract.View {

    /**
     * The permission name is appended, so each permission gets its own stored flag.
     */
    private static final String KEY_PERM_DENIED = "quick_login_perm_denied_";

    private final Activity mActivity;
    private final GuideContract.P mPresenter = new GuideContract.P();
    private LoadingDialogHelper mDialogHelper;
    private CallBack mCallBack;

    public QuickLoginHelper(Activity activity) {
        mActivity = activity;
        mPresenter.attachView(activity, this);
    }

    /**
     * 该权限是否被用户拒绝过.
     */
    public static boolean isPermDenied(String permission) {
        // Only the stored value "1" counts as denied; any other value, or none, does not.
        return TextUtils.equals("1", SpUtil.getValue(KEY_PERM_DENIED + permission));
    }

    /**
     * 申请权限, 同意后一键登录; 拒绝则记下并回调 toLogin.
     */
    public void initQuickLogin(final PermissionHelperV2 helper, final CallBack callBack) {
        helper.requestPermissions("授权即可开启一键登录功能", new PermissionHelperV2.SimplePermissionListener() {
            @Override
            public void doAfterGrand(boolean isFirstRequest, String... permission) {
                doQuickLogin(helper, callBack);
            }

            @Override
            public void doAfterDenied(String... deniedPermis) {
                onDenied(callBack);
            }

            @Override
            public void cancelDeny() {
                onDenied(callBack);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    private void onDenied(CallBack callBack) {
        // Only READ_PHONE_STATE is recorded, which matches the one permission requested above.
        SpUtil.putKeyValue(KEY_PERM_DENIED + Manifest.permission.READ_PHONE_STATE, "1");
        callBack.toLogin();
    }

    /**
     * 已有权限时直接一键登录.
     */
    public void doQuickLogin(CallBack callBack) {
        doQuickLogin(null, callBack);
    }

    private void doQuickLogin(PermissionHelperV2 helper, CallBack callBack) {
        // The callback is stored because intoLogin arrives later from the presenter and needs to
        // know whom to notify. Each call replaces the previous callback.
        mCallBack = callBack;
        // The helper is null when this is reached through the public doQuickLogin.
        mPresenter.toQuickLogin(helper);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mActivity);
        }
        mDialogHelper.showDialog("加载中...");
    }

    @Override
    public void onHideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    @Override
    public void intoLogin() {
        mPresenter.quitAuthActivity();
        onHideDialog();
        // The callback is null if the presenter calls back before any doQuickLogin.
        if (mCallBack != null) {
            mCallBack.toLogin();
        }
    }

    @Override
    public void onOpenSuccess() {
        into(MainActivity.newInstance(mActivity));
    }

    @Override
    public void onOpenError() {
        // An open error and a corp that needs initialising both lead to the corp manager page.
        intoCorpManager();
    }

    @Override
    public void corpInit() {
        intoCorpManager();
    }

    @Override
    public void intoCorpManager() {
        into(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean()));
    }

    @Override
    public void intoCorpAdd() {
        into(IntentUtil.getFragmentIntent(mActivity, CorpAddForNewUserFragment.class, new ParamsBean()));
    }

    private void into(android.content.Intent intent) {
        // The auth screen is closed and the dialog hidden before the new page starts. The host is
        // finished so that back does not return to it.
        mPresenter.quitAuthActivity();
        onHideDialog();
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    public interface CallBack {
        /** 一键登录不可用或未完成, 进入其它登录方式. */
        void toLogin();
    }
}
