package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Share link of a document (web url and mini-program path).
 */
public class ShareBean implements Serializable {

    private String shareUrl;
    private String path;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPath() {
        return path;
    }
}
