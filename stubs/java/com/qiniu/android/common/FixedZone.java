// Stand-in for the Qiniu upload SDK's fixed region: the given upload hosts (see
// com.qiniu.android.storage.UploadManager).
package com.qiniu.android.common;

public class FixedZone extends Zone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains.clone();
    }

    public String[] getUpDomains() {
        return upDomains.clone();
    }
}
