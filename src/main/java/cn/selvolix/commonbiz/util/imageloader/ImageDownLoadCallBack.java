/*
 * Callback through which image loads and saves report a result file or a failure.
 */
package cn.selvolix.commonbiz.util.imageloader;

import java.io.File;

public interface ImageDownLoadCallBack {

    void onSuccess(File file);

    void onFail(Throwable exception);
}
