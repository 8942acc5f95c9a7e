/*
 * Wrapper holding one Product in a field named product.
 */
package cn.selvolix.puma.bean.setting.product;

import cn.selvolix.commonbiz.bean.common.Product;

public class ProductAddBean {
    public Product product;
}
