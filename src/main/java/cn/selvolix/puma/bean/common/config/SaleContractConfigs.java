/*
 * Holds a sales-contract settings record made of String flags, each with its own getter and setter
 * and no checks or conversion on either side. Most flags carry a small numeric code written as
 * text, so callers compare with strings such as "0" or "1", not with numbers. A field that was
 * never set stays null, and callers must handle that case. The class is Serializable, so an
 * instance can be passed around whole.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class SaleContractConfigs implements Serializable {

    private String autoStock;       // 合同发货自动出库 0不自动出库,1生成销售出库,2生成销售出库并记录发货数
    /**
     * The _bak suffix also appears in the accessor names, so anything that maps fields by name
     * must use the names exactly as written.
     */
    private String contractAutoSettle_bak;    //  合同结算是否生成出库商品单
    private String expireProject_bak; // 是否启用合同过期
    /**
     * Stored as text, not a boolean: a test for "1" is false for both null and "0", so an unset
     * value behaves like "no".
     */
    private String goodsAutoGenerate; // 商品是否自动生成Sku 0否，1是
    private String goodsAutoSettle;//  启用商品自动结转
    /**
     * Unlike its neighbours, this flag has no code list. Its values pass through unchanged, and
     * any interpretation happens in the caller.
     */
    private String limitStock;       // 销售不限库存
    private String payApply;      // 客户请款 0不使用,1确认交货请款,2结算发票请款
    private String productStyle;      // 是否计产单 0不产，1产
    private String sendLimit;     // 多余发货处理 0不处理，1处理
    private String stmtAmount;    // 是否使用对账单 0不使用，1使用
    private String moreOrLess;    // 0不允许反审，1允许反审


    /**
     * Getters return the raw stored String and setters store whatever they are given, so an
     * unexpected value such as "2" is kept as it is.
     */
    public String getMoreOrLess() {
        return moreOrLess;
    }

    public void setMoreOrLess(String moreOrLess) {
        this.moreOrLess = moreOrLess;
    }

    public String getAutoStock() {
        return autoStock;
    }

    public void setAutoStock(String autoStock) {
        this.autoStock = autoStock;
    }

    public String getContractAutoSettle_bak() {
        return contractAutoSettle_bak;
    }

    public void setContractAutoSettle_bak(String contractAutoSettle_bak) {
        this.contractAutoSettle_bak = contractAutoSettle_bak;
    }

    public String getExpireProject_bak() {
        return expireProject_bak;
    }

    public void setExpireProject_bak(String expireProject_bak) {
        this.expireProject_bak = expireProject_bak;
    }

    public String getGoodsAutoGenerate() {
        return goodsAutoGenerate;
    }

    public void setGoodsAutoGenerate(String goodsAutoGenerate) {
        this.goodsAutoGenerate = goodsAutoGenerate;
    }

    public String getGoodsAutoSettle() {
        return goodsAutoSettle;
    }

    public void setGoodsAutoSettle(String goodsAutoSettle) {
        this.goodsAutoSettle = goodsAutoSettle;
    }

    public String getLimitStock() {
        return limitStock;
    }

    public void setLimitStock(String limitStock) {
        this.limitStock = limitStock;
    }

    public String getPayApply() {
        return payApply;
    }

    public void setPayApply(String payApply) {
        this.payApply = payApply;
    }

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getSendLimit() {
        return sendLimit;
    }

    public void setSendLimit(String sendLimit) {
        this.sendLimit = sendLimit;
    }

    public String getStmtAmount() {
        return stmtAmount;
    }

    public void setStmtAmount(String stmtAmount) {
        this.stmtAmount = stmtAmount;
    }
}
