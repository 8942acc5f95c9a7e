/*
 * Runtime exception carrying a server result code (ckCode) together with a message. Constants name
 * the known code strings, and a static map gives readable messages for the codes starting with
 * 001.
 */
package cn.selvolix.commonbiz.util.web;

import java.util.HashMap;

public class SystemException extends RuntimeException {

    public static final String REQUEST_SUCCESS = "9999";           // 请求成功

    public static final String NET_EXCEPTION = "9998";             // 网络异常

    public static final String SERVICE_UPDATE = "1016";            // 服务器应该升级

    public static final String MUST_UPDATE = "9001";               // 客户端必须升级

    public static final String ILLEGAL_TOKEN = "1001";             // 不合法的token

    public static final String VIP_EXPIRE = "1002";                // 过期了

    public static final String NEED_TOKEN = "1003";                // 需要token

    public static final String INCOMPLETE_PARAMETERS = "1004";     // 请求参数不全

    public static final String RE_CHECK_IN = "1009";               // 被挤下线重新登录

    /**
     * Matches the ckCodeMap key whose message says the password may not be empty.
     */
    public static final String CK_CODE_001006 = "001006";

    public static final String PASSWORD_CHANGED = "001007";        // 密码不正确,可能服务端改了密码

    public static final String PERMISSION_DENY = "2001";           // 提交权限未开通

    public static final String BOOK_NOT_OPEN = "2002";             // 账套不开启

    public static final String BOOK_NOT_INITIAL = "2003";           // 账套未初始化

    public static final String BOOK_NOT_EXIST_OR_NO_PERMIISION = "2004";  // 账套不存在或者账套无权限

    public static final String USER_NUM_EXCEED = "3002";            // 设备数量超额

    public static final String MEMORY_NUM_EXCEED = "3003";          // 空间数量超额

    public static final String PERMISSION_CHANGE = "4001";          // 权限有变更


    /**
     * Looked up by code string; only codes 001002 through 001009 have entries, so get returns null
     * for any other code.
     */
    public static HashMap<String, String> ckCodeMap = new HashMap<String, String>();

    static {
        ckCodeMap.put("001007", "密码不正确,可能服务端改了密码");
        ckCodeMap.put("001002", "签名(token)不可为空");
        ckCodeMap.put("001003", "签名(token)已过期,请重新登录");
        ckCodeMap.put("001004", "签名(token)错误,请重新登录");
        ckCodeMap.put("001005", "用户ID不可以为空");
        ckCodeMap.put("001006", "密码不可以为空");
        ckCodeMap.put("001007", "密码不正确,可能服务端改了密码");
        ckCodeMap.put("001008", "请输入正确的密码");
        ckCodeMap.put("001009", "App类型不可以为空");
    }

    private String ckCode;

    private String returnMsg;


    /**
     * returnMsg is also passed to super, so getMessage returns it; a later setReturnMsg changes
     * only what getReturnMsg returns, not getMessage.
     */
    public SystemException(String ckCode, String returnMsg) {
        super(returnMsg);

        this.ckCode = ckCode;
        this.returnMsg = returnMsg;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getCkCode() {
        // A null ckCode becomes "", so callers can compare it with the code constants using equals
        // without a null check.
        if (ckCode == null) {
            return "";
        }
        return ckCode;
    }

    public void setCkCode(String ckCode) {
        this.ckCode = ckCode;
    }

}
