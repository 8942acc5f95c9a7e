/*
 * Groups a document's history: a list of log entries, each with handler, operation, time, remark
 * and attached images, and a list of the people the document was copied to, shown by real name.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.customlib.imagepick.bean.ImageItem;
import java.io.Serializable;

/**
 * Operation log of a document and the users it was copied to.
 */
public class OperLogBean implements Serializable {

    /**
     * Either list may be null when not filled, so callers should check before iterating.
     */
    private java.util.List<BizOperLogListBean> bizOperLogList;
    private java.util.List<CopytoListBean> copytoList;

    public java.util.List<BizOperLogListBean> getBizOperLogList() {
        return bizOperLogList;
    }

    public java.util.List<CopytoListBean> getCopytoList() {
        return copytoList;
    }

    public static class BizOperLogListBean implements Serializable {

        private String handlerName;
        private String operName;
        private String createTime;
        private String remark;
        /**
         * An ArrayList of ImageItem, a type from the image-picker library, so entries carry
         * attachments in the form that library uses; it may be null when not filled.
         */
        private java.util.ArrayList<ImageItem> attachmentList;

        public String getHandlerName() {
            return handlerName;
        }

        public String getOperName() {
            return operName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public java.util.ArrayList<ImageItem> getAttachmentList() {
            return attachmentList;
        }
    }

    public static class CopytoListBean implements Serializable {

        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
