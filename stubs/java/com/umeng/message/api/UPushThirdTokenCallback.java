// Stand-in for Umeng push's vendor-channel token callback (see com.umeng.message.PushAgent).
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
