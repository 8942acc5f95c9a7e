package cn.selvolix.puma.bean.common;

/**
 * 单据是否拥有权限
 */
public class GlobalBizDocPermissionBean {
    //0 无权限，1有权限
    public String isHavePermission;


}
