/*
 * Paged response for a department level: child departments in list, staff in userList, a summed
 * child count and a public user total. Each is a separate field, and nothing here derives one from
 * another.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class DeptUserListBean extends BasePageData implements Serializable {
    private int chiLdSizeSum;
    private List<Staff> userList;
    private List<Department> list;
    public int userNum;

    public List<Staff> getUserList() {
        return userList;
    }

    public List<Department> getList() {
        return list;
    }

    public int getChiLdSizeSum() {
        return chiLdSizeSum;
    }
}
