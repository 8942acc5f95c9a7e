package cn.selvolix.commonbiz.util.web;

/**
 * A server answer whose returnCode is not success. The message is the server's returnMsg.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String returnMsg) {
        super(returnMsg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
