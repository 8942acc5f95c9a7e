/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressResponseCallBack. The listener is either passed in or looked up in ProgressInterceptor
 * by URL. source() installs a counting ForwardingSource once. Each read adds to a running byte
 * total, works out a percentage against contentLength() and posts the callback through BaseApp's
 * handler. When the stream ends, the posted callback unregisters the listener and clears the
 * interceptors on the OkHttpManager client builder.
 */
package cn.selvolix.commonbiz.util.web.response;

import cn.selvolix.commonbiz.util.web.interceptor.ProgressInterceptor;
import cn.selvolix.commonbiz.util.web.manager.OkHttpManager;
import cn.selvolix.commonbiz.util.web.response.callback.ProgressResponseCallBack;
import cn.selvolix.customlib.BaseApp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    /**
     * Buffered view of the counting source; it stays null until source() is first called.
     */
    private BufferedSource bufferedSource;
    /**
     * The completion runnable sets this to null, so runnables posted after it return without
     * calling anything.
     */
    private ProgressResponseCallBack progressListener;
    private String mUrl;
    private long previousTime;
    private long frequency = 0;

    /**
     * An explicit listener takes precedence. With null, the listener registered in
     * ProgressInterceptor under the same url is used; if that is null too, the null check in
     * read() skips all posting.
     */
    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressResponseCallBack progressListener) {
        this.responseBody = responseBody;
        this.mUrl = url;
        if (progressListener != null) {
            this.progressListener = progressListener;
        } else {
            this.progressListener = ProgressInterceptor.getListener(url);
        }
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapping only on the first call keeps a single running byte count, because a second wrap
        // would start a new counter at zero over the same stream.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        previousTime = System.currentTimeMillis();
        return new ForwardingSource(source) {
            // Per-source state: the running byte count and the percent threshold at which the next
            // callback may be posted.
            long totalBytesRead = 0L;
            int updateCount = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // A result of -1 means end of stream; it is still handed on below so that a final
                // callback gets posted.
                long bytesRead = super.read(sink, byteCount);
                final long totalLength = contentLength();
                // End of stream adds nothing, so the total stays at the bytes actually received.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                long currentTimeStamp = System.currentTimeMillis();
                long timeSpan = (currentTimeStamp - previousTime);
                long timeSecond = timeSpan / 1000;
                if (timeSecond == 0) {
                    timeSecond += 1;
                }
                final long length = totalBytesRead / timeSecond;
                // Percent done, for example 512 of 2048 bytes gives 25. A zero or unknown length reports 0.
                final int progress = totalLength > 0 ? (int) (totalBytesRead * 100L / totalLength) : 0;
                // 用于控制调用进度回调的频次
                if (updateCount == 0 || progress >= updateCount) {
                    // Raises the threshold by frequency. With frequency 10, the first read posts
                    // and sets the threshold to 10, the next post waits for progress 10, then 20.
                    // With frequency at 0 the threshold stays 0 and every read posts.
                    updateCount += frequency;
                    if (progressListener != null) {
                        // The listener runs through BaseApp's handler instead of from inside
                        // read(). progress and bytesRead are captured per read, while
                        // totalBytesRead is read from the source when the runnable runs.
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because a completion runnable
                                // posted earlier may already have cleared the listener.
                                if (progressListener == null) {
                                    return;
                                }
                                progressListener.onProgress(progress, totalBytesRead, totalLength, bytesRead == -1);
                                // Only the end-of-stream read cleans up: the url's entry leaves
                                // ProgressInterceptor and this body stops notifying.
                                if (bytesRead == -1) {
                                    ProgressInterceptor.removeListener(mUrl);
                                    progressListener = null;
                                    // Clears every interceptor on the shared OkHttpManager client
                                    // builder, not only the progress one.
                                    OkHttpManager.getInstance().getHttpClientBuilder().interceptors().clear();
                                }
                            }
                        });
                    }
                }
                return bytesRead;
            }

            ;
        };
    }
}
