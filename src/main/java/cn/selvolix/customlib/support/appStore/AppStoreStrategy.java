/*
 * Per-store settings for push pull-up, guide button text and guide page quick login.
 */
package cn.selvolix.customlib.support.appStore;

import android.content.Context;

public interface AppStoreStrategy {
    void setPullUpState(Context context);

    CharSequence getGuidePageBtnText();

    boolean isOpenGuidePageQuickLogin();
}
