// Stand-in for the Qiniu upload SDK's upload result (see com.qiniu.android.storage.UploadManager).
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int INVALID_ARGUMENT = -4;
    public static final int INVALID_TOKEN = -5;
    public static final int FILE_ERROR = -3;

    public final int statusCode;
    public final String key;
    public final String error;

    public ResponseInfo(int statusCode, String key, String error) {
        this.statusCode = statusCode;
        this.key = key;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", key=" + key + ", error=" + error + "}";
    }
}
