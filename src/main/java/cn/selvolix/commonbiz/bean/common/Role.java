/*
 * Holds a role's id, name, function names, stick flag and two permission lists, plus two transient
 * lists of the same kinds of permissions grouped under pinned headers. The grouped lists start
 * null and change only through their setters. Identity rests on roleId alone.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import java.io.Serializable;

/**
 * Role with its operation and data permissions. The converted lists are built on the
 * phone for the permission screens and are not sent.
 */
public class Role implements Serializable {

    private String roleId;
    private String roleName;
    private String funcsName;
    private String isStick;
    private java.util.List<FuncsBean> roleFuncs;
    private java.util.List<FuncsBean> roleDatas;
    /**
     * Transient, so Java serialization skips it; a Role read back from serialized form has this
     * field null again, and it must be set anew.
     */
    private transient java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleFuncs;
    private transient java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleDatas;

    /**
     * Sets the name, then the id; the permission lists stay null.
     */
    public Role(String roleName, String roleId) {
        this.roleName = roleName;
        this.roleId = roleId;
    }

    /** Roles are equal when roleId matches, as the pickers find the held ones by it. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Role && java.util.Objects.equals(roleId, ((Role) obj).roleId);
    }

    /**
     * Matches equals: roles with the same roleId, including two with a null id, hash alike, so
     * they work as HashSet or HashMap keys.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(roleId);
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getFuncsName() {
        return funcsName;
    }

    public String getIsStick() {
        return isStick;
    }

    public java.util.List<FuncsBean> getRoleFuncs() {
        return roleFuncs;
    }

    public java.util.List<FuncsBean> getRoleDatas() {
        return roleDatas;
    }

    public java.util.List<PinnedHeaderEntity<FuncsBean>> getConvertRoleFuncs() {
        return convertRoleFuncs;
    }

    public void setConvertRoleFuncs(java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleFuncs) {
        this.convertRoleFuncs = convertRoleFuncs;
    }

    public java.util.List<PinnedHeaderEntity<FuncsBean>> getConvertRoleDatas() {
        return convertRoleDatas;
    }

    public void setConvertRoleDatas(java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleDatas) {
        this.convertRoleDatas = convertRoleDatas;
    }
}
