/*
 * Decides when to show an app update prompt, builds that prompt, and downloads and installs the
 * new APK. Version info is cached as JSON in the "name_sp_puma" preferences, and the update checks
 * compare its versionNo with the installed version code. getUpDateDialog must run before any
 * button handler, because it stores the version, callback, progress bar and dialog in fields that
 * cancel, close and startDownLoad then read. A tap on update opens a web page, installs an APK
 * already on disk, or downloads the APK with progress shown in the dialog and installs it when the
 * download succeeds.
 */
package cn.selvolix.puma.support.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.progress.NumberProgressBar;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.app.AppVersion;

import com.google.gson.Gson;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;

public class DownLoadManager {

    /**
     * Built by getUpDateDialog; cancel, close and the download success handler dismiss it, so they
     * rely on that method having run first.
     */
    private BuilderDialog mDialog;

    /**
     * Version shown by the current dialog; the update button reads its download URL and file name
     * when tapped, not when the dialog is built.
     */
    public AppVersion.LastVersionEntity mLastVersion;

    /**
     * Optional listener; every call site checks it for null before use.
     */
    public CallBack mCallBack;

    /**
     * Hidden until a download starts, then given whole-percent progress by startDownLoad.
     */
    private NumberProgressBar mNumberProgressBar;

    private PermissionHelperV2 mHelper;

    public Context mContext;

    public DownLoadManager(Context context) {
        mContext = context;
    }

    /**
     * The key includes the current base URL, so each server keeps its own cached version; null
     * stores an empty string, which getLastVersion reads back as null because Gson returns null
     * for empty input.
     */
    public void addAppVersionInfoCache(AppVersion.LastVersionEntity lastVersion) {
        SpUtil.getSp("name_sp_puma")
                .edit()
                .putString("last_version_info" + BaseUrl.INSTANCE.getBASE_URL(),
                        lastVersion == null ? "" : new Gson().toJson(lastVersion)).apply();
    }

    /**
     * Returns null when nothing has been cached for this base URL or the cache was cleared with
     * null.
     */
    public AppVersion.LastVersionEntity getLastVersion() {
        Gson gson = new Gson();
        String json = SpUtil.getSp("name_sp_puma").getString("last_version_info" + BaseUrl.INSTANCE.getBASE_URL(), "");
        return gson.fromJson(json, AppVersion.LastVersionEntity.class);
    }

    /**
     * True only when the server version is newer than the installed version code and marked
     * required "1"; e.g. versionNo 120 against installed 118 with required "1" gives true, while
     * required "0" or versionNo 118 gives false.
     */
    public boolean updateDialogIsForceRequired(AppVersion.LastVersionEntity lastVersion) {
        if (lastVersion == null) return false;
        int versionCode = AppUtil.getVersionCode(mContext);
        return lastVersion.getVersionNo() > versionCode && TextUtils.equals("1", lastVersion.getRequired());
    }

    /**
     * A null or not-newer version never prompts; a newer one prompts at once when required is "1",
     * otherwise only when DateUtil.dateBetween from the last time cancel() ran to now exceeds 1,
     * with 0 read as that time if cancel() has never run.
     */
    public boolean updateDialogIsRequired(AppVersion.LastVersionEntity lastVersion) {
        SharedPreferences sp = SpUtil.getSp("name_sp_puma");
        if (lastVersion != null) {
            // Saved before the newer-version test, so the server version code is recorded even
            // when no prompt follows.
            sp.edit().putInt("last_version_code", lastVersion.getVersionNo()).apply();
        }
        int versionCode = AppUtil.getVersionCode(mContext);
        if (lastVersion != null && lastVersion.getVersionNo() > versionCode) {
            if (TextUtils.equals("1", lastVersion.getRequired())) {
                return true;
            }
            long lastUpdateTime = sp.getLong(SpUtil.Key.UP_DATE_LAST_TIME, 0);
            if (DateUtil.dateBetween(new Date(lastUpdateTime), new Date()) > 1) {
                return true;
            }

        }
        return false;
    }

    /**
     * Same newer-version test with no preferences read or written and no postponing, so an
     * optional update qualifies on every call.
     */
    public boolean updateDialogIsRequiredNoCache(AppVersion.LastVersionEntity lastVersion) {
        int versionCode = AppUtil.getVersionCode(mContext);
        return lastVersion != null && lastVersion.getVersionNo() > versionCode;
    }

