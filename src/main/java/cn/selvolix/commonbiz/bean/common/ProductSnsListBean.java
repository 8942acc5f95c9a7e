/*
 * One page of product serial numbers; the items sit in stockSnProductList and are read back
 * through getList.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ProductSnsListBean extends BasePageData {

    private List<ProductSnsItem> stockSnProductList;

    public List<ProductSnsItem> getList() {
        return stockSnProductList;
    }

    /**
     * Static nested, so an item carries no reference to the page object; equality and hash use
     * only sn, so a HashSet keeps one entry per serial number and two null sns count as equal.
     */
    public static class ProductSnsItem implements Serializable {
        private String sn;

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSn() {
            return sn;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ProductSnsItem that = (ProductSnsItem) o;
            return Objects.equals(sn, that.sn);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sn);
        }
    }
}
