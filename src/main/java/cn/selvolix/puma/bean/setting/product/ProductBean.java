/*
 * Wrapper holding one ProductManagerItem in a field named product.
 */
package cn.selvolix.puma.bean.setting.product;

public class ProductBean {
    public ProductManagerItem product;
}
