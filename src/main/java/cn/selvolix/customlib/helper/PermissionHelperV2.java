/*
 * Requests Android runtime permissions through the Activity Result API for a host that is an
 * Activity, an AndroidX Fragment or a framework Fragment. The constructor registers one
 * RequestMultiplePermissions launcher. requestPermissions checks current grants, may show a
 * rationale dialog, then launches; the launcher callback sorts the returned grants into one
 * PermissionListener outcome. doRequestPermission adds an explanation popup that stays up until an
 * outcome arrives. The listener sits in one field shared by the request path and the result
 * callback, so a newer request replaces the listener that an earlier, still pending result will
 * reach.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特殊场景使用
 */
public class PermissionHelperV2 {

    private PermissionListener mListener;
    /**
     * Registered once in the constructor and reused for every request.
     */
    private ActivityResultLauncher<String[]> mLauncher;
    /**
     * Host used for grant checks and rationale queries; only Activity and the two Fragment types
     * are understood, and any other object is reported and treated as lacking permissions.
     */
    private Object mContext;
    private ActivityResultCaller mActivityResultCaller;

    /**
     * registerForActivityResult must run before the caller reaches the STARTED state, so build
     * this helper during the host's creation, not in a click handler.
     */
    public PermissionHelperV2(Object context, ActivityResultCaller activityResultCaller) {
        this.mContext = context;
        this.mActivityResultCaller = activityResultCaller;
        register();
    }

    public Object getContext() {
        return mContext;
    }

