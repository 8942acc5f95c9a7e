/*
 * Bundles the parameters of one business item into a Serializable object: several string fields, a
 * Payee, a Staff, a Department, a Project, a period number and a trade time. Callers build it
 * through one of the constructors or the static getInstance, then fill the remaining fields with
 * setters. The setters for arapId, payee, period, staff and type return this, so they chain. The
 * others return void and end a chain. Any field that no chosen path sets stays null, and period
 * stays 0.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;

import java.io.Serializable;

/**
 * 付款相关参数
 */
public class FkBean
        implements Serializable {
    /**
     * Because the class is Serializable, Java serialization succeeds only if each non-null object
     * field (Payee, Staff, Department, Project) is itself serializable.
     */
    private String bizType;//业务类型
    private String bizId;//业务ID
    private Payee payee;//付款方
    private Staff staff;
    private String arapId;
    private int period;//第几期期数
    private Department dept;//部门
    private Project project;//项目
    private String tradeTime;// 业务发生时间
    private String type;
    private String newBizType;

    public String getNewBizType() {
        return newBizType;
    }

    public void setNewBizType(String newBizType) {
        this.newBizType = newBizType;
    }

    /**
     * Leaves every reference null and period at 0, so fields are then filled only by setters.
     */
    public FkBean() {
    }

    public FkBean(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Private, so this two-argument form is reached only through getInstance. For example,
     * FkBean.getInstance("t", "1").setPayee(p).setPeriod(2) builds the object and chains two
     * setters in one expression.
     */
    private FkBean(String bizType, String bizId) {
        this.bizType = bizType;
        this.bizId = bizId;
    }
    public static FkBean getInstance(String bizType, String bizId) {
        return new FkBean(bizType, bizId);
    }


    public FkBean(String bizType, String bizId, Payee payee) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
    }

    public FkBean(String bizType, String bizId, Staff staff) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.staff = staff;
    }

    /**
     * The only constructor that sets period. Every other construction path leaves it at 0 until
     * setPeriod is called.
     */
    public FkBean(String bizType, String bizId, Payee payee, int period) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
        this.period = period;
    }

    public FkBean(String bizType, String bizId, Payee payee, Staff staff) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.payee = payee;
        this.staff = staff;
    }

    /**
     * The only constructor that sets project and dept. payee and staff are assigned as well, while
     * period and tradeTime keep their defaults.
     */
    public FkBean(String bizType, String bizId, Payee payee, Project project, Department dept, Staff staff
    ) {
        this.bizId = bizId;
        this.bizType = bizType;
        this.payee = payee;
        this.project=project;
        this.dept=dept;
        this.staff = staff;

    }

    /**
     * The only constructor that sets tradeTime, taken from the time argument. payee stays null
     * here.
     */
    public FkBean(String bizType, String bizId, Staff staff, String time
    ) {
        this.bizId = bizId;
        this.bizType = bizType;
        this.staff = staff;
        this.tradeTime=time;

    }

    public String getArapId() {
        return arapId;
    }

    /**
     * Returns this, so calls can chain, for example new FkBean("t").setArapId("a").setType("x").
     */
    public FkBean setArapId(String arapId) {
        this.arapId = arapId;
        return this;
    }

    public Department getDept() {
        return dept;
    }

    /**
     * Returns void, unlike the chaining setters. setDept, setProject, setTradeTime, setBizType,
     * setBizId and setNewBizType therefore cannot sit in the middle of a chain.
     */
    public void setDept(Department dept) {
        this.dept = dept;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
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

    public FkBean setPayee(Payee payee) {
        this.payee = payee;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public FkBean setPeriod(int period) {
        this.period = period;
        return this;
    }

    public Staff getStaff() {
        return staff;
    }

    public FkBean setStaff(Staff staff) {
        this.staff = staff;
        return this;
    }

    public String getType() {
        return type;
    }

    public FkBean setType(String type) {
        this.type = type;
        return this;
    }
}
