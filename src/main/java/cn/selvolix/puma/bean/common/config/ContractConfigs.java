/*
 * Serializable bean of nine string switches, each a private field with a plain getter and setter;
 * no value is checked or defaulted, so an unset one reads as null.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class ContractConfigs implements Serializable {

    //修改合约规格
    private String modifySpec;
    //单据打印
    private String receipt;
    //是否流失关联项目
    private String expireProject;
    //审核合约自动入库
    private String autoStock;
    //超过库存资金合约是否可新建
    private String limitStock;
    //是否启用合约自动结算
    private String contractAutoSettle;
    //合约列表展现结算金额
    private String stmtAmount;
    //是否启用产品属性
    private String productStyle;


    /**
     * Separate from the productStyle field in PurchaseContractConfigs; setting one never changes
     * the other, so both objects must be filled on their own.
     */
    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getStmtAmount() {
        return stmtAmount;
    }

    public void setStmtAmount(String stmtAmount) {
        this.stmtAmount = stmtAmount;
    }

    public String getContractAutoSettle() {
        return contractAutoSettle;
    }

    public void setContractAutoSettle(String contractAutoSettle) {
        this.contractAutoSettle = contractAutoSettle;
    }

    /**
     * The payApply field is declared after these two accessors, which Java allows because member
     * order has no effect on method bodies.
     */
    public String getPayApply() {
        return payApply;
    }

    public void setPayApply(String payApply) {
        this.payApply = payApply;
    }

    //付款申请是否流程管理
    private String payApply;
    /**
     * modifySpec and receipt also exist in OtherConfigs as independent fields with the same names.
     */
    public String getModifySpec() {
        return modifySpec;
    }

    public void setModifySpec(String modifySpec) {
        this.modifySpec = modifySpec;
    }

    public String getExpireProject() {
        return expireProject;
    }

    public void setExpireProject(String expireProject) {
        this.expireProject = expireProject;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getAutoStock() {
        return autoStock;
    }

    public void setAutoStock(String autoStock) {
        this.autoStock = autoStock;
    }

    /**
     * Kept as a string like the other switches; nothing here parses or compares it, so
     * interpretation is left entirely to callers.
     */
    public String getLimitStock() {
        return limitStock;
    }

    public void setLimitStock(String limitStock) {
        this.limitStock = limitStock;
    }
}
