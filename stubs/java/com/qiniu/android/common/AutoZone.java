// Stand-in for the Qiniu upload SDK's region chosen per bucket (see
// com.qiniu.android.storage.UploadManager).
package com.qiniu.android.common;

public class AutoZone extends Zone {
}
