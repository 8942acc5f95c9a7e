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
    private transient java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleFuncs;
    private transient java.util.List<PinnedHeaderEntity<FuncsBean>> convertRoleDatas;

    public Role(String roleName, String roleId) {
        this.roleName = roleName;
        this.roleId = roleId;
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

    public void setJava.util.List<PinnedHeaderEntity<FuncsBean>>(java.util.List<PinnedHeaderEntity<FuncsBean>>) {
        this.java.util.List<PinnedHeaderEntity<FuncsBean>> = java.util.List<PinnedHeaderEntity<FuncsBean>>;
    }

    public void setJava.util.List<PinnedHeaderEntity<FuncsBean>>(java.util.List<PinnedHeaderEntity<FuncsBean>>) {
        this.java.util.List<PinnedHeaderEntity<FuncsBean>> = java.util.List<PinnedHeaderEntity<FuncsBean>>;
    }
}
