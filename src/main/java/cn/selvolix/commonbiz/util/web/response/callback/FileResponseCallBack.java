/*
 * Saves a downloaded response body to a local file and offers empty hooks for start, progress,
 * success, completion and failure. onHandleFileResponse delegates to onNextFile, which picks the
 * target folder, creates it when absent, copies the stream into destFileName and returns the File.
 * Exceptions passed to onExceptionCallBack only get their stack trace printed.
 */
package cn.selvolix.commonbiz.util.web.response.callback;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.customlib.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileResponseCallBack implements ProgressResponseCallBack {


    private String destFileName;
    private String mFilePath;
    /**
     * Input stream of the body being saved; it is kept as a field and closed in onNextFile's
     * finally block.
     */
    private InputStream is = null;

    public FileResponseCallBack(String destinationFileName) {
        this.destFileName = destinationFileName;
    }

    public FileResponseCallBack(String mFilePath, String destinationFileName) {
        this.mFilePath = mFilePath;
        this.destFileName = destinationFileName;
    }

    @Override
    public void onProgress(float progress, long total, long all, boolean isCompleted) {

    }

    public void onStart(Object tag) {

    }

    public void onSuccess(Object tag, File response) {

    }

    public void onCompleted(Object tag) {

    }

    @Override
    public void onExceptionCallBack(Object tag, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public File onHandleFileResponse(ResponseBody responseBody) throws Exception {
        return onNextFile(responseBody);
    }

    /**
     * Copies the body in 2048-byte chunks until read returns -1. FileOutputStream truncates any
     * existing file with the same name, and a read or write failure reaches the caller after the
     * finally block closes the streams.
     */
    public File onNextFile(ResponseBody response) throws Exception {
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.byteStream();
            final long total = response.contentLength();

            // An empty or null mFilePath, as with the one-argument constructor, falls back to
            // FileUtil.getLocalFileDir().
            File dir = TextUtils.isEmpty(mFilePath) ? FileUtil.getLocalFileDir() : new File(mFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            // A failure while closing is printed, not thrown, so it does not replace the returned
            // file or an exception already propagating.
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void onFail(Object tag, ApiException e, BaseData<File> baseData) {

    }
}
