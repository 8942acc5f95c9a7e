// Stand-in for Umeng push's vivo vendor channel (org.android.agoo.vivo, not served). The vendor's
// push service is not on this device, so no vendor token comes back (the third-token callback of
// com.umeng.message.PushAgent is never called).
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push service not available on this device");
    }
}
