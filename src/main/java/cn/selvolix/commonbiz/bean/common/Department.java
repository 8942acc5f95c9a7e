/*
 * Serializable department record with id, parent id, corp, status and authorisation scope. It also
 * carries public UI state: a checked flag, a title label, a user count and a child department
 * count. equals and hashCode both use deptId, so a hash set keeps at most one entry per id.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

public class Department implements Serializable {
    /**
     * The only constructor takes a name and an id; every other field is filled from outside
     * afterwards.
     */
    public Department(String deptName, String deptId) {
        this.deptName = deptName;
        this.deptId = deptId;
    }

    private String createTime;
    private String status;
    private String pid;
    private String deptId;
    private String corpId;
    private String deptName;
    private String authScope;// 授权范围(0仅自己1仅自己部门2所有授权部门，3全公司)
    private String authScopeNames;// 部门名称
    public String titleItemName;
    public int userNum;

    public boolean isChecked;// 选择状态
    public int childSize;// 部门的子部门数量
    public int getChildSize() {
        return childSize;
    }

    public String getTitleItemName() {
        return titleItemName;
    }

    /**
     * Never null: a null or empty stored name comes back as an empty string, so callers can
     * display or concatenate it without a check.
     */
    public String getDeptName() {
        return TextUtils.isEmpty(deptName) ? "" : deptName;
    }

    public String getCorpId() {
        return corpId;
    }

    public int getUserNum() {
        return userNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getPid() {
        return pid;
    }

    public String getStatus() {
        return status;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    public void setAuthScopeNames(String authScopeNames) {
        this.authScopeNames = authScopeNames;
    }

    @Override
    public boolean equals(Object obj) {
        Department model = (Department) obj;
        return getDeptId().equals(model.getDeptId());
    }

    @Override
    public int hashCode() {
        return deptId == null ? 0 : deptId.hashCode();
    }
}
