/*
 * Carries one cost price as a public String field with no accessors.
 */
package cn.selvolix.puma.bean.scm;

/**
 * 访问N门店成本价
 */
public class CostPriceBean {

    public String costPrice;
}
