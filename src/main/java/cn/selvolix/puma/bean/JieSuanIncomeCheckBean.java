/*
 * Wraps a single BaseBusinessCheckBean in the field stmt, with one plain getter and setter and
 * nothing else.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class JieSuanIncomeCheckBean {

    private BaseBusinessCheckBean stmt;

    public BaseBusinessCheckBean getStmt() {
        return stmt;
    }

    public void setStmt(BaseBusinessCheckBean stmt) {
        this.stmt = stmt;
    }
}
