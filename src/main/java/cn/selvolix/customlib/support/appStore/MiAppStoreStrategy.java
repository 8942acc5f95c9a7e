/*
 * Keeps the default guide page behaviour but turns push pull-up off through the Umeng agent.
 */
package cn.selvolix.customlib.support.appStore;

import android.content.Context;

import com.umeng.message.PushAgent;

public class MiAppStoreStrategy extends DefaultAppStoreStrategy {
    @Override
    public void setPullUpState(Context context) {
        PushAgent.getInstance(context).setPullUpEnable(false);

    }
}
