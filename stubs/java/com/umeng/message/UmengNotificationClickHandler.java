// Stand-in for Umeng push's notification click handler (see com.umeng.message.PushAgent).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
        // A custom click action is the app's to handle; the SDK does nothing for it.
    }
}
