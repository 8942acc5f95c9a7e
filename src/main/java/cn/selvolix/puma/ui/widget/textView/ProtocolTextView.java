/*
 * Pairs an agreement checkbox with a sentence linking to the user agreement and privacy policy,
 * inflated from a layout by the two-argument constructor. Every change to the checkbox is stored
 * through SpUtil under LOGIN_AGREE_POLICY, while isAgree reads the live checkbox state. init fills
 * in the sentence. toastError and showConfirmDialog both prompt the user to agree, and the
 * dialog's agree button also ticks the box before calling the caller's callback.
 */
package cn.selvolix.puma.ui.widget.textView;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.ui.activity.webview.ProtocolActivity;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;

public class ProtocolTextView extends FrameLayout {
    private TextView mTvProtocol;
    /**
     * Public so callers can read or set it; any setChecked call, including those in this class,
     * also fires the storing listener from initEvent.
     */
    public CheckBox mCheckBoxAgree;
    public MutableLiveData<Boolean> mAgreeLiveData = new MutableLiveData<>();

    private void initEvent() {
        mCheckBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores "1" when checked and an empty string when unchecked, so unticking
                // overwrites the flag rather than removing it.
                SpUtil.putKeyValue(SpUtil.Key.LOGIN_AGREE_POLICY, isChecked ? "1" : "");
            }
        });
    }

    /**
     * Reads the checkbox itself, not the stored flag.
     */
    public boolean isAgree() {
        return mCheckBoxAgree.isChecked();
    }

    public ProtocolTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the views, so mTvProtocol and
     * mCheckBoxAgree are set only when the view is created with attributes, as it is from XML.
     */
    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_protocol_text_layout, this);
        mTvProtocol = findViewById(R.id.tv_protocol_text);
        mCheckBoxAgree = findViewById(R.id.checkbox_agree);
        // Must run after findViewById, since it attaches the listener to mCheckBoxAgree.
        initEvent();
    }

    /**
     * startText is given its own click span that toggles the checkbox, so tapping the lead-in
     * works like tapping the box. The two bracketed titles that follow open the agreement and
     * privacy pages through ProtocolActivity intents.
     */
    public void init(String startText) {
        SpannableStringBuilder builder = SpannableUtils.getBuilder(startText)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // gray_7 replaces the link color that super applies, so the lead-in stays
                        // gray and does not look like a link.
                        ds.setColor(ViewUtil.getColor(R.color.gray_7));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        // Flips the current state. For example, unchecked becomes checked, and the
                        // listener then stores "1".
                        mCheckBoxAgree.setChecked(!mCheckBoxAgree.isChecked());
                    }
                })
                .append("《用户协议》").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(ProtocolActivity.getProtocolIntent(getContext()));
                    }
                })
                .append("《隐私政策》")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(ProtocolActivity.getPrivacyIntent(getContext()));
                    }
                }).create();

        mTvProtocol.setText(builder);
        // Needed so the three click spans receive taps.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Static, so it works without an instance. It hides the soft keyboard of the given activity
     * first, then shows the reminder toast.
     */
    public static void toastError(Activity context) {
        SystemUtil.hideInputKey(context);
        ToastUtil.customToast("请阅读并勾选同意《用户协议》《隐私政策》");
    }

    /**
     * Shows a two-button dialog whose message repeats the reminder with the same two clickable
     * titles as init.
     */
    public void showConfirmDialog(final CustomOnClickCallBack<String> callBack) {
        SpannableStringBuilder builder = SpannableUtils.getBuilder("请阅读并勾选同意")
                .append("《用户协议》").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(ProtocolActivity.getProtocolIntent(getContext()));
                    }
                })
                .append("《隐私政策》")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(ProtocolActivity.getPrivacyIntent(getContext()));
                    }
                }).create();

        final BuilderDialog dialog = DialogUtil.showTwo(getContext(), "温馨提示", builder, "同意", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callBack the agree button leaves the checkbox as it is.
                        // Otherwise it ticks the box first, which stores "1" through the listener,
                        // and then calls back with an empty string.
                        if (callBack != null) {
                            mCheckBoxAgree.setChecked(true);
                            callBack.callBack("");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    // The cancel listener takes no action of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, false, 3);

        // Styling is applied only when showTwo returned a dialog. The title is made bold, and the
        // message gets 3 extra pixels between lines with a multiplier of 1.
        if (dialog!=null){
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            TextView tvDesc = dialog.findViewById(R.id.tv_desc);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDesc.setLineSpacing(3, 1);
            // The message's two titles can be tapped inside the dialog only with this movement
            // method set.
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

}
