/*
 * Node in a product group tree: each item holds its name and id, a parent id, a leaf flag and
 * child items of the same type, so a whole tree nests through subList.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ProductGroupItem implements Serializable {

    private String pid;
    private String isLeaf;
    private List<ProductGroupItem> subList;
    private String groupName;
    private String productGroupId;


    public List<ProductGroupItem> getSubList() {
        return subList;
    }

    public String getPid() {
        return pid;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setSubList(List<ProductGroupItem> subList) {
        this.subList = subList;
    }

    /**
     * Leaves pid, isLeaf and subList null; only name and id are set.
     */
    public ProductGroupItem(String groupName, String productGroupId) {
        this.groupName = groupName;
        this.productGroupId = productGroupId;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Equal only when both are exactly this class and their productGroupId values match, null
     * matching null; name, parent and children are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductGroupItem that = (ProductGroupItem) o;
        return Objects.equals(productGroupId, that.productGroupId);
    }

    /**
     * Hashes the same single id that equals compares, so hash-based sets keep one node per id.
     */
    @Override
    public int hashCode() {

        return Objects.hash(productGroupId);
    }
}
