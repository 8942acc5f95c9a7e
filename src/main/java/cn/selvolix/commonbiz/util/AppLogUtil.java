/*
 * Builds crash reports and keeps a trail of user actions. addUserLog appends each action code,
 * named through CacheManager's map when it has entries, to the app-wide walk-step builder.
 * getThrowableTextString combines device, app and user details, the stack trace and that trail,
 * logs the result at error level and returns it. reportThrowable posts that text along with ids
 * and device details to the exception-log endpoint.
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.util.Log;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SystemUtil;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 应用报错信息日志工具帮
 */
public class AppLogUtil {
    public final static HashMap<String, String> sFuncRescsMap = new HashMap<>();
    private static final int MAX_STACK_TRACE_SIZE = 1024 * 128 - 1;//最大字符

    public static String getThrowableTextString(Throwable throwable) {
        // Order of sections: header lines, stack trace (skipped when throwable is null), a blank
        // line, then the action trail.
        StringBuilder infoTxt = new StringBuilder();
        UserInfo info = UserInfo.getInstance();
        infoTxt.append("报错日期：" + DateUtil.getTodayHHmmss() + "\n");
        infoTxt.append("手机产商：" + SystemUtil.getDeviceBrand() + "\n");
        infoTxt.append("手机型号：" + SystemUtil.getPhoneModel() + "\n");
        infoTxt.append("系统版本：" + SystemUtil.getSystemVersion() + "\n");
        infoTxt.append("APP版本：" + AppUtil.getVersionName(BaseApp.getContext()) + "--" + AppUtil.getVersionCode(BaseApp.getContext()) +
                "--" + AppUtil.getMetaDataChannel(BaseApp.getContext()) +"\n");
        infoTxt.append("corpId：" + info.getCorpId() + "--公司名：" + info.getCorpName() + "\n");
        infoTxt.append("uUserId：" + info.getuUserId() + "---" + info.getMobile() + "\n");
        //追踪信息
        if (throwable != null)
            infoTxt.append(getStackTrace(throwable));
        infoTxt.append("\n");//多加一行占位
        infoTxt.append("用户操作日志：" + BaseApp.getUserWalkStep().toString());
        // Logs and returns the same text, so every report that is uploaded is also written to the
        // local log.
        Logger.e(infoTxt.toString());
        return infoTxt.toString();
    }


    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * 添加用户操作步骤到对应的日志
     *
     * @param userFuncCode 功能代码=独有的指令
     */
    public static void addUserLog(String userFuncCode) {
        // With an empty map, only the raw code is added, such as "A01→"; otherwise the name and
        // code are added, such as "Orders（A01）→", and a code missing from the map gives
        // "null（A01）→".
        if (CacheManager.sFuncRescsMap.isEmpty()) {
            BaseApp.getUserWalkStep().append(userFuncCode).append("→");
        } else
            BaseApp.getUserWalkStep().append(CacheManager.sFuncRescsMap.get(userFuncCode)).append("（" + userFuncCode + "）→");
    }

    public static void reportThrowable(final Context context, Throwable throwable) {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Building this text also logs it through Logger, so one call both logs locally and
        // uploads.
        requestParams.put("exceptionInfo", getThrowableTextString(throwable));
        requestParams.put("corpId", UserInfo.getInstance().getCorpId());
        requestParams.put("uUserId", UserInfo.getInstance().getuUserId());
        requestParams.put("channel", SystemUtil.getMetaData(context));
        requestParams.put("deviceInfo", getDeviceInfo());
        requestParams.put("versionCode", AppUtil.getVersionCode(context)+"");
        // The reply is ignored, because the empty onResponse does nothing with it.
        NetManager.getInstance().requestPost(context, "/global/exceptionLogs", requestParams, false, new CommonResponseCallBack<String>() {
            @Override
            public void onResponse(Object tag, BaseData<String> response) {

            }
        });
    }

    private static String getDeviceInfo() {
        // Holds the same three details as the report header, joined by "+++" instead of newlines.
        return "手机产商：" + SystemUtil.getDeviceBrand() + "+++" + "手机型号：" + SystemUtil.getPhoneModel() + "+++" + "系统版本：" + SystemUtil.getSystemVersion();
    }


}
