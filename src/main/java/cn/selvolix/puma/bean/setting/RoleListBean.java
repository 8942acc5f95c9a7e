/*
 * Holds one page of Role entries, added to BasePageData paging, and exposes them through a getter
 * only.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Role;

import java.util.List;

/**
 * 角色
 */
public class RoleListBean extends BasePageData {

    private List<Role> list;

    public List<Role> getList() {
        return list;
    }
}
