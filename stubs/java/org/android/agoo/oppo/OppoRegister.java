// Stand-in for Umeng push's oppo vendor channel (org.android.agoo.oppo, not served). The vendor's
// push service is not on this device, so no vendor token comes back (the third-token callback of
// com.umeng.message.PushAgent is never called).
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "oppo push service not available on this device");
    }
}