    /**
     * Builds the dialog without showing it. Required "1" hides cancel, progress and the close icon
     * and blocks back-press cancel; "2" tells the user this app is retired and points to a new
     * one, leaving only the close icon; any other value is an optional update. lastVersion must be
     * non-null, since getRequired is called on it without a check.
     */
    public BuilderDialog getUpDateDialog(AppVersion.LastVersionEntity lastVersion,
                                         PermissionHelperV2 helper,
                                         CallBack callBack) {
        this.mLastVersion = lastVersion;
        this.mCallBack = callBack;
        this.mHelper = helper;

        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_app_update);
        TextView tvUpdateMsg = contentView.findViewById(R.id.tv_update_msg);
        TextView tvUpdateTitle = contentView.findViewById(R.id.tv_update_title);
        Button btnUpdate = contentView.findViewById(R.id.btn_update);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        ImageView ivUpdateClose = contentView.findViewById(R.id.iv_update_close);
        // Closes without recording a cancel time, unlike the cancel link, so the next
        // updateDialogIsRequired check is not postponed.
        ivUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mNumberProgressBar = contentView.findViewById(R.id.number_progress_bar);
        if (TextUtils.equals("1", lastVersion.getRequired())) {
            tvCancel.setVisibility(View.GONE);
            mNumberProgressBar.setVisibility(View.GONE);
            ivUpdateClose.setVisibility(View.GONE);
            // Server content is rendered as HTML; without it a default message naming the new
            // version is shown.
            if (TextUtils.isEmpty(mLastVersion.getContent())) {
                tvUpdateMsg.setText(MessageFormat.format("发现新的版本 {0}，您需要" +
                                "更新之后才能使用。",
                        lastVersion.getVersionName()));
            } else {
                tvUpdateMsg.setText(Html.fromHtml(lastVersion.getContent()));
            }
        } else if (TextUtils.equals("2", lastVersion.getRequired())) {
            tvCancel.setVisibility(View.GONE);
            mNumberProgressBar.setVisibility(View.GONE);
            btnUpdate.setText("立即下载新APP");
            tvUpdateMsg.setText("此APP是过时的版本，已经停止更新，数据已经迁移到新的APP中，" +
                            "请及时下载使用。");
        } else {
            if (TextUtils.isEmpty(mLastVersion.getContent())) {
                tvUpdateMsg.setText(MessageFormat.format("发现新的版本 {0}，是否前往更新。",
                        lastVersion.getVersionName()));
            } else {
                tvUpdateMsg.setText(Html.fromHtml(lastVersion.getContent()));
            }
        }
        tvUpdateTitle.setText(MessageFormat.format("版本更新{0}", mLastVersion.getVersionName()));
        LinearLayout llShowUpdate = contentView.findViewById(R.id.ll_show_update);
        // Back-press cancel is disabled only for required "1"; touching outside never cancels.
        mDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(0)
                .setContentView(contentView)
                .setCancelable(!TextUtils.equals("1", lastVersion.getRequired()))
                .setCanceledOnTouchOutside(false)
                .create()
                .setDialogStyle(2);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downloadUrl = mLastVersion.getDownloadUrl();
                if (TextUtils.isEmpty(downloadUrl)) {
                    ToastUtil.toast("请到应用市场更新应用");
                    return;
                }

                String[] split = downloadUrl.split("\\?");
                if (split[0] != null && !split[0].endsWith(".apk")) {
                    // The cast requires mContext to be an Activity.
                    IntentUtil.startActivity((Activity) mContext,
                            IntentUtil.getH5Intent(downloadUrl));
                }else {
                    // An APK with the same name already in the local file directory lets the user
                    // install it directly or choose to download it again.
                    if (FileUtil.exists(new File(FileUtil.getLocalFileDir(), localFileName(lastVersion.getFileName())))) {
                        DialogUtil.showTwo(mContext, "系统提示", lastVersion.getFileName() + "已存在", "直接安装",
                                "重新下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        installApk(lastVersion.getFileName());
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mNumberProgressBar.setVisibility(View.VISIBLE);
                                        llShowUpdate.setVisibility(View.GONE);
                                        startDownLoad(mLastVersion.getDownloadUrl());
                                    }
                                });
                        return;
                    }
                    // The progress bar replaces the button area while the file downloads.
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                    llShowUpdate.setVisibility(View.GONE);
                    startDownLoad(mLastVersion.getDownloadUrl());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return mDialog;
    }

    /**
     * 取消，并记录本次取消时间以推迟下次提示
     */
    private void cancel() {
        mDialog.dismiss();
        if (mCallBack != null)
            mCallBack.onCancel();
        // This timestamp is the one updateDialogIsRequired compares against.
        SpUtil.getSp("name_sp_puma")
                .edit()
                .putLong(SpUtil.Key.UP_DATE_LAST_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * 只是关闭，不记录取消时间
     */
    private void close() {
        mDialog.dismiss();
        if (mCallBack != null)
            mCallBack.onCancel();
    }

    /**
     * The file is saved under the last path segment of the version's file name; an empty URL does
     * nothing.
     */
    private void startDownLoad(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) return;
        NetManager.getInstance().downloadFile(mContext,
                downloadUrl,
                new FileResponseCallBack(localFileName(mLastVersion.getFileName())) {
                    @Override
                    public void onProgress(float progress,
                                           long transferred,
                                           long total,
                                           boolean isFinished) {
                        // Progress is truncated to an int, e.g. 42.7 shows as 42.
                        mNumberProgressBar.setProgress((int) progress);
                    }

                    @Override
                    public void onSuccess(Object tag, File response) {
                        // The base callback's onSuccess runs before the toast and the install
                        // intent.
                        super.onSuccess(tag, response);
                        ToastUtil.toast("下载成功：" + mLastVersion.getFileName());
                        // Installation reads the file from the same local name that
                        // FileResponseCallBack was given, both built by localFileName.
                        installApk(mLastVersion.getFileName());
                        mDialog.dismiss();
                        if (mCallBack != null)
                            mCallBack.onSuccess();
                    }

                });

    }

    /**
     * 安装应用程序
     */
    public void installApk(String fileName) {
        // Must resolve to the path used by startDownLoad and the existence check, which is why all
        // three go through localFileName; the application context starts the install rather than
        // the dialog's context.
        File file = new File(FileUtil.getLocalFileDir(), localFileName(fileName));
        SystemUtil.startActionFile(BaseApp.getContext(), file, "application/vnd.android.package-archive");
    }

    /**
     * 取文件名的最后一段，使文件保存在本地文件目录内
     */
    private static String localFileName(String fileName) {
        // For example "apk/puma_2.1.apk" becomes "puma_2.1.apk"; null stays null.
        return fileName == null ? null : new File(fileName).getName();
    }


    /**
     * Reported to the caller of getUpDateDialog: onSuccess after a finished download has started
     * installation, onCancel after either the cancel link or the close icon.
     */
    public interface CallBack {

        void onSuccess();

        void onCancel();

    }

}
