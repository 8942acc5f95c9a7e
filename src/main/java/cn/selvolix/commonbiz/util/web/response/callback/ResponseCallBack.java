/*
 * Base callback that turns server replies and request errors into toasts, dialogs or screen
 * changes. onNext checks returnCode: "0" goes to onResponse, which shows any message and hands
 * returnData to onSuccess, and anything else goes to onFail, which picks a message or dialog by
 * code. onExceptionCallBack hides the loading dialog and passes the error to handleError.
 * handleError sends SystemException codes to specific screens or the login prompt and leaves the
 * rest to onError. The dialog and error paths use mContext, so it must be set before the request.
 */
package cn.selvolix.commonbiz.util.web.response.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.SystemException;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.NetworkUtil;
import cn.selvolix.customlib.util.TUtil;
import cn.selvolix.customlib.util.ToastUtil;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;

/**
 * 网络请求的回调 处理请求 ,和异常处理 以及相应弹窗
 */
public abstract class ResponseCallBack<T> implements IResponseCallBack<T> {
    /**
     * Read only when the loading dialog is first built; changing it later does not affect a dialog
     * that already exists.
     */
    public boolean cancelable = true;//Dialog是否可强制关闭
    /**
     * showDialog returns at once while this is false, so CommonResponseCallBack shows nothing
     * unless it is enabled.
     */
    public boolean dialogIsShow = false;// 请求时是否显示dialog  默认false
    public Object mTag;
    public Type mActualType;
    public Class<T> mClazz;
    public String dialogTips = "";  //加载中需要显示的文字内容
    /**
     * Built on the first showDialog call that gets past its checks, then reused; hideDialog
     * dismisses it.
     */
    private Dialog mLoadingDialog;
    /**
     * Used by the dialogs, the error screens and the login prompt, but never assigned here. The
     * loading dialog appears only when it is an Activity.
     */
    public Context mContext;
    /**
     * Resolves mActualType and mClazz for the type argument through TUtil with index 0.
     */
    public ResponseCallBack(Object tag) {
        this.mTag = tag;
        this.mActualType = TUtil.getType(this, 0);
        mClazz = TUtil.getClazz(this, 0);
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }


