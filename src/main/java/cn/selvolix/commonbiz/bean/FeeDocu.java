package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Fee document linked to a receipt or payment.
 */
public class FeeDocu implements Serializable {

    private String bizId;
    private String bizType;
    private String docuNo;

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getDocuNo() {
        return docuNo;
    }
}
