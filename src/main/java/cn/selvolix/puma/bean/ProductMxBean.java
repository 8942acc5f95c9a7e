/*
 * Joins the inherited paging data with a list of Product entries. The setter stores the caller's
 * list object itself, and the getter returns null until it runs.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Product;

import java.io.Serializable;
import java.util.List;

/**
 * Description:商品信息分页数据
 */

public class ProductMxBean extends BasePageData implements Serializable {

    private List<Product> podoItemList;


    public List<Product> getPodoItemList() {
        return podoItemList;
    }

    public void setPodoItemList(List<Product> podoItemList) {
        this.podoItemList = podoItemList;
    }
}
