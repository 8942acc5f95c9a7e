/*
 * Generic envelope around a server answer. returnData carries the payload of type T, and pageInfo
 * reuses BasePageData.PageInfo, so paged answers can be checked with its loadFinish. Setters exist
 * for every field, so callers can also build or patch an answer by hand.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Envelope of every server answer: returnCode, returnMsg, subCode, returnData and, for paged
 * lists, pageInfo. returnCode "0" means success; "2" asks the caller to show a confirm dialog.
 */
public class BaseData<T> implements Serializable {

    private String returnCode;
    private String returnMsg;
    private String subCode;
    /**
     * T is erased at runtime, so the payload's real type comes only from the caller's declared
     * type. For Java serialization to succeed, the object stored here must itself be serializable.
     */
    private T returnData;
    private BasePageData.PageInfo pageInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public T getReturnData() {
        return returnData;
    }

    public void setReturnData(T returnData) {
        this.returnData = returnData;
    }

    public BasePageData.PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(BasePageData.PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * TextUtils.equals treats null safely, so a missing returnCode counts as neither success nor
     * the dialog case. Any other code, such as "1", is also neither.
     */
    public boolean isSuccess() {
        return TextUtils.equals(returnCode, "0");
    }

    public boolean isFailShowDialog() {
        return TextUtils.equals(returnCode, "2");
    }
}
