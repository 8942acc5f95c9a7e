/*
 * Serializable branch record with id, name, corp, logo, attachment URL, identity number and
 * status, plus a local canEdit flag. toString returns the branch name, so anything that renders it
 * through toString shows the name. equals matches on branchId.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

public class Branch implements Serializable {

    public Branch() {
    }

    public Branch(String name, String id) {
        branchName = name;
        branchId = id;
    }

    /**
     * Starts true for every new instance, including ones built by either constructor. Only
     * setCanEdit turns it off.
     */
    private boolean canEdit = true;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getLogo() {
        return logo;
    }

    private String attachmentUrl;
    private String logo;

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    private String corpId;
    private String createTime;

    public String getBranchId() {
        return branchId;
    }

    private String branchId;
    private String branchName;

    public String getBranchName() {
        return branchName;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    private String identityNo;
    private String status;

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status is exactly "2". TextUtils.equals returns false for a null status
     * instead of throwing.
     */
    public boolean isDisable() {
        return TextUtils.equals(status, "2");
    }

    @Override
    public String toString() {
        return getBranchName();
    }

    @Override
    public boolean equals(Object obj) {
        Branch model = (Branch) obj;
        return getBranchId().equals(model.getBranchId());
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
