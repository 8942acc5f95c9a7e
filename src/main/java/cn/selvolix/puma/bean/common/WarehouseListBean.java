/*
 * Page data carrying a list of WarehouseItem. The list is a public field and also has a getter and
 * setter, and all three reach the same reference.
 */
package cn.selvolix.puma.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;

import java.io.Serializable;
import java.util.List;

public class WarehouseListBean extends BasePageData implements Serializable {
    public List<WarehouseItem> warehouses;

    public List<WarehouseItem> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(List<WarehouseItem> warehouses) {
        this.warehouses = warehouses;
    }
}
