// Stand-in for Umeng push's huawei vendor channel (org.android.agoo.huawei, not served). The vendor's
// push service is not on this device, so no vendor token comes back (the third-token callback of
// com.umeng.message.PushAgent is never called).
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "huawei push service not available on this device");
    }
}
