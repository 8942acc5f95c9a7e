/*
 * Shows a customer-service phone line as a gray label followed by the number in the primary color,
 * and tapping the number starts a call through SystemUtil.callMobile. The two init overloads build
 * the same text and differ only in the permission helper type they pass along. Neither constructor
 * sets any text, so the view shows nothing until one init runs.
 */
package cn.selvolix.puma.ui.widget.textView;

import android.Manifest;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.QuickLoginHelper;

public class CsTextView extends AppCompatTextView {

    public CsTextView(Context context) {
        super(context);
    }

    public CsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The shown number comes from R.string.zw_tel but the dialed one from
     * R.string.zw_tel_with_tel, so the two strings can differ. The context argument is used only
     * for callMobile; resource strings are read through getContext().
     */
    public void init(Context context, PermissionHelper permissionHelper) {
        SpannableStringBuilder builder = SpannableUtils.getBuilder("客服电话：")
                .setForegroundColor(ViewUtil.getColor(R.color.gray_7)).append(getContext().getString(R.string.zw_tel))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // super.updateDrawState applies the link color, so the primary color is
                        // set again here to keep the number in the same color as its foreground
                        // span.
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        // A tap does nothing when isPermDenied reports READ_PHONE_STATE as denied;
                        // otherwise permissionHelper and context go to callMobile.
                        if (!QuickLoginHelper.isPermDenied(Manifest.permission.READ_PHONE_STATE)) {
                            SystemUtil.callMobile(permissionHelper, context, getContext().getString(R.string.zw_tel_with_tel));
                        }
                    }
                }).create();
        // A ClickableSpan gets no touch events without LinkMovementMethod, so the number would not
        // respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

    /**
     * Builds the same text and dial behaviour as the PermissionHelper overload; only the helper
     * type handed to callMobile differs.
     */
    public void init(Context context, PermissionHelperV2 permissionHelper) {
        SpannableStringBuilder builder = SpannableUtils.getBuilder("客服电话：")
                .setForegroundColor(ViewUtil.getColor(R.color.gray_7)).append(getContext().getString(R.string.zw_tel))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!QuickLoginHelper.isPermDenied(Manifest.permission.READ_PHONE_STATE)) {
                            SystemUtil.callMobile(permissionHelper, context, getContext().getString(R.string.zw_tel_with_tel));
                        }
                    }
                }).create();
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

}
