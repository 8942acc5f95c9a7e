/*
 * Immutable serializable pair of group name and group id whose identity is the id alone. equals
 * requires the exact same class and compares customerGroupId with Objects.equals, so two null ids
 * count as equal. hashCode hashes the same id, keeping the two consistent for sets and maps; the
 * name plays no part.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;
import java.util.Objects;

public class CustomerGroupItem implements Serializable {
    private String groupName;
    private String customerGroupId;

    public CustomerGroupItem(String groupName, String customerGroupId) {
        this.groupName = groupName;
        this.customerGroupId = customerGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCustomerGroupId() {
        return customerGroupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerGroupItem that = (CustomerGroupItem) o;
        return Objects.equals(customerGroupId, that.customerGroupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customerGroupId);
    }
}
