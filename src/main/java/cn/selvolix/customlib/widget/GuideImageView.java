/*
 * Image view that bobs up and down: once inflated from a layout, it runs a vertical translate
 * animation from -15 to 15 px over 2 seconds, reversing forever. Setting INVISIBLE stops it; GONE
 * does not, and making the view visible again does not restart it.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.selvolix.customlib.widget.textview.AlphaImageView;

public class GuideImageView extends AlphaImageView {
    private Context mContext;

    public GuideImageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GuideImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAnim();
    }

    private void setAnim() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, -15, 15);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        setAnimation(animation);
        animation.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            clearAnimation();
        }
    }
}
