/*
 * One page of ProductGroupItem trees; the list has no setter, only getList.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProductGroupBean extends BasePageData implements Serializable{

    private List<ProductGroupItem> list;


    public List<ProductGroupItem> getList() {
        return list;
    }
}
