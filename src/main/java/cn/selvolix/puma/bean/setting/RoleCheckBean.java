/*
 * Wraps one Role behind a getter; because the class is Serializable, Role must be serializable as
 * well.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.common.Role;

import java.io.Serializable;

/**
 * 更新角色后返回
 */
public class RoleCheckBean implements Serializable {

    private Role role;

    public Role getRole() {
        return role;
    }
}
