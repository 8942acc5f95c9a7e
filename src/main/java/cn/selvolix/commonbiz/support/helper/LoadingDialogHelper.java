/*
 * Shows and hides one reusable loading dialog for an Activity. showDialog inflates the layout and
 * builds the Dialog on first use only and reuses them afterwards, so later calls only change the
 * text and show it again. dismissDialog hides it. Both methods cast the context to Activity, so it
 * must be one.
 */
package cn.selvolix.commonbiz.support.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;

public class LoadingDialogHelper {

    private Context mContext;
    private Dialog mLoadingDialog;
    private View mDialogView;
    private TextView mLoadingText;

    public LoadingDialogHelper(Context context) {
        mContext = context;
    }

    public void showDialog(String msg) {
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            mLoadingText = mDialogView.findViewById(R.id.id_tv_loading_dialog_text);
        }

        // A null or empty message keeps the last text set, or the layout's default text.
        if (!TextUtils.isEmpty(msg))
            mLoadingText.setText(msg);

        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext, R.style.LoadingDialog);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(mDialogView,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The dialog is still built for a finishing Activity, but showing it is skipped.
        if (((Activity) mContext).isFinishing())
            return;

        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    public void dismissDialog() {
        // Skipped when the Activity is destroyed, and also when the dialog has never been built.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() == true && ((Activity) mContext).isDestroyed() != true)
            mLoadingDialog.dismiss();
    }
}
