/*
 * Paged response carrying a list of customer groups, readable only through getCustomerGroups since
 * no setter exists here.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class CustomerGroupListBean extends BasePageData implements Serializable {

    public List<CustomerGroupItem> getCustomerGroups() {
        return customerGroups;
    }

    private List<CustomerGroupItem> customerGroups;
}