    @Override
    public void onError(Object tag, Throwable throwable) {
        if (throwable instanceof SystemException) {//系统异常

            SystemException systemException = (SystemException) throwable;
            // The text comes from ckCodeMap by ckCode, falling back to the exception's own
            // returnMsg when the map has no non-empty entry.
            String message = SystemException.ckCodeMap.get(systemException.getCkCode());

            if (TextUtils.isEmpty(message)) {
                showFailReturnMsg(systemException.getReturnMsg());
            } else {
                showFailReturnMsg(message);
            }

        } else {
            // Without a network a fixed toast is shown whatever the exception. Otherwise a null
            // throwable or an empty message gets the generic busy toast, and any other message
            // goes through showFailReturnMsg.
            if (NetworkUtil.noNetWork(BaseApp.getContext())) {
                ToastUtil.customToast("请求失败，似乎与互联网断开连接!");
            } else {
                if (throwable != null) {
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        ToastUtil.toastFail("系统繁忙,请稍后再试");
                    } else {
                        showFailReturnMsg(getDetailMessage(throwable));
                    }
                } else {
                    ToastUtil.toastFail("系统繁忙,请稍后再试");
                }
            }
        }
    }

    private String getDetailMessage(Throwable throwable) {
        return throwable.getMessage();
    }

    @Override
    public void onExceptionCallBack(Object tag, Throwable t) {
        // Logs the throwable with the tag and hides the loading dialog before any error dialog or
        // screen change, then routes by exception type.
        if (t != null) {
            Logger.e(t.toString() + "\n" + tag);
        }
        hideDialog();
        handleError(tag, t);
    }

    public void onNext(Object tag, BaseData<T> response) {
        // Compared as strings, so a null returnCode or "00" is treated as a failure.
        if (TextUtils.equals(response.getReturnCode(), "0")) {//返回码0 请求正常
            onResponse(tag,response);
        } else {
            // The ApiException carries empty strings; onFail decides from baseData's returnCode
            // and returnMsg instead.
            onFail(tag, new ApiException("", ""), response);
        }
    }

    /**
     * 非正常返回数据的回调
     */
    @Override
    public void onFail(Object tag, ApiException apiException, BaseData<T> baseData) {
        if (TextUtils.equals(baseData.getReturnCode(), "-1")) {//提示固定的错误信息
            // In debug builds the "-1" message also shows the tag as the url; other builds show
            // only the fixed text.
            showFailReturnMsg(AppUtil.isDebug()?"错误提示 returnCode = -1\nurl="+tag:"错误提示 returnCode = -1");
        } else if (TextUtils.equals(baseData.getReturnCode(), "2")) {// 特殊处理的回调
            onFailShowDialog(tag, baseData);
        } else if (TextUtils.equals(baseData.getReturnCode(), "1")) {
            showFailReturnMsg(baseData.getReturnMsg());
        } else {
            showFailReturnMsg(baseData.getReturnMsg());
        }

    }

    /**
     * 返回dialog
     */
    protected void onFailShowDialog(Object tag, BaseData<T> baseData) {
        // An empty returnMsg shows no dialog at all.
        if (!TextUtils.isEmpty(baseData.getReturnMsg()))
            DialogUtil.show(mContext, baseData.getReturnMsg());
    }

    /**
     * 请求异常的处理
     */
    private void handleError(Object tag, Throwable e) {
        // Only SystemException codes get special handling; any other throwable, including null,
        // goes to onError.
        if (e instanceof SystemException) {
            SystemException systemException = (SystemException) e;

            switch (systemException.getCkCode()) {
                case "1002":
                case "1003":
                    // Codes 1002 and 1003 share one screen. Each fragment class is looked up by
                    // route path and opened with clearTaskIntent.
                    IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), ARouterHub.Utils.getDestinationClass("/app/CorpVipExpireFragment"), new ParamsBean()));
                    break;
                case "1005":
                    IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), ARouterHub.Utils.getDestinationClass("/app/CorpUserExceedFragment"), new ParamsBean()));
                    break;
                case "1013":
                    IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), ARouterHub.Utils.getDestinationClass("/app/CorpBookExceedFragment"), new ParamsBean()));
                    break;
                case "1014":
                    IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), ARouterHub.Utils.getDestinationClass("/app/CorpBranchExceedFragment"), new ParamsBean()));
                    break;
                case "1015":
                    IntentUtil.clearTaskIntent(IntentUtil.getFragmentIntent(mContext.getApplicationContext(), ARouterHub.Utils.getDestinationClass("/app/CorpSpaceExceedFragment"), new ParamsBean()));
                    break;
                case "1016"://系统升级
                    // Opens the portal's updating page. CLEAR_TASK together with NEW_TASK starts
                    // it as a fresh task that replaces the current screens.
                    Intent intent = BannerViewActivity.newInstance(mContext, BaseUrl.INSTANCE.getBASE_PORTAL_URL()+"updating.html");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                // 001006 has its own case label but is handled the same way as the default branch.
                case "001006":
                    onError(tag, e);
                    break;
                case "001007"://重新登录
                    // Shows the mapped message plus a re-login line in a one-button dialog;
                    // pressing the button goes to login through UserManager.
                    DialogUtil.showOne(mContext, "系统提示", SystemException.ckCodeMap.get(systemException.getCkCode()) + "\n请重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserManager.getInstance().intoLogin(mContext);
                        }
                    });
                    break;
                default://默认处理
                    onError(tag, e);
                    break;
            }
        } else {//正常处理
            onError(tag, e);
        }
    }

    /**
     * 弹窗提醒信息
     */
    protected void showFailReturnMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Empty or null messages show nothing. Length picks the widget: a 25-character message
        // opens a dialog, while a 12-character one becomes a toast.
        if (message.length() > 20) {
            DialogUtil.show(mContext, message);
        } else {
            ToastUtil.toast(message);
        }
    }

    public void onResponse(Object tag, BaseData<T> response) {
        // On success, a non-empty returnMsg is toasted before onSuccess receives returnData.
        if (!TextUtils.isEmpty(response.getReturnMsg())) {
            ToastUtil.toastSuccess(response.getReturnMsg());
        }

        onSuccess(tag, response.getReturnData());
    }

    public Object getTag() {
        return this.mTag;
    }

    /**
     * 显示加载中内容
     *
     * @param text 加载中需要显示的文字内容 可以改变
     */
    public void showDialog(String text) {
        // Needs dialogIsShow set and an Activity context; with any other context nothing is shown.
        if (!dialogIsShow) {
            return;
        }

        if (mContext instanceof Activity) {
            View view = null;
            // view is non-null only on the call that builds the dialog, so the text is applied
            // only then and later calls keep the first text.
            if (mLoadingDialog == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
                mLoadingDialog = new Dialog(mContext, R.style.LoadingDialog);// 创建自定义样式dialog
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.setCanceledOnTouchOutside(false);

                mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 取消时不做额外处理
                    }
                });
                mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (view != null) {
                TextView tvLoading = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
                if (!TextUtils.isEmpty(text)) {
                    tvLoading.setText(text);
                }
            }
            // A finishing Activity skips show(), though the dialog may already have been built
            // above.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            mLoadingDialog.show();
        }
    }

    public void showDialog() {
        showDialog(dialogTips);
    }

    public void hideDialog() {
        // Does nothing when the dialog was never built or is not showing, so it can be called on
        // every completion.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    /**
     * Empty hook that receives the request tag along with progress; subclasses override it to use
     * the values.
     */
    public void onProgress(Object tag, float progress, long total, long all, boolean isCompleted) {

    }

    /**
     * Empty by default; subclasses override it to use the returnData passed on by onResponse.
     */
    @Override
    public void onSuccess(Object tag, T response) {

    }
}
