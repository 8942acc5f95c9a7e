/*
 * Holds one page of Staff entries, added to BasePageData paging, and exposes them through a getter
 * only.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Staff;

import java.util.List;

/**
 * 用户列表
 */
public class SettingUserListBean extends BasePageData {

    private List<Staff> list;

    public List<Staff> getList() {
        return list;
    }
}
