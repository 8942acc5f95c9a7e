/*
 * Shows a notice to read before opening a membership. A lead-in in the sub-text color is followed
 * by two titles from string resources that open the VIP agreement and the privacy policy. The
 * two-argument constructor inflates the layout, binds the text view and builds the notice right
 * away, so the user of the view needs no further call.
 */
package cn.selvolix.puma.ui.widget.textView;

import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvolix.commonbiz.ui.activity.webview.ProtocolActivity;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

public class VipProtocolView extends FrameLayout {
    private Context mContext;
    private TextView mTvProtocolTip;

    public VipProtocolView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and builds the notice; the one-argument constructor leaves
     * the view empty.
     */
    public VipProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.widget_vip_protocol_view, this);
        mTvProtocolTip = findViewById(R.id.tv_protocol_tip);
        initView();
    }

    /**
     * Each segment is followed in the chain by the color and click span it is drawn and tapped
     * with.
     */
    private void initView() {
        mTvProtocolTip.setText(SpannableUtils.getBuilder("开通前确认 ")
                .setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // tv_color_sub_text overrides the link color from super, so the lead-in keeps the
                // subdued color; its onClick is empty, so tapping it does nothing.
                ds.setColor(ViewUtil.getColor(R.color.tv_color_sub_text));
                ds.setUnderlineText(false);//去处下划线
            }

            @Override
            public void onClick(View widget) {

            }
        })
                .append(ViewUtil.getString(R.string.vip_protocol))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the VIP agreement page through the intent built by ProtocolActivity.
                getContext().startActivity(ProtocolActivity.getVipProtocolIntent(getContext()));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);//去处下划线
            }
        }).append(ViewUtil.getString(R.string.privacy_policy))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Opens the privacy policy page, using the same privacy intent as
                        // ProtocolTextView.
                        getContext().startActivity(ProtocolActivity.getPrivacyIntent(getContext()));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);//去处下划线
                    }
                }).create());
        // Set after the text; without it none of the three click spans would receive taps.
        mTvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
