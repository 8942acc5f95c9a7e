/*
 * Converts product lines between the units of a multi-unit product. transProd sets the product
 * that the instance methods read, picks a unit and stores that unit's rate. getUnitArray, getPrice
 * and getUnitRate then work on that same product, so setProduct or transProd must come first;
 * getPrice reads the product without a null check. Rates come from the fullUnit string. Whether
 * sale or purchase prices and default units apply depends on the category type of the business
 * type given at construction.
 */
package cn.selvolix.puma.support.helper;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.puma.bean.ScmStockNumsBean;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * 商品明细的多单位换算. 多单位商品的 fullUnit 形如 "个:盒:箱=1:10:100":
 * "=" 前是各单位, 后是每个单位折合的基本单位 (第一个单位) 数量.
 * 单价取自销售 / 采购单价列表 (元素形如 "箱=120"), 按业务的收支类别选择.
 */
public class ProdItemTransHelper {

    private final String mBizType;
    private Product mProduct;

    public ProdItemTransHelper(String bizType) {
        mBizType = bizType;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    /**
     * 把选中的商品转为本业务的明细: 多单位商品取可用的单位 (已有的单位, 否则收入类取默认出库单位、
     * 支出类取默认入库单位, 否则第一个单位), 并设置换算率.
     */
    public Product transProd(Product product) {
        setProduct(product);
        if (product.isFullUnit()) {
            String[] units = getUnitArray();
            String unit = product.getUnit();
            // Example with 个:盒:箱=1:10:100. A line already in 盒 keeps 盒. A line in an unlisted unit
            // takes the default out or in unit, and if that is unlisted too, it takes 个.
            if (indexOf(units, unit) < 0) {
                unit = isIncome() ? product.getDefaultoutUnit() : product.getDefaultinUnit();
            }
            if (indexOf(units, unit) < 0 && units.length > 0) {
                unit = units[0];
            }
            product.setUnit(unit);
            // For 盒 this stores rate 10.
            product.setUnitRate(getRate(product, unit));
        }
        return product;
    }

    /**
     * 商品的可选单位; 非多单位商品只有它的单位.
     */
    public String[] getUnitArray() {
        if (mProduct == null) {
            return new String[0];
        }
        if (!mProduct.isFullUnit()) {
            return TextUtils.isEmpty(mProduct.getUnit()) ? new String[0] : new String[]{mProduct.getUnit()};
        }
        return getUnits(mProduct);
    }

    /**
     * 单位 unit 的单价: 多单位商品取单价列表中该单位的价格, 列表中没有时按基本单位单价乘换算率.
     */
    public double getPrice(String unit) {
        boolean income = isIncome();
        // A product with a single unit just gets this base sale or purchase price.
        double basePrice = income ? mProduct.getSalePrice() : mProduct.getPurchasePrice();
        if (!mProduct.isFullUnit()) {
            return basePrice;
        }
        List<String> priceList = income ? mProduct.getSalePriceUnitList() : mProduct.getPurchasePriceUnitList();
        if (priceList != null) {
            for (String item : priceList) {
                String[] arr = item.split("=");
                // An explicit price for the unit wins. An entry without exactly one "=" is
                // skipped.
                if (arr.length == 2 && TextUtils.equals(arr[0], unit)) {
                    return FmtUtil.parseDouble(arr[1]);
                }
            }
        }
        // With no listed price, the base price is scaled: a base price of 12 in 箱 (rate 100) gives
        // 1200.
        return MathUtil.mul(basePrice, getRate(mProduct, unit));
    }

    /**
     * 单位换算率: 1 个 toUnit 折合多少个 unit.
     */
    public double getUnitRate(String unit, String toUnit) {
        // Both rates are counted in the base unit, so their quotient converts between the two. For
        // unit 盒 and toUnit 箱 this gives 100 / 10 = 10.
        return MathUtil.div(getRate(mProduct, toUnit), getRate(mProduct, unit));
    }

    /**
     * 库存 (基本单位) 换算为商品当前单位的数量.
     */
    public static double getQuantity(Product product, ScmStockNumsBean.StocksBean stock) {
        if (!product.isFullUnit()) {
            return stock.getStock();
        }
        // Stock is counted in the base unit: 250 shown in 盒 (rate 10) becomes 25.
        return MathUtil.div(stock.getStock(), getRate(product, product.getUnit()));
    }

    private boolean isIncome() {
        // Category type 1 is the income side, which uses sale prices and the default out unit.
        return BizDataUtil.getCategoryType(mBizType) == 1;
    }

    private static String[] getUnits(Product product) {
        String fullUnit = product.getFullUnit();
        if (TextUtils.isEmpty(fullUnit)) {
            return new String[0];
        }
        // Only the part before "=" names the units; it is split into a list here.
        return BizDataUtil.prodFullUnitToList(fullUnit.split("=")[0]).toArray(new String[0]);
    }

    /**
     * 1 个 unit 折合的基本单位数量; 不认识的单位为 1.
     */
    private static double getRate(Product product, String unit) {
        if (product == null || !product.isFullUnit()) {
            return 1;
        }
        String[] parts = product.getFullUnit().split("=");
        int index = indexOf(getUnits(product), unit);
        // A malformed fullUnit or an unlisted unit falls back to rate 1 instead of failing.
        if (parts.length != 2 || index < 0) {
            return 1;
        }
        String[] rates = parts[1].split(":");
        // A missing, zero or negative rate also becomes 1, so this method never returns zero or
        // less and is safe as a divisor above.
        double rate = index < rates.length ? FmtUtil.parseDouble(rates[index]) : 0;
        return rate > 0 ? rate : 1;
    }

    private static int indexOf(String[] units, String unit) {
        for (int i = 0; i < units.length; i++) {
            if (TextUtils.equals(units[i], unit)) {
                return i;
            }
        }
        return -1;
    }
}
