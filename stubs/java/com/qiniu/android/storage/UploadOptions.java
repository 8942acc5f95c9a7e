// Stand-in for the Qiniu upload SDK's per-upload options (see com.qiniu.android.storage.UploadManager);
// the app passes none.
package com.qiniu.android.storage;

public final class UploadOptions {
}
