// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk, not served in the needed shape):
// a storage region. See com.qiniu.android.storage.UploadManager.
package com.qiniu.android.common;

public abstract class Zone {
}
