/*
 * Wraps a single ImageItem from the image-pick library under the attachmentMap field, with a
 * getter and setter and no other logic.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

public class AttachmentMapBean {
    private ImageItem attachmentMap;

    public ImageItem getAttachmentMap() {
        return attachmentMap;
    }

    public void setAttachmentMap(ImageItem attachmentMap) {
        this.attachmentMap = attachmentMap;
    }
}
