// Stand-in for Umeng push's PushAgent (com.umeng.message, not served). There is no push service
// and no device token here: register() hands the callback its failure, and no message arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

public class PushAgent {
    public static final String NO_TOKEN_CODE = "-1";
    private static PushAgent instance;
    private static String appKey;
    private static String messageSecret;

    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber = 1;
    private boolean packageListenerEnable = true;
    private boolean pushCheck;
    private boolean pullUpEnable = true;
    private int badgeNum;
    private UPushThirdTokenCallback thirdTokenCallback;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.resourcePackageName = this.context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
    }

    /**
     * The Umeng push SDK registers with its push service and reports the device token through
     * onSuccess, but this register always posts onFailure with code "-1" to the main thread and
     * never calls onSuccess.
     */
    public void register(final UPushRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NO_TOKEN_CODE, "no push service on this device, no device token");
            }
        });
    }

    public void onAppStart() {
        // No push service to start; nothing is kept per app start.
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public boolean isPackageListenerEnable() {
        return packageListenerEnable;
    }

    public void setPackageListenerEnable(boolean enable) {
        packageListenerEnable = enable;
    }

    public boolean isPushCheck() {
        return pushCheck;
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(int num) {
        badgeNum = num;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }
}
