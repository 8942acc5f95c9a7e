/*
 * Wraps a single BaseBusinessCheckBean in the field stmt; JieSuanIncomeCheckBean has the same
 * shape.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class JieSuanExpenseCheckBean {

    private BaseBusinessCheckBean stmt;

    public BaseBusinessCheckBean getStmt() {
        return stmt;
    }

    public void setStmt(BaseBusinessCheckBean stmt) {
        this.stmt = stmt;
    }
}