    private void register() {
        mLauncher = mActivityResultCaller.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                List<String> successPermissions = new ArrayList<>();
                List<String> failPermissions = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    boolean isGranted = entry.getValue();
                    if (isGranted) {
                        successPermissions.add(entry.getKey());
                    } else {
                        failPermissions.add(entry.getKey());
                    }
                }
                // An empty result map also passes this check and is reported as granted;
                // doAfterGrand receives no permission names on this path.
                if (successPermissions.size() == result.size()) {
                    if (mListener != null) mListener.doAfterGrand(true);
                } else {
                    if (mListener != null) {
                        // Example: CAMERA granted, ACCESS_FINE_LOCATION denied with "don't ask
                        // again" gives failPermissions {ACCESS_FINE_LOCATION}; it shows no
                        // rationale, allReject is true and doAfterDenied fires; if a rationale
                        // would still show, cancelDeny fires instead.
                        if (allReject(mContext, failPermissions.toArray(new String[0]))) {
                            mListener.doAfterDenied(failPermissions.toArray(new String[0]));
                        } else {
                            mListener.cancelDeny();
                        }
                    }
                }

            }
        });
    }
    /**
     * msg is the popup text shown while the system request runs; hintMsg is the text of the
     * rationale dialog inside requestPermissions.
     */
    public void doRequestPermission(Context ctx, String msg, final String hintMsg, final PermissionListener callBack, final String... permission) {
        // Everything already granted: skip the popup; requestPermissions reports
        // doAfterGrand(false, ...) at once.
        if (hasPermissions(getContext(), permission)) {
            requestPermissions(hintMsg, callBack, permission);
            return;
        }
        XPopupHelper.getInstance().showPermissionPopup(ctx, msg, new SimpleCallback() {
            @Override
            public void onShow(BasePopupView popupView) {
                // The request starts once the popup appears, and this wrapper dismisses the popup
                // after forwarding each final outcome to callBack.
                requestPermissions(hintMsg, new PermissionListener() {
                    @Override
                    public void doAfterGrand(boolean isFirstRequest, String... permission) {
                        callBack.doAfterGrand(isFirstRequest, permission);
                        popupView.dismiss();
                    }

                    @Override
                    public void doAfterDenied(String... deniedPermis) {
                        callBack.doAfterDenied(deniedPermis);
                        popupView.dismiss();
                    }

                    @Override
                    public void cancelDeny() {
                        callBack.cancelDeny();
                        popupView.dismiss();
                    }

                    // This query is not an outcome, so the popup stays open.
                    @Override
                    public boolean requestAfterDeny() {
                        return callBack.requestAfterDeny();
                    }
                }, permission);
            }
        });
    }

    /**
     * The default answers yes, so the rationale dialog appears whenever Android asks for one.
     */
    public abstract static class SimplePermissionListener implements PermissionListener {
        @Override
        public boolean requestAfterDeny() {
            return true;
        }
    }

    public interface PermissionListener {
        /**
         * isFirstRequest is true when the grant came back from the system request and false when
         * every permission was already held.
         */
        void doAfterGrand(boolean isFirstRequest, String... permis);

        void doAfterDenied(String... deniedPermis);

        void cancelDeny();

        /**
         * Asked only when a rationale is due; returning false ends the request with cancelDeny and
         * no dialog.
         */
        boolean requestAfterDeny();
    }

    /**
     * 权限管理类
     *
     * @param hintMessage 提示信息
     */
    public void requestPermissions(final CharSequence hintMessage, PermissionListener listener, final String... permissions) {
        // Assigned before the null check, so a null listener also clears the one left by an
        // earlier request.
        this.mListener = listener;//需要传到另一个监听重写方法
        if (listener == null) {
            return;
        }

        if (!hasPermissions(mContext, permissions)) {
            boolean shouldShowRequestPermissionRationale = false;

            for (String permission : permissions) {
                // True if Android suggests a rationale for any permission; the || short-circuit
                // skips queries after the first true.
                shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale || shouldShowRequestPermissionRationale(mContext, permission);
            }

            // Rationale path: a permission was denied before but may still be asked, so the hint
            // dialog comes first; OK launches the request, Cancel reports cancelDeny.
            if (shouldShowRequestPermissionRationale) {
                if (listener.requestAfterDeny()) {
                    //拒绝定义对话框
                    showMessageOKCancel(hintMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(permissions);
                        }

                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.cancelDeny();
                            }
                        }
                    });
                } else {
                    if (mListener != null) {
                        mListener.cancelDeny();
                    }
                }
            } else {
                // Never asked or permanently denied: launch directly; in the permanent case the
                // system returns a denial without showing UI, and the result callback routes it to
                // doAfterDenied.
                executePermissionsRequest(permissions);
            }
        } else {
            // Nothing missing: report success without launching, with isFirstRequest false.
            if (mListener != null) {
                mListener.doAfterGrand(false, permissions);
            }
        }
    }

    /**
     * 判断权限集合
     */
    public static boolean hasPermissions(Object context, @NonNull String... perms) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions are granted at install time, so none can be missing.
            return true;
        }
        // 判断是否缺少权限，只要有一个权限没有通过，就需要重新申请权限
        for (String perm : perms) {
            // The host is resolved inside the loop, so an empty list returns true without touching
            // it, while an unresolvable host fails the check; e.g. {CAMERA, RECORD_AUDIO} with
            // only CAMERA granted returns false on the second entry.
            Activity activity = getActivity(context);
            if (activity == null) {
                return false;
            }
            boolean hasPerm = ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED;
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    /*
     * 判断权限是否拒绝并不再提醒标识
     */
    public static boolean shouldShowRequestPermissionRationale(Object object, @NonNull String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        // Unsupported host types never ask for a rationale, which makes allReject true for them.
        return false;
    }

    /**
     * Any exception from launching is printed and turned into cancelDeny.
     */
    private void executePermissionsRequest(String[] perms) {
        try {
            mLauncher.launch(perms);
        } catch (Exception e) {
            e.printStackTrace();
            mListener.cancelDeny();
        }
    }


    /**
     * Maps the host to its Activity; a Fragment that is not attached yields null from
     * getActivity().
     */
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        // Unknown host types are reported with their class name before null is returned.
        UploadEventManager.INSTANCE.reportError(
                BaseApp.getContext(),
                "异常类型：" + object.getClass().getName()
        );
        return null;
    }

    /**
     * 提示对话框
     *
     * @param message  对话框话显示内容
     * @param okListener 点击确定时响应的时间
     */
    public void showMessageOKCancel(CharSequence message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // With no Activity, no dialog is shown and neither click listener runs, so this path
        // delivers no outcome to the caller.
        if (getActivity(mContext) == null) return;
        DialogUtil.showTwo(getActivity(mContext), "系统提示", message.toString(), okListener, cancelListener);
    }

    /**
     * 判断一组权限是否全部都是完全拒绝(点击了拒绝并且勾选了不再提醒)。（6.0以下直接返回false）
     *
     * @param perms 权限组
     * @return true 权限组的权限全部是完全拒绝的状态
     */
    public static boolean allReject(Object object, @NonNull String... perms) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below 6.0 nothing can be permanently denied.
            return false;
        }

        // Result is true when no permission in the list asks for a rationale, and an empty list
        // gives true; e.g. one permission denied with "don't ask again" has no rationale,
        // atLeastOne stays false and true is returned.
        boolean atLeastOne = false;
        for (String perm : perms) {
            atLeastOne = atLeastOne || shouldShowRequestPermissionRationale(object, perm);
        }
        return !atLeastOne;
    }

}
