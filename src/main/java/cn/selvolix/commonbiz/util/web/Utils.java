/*
 * Builds OkHttp request bodies for uploads. createMultipartBody puts the form fields first and the
 * file part last, wrapping the file in ProgressRequestBody. That body counts bytes as OkHttp
 * writes them and posts each progress step to the callback through BaseApp's handler.
 */
package cn.selvolix.commonbiz.util.web;

import cn.selvolix.commonbiz.util.web.response.callback.ResponseCallBack;
import cn.selvolix.customlib.BaseApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request bodies for uploads.
 */
public class Utils {

    /**
     * Media type of both the file part and raw byte bodies.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private Utils() {
    }

    /**
     * Form fields from maps (null values sent as "") followed by the file under the part name
     * uploadFileName. Writing the file reports its progress to callBack on the main thread.
     */
    public static <T> List<MultipartBody.Part> createMultipartBody(Map<String, Object> maps, String uploadFileName, File file, final ResponseCallBack<T> callBack) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (maps != null) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                Object value = entry.getValue();
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), value == null ? "" : String.valueOf(value)));
            }
        }
        RequestBody fileBody = new ProgressRequestBody(RequestBody.create(file, OCTET_STREAM), callBack);
        parts.add(MultipartBody.Part.createFormData(uploadFileName, file.getName(), fileBody));
        return parts;
    }

    public static RequestBody createByteArray(byte[] bytes) {
        return RequestBody.create(bytes, OCTET_STREAM);
    }

    /**
     * Takes its type and length from the wrapped body and only adds byte counting while writing.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody mDelegate;
        private final ResponseCallBack<?> mCallBack;

        ProgressRequestBody(RequestBody delegate, ResponseCallBack<?> callBack) {
            mDelegate = delegate;
            mCallBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Total used for the percentage; a non-positive length (unknown size) makes every step
            // report 0.
            final long all = contentLength();
            // Each chunk that passes to the real sink is counted in written, which starts again at
            // zero for every writeTo call.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // A final copy for the posted Runnable, since written keeps growing before the
                    // Runnable runs. Example: 8192 of 20000 bytes gives 40.96.
                    final long total = written;
                    final float progress = all > 0 ? total * 100f / all : 0f;
                    if (mCallBack != null) {
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread; the last flag is true once every byte
                                // of the total has been written.
                                mCallBack.onProgress(mCallBack.getTag(), progress, total, all, total == all);
                            }
                        });
                    }
                }
            });
            mDelegate.writeTo(counting);
            // Pushes the bytes still held in the buffered wrapper through the counter; without it
            // the last part would be missing and no 100% step would be sent.
            counting.flush();
        }
    }
}
