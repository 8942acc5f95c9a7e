/*
 * Bundles the values one page hands to the next into a single Serializable object: business type
 * and document id, related account ids, list tab, entry point, red-document and copy flags,
 * permission level and an optional warehouse. Callers start from a getInstance factory or the
 * no-argument constructor and chain setters, most of which return this. Apart from the permission
 * test in isOperatePermValid, nothing here checks or links the fields.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面间传值
 */
public class IntentBean implements Serializable {
    public static final String KEY = "intentBean";
    private String bizType;// 业务类型
    private String bizId;// 单据Id
    private String arapId;// 往来账Id
    private String rpType;
    private String arapType;
    private String apId;
    private String status;
    private boolean isCopy;//是否复制新增
    /**
     * Stays 0 unless set, and isOperatePermValid treats 0 as permitted, so a fresh bean passes the
     * permission test.
     */
    private int permissionValid; //0:没有设置权限；1：个人操作权限 ；2：公司操作权限
    private WarehouseItem warehouseItem;//仓库
    private String tabType;//0草稿，1已审核，2作废
    private String isBegin;
    private String whereFrom;//入口 见 WHERE_FROM
    /**
     * Starts as "0" rather than null, so a bean that never had this set still reports "0"; the
     * other string fields start as null.
     */
    private String fromHistory = "0";//盘点单专属  复盘入口  1 复盘明细 2
    private String isRed;// 当isRed =1 为红单
    private String isAlter;//点击转换，要跳转编辑界面了，不应该弹出提示放回重新编辑
    private String flag;

    public IntentBean() {
    }

    private IntentBean(String bizType, String bizId) {
        this.bizType = bizType;
        this.bizId = bizId;
    }

    private IntentBean(String bizType, String bizId, String arapId) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.arapId = arapId;
    }

    public boolean isCopy() {
        return isCopy;
    }


    /**
     * 是否具备当前对象的操作权限
     */
    public boolean isOperatePermValid() {
        // Grants for levels 0 and 2 and denies for 1; any other number also gives false. Example:
        // after setPermissionValid(1) this returns false, while a fresh bean returns true.
        return permissionValid == 2 || permissionValid == 0;
    }

    public int getPermissionValid() {
        return permissionValid;
    }

    /**
     * Returns this so calls chain, e.g. IntentBean.getInstance(type,
     * id).setPermissionValid(2).setTabType("1").
     */
    public IntentBean setPermissionValid(int permissionValid) {
        this.permissionValid = permissionValid;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and must
     * be called on its own.
     */
    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public String getTabType() {
        return tabType;
    }

    public IntentBean setTabType(String tabType) {
        this.tabType = tabType;
        return this;
    }

    public WarehouseItem getWarehouseItem() {
        return warehouseItem;
    }

    /**
     * Serializing the bean also serializes the held WarehouseItem, so a non-null value must itself
     * be serializable or writing the bean fails.
     */
    public IntentBean setWarehouseItem(WarehouseItem warehouseItem) {
        this.warehouseItem = warehouseItem;
        return this;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public IntentBean setIsBegin(String isBegin) {
        this.isBegin = isBegin;
        return this;
    }

    public String getWhereFrom() {
        return whereFrom;
    }

    public IntentBean setWhereFrom(String whereFrom) {
        this.whereFrom = whereFrom;
        return this;
    }

    public String getFromHistory() {
        return fromHistory;
    }

    public IntentBean setFromHistory(String fromHistory) {
        this.fromHistory = fromHistory;
        return this;
    }

    public String getIsRed() {
        return isRed;
    }

    public IntentBean setIsRed(String isRed) {
        this.isRed = isRed;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public IntentBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getIsAlter() {
        return isAlter;
    }

    public IntentBean setIsAlter(String isAlter) {
        this.isAlter = isAlter;
        return this;
    }

    public static IntentBean getInstance(String bizType, String bizId, String arapId) {
        return new IntentBean(bizType, bizId, arapId);
    }

    public static IntentBean getInstance(String bizType, String bizId) {
        return new IntentBean(bizType, bizId);
    }

    /**
     * Sets bizType to the empty string rather than null, so a check for bizType != null still sees
     * a value.
     */
    public static IntentBean getInstance(String bizId) {
        return new IntentBean("", bizId);
    }

    public String getFlag() {
        return flag;
    }

    public IntentBean setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getBizType() {
        return bizType;
    }

    public IntentBean setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public String getBizId() {
        return bizId;
    }

    public IntentBean setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    public String getArapId() {
        return arapId;
    }

    public IntentBean setArapId(String arapId) {
        this.arapId = arapId;
        return this;
    }

    public String getRpType() {
        return rpType;
    }

    public IntentBean setRpType(String rpType) {
        this.rpType = rpType;
        return this;
    }

    public String getArapType() {
        return arapType;
    }

    public IntentBean setArapType(String arapType) {
        this.arapType = arapType;
        return this;
    }

    public String getApId() {
        return apId;
    }

    public IntentBean setApId(String apId) {
        this.apId = apId;
        return this;
    }

    /**
     * Groups the whereFrom codes; with SOURCE retention the annotation is dropped at compile time,
     * yet its String fields stay usable as constants, e.g.
     * setWhereFrom(IntentBean.WHERE_FROM.FROM_DRAFT_LIST) stores "1".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WHERE_FROM {
        String FROM_DRAFT_LIST = "1";// 入口 草稿列表
        String FROM_REL_BIZ_DIALOG = "2";// 关联业务单据列表
    }

}
