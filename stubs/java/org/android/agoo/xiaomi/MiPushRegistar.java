// Stand-in for Umeng push's xiaomi vendor channel (org.android.agoo.xiaomi, not served). The vendor's
// push service is not on this device, so no vendor token comes back (the third-token callback of
// com.umeng.message.PushAgent is never called).
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "xiaomi push service not available on this device");
    }
}
