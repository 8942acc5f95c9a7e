/*
 * Carries a list of StocksBean entries, each naming a product by id, code, name and spec together
 * with its stock count. There is no paging base.
 */
package cn.selvolix.puma.bean;

import java.util.List;

/**
 * 产品在仓库中的库存数
 */
public class ScmStockNumsBean {
    private List<StocksBean> stocks;

    public List<StocksBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
    }

    /**
     * Static nested row type, so instances can exist without an outer ScmStockNumsBean.
     */
    public static class StocksBean {
        private String productId;
        private String productCode;
        private String productName;
        private String spec;
        /**
         * stock is a double, so fractional counts such as 2.5 fit. When unset it reads 0.0, which
         * cannot be told apart from an empty stock.
         */
        private double stock;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public double getStock() {
            return stock;
        }

        public void setStock(double stock) {
            this.stock = stock;
        }
    }
}
