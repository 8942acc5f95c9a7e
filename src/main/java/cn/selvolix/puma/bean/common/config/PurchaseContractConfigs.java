/*
 * Serializable bean with one string switch, separate from ContractConfigs.productStyle, so each
 * class must be set on its own.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 进货合约设置的配置对象
 */
public class PurchaseContractConfigs implements Serializable {

    //是否启用产品属性
    private String productStyle;

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }
}
