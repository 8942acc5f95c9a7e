/*
 * Upload callback; onUploadProgress gives files done so far against the total, and whether all
 * finished.
 */
package cn.selvolix.customlib.listener;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

/**
 * 上传回调: 每个文件上传成功后交回服务器返回的条目, 并报告进度; 失败时给出原因.
 */
public interface CustomUpLoadCallBack {
    void onUpLoadedDataCallBack(ImageItem uploadedImg);

    void onUploadProgress(int uploadedNum, int totalNum, boolean isCompleted);

    void onUploadFail(String msg);
}
