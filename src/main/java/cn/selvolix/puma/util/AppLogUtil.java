/*
 * Builds newline-terminated labelled lines giving the time, device, system and app versions,
 * channel, and the current user and corporation, for crash reports.
 */
package cn.selvolix.puma.util;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SystemUtil;

public class AppLogUtil {

    public static String getCrashExtraInfo() {
        UserInfo userInfo = UserInfo.getInstance();
        // Getter results are concatenated as returned, so a null shows as the text null; model and
        // channel join with a dash, version name and code with a colon.
        return "报错日期：" + DateUtil.getTodayHHmmss() + "\n"
                + "手机产商：" + SystemUtil.getDeviceBrand() + "\n"
                + "手机型号：" + SystemUtil.getPhoneModel() + "-" + AppUtil.getMetaDataChannel(BaseApp.getContext()) + "\n"
                + "系统版本：" + SystemUtil.getSystemVersion() + "\n"
                + "APP版本：" + AppUtil.getVersionName(BaseApp.getContext()) + ":" + AppUtil.getVersionCode(BaseApp.getContext()) + "\n"
                + "userId：" + userInfo.getuUserId() + "\n"
                + "corpInfo：" + userInfo.getCorpName() + ":" + userInfo.getCorpId() + "\n";
    }
}
