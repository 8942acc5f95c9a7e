/*
 * Groups a business type and id, a payee, an optional staff member, project and department, a
 * period, a list of HeXiaoListBean rows and an amount. Constructors fill the common leading
 * fields, and the rest are set afterwards through setters. Nothing checks which combination is
 * present, and every object field is kept by reference.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;

import java.io.Serializable;
import java.util.List;

public class ToHeXiaoBean implements Serializable {
    private String bizType;
    private String bizId;
    private Payee payee;
    private int period;
    private Staff staff;
    private Project project;
    private Department dept;
    private String newBizType;
    /**
     * Public with no getter or setter, so code reads and writes this field directly.
     */
    public String payrollTaxType;
    /**
     * Null until setHxList is called, and the setter keeps the given list object rather than a
     * copy.
     */
    private List<HeXiaoListBean> hxList;
    private String arapId;
    private String chongXiaoType;
    private double amount;
    private String tradeTime;

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getChongXiaoType() {
        return chongXiaoType;
    }

    public void setChongXiaoType(String chongXiaoType) {
        this.chongXiaoType = chongXiaoType;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public List<HeXiaoListBean> getHxList() {
        return hxList;
    }

    public void setHxList(List<HeXiaoListBean> hxList) {
        this.hxList = hxList;
    }

    public Department getDept() {
        return dept;
    }

    public void setDept(Department dept) {
        this.dept = dept;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getNewBizType() {
        return newBizType;
    }

    public void setNewBizType(String newBizType) {
        this.newBizType = newBizType;
    }

    /**
     * Leaves every field at its default: null for objects and strings, 0 for period and 0.0 for
     * amount.
     */
    public ToHeXiaoBean() {
    }

    public ToHeXiaoBean(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Fields not passed stay at their defaults, so period reads 0 and staff reads null after this
     * constructor.
     */
    public ToHeXiaoBean(String bizType, String bizId, Payee payee) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
    }

    /**
     * The int fourth argument selects this overload over the Staff one. A literal null fourth
     * argument can only match the Staff constructor, since an int cannot be null.
     */
    public ToHeXiaoBean(String bizType, String bizId, Payee payee, int period) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
        this.period = period;
    }

    public ToHeXiaoBean(String bizType, String bizId, Payee payee, Staff staff) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
        this.staff = staff;
    }

    /**
     * Sets the five constructor fields at once; for example, new ToHeXiaoBean(type, id, payee,
     * staff, 3) still leaves project, dept, hxList and amount at null or 0.0.
     */
    public ToHeXiaoBean(String bizType, String bizId, Payee payee, Staff staff, int period) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
        this.staff = staff;
        this.period = period;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Payee getPayee() {
        return payee;
    }

    public void setPayee(Payee payee) {
        this.payee = payee;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }
}
