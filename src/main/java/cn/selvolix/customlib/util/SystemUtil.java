/*
 * Static helpers over Android system services and intents: reading Build fields and display
 * metrics, placing a phone call once a permission helper runs the CALL_PHONE callback, copying to
 * the clipboard, hiding the soft keyboard, building FileProvider Uris and the camera, view-file
 * and notification-settings intents, and reading a picked contact's name and number. Every
 * file-based intent goes through getUriForFile, so each one depends on a provider declared with
 * the authority packageName.fileprovider. Both callMobile overloads end in startCall. The class
 * keeps no state, and several methods only forward to AppUtil or StatusBarUtil.
 */
package cn.selvolix.customlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PermissionHelperV2;

/**
 * 设备信息与系统功能 (拨号, 剪贴板, 键盘, 文件 Uri, 通知设置, 通讯录).
 */
public class SystemUtil {

    private SystemUtil() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** manifest 中的渠道号. */
    public static String getMetaData(Context context) {
        return AppUtil.getMetaDataChannel(context);
    }

    public static String getProcessName(Context context, boolean agreePrivacy) {
        return AppUtil.processName(context, agreePrivacy);
    }

    /**
     * True when the calling thread's Looper is the main one; on a thread with no Looper,
     * myLooper() is null, so the result is false.
     */
    public static boolean checkMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True on Android 10 (API 29, Q) and later.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Height in pixels from this context's display metrics, not the height of any one view.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /** 拨打电话 (tel 形如 "tel:123"), 先取得 CALL_PHONE 权限. */
    public static void callMobile(PermissionHelper helper, final Context context, final String tel) {
        // startCall runs inside the callback handed to the helper, so the call is placed only if
        // and when the helper invokes it.
        helper.requestPermissions(() -> startCall(context, tel), Manifest.permission.CALL_PHONE);
    }

    /** 拨打电话 (tel 形如 "tel:123"), 先取得 CALL_PHONE 权限. */
    public static void callMobile(PermissionHelperV2 helper, final Context context, final String tel) {
        // Only doAfterGrand acts; on denial or cancel the call is simply never placed.
        helper.requestPermissions("需要拨打电话的权限", new PermissionHelperV2.SimplePermissionListener() {
            @Override
            public void doAfterGrand(boolean isFirstRequest, String... permis) {
                startCall(context, tel);
            }

            @Override
            public void doAfterDenied(String... deniedPermis) {
            }

            @Override
            public void cancelDeny() {
            }
        }, Manifest.permission.CALL_PHONE);
    }

    private static void startCall(Context context, String tel) {
        // ACTION_CALL dials at once rather than opening the dialer; tel must already carry the
        // tel: scheme, because it is passed to Uri.parse as is.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 复制文字到剪贴板; 成功为 true. */
    public static boolean putTextIntoClip(Context context, String text) {
        // getSystemService may return null; nothing is copied in that case and the result is
        // false.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The label "text" is fixed; the clip holds one plain-text item.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static void hideInputKey(Activity activity) {
        // With nothing focused, the decor view's window token is used instead, so the keyboard can
        // still be hidden for this window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 本应用 FileProvider (authority 为 包名.fileprovider) 给出的文件 Uri. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is built from the package name, so it must match a provider declared with
        // the authority packageName.fileprovider, and the file must lie under a path that provider
        // shares; otherwise FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** 拍照, 照片写到 file. */
    public static Intent getActionCaptureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this content Uri instead of returning only
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, file));
        // The grant flags let the camera app write to and read the FileProvider Uri, which it
        // could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 用能处理 mimeType 的应用打开文件 (如安装 apk). */
    public static void startActionFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, file), mimeType);
        // NEW_TASK lets this start from any Context; the read grant lets the receiving app, for
        // example a package installer, open the app's private file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean notifyIsOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 本应用的通知设置页. */
    public static Intent getNotifyIntent(Context context) {
        // EXTRA_APP_PACKAGE picks this app's page; NEW_TASK lets the caller start the intent from
        // a non-Activity context.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 选中联系人的 {姓名, 第一个电话号码}; 查不到的项为 "".
     */
    public static String[] getPhoneContacts(Context context, Uri contactUri) {
        // Both slots start empty, so any failed lookup leaves "" rather than null.
        String[] result = {"", ""};
        // try-with-resources closes the cursor on every return path and tolerates a null resource,
        // which is checked on the next line.
        try (Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            // getColumnIndex returns -1 for a missing column, which is why each index is checked
            // before it is used.
            int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            if (nameIdx >= 0) {
                result[0] = cursor.isNull(nameIdx) ? "" : cursor.getString(nameIdx);
            }
            if (idIdx >= 0) {
                // The contact's _ID links it to its phone data rows through CONTACT_ID.
                String id = cursor.getString(idIdx);
                try (Cursor phone = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                    if (phone != null && phone.moveToFirst()) {
                        int numIdx = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        if (numIdx >= 0) {
                            // Only the first phone row is read, and spaces are stripped from it,
                            // e.g. "138 0000 0000" becomes "13800000000".
                            result[1] = phone.isNull(numIdx) ? "" : phone.getString(numIdx).replace(" ", "");
                        }
                    }
                }
            }
        }
        return result;
    }
}
