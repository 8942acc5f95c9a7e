/*
 * Builds BuilderDialog popups for one-button notices, two-button confirmations and bottom item
 * lists. The short overloads fill in fixed button labels, outside-touch dismissal set to true and
 * a text gravity, then pass them to the full showOne or showTwo. Each text dialog inflates
 * dialog_layout_content_text, puts the message into its tv_desc view and hands that view to
 * BuilderDialog.Builder. The builder gets a dialog type: 1 for a single centre button, 2 for left
 * and right buttons, 3 for an item list. The show methods display the dialog before returning it,
 * while the get methods only build it. Some presets finish the host Activity from a button, so
 * they need an Activity as the context.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.widlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogUtil {

    public static BuilderDialog showOne(Context mContext, String title, String msg) {
        return showOne(mContext, title, msg, "确定", null, true, Gravity.CENTER);
    }

    public static BuilderDialog showOne(Context mContext, String title, String msg, DialogInterface.OnClickListener pOnClickListener) {
        return showOne(mContext, title, msg, "确定", pOnClickListener, true, Gravity.CENTER);
    }


    public static BuilderDialog showOne(Context mContext, CharSequence title, CharSequence msg, CharSequence btNameP, DialogInterface.OnClickListener pOnClickListener) {
        // Unlike the other one-button shortcuts, this one aligns the message with Gravity.LEFT
        // rather than centring it.
        return showOne(mContext, title, msg, btNameP, pOnClickListener, true, Gravity.LEFT);
    }


    public static BuilderDialog showTwo(Context mContext, String title, CharSequence msg, DialogInterface.OnClickListener pOnClickListener) {
        // The confirm callback becomes the right button's listener and no listener is given for
        // the left button.
        return showTwo(mContext, title, msg, "确定", "取消", pOnClickListener);
    }


    public static BuilderDialog showTwo(Context mContext, String title, CharSequence msg, String btNameP,
                                        String btNameN, DialogInterface.OnClickListener btConfirmCallBack) {
        return showTwo(mContext, title, msg, btNameP, btNameN, btConfirmCallBack, null, true, Gravity.CENTER);
    }

    public static BuilderDialog showTwo(Context mContext, String title, CharSequence msg, String btNameP,
                                        String btNameN, DialogInterface.OnClickListener btConfirmCallBack,
                                        DialogInterface.OnClickListener btCancelListener) {
        return showTwo(mContext, title, msg, btNameP, btNameN, btConfirmCallBack, btCancelListener, true, Gravity.CENTER);
    }

    /**
     * 描述: 显示一个按钮对话框.
     *
     */
    public static BuilderDialog showOne(Context mContext, CharSequence title, CharSequence desc, CharSequence btConfirmDesc,
                                        DialogInterface.OnClickListener btConfirmCallBack, boolean isCanceledOnTouchOutside,
                                        int textGravity) {

        // A null or empty message becomes "" so that tv_desc is always given a non-null text.
        if (TextUtils.isEmpty(desc)) desc = "";
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        //使文本中的链接可以被点击
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(desc);
        tvDesc.setGravity(textGravity);

        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(1)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setCancelable(isCanceledOnTouchOutside)
                .setCenterString(btConfirmDesc)
                .setConfirmClickListener(btConfirmCallBack)
                .create().setDialogStyle(Gravity.CENTER);
        builderDialog.show();
        return builderDialog;
    }

    /**
     * Not shown and not made non-cancelable; the caller must call show(). title and centerBtDesc
     * are passed through as given, so a styled CharSequence such as a SpannableString is accepted.
     */
    public static BuilderDialog getOneBuilderDialog(Context mContext, CharSequence title, CharSequence desc, CharSequence centerBtDesc,
                                                    DialogInterface.OnClickListener centerBtCallBack, boolean isCanceledOnTouchOutside,
                                                    int textGravity) {
        // Unlike showOne, this method leaves desc unchecked and does not make links clickable.
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        tvDesc.setGravity(textGravity);

        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(1)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setCenterString(centerBtDesc)
                .setConfirmClickListener(centerBtCallBack)
                .create().setDialogStyle(Gravity.CENTER);
        return builderDialog;
    }

    /**
     * 描述: 显示两个按钮的对话框.
     */
    public static BuilderDialog showTwo(Context mContext, String title, CharSequence desc, String btConfirmDesc, String btCancelDesc,
                                        DialogInterface.OnClickListener btConfirmCallBack,
                                        DialogInterface.OnClickListener btCancelCallBack, boolean isCanceledOnTouchOutside,
                                        int textGravity) {
        // The two-button dialogs never call setCancelable, so isCanceledOnTouchOutside only
        // controls touches outside the dialog.
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        tvDesc.setGravity(textGravity);
        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(2)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setRightString(btConfirmDesc)//确定按钮的文字
                .setLeftString(btCancelDesc)//取消按钮的文字
                .setConfirmClickListener(btConfirmCallBack)//设置确定按钮的监听
                .setCancelClickListener(btCancelCallBack)//取消按钮的监听
                .create().setDialogStyle(Gravity.CENTER);
        builderDialog.show();
        return builderDialog;
    }

    /**
     * This mirrors showTwo but returns the dialog without showing it, and desc must be a String
     * here.
     */
    public static BuilderDialog getTwoDialogBuilder(Context mContext, String title, String desc, String rightBtConfirmDesc,
                                                    String leftBtCancelDesc, DialogInterface.OnClickListener rightBtConfirmCallBack,
                                                    DialogInterface.OnClickListener leftBtCancelCallBack,
                                                    boolean isCanceledOnTouchOutside, int textGravity) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        tvDesc.setGravity(textGravity);

        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(2)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setRightString(rightBtConfirmDesc)//确定按钮的文字
                .setLeftString(leftBtCancelDesc)//取消按钮的文字
                .setConfirmClickListener(rightBtConfirmCallBack)//设置确定按钮的监听
                .setCancelClickListener(leftBtCancelCallBack)//取消按钮的监听
                .create().setDialogStyle(Gravity.CENTER);
        return builderDialog;
    }


    public static void showTwo(Context mContext, String title, String msg, DialogInterface.OnClickListener pOnClickListener,
                               DialogInterface.OnClickListener nOnClickListener) {
        // This overload returns nothing, and its confirm label differs from the default label that
        // the other two-button shortcuts use.
        showTwo(mContext, title, msg, "确认", "取消", pOnClickListener, nOnClickListener, true, Gravity.CENTER);
    }


    public static BuilderDialog show(Context mContext, CharSequence[] item, CustomOnItemClickListener onClickListener) {
        // A null or empty item array returns null without building a dialog, so callers must check
        // the result before using it.
        if (item == null || item.length == 0) return null;
        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(3)
                .setItems(item)
                .setOnItemClickListener(onClickListener)
                .create().setDialogStyle(Gravity.BOTTOM);
        builderDialog.show();

        return builderDialog;
    }

    public static BuilderDialog show(Context mContext, List<BuildDialogItem> item, CustomOnItemClickListener onClickListener) {
        // Like the array overload, a null or empty list returns null and shows nothing.
        if (item == null || item.size() == 0) return null;
        BuilderDialog builderDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(3)
                .setItems(item)
                .setOnItemClickListener(onClickListener)
                .create().setDialogStyle(Gravity.BOTTOM);
        builderDialog.show();

        return builderDialog;
    }

    public static BuilderDialog show(final Context mContext, String desc, int textGravity) {
        // The button label is "" and the listener is null, so the centre button has no text and no
        // callback here.
        return DialogUtil.showOne(mContext, ViewUtil.getString(R.string.tips), desc, "", null, true, textGravity);
    }

    /**
     * 描述：显示无权限的对话框
     *
     * @param mContext
     */
    public static void showNoAuthority(final Context mContext) {
        // The newline in the message splits it over two lines in tv_desc.
        show(mContext, "提示", "您没有此功能的权限，请联系\n主用户帮您开通。", "关闭");
    }

    public static BuilderDialog show(Context mContext, String title, String desc, String confirmDesc) {
        // A listener that does nothing is passed instead of null, so clicking the button runs no
        // code of its own.
        return DialogUtil.showOne(mContext, title, desc, confirmDesc, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }, true, Gravity.CENTER);
    }

    public static void show(final Context mContext, String desc) {
        // This goes through the three-argument showOne, which gives a fixed confirm label, centred
        // text and a dialog that can be dismissed.
        DialogUtil.showOne(mContext, ViewUtil.getString(R.string.tips), desc);
    }


    /**
     * 设置app权限弹窗
     *
     * @param context
     */
    public static void showSetAppPermission(final Context context) {
        // The listener is passed as the confirm callback of showTwo, so only the right button
        // tries to open the settings screen.
        showTwo(context, "系统提示", "进入权限设置后打开相关授权，就可以正常使用了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = AppUtil.jumpPermissionIntent(context);
                // If AppUtil.jumpPermissionIntent gives no Intent, the click does nothing and no
                // Activity is started.
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });

    }

    /**
     * 设置app权限弹窗
     *
     * @param context
     */
    public static void showSetAppPermission(final Activity context, DialogInterface.OnClickListener onClickListener) {
        // The caller's listener replaces the built-in settings jump and is tied to the right
        // button.
        showTwo(context, "系统提示", "进入权限设置后打开相关授权，就可以正常使用了", onClickListener);
    }


    /**
     * 请求服务器错误
     *
     * @param context
     * @param errorDesc
     */
    public static void showRequestError(final Context context, String errorDesc) {
        View contentView = ViewUtil.getContentView(context, R.layout.dialog_layout_content_text);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        // A null or empty error text is replaced by a fixed fallback message, so the dialog is
        // never blank.
        tvDesc.setText(TextUtils.isEmpty(errorDesc) ? "未知错误" : errorDesc);
        tvDesc.setGravity(Gravity.CENTER);

        // The dialog cannot be dismissed by an outside touch or by the back key, so its single
        // button is the only way out.
        new BuilderDialog.Builder(context)
                .setDialogType(1)
                .setTitle("温馨提示")
                .setContentView(contentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setCenterString("确定")
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    // The button casts the context to Activity and finishes it, so context must be
                    // an Activity or the click throws ClassCastException.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((Activity) context).finish();
                    }
                })
                .create().setDialogStyle(Gravity.CENTER)
                .show();

    }

    /***
     * 取消注册时的提示信息
     * @param mContext
     ***/
    public static void showIfCancel(final Context mContext) {
        // The right (confirm) slot holds the wait label with a listener that does nothing, and the
        // left (cancel) slot finishes the Activity. For example, tapping the left button closes
        // the screen, while tapping the right one only runs the empty listener.
        showTwo(mContext, mContext.getResources().getString(R.string.tips), "只差一步注册就成功咯，确定要返回吗？", "等待", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((Activity) mContext).finish();
            }
        });
    }

    public static void showIfBack(final Context context) {
        // This has the same layout as showIfCancel: the right wait button runs an empty listener
        // and the left button, labelled with R.string.yes, finishes the Activity.
        showTwo(context, context.getString(R.string.tips), "验证码短信可能略有延迟，确定返回并重新开始？", "等待", context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 设置删除提示
     */
    public static void showSettingDelTip(Context context, DialogInterface.OnClickListener onClickListener) {
        // The title and message both come from string resources, and the listener is tied to the
        // confirm (right) button.
        showTwo(context, context.getString(R.string.tips), context.getString(R.string.delete_confirm), onClickListener);
    }

    /**
     * Each map entry becomes one BuildDialogItem built from the value first and the key second.
     * The list keeps the map's iteration order, so a HashMap gives no fixed order.
     */
    public static List<BuildDialogItem> getDialogItem(Map<String, String> localMap) {
        List<BuildDialogItem> list = new ArrayList<>();
        // A null map gives an empty list, never null. Because show returns null for an empty list,
        // passing the result straight to show shows nothing.
        if (localMap != null) {
            for (String key : localMap.keySet()) {
                list.add(new BuildDialogItem(localMap.get(key), key));
            }
        }
        return list;
    }
}
