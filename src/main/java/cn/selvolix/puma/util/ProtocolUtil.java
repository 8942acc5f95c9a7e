/*
 * Decides whether the privacy and user-agreement consent dialog is needed before app startup
 * continues. splashInit first checks a stored agreement flag and, if it is already set, calls the
 * callback at once. Otherwise it builds a dialog whose text holds two clickable links, each
 * opening a protocol page. Agreeing runs protocolAgree, which stores the flag and starts
 * third-party SDKs, and then calls the callback. Declining finishes the host activity.
 */
package cn.selvolix.puma.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.activity.webview.ProtocolActivity;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.TbsHelper;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.HotFixUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.apm.BuglyUtil;
import cn.selvolix.customlib.util.apm.UmengUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.PushHelper;

public class ProtocolUtil {
    private static final String TAG = "ProtocolUtil";

    public static void splashInit(final Context context, final CallBack callBack) {
        // protocolAgree stores "1" here, so any non-empty value skips the dialog. callBack may be
        // null.
        if (!TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL))) {
            if (callBack != null) callBack.initSuccess();
            return;
        }

        // The app name resolved from the given context is put into the potocol_tips format string.
        String tipText = String.format(AppData.getContext().getString(R.string.potocol_tips), AppUtil.getAppName(context));

        // Each ClickableSpan overrides updateDrawState so the link keeps the primary colour with
        // no underline, instead of the default link style.
        SpannableStringBuilder protocolText = SpannableUtils.getBuilder("详情您可参考：")
                .append("《隐私政策》")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(ProtocolActivity.getPrivacyIntent(context));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .append("《用户服务协议》")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(ProtocolActivity.getProtocolIntent(context));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .create();

        View v = ViewUtil.getContentView(context, R.layout.dialog_splash_protocol_tip_layout);
        TextView tvProtocolTips = v.findViewById(R.id.tv_tips);
        TextView tvProtocol = v.findViewById(R.id.tv_protocol);

        // With isAutoDismiss(false), the confirm handler must dismiss the dialog itself. Touches
        // outside the dialog are ignored, so only the two buttons can close it.
        BuilderDialog builderDialog = new BuilderDialog.Builder(context)
                .setDialogType(2)
                .setCanceledOnTouchOutside(false)
                .setTitle("隐私协议")
                .setContentView(v)
                .setLeftString("不同意")
                .setRightString("同意")
                .isAutoDismiss(false)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs after protocolAgree, so TBS and hot-fix setup have
                        // already run on this thread. The pooled SDK setup may still be in
                        // progress.
                        dialog.dismiss();
                        protocolAgree(context);
                        if (callBack != null) callBack.initSuccess();
                    }
                }).setCancelClickListener(new DialogInterface.OnClickListener() {
                    // This cast requires splashInit to receive an Activity; any other Context
                    // throws ClassCastException when the user declines.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                })
                .create()
                .setDialogStyle(Gravity.CENTER);

        tvProtocolTips.setText(tipText);
        tvProtocol.setText(protocolText);
        // Without LinkMovementMethod, the TextView does not pass touches to the ClickableSpans,
        // and the links do nothing.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        builderDialog.show();
    }

    /**
     * The flag is written first, so later splashInit calls skip the dialog. TBS and hot-fix
     * loading run on the calling thread, and the remaining SDKs run on a pool thread.
     */
    private static void protocolAgree(Context context) {
        //标记已经同意协议
        SpUtil.putKeyValue(SpUtil.Key.IS_AGREE_PROTOCOL, "1");
        //初始化第三方内核
        TbsHelper.Companion.init(context);
        //查询并加载新的补丁
        HotFixUtil.queryAndLoadNewPatch(context);
        //异步初始化三方库
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            // Uses the application context for every SDK, so the background task keeps no
            // reference to the activity.
            @Override
            public void run() {
                //友盟初始化
                UmengUtil.umengInit(context.getApplicationContext());
                //推送初始化
                PushHelper.Companion.init(context.getApplicationContext());
                //注册到自己的优盟监听
                UmengUtil.registerUMCrashCallback(AppLogUtil.getCrashExtraInfo());
                //Bugly初始化
                BuglyUtil.init(context.getApplicationContext(), ImeiHelper.getDeviceId());
            }
        });
    }

    /**
     * initSuccess fires either at once when the user has already agreed, or after the user agrees.
     * It never fires if the user declines.
     */
    public interface CallBack {
        void initSuccess();
    }
}
