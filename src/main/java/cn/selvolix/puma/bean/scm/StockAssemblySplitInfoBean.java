/*
 * Holds one assembly or split document. It has header fields for number, warehouse, people,
 * project, time and remark, plus a single finished-product line, component lines, template in and
 * out lines, and image attachments. It is Serializable so the whole document can move between
 * screens. Its getters return the stored objects, so when screens copy template items into the
 * finished-product and component slots, they share references unless they copy the Product objects
 * themselves.
 */
package cn.selvolix.puma.bean.scm;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import java.io.Serializable;
import java.util.List;

/**
 * 组装/拆分单. outItems/inItems come from a template; the screens copy them into
 * endProductPodoItemMap (成品) and podoItemList (组件).
 */
public class StockAssemblySplitInfoBean implements Serializable {
    private String podoNo;
    private String warehouseId;
    private String warehouseName;
    private String userName;
    private String deptName;
    private String projectId;
    private String projectName;
    private String tradeTime;
    private String remark;
    /**
     * Despite its name, this field holds one Product, not a map.
     */
    private Product endProductPodoItemMap;
    /**
     * podoItemList, inItems and outItems are independent lists. Nothing here keeps them in step
     * after a copy.
     */
    private List<Product> podoItemList;
    private List<Product> inItems;
    private List<Product> outItems;
    /**
     * Serializing this bean also writes every Product and ImageItem it refers to, so those types
     * must be Serializable or writing throws NotSerializableException.
     */
    private List<ImageItem> attachmentList;

    public String getPodoNo() {
        return podoNo;
    }

    public void setPodoNo(String podoNo) {
        this.podoNo = podoNo;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Product getEndProductPodoItemMap() {
        return endProductPodoItemMap;
    }

    public void setEndProductPodoItemMap(Product endProductPodoItemMap) {
        this.endProductPodoItemMap = endProductPodoItemMap;
    }

    public List<Product> getPodoItemList() {
        return podoItemList;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show up here too.
     */
    public void setPodoItemList(List<Product> podoItemList) {
        this.podoItemList = podoItemList;
    }

    public List<Product> getInItems() {
        return inItems;
    }

    public void setInItems(List<Product> inItems) {
        this.inItems = inItems;
    }

    public List<Product> getOutItems() {
        return outItems;
    }

    public void setOutItems(List<Product> outItems) {
        this.outItems = outItems;
    }

    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
