/*
 * Carries a function code, a name and an int sort as public fields, read directly.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/** 
 *@describe 不同角色的boss的功能权限
 */
public class UserFuncBean implements Serializable {
    public String funcCode;
    public String funcName;
    public int sort;
}
