// Stand-in for Umeng push's vendor-channel click helper (see com.umeng.message.PushAgent): reads
// the message JSON the vendor channel puts in the launching intent ("body" extra) and hands it to
// onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public static final String EXTRA_BODY = "body";

    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        deliver(intent);
    }

    public void onNewIntent(Intent intent) {
        deliver(intent);
    }

    private void deliver(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra(EXTRA_BODY);
        if (body == null || body.isEmpty()) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.w("UmengNotifyClick", "bad message body", e);
        }
    }
}
