/*
 * Extends BaseBizFailBean with three String fields that have getters but no setters. This class
 * gives no method to assign them, so each reads null unless filled from outside these methods.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.puma.bean.base.BaseBizFailBean;

/**
 * 待审核的实体类
 */

public class HasToApproveStmtBean extends BaseBizFailBean {
    private String isHasToApproveStmt;
    private String isHasUnSettleRpPlan;
    private String contractNos;

    public String getIsHasToApproveStmt() {
        return isHasToApproveStmt;
    }

    public String getIsHasUnSettleRpPlan() {
        return isHasUnSettleRpPlan;
    }

    public String getContractNos() {
        return contractNos;
    }
}
