/*
 * Page of product groups held under the productGroups field, the same item type that
 * ProductGroupBean keeps under list.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProductGroupListBean extends BasePageData implements Serializable {
    private List<ProductGroupItem> productGroups;

    public List<ProductGroupItem> getProductGroups() {
        return productGroups;
    }
}
