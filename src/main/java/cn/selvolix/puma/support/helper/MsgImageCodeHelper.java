/*
 * Sends a verification code in two network steps. sendMsgCode stores the type, mobile number and
 * mode, then asks one presenter to check the image code. The check returns through
 * onValidCallBack, which either asks the second presenter for the code or calls onRandCodeInValid,
 * and that shows a toast unless a subclass overrides it. The class is abstract, so subclasses
 * supply the remaining view callbacks. The stored fields are shared between the two steps, so a
 * second sendMsgCode made before the first check returns replaces the values that will be sent.
 */
package cn.selvolix.puma.support.helper;

import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.GlobalMsgCodeContract;
import cn.selvolix.puma.contract.user.RandCodeValidContract;

/**
 * 发送短信/语音验证码: 先向服务器校验图形验证码, 正确才发送验证码.
 * 发送成功回调 onGetMsgCodeSuccess; 图形验证码错误回调 onRandCodeInValid (默认提示).
 */
public abstract class MsgImageCodeHelper implements GlobalMsgCodeContract.View, RandCodeValidContract.View {

    /**
     * Both presenters are created with the object and attached in the constructor, so neither is
     * ever null.
     */
    private final GlobalMsgCodeContract.P mMsgCodePresenter = new GlobalMsgCodeContract.P();
    private final RandCodeValidContract.P mRandCodePresenter = new RandCodeValidContract.P();

    private String mSmsType;
    private String mMobile;
    private String mSmsMode;

    public MsgImageCodeHelper(Context context) {
        // Both presenters report back to this object, which is why it implements both contract
        // views.
        mMsgCodePresenter.attachView(context, this);
        mRandCodePresenter.attachView(context, this);
    }

    /**
     * @param imageCode 图形验证码
     * @param smsType   验证类型 (Constants.SmsType)
     * @param mobile    带区号的手机号
     * @param smsMode   sms 或 voice
     */
    public void sendMsgCode(String imageCode, String smsType, String mobile, String smsMode) {
        // These values are kept for onValidCallBack, which runs only after the check returns and
        // needs them to send the code.
        mSmsType = smsType;
        mMobile = mobile;
        mSmsMode = smsMode;
        mRandCodePresenter.randCodeIsValid(imageCode);
    }

    @Override
    public void onValidCallBack(boolean isValid, String imageCode) {
        if (isValid) {
            // The image code handed back by the check is sent along with the code request.
            mMsgCodePresenter.getMsgCode(mSmsType, mMobile, mSmsMode, imageCode);
        } else {
            onRandCodeInValid();
        }
    }

    /**
     * 图形验证码错误.
     */
    public void onRandCodeInValid() {
        // This is the default reaction to a wrong image code; subclasses may override it to react
        // differently.
        ToastUtil.toast("图形验证码错误");
    }

    /**
     * 在 textView 上显示 "收不到验证码？试试语音验证码", 点击后者时调用 listener.
     */
    public void setVoiceCodeStringBuilder(Context context, TextView textView, final CustomOnClickListener listener) {
        // The text is built as two spans: the prompt in the sub-text colour, then the clickable
        // phrase in the primary colour.
        textView.setText(SpannableUtils.getBuilder("收不到验证码？试试")
                .setForegroundColor(ViewUtil.getColor(context, R.color.tv_color_sub_text))
                .append("语音验证码")
                .setForegroundColor(ViewUtil.getColor(context, R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Setting the colour again after the default drawing keeps the phrase in
                        // the primary colour rather than the link colour, and the underline is
                        // turned off.
                        ds.setColor(ViewUtil.getColor(context, R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // The clicked view's own id is passed as the second argument.
                        listener.onClick(widget, widget.getId());
                    }
                }).create());
        // Without a LinkMovementMethod, the clickable span would not receive touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
