/*
 * Listener for download progress; ProgressResponseBody supplies percent, bytes read, length and an
 * end-of-stream flag.
 */
package cn.selvolix.commonbiz.util.web.response.callback;

public interface ProgressResponseCallBack {
    void onExceptionCallBack(Object tag, Throwable throwable);
    void onProgress(float progress, long total, long all, boolean isCompleted);
}
