/*
 * Holds an order header (ids and names for the order, contract, payee, user, department and
 * project) plus its product lines. It is Serializable, so a screen can hand the whole order to the
 * next one in a single object.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.common.Product;
import java.io.Serializable;
import java.util.List;

/**
 * 销货/购货单: the order a settlement is started from (passed as a Serializable extra).
 */
public class XGhdBean implements Serializable {
    /**
     * Most references come as pairs, such as goodId with goodNo or payeeId with payeeName. Each
     * setter stores its field alone, so keeping a pair consistent is up to the caller.
     */
    private String goodId;
    private String goodNo;
    private String bizType;
    private String contractId;
    private String contractNo;
    private String payeeId;
    private String payeeName;
    private String userId;
    private String userName;
    private String deptId;
    private String deptName;
    private String projectId;
    private String projectName;
    /**
     * Serializing this bean also writes each Product in goodItems, so every element must be
     * Serializable or writing fails with NotSerializableException. A null list is simply written
     * as null.
     */
    private List<Product> goodItems;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    /**
     * Returns the stored list, not a copy, so adding or removing items through it changes this
     * order.
     */
    public List<Product> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<Product> goodItems) {
        this.goodItems = goodItems;
    }
}
