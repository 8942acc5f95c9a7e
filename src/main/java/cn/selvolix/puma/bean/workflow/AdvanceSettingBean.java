/*
 * Mutable pair of string settings kept in the generic fields value and value1, exposed through the
 * distinct and auto-pass accessors.
 */
package cn.selvolix.puma.bean.workflow;

/**
 * 描    述：工作流垫账查询设置
 */
public class AdvanceSettingBean {

    /**
     * 是否以期间去重
     */

    private String value;
    /**
     * 是否自动通过本期期初
     */

    private String value1;

    /**
     * The no-argument constructor leaves both settings null.
     */
    public AdvanceSettingBean() {
    }

    public String getDistinct() {
        return value;
    }

    public void setDistinct(String distinct) {
        value = distinct;
    }

    public String getAutoPass() {
        return value1;
    }

    public void setAutoPass(String autoPass) {
        value1 = autoPass;
    }

    /**
     * Fills both settings at once, in the order distinct, then auto-pass.
     */
    public AdvanceSettingBean(String distinct, String autoPass) {
        this.value = distinct;
        this.value1 = autoPass;
    }
}
