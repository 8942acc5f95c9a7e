package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.io.Serializable;

/**
 * Products page; stock-taking pickers also get the items not yet counted.
 */
public class ProductListBean extends BasePageData implements Serializable {

    private java.util.List<Product> list;
    private java.util.List<Product> unTakingItemList;

    public java.util.List<Product> getList() {
        return list;
    }

    public java.util.List<Product> getUnTakingItemList() {
        return unTakingItemList;
    }
}
