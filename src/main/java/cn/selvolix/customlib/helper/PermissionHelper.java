/*
 * Requests runtime permissions for an Activity or androidx Fragment host and keeps one pending
 * action until the host forwards the matching result. Only the latest action is held in
 * mOnGranted, so a second request before the first answer replaces the earlier action.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限 (旧式): 由 Activity 或 Fragment 发起请求, 宿主在 onRequestPermissionsResult 中
 * 把结果交给 handleRequestPermissionsResult; 全部授予时执行请求时给出的动作.
 */
public class PermissionHelper {

    /**
     * Fixed code attached to every request; handleRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE = 0x5A1;

    private final Object mHost;
    private Runnable mOnGranted;

    /** @param host Activity 或 androidx Fragment */
    public PermissionHelper(Object host) {
        this.mHost = host;
    }

    /**
     * Any host that is not a Fragment is cast to Context, so the host must be one of the two
     * supported types.
     */
    private Context getContext() {
        if (mHost instanceof Fragment) {
            return ((Fragment) mHost).getContext();
        }
        return (Context) mHost;
    }

    /**
     * 已全部授予时立即执行 onGranted; 否则发起请求, 授予后再执行.
     */
    public void requestPermissions(Runnable onGranted, String... permissions) {
        Context context = getContext();
        boolean all = true;
        // With an empty permissions array the loop never runs, all stays true and onGranted runs
        // at once.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        if (all) {
            onGranted.run();
            return;
        }
        mOnGranted = onGranted;
        if (mHost instanceof Fragment) {
            ((Fragment) mHost).requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions((Activity) mHost, permissions, REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mOnGranted == null) {
            return;
        }
        // The pending action is cleared before the results are checked, so a denied or interrupted
        // request drops it rather than letting a later result run it.
        Runnable action = mOnGranted;
        mOnGranted = null;
        // Android returns empty arrays when the request is interrupted; that counts as not
        // granted.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        action.run();
    }
}
