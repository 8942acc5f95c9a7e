/*
 * Baseline strategy that the others extend: push pull-up enabled through the Umeng agent, default
 * guide button text, and guide page quick login off.
 */
package cn.selvolix.customlib.support.appStore;

import android.content.Context;

import com.umeng.message.PushAgent;

public class DefaultAppStoreStrategy implements AppStoreStrategy {
    @Override
    public void setPullUpState(Context context) {
        PushAgent.getInstance(context).setPullUpEnable(true);
    }

    @Override
    public CharSequence getGuidePageBtnText() {
        return "立即体验";
    }

    @Override
    public boolean isOpenGuidePageQuickLogin() {
        return false;
    }
}
