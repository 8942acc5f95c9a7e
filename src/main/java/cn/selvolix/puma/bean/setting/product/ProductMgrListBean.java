/*
 * One page's ProductManagerItem list, added to what BasePageData carries.
 */
package cn.selvolix.puma.bean.setting.product;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

public class ProductMgrListBean extends BasePageData {
    public List<ProductManagerItem> list;
}
