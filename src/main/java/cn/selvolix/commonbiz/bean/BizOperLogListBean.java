/*
 * Serializable, getter-only record of one operation log entry. It holds identifiers for the
 * business item, branch, corp, user and workflow, plus type, time, handler, operation name,
 * business name and remark, all as strings.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class BizOperLogListBean implements Serializable {
    private String bizId;
    private String bizOperLogId;
    private String bizType;
    private String branchId;
    private String corpId;
    /**
     * Kept as a raw string; nothing here parses or formats it, so any comparison on it is textual.
     */
    private String createTime;
    private String handlerName;
    private String operName;
    private String remark;
    private String userId;
    private String workflowInfoId;
    /**
     * Held as a String, so sorting entries by it is lexical and puts "10" before "9" unless the
     * caller converts it to a number first.
     */
    private String workflowSeq;
    private String bizName;

    public String getBizId() {
        return bizId;
    }

    public String getBizOperLogId() {
        return bizOperLogId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getOperName() {
        return operName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkflowInfoId() {
        return workflowInfoId;
    }

    public String getWorkflowSeq() {
        return workflowSeq;
    }

    public String getBizName() {
        return bizName;
    }
}
