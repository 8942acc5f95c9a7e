/*
 * Read-only holder of a linked document's bizId, bizType, docuNo, arapId and tradeTime. With no
 * setters or constructor arguments, the fields stay null until a deserializer fills them.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Document linked to a check screen.
 */
public class DocuBean implements Serializable {

    private String bizId;
    private String bizType;
    private String docuNo;
    private String arapId;
    private String tradeTime;

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public String getArapId() {
        return arapId;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}
