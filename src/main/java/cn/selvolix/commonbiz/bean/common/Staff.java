/*
 * Holds one staff member: ids, login and admin settings, contact data, department, branch and role
 * names, and attachments. Most flags are strings that helper methods compare to codes with
 * TextUtils.equals, so a null or unknown value makes those helpers return false. Identity rests on
 * userId alone: equals and hashCode both read only that field. Two objects with the same userId
 * therefore count as one in hash sets and maps, whatever their other fields hold.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 员工实体
 *
 */
public class Staff implements Serializable {
    /**
     * A different field from uUserId further down, despite the similar name. getUUserId and
     * staffIsEdited read this one, while getuUserId and setuUserId use the lowercase one.
     */
    private String UUserId;
    private String status;
    /**
     * 用户类型。1系统管理员，2普通员工
     */
    private String adminLevel;
    /**
     * 用户登录标示。PC;APP;WECHAT
     */
    private String appType;
    private String branchName;
    /**
     * 人员是否可以登录。0不可以登陆，1可以登陆
     */
    private String canLogin;
    // 公司id
    private String corpId;
    /**
     * 人员归属 部门的id
     */
    private String deptId;
    // 创建时间
    private String createTime;
    private String dataAuths;
    private String email;
    private String isBoss;
    //是否有下属
    private String isLeader;
    //手机号
    private String mobile;
    private String nickname;
    //微信中使用的status
    private String hide;
    private String payeeId;
    private String remark;
    private String roles;

    /**
     * 当前用户的标签
     */
    private String positions;
    private String salerId;

    private String userId;
    // 创建人
    private String opUserId;
    private String userNo;
    private boolean builtIn;
    private String superiorUserId;
    private String superiorUserName;

    
    /**
     * An int, so it is 0 until setItemType is called.
     */
    private int itemType;


    private String userName;
    private String realName;
    private String vip;
    private String roleNames;
    //部门
    private String deptNames;
    //部门的id
    private String depts;
    private String customerAuths;
    //备份部门名称
    private String deptNamesBak;
    
    private String projectAuths;
    private String branchNames;
    private String branchs;
    private String staffNo;
    private String positionNames;
    
    private String deptName;

    //附件
    private ArrayList<ImageItem> attachmentList;

    public ArrayList<ImageItem> getAttachmentList() {
		return attachmentList;
	}

	public String getRemark() {
		return remark;
	}

	public String getSuperiorUserId() {
		return superiorUserId;
	}

	public void setSuperiorUserId(String superiorUserId) {
		this.superiorUserId = superiorUserId;
	}

	public String getSuperiorUserName() {
		return superiorUserName;
	}

	public void setSuperiorUserName(String superiorUserName) {
		this.superiorUserName = superiorUserName;
	}

	public String getHide() {
        return hide;
    }

    public String getuUserId() {
        return uUserId;
    }

    public void setuUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    /**
     * Paired with UUserId above. isCommonStaff checks both fields, so either one holding "-2" is
     * enough.
     */
    private String uUserId;

    public String getDeptNamesBak() {
        return deptNamesBak;
    }

    public void setDeptNamesBak(String deptNamesBak) {
        this.deptNamesBak = deptNamesBak;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Staff() {
    }

    /**
     * 常用负责人没有工号和角色
     *
     * @param nickname nickname
     * @param userId   userId
     */
    public Staff(String nickname, String userId) {
        // The name goes into realName and userName, not nickname, so getNickname returns null for
        // objects built this way.
        this.realName = nickname;
        this.userName = nickname;
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public String getNickname() {
        // Returns "" when nickname is "NoName" in any letter case, for example "noname". Otherwise
        // it returns the stored value unchanged, including null.
        if ("NoName".equalsIgnoreCase(nickname)) {
            return "";
        }
        return nickname;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAdminLevel() {
        return adminLevel;
    }

    public String getUserNo() {
        return userNo;
    }


    public String getRoles() {
        return roles;
    }

    public String getPositionNames() {
        return positionNames;
    }


    public String getCanLogin() {
        return canLogin;
    }

    public String getUUserId() {
        return UUserId;
    }

    public String getSalerId() {
        return salerId;
    }

    public String getIsBoss() {
        return isBoss;
    }

    public String getAppType() {
        return appType;
    }

    public String getCustomerAuths() {
        return customerAuths;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getVip() {
        return vip;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getBranchs() {
        return branchs;
    }

    public String getProjectAuths() {
        return projectAuths;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPositions() {
        return positions;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDataAuths() {
        return dataAuths;
    }

    public String getRealName() {
        return realName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public String getDepts() {
        return depts;
    }

    public String getBranchNames() {
        return branchNames;
    }

    public String getDeptNames() {
        return deptNames;
    }


    public String getStatus() {
        return status;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }



    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }



    /**
     * True only when adminLevel is exactly "1"; "2", null or any other value gives false.
     */
    public boolean isMainAdmin() {
        return TextUtils.equals(adminLevel, "1");
    }

    /**
     * Reads only the uppercase UUserId field and is true when it is "0" or "-1". A null value
     * gives false.
     */
    public boolean staffIsEdited() {
        return (TextUtils.equals("0", UUserId) || TextUtils.equals("-1", UUserId));
    }
    /**
     * Checks the value "-2" in UUserId and also in uUserId, since the two fields are set apart
     * from each other.
     */
    public boolean isCommonStaff() {
        return (TextUtils.equals("-2", UUserId) || TextUtils.equals("-2", uUserId));
    }

    public boolean isLeader() {
        // Compares the string field isLeader with "1", so an unset (null) field gives false.
        return TextUtils.equals("1", isLeader);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Staff)) {
            return false;
        }
        Staff staff = (Staff) obj;
        // Compares userIds only, and TextUtils.equals treats two nulls as equal. Two Staff objects
        // that both have no userId are therefore equal, which matches hashCode returning 0 for
        // both.
        return TextUtils.equals(staff.getUserId(), this.getUserId());
    }

    @Override
    public int hashCode() {
        // Matches equals: a null userId hashes to 0, and otherwise the hash comes from the userId
        // string.
        return userId == null ? 0 : userId.hashCode();
    }
}
