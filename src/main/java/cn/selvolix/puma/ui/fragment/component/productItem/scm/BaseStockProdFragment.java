/*
 * Runs the product-entry screen for stock documents. It finds the item views, fills them when a
 * product is chosen, and keeps quantity, price and amount in step. A chosen product arrives
 * through onProductChanged or through the request-code-13 result. Both paths convert it with the
 * trans helper, fill the views with the watchers removed, recompute the amount and add the
 * watchers back. On biz types 510 and 511, products with serial numbers get a read-only quantity
 * that the serial-number pick callback fills. Validation adds a required price on top of the base
 * checks.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment;
import cn.selvolix.puma.util.FmtUtil;

import java.util.Collections;

public class BaseStockProdFragment extends BaseProdFragment {

    /**
     * Receives the serial-number pick result. It sets mSns, the quantity field and the product's
     * sns.
     */
    protected ActivityResultLauncher<Intent> mPickProductSnsLauncher;

    /**
     * The serial-number string last returned by the picker; it is also stored on mProduct.
     */
    protected String mSns;

    /**
     * Shows the stock balance quantity of the chosen product, which is filled in onProductChanged.
     */
    protected SuperMenuItemView mivBalQuantity;
    protected WarehouseItem mWarehouseItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The warehouse item is read at creation so that initView can pass it to the product
        // picker.
        if (mParamsBean != null) mWarehouseItem = mParamsBean.getWarehouseItem();
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mPickProductSnsLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data == null) return;
                    mSns = data.getStringExtra("data");
                    // A missing count comes back as 0. In that case the quantity field is cleared
                    // rather than showing "0".
                    int num = data.getIntExtra("num", 0);
                    mMivProdNum.setCenterRightEditString(num != 0 ? "" + num : "");
                    mProduct.setSns(mSns);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mMivProduct = view.findViewById(R.id.miv_product);
        // The setters add the biz type and the warehouse item to the params before the product
        // item gets them together with the product launcher.
        mMivProduct.init(mParamsBean.setBizType(mBizType).setWarehouseItem(mWarehouseItem), mProductLauncher);

        mMivRemark = view.findViewById(R.id.miv_remark);
        mMivProdUnit = view.findViewById(R.id.miv_prod_unit);
        // The unit view may be missing from a layout. The click listener is attached only if the
        // view exists, and onProductChanged later turns it on or off.
        if (mMivProdUnit != null) {
            mMivProdUnit.setOnClickListener(this);
        }
        mMivProdSpec = view.findViewById(R.id.miv_prod_spec);
        mMivProdPrice = view.findViewById(R.id.miv_price);
        mMivProdTaxRate = view.findViewById(R.id.miv_tax_rate);
        mMivDiscount = view.findViewById(R.id.miv_discount);
        mMivTotalAmount = view.findViewById(R.id.miv_total_amount);
        mMivProdNum = view.findViewById(R.id.miv_num);
        mivBalQuantity = view.findViewById(R.id.miv_balQuantity);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
    }


    @Override
    protected void onProductChanged(Product product) {
        // The converted product becomes mProduct. Name and spec below are still read from the raw
        // argument, and everything else comes from the converted copy.
        mProduct = getTransHelper().transProd(product);

        // The views below are filled while the watchers are removed. They are added back only
        // after calculateAmount at the end.
        removeWatcher();

        // 填入各项数据
        if (mMivProduct != null) mMivProduct.setCenterLeftTextString(product.getProductName());
        if (mMivProdSpec != null) mMivProdSpec.setCenterRightEditString(product.getSpec());

        // 单位
        if (mMivProdUnit != null) {
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            // The unit can be tapped only when the product reports full-unit data, and the arrow
            // image is shown to match.
            if (mProduct.isFullUnit()) {
                mMivProdUnit.setRightImageVisibility(View.VISIBLE);
                mMivProdUnit.setOnClickListener(this);
            } else {
                mMivProdUnit.setRightImageVisibility(View.GONE);
                mMivProdUnit.setOnClickListener(null);
            }
        }

        if (mMivProdTaxRate != null) {
            mMivProdTaxRate.setRate(mProduct.getTaxRate());
        }

        // 分类
        if (!isFilterGetDefCategory() && mMivCategory != null && mMivCategory.getVisibility() == View.VISIBLE)
            mMivCategory.setDefCategory(mBizType, mProduct);

        if (mMivProdPrice != null) {
            // If the price view has an editor, type 535 gets the cost price, but only when it is
            // positive, and every other type has the price cleared. Without an editor, only types
            // 510, 511, 531, 532 and 536 clear the price text.
            if (mMivProdPrice.getEtCenterRight() != null)
                switch (String.valueOf(mBizType)) {
                    case "535":
                        if (mProduct.getCostPrice() > 0)
                            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getCostPrice()));
                        break;
                    default:
                        mMivProdPrice.setCenterRightEditString("");
                        break;
                }
            else
                switch (String.valueOf(mBizType)) {
                    case "510":
                    case "511":
                    case "531":
                    case "532":
                    case "536":
                        mMivProdPrice.setCenterRightTextString("");
                        break;
                    default:
                        break;
                }
        }

        // Serial handling applies only when serialIsEnable allows it for this biz type.
        if (mMivProdNum != null && serialIsEnable()) {
            if (mProduct.isSerialNum()) {
                mMivProdNum.setEditTextEnable(false);
                // The quantity starts at "0" and cannot be typed. The serial-number pick callback
                // writes the real count into this field.
                mMivProdNum.setCenterRightEditString("0");
                mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                mMivProdNum.setOnClickListener(this);
            } else {
                mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                mMivProdNum.setEditTextEnable(true);
                mMivProdNum.setOnClickListener(null);
            }
        }

        // 库存数量
        if (mivBalQuantity != null) {
            // Shows the quantity held by the converted product as the stock balance.
            mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
        }

        // The amount is recomputed from whatever quantity and price are now shown. It must run
        // before addWatcher.
        calculateAmount();
        addWatcher();
    }


    /**
     * Only biz types 510 and 511 use serial-number quantity handling.
     */
    protected boolean serialIsEnable() {
        switch (String.valueOf(mBizType)) {
            case "510":
            case "511":
                return true;
            default:
                return false;
        }
    }

    /**
     * 计算单价
     */
    @Override
    protected void calculatePrice() {
        // Creates a blank product when none has been chosen yet, so the setters below have
        // something to write to.
        if (mProduct == null) mProduct = new Product();
        String inputNum = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        double inputAmount = FmtUtil.parseDouble(mMivTotalAmount.getCenterRightEditString());
        // Returns with nothing changed when the quantity is empty or zero, so there is never a
        // division by zero. For example, amount 100 and quantity 4 give a unit price of 25.
        if (TextUtils.isEmpty(inputNum)) return;
        double inputNumDb = FmtUtil.parseDouble(inputNum);
        if (inputNumDb == 0) return;
        double curPrice = MathUtil.div(inputAmount, inputNumDb);// 单价
        mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(curPrice));
        mProduct.setQuantity(inputNumDb);
        mProduct.setCostPrice(curPrice);
        mProduct.setAmount(inputAmount);
    }

    /**
     * 计算总金额
     */
    @Override
    protected void calculateAmount() {
        // Does nothing if the layout lacks any of the three views.
        if (mMivTotalAmount == null || mMivProdNum == null || mMivProdPrice == null) return;
        if (mProduct == null) mProduct = new Product();
        String inputNum = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String inputPrice = FmtUtil.removeTs(mMivProdPrice.getCenterRightEditString());
        // If quantity or price is empty, the amount is cleared and the product is left untouched.
        if (TextUtils.isEmpty(inputNum) || TextUtils.isEmpty(inputPrice)) {
            mMivTotalAmount.setCenterRightEditString("");
        } else {
            double inputNumDb = FmtUtil.parseDouble(inputNum);
            double inputPriceDb = FmtUtil.parseDouble(inputPrice);
            // Each value is formatted and parsed back, so the product holds the precision that is
            // displayed. For example, quantity 2 and price 3.5 give an amount of 7.
            mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(inputNumDb)));
            mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(inputPriceDb)));
            mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(inputNumDb, inputPriceDb))));
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getAmount()));
        }
    }

    /**
     * 校验
     */
    @Override
    protected boolean paramsIsValid() {
        boolean res = super.paramsIsValid();
        if (res) {
            // Beyond the base checks, the price must not be empty. itemIsEmpty returns the message
            // to toast when it is.
            String msg = ViewUtil.itemIsEmpty(mMivProdPrice);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.toast(msg);
                return false;
            }
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择商品
                case 13:
                    if (data == null) return;
                    Product product = (Product) data.getSerializableExtra("data");
                    if (product == null) return;
                    // The product passes through the same trans helper conversion as in
                    // onProductChanged.
                    mProduct = getTransHelper().transProd(product);
                    removeWatcher();
                    if (mMivProduct != null) mMivProduct.setCenterLeftTextString(product.getProductName());
                    if (mMivProdSpec != null) mMivProdSpec.setCenterRightEditString(product.getSpec());
                    if (mMivProdUnit != null) {
                        mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
                        if (mProduct.isFullUnit()) {
                            mMivProdUnit.setRightImageVisibility(View.VISIBLE);
                            mMivProdUnit.setOnClickListener(this);
                        } else {
                            mMivProdUnit.setRightImageVisibility(View.GONE);
                            mMivProdUnit.setOnClickListener(null);
                        }
                    }
                    if (mMivProdTaxRate != null) {
                        mMivProdTaxRate.setRate(mProduct.getTaxRate());
                    }
                    // The price is filled only when the view has an editor, and it does not depend
                    // on the biz type here.
                    if (mMivProdPrice != null && mMivProdPrice.getEtCenterRight() != null)
                        mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getCostPrice()));
                    if (mMivCategory != null) mMivCategory.setCenterLeftTextString(mProduct.getCategoryName());
                    if (mMivProdNum != null && serialIsEnable()) {
                        if (mProduct.isSerialNum()) {
                            mMivProdNum.setEditTextEnable(false);
                            mMivProdNum.setCenterRightEditString("0");
                            mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                            mMivProdNum.setOnClickListener(this);
                        } else {
                            mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                            mMivProdNum.setEditTextEnable(true);
                            // Here a non-serial product starts with a quantity of one.
                            // onProductChanged leaves the quantity as it was.
                            mMivProdNum.setCenterRightEditString("1");
                            mMivProdNum.setOnClickListener(null);
                        }
                    }
                    calculateAmount();
                    addWatcher();
                    break;
                default:
                    // Other request codes, and any result that is not OK, go to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A hook that stops onProductChanged from setting the default category when a subclass returns
     * true.
     */
    protected boolean isFilterGetDefCategory() {
        return false;
    }

    /**
     * A deep copy of p, or p itself when it cannot be copied.
     */
    protected static Product copyOf(Product p) {
        try {
            // The product is wrapped in a one-element list, and that list is deep-copied. If the
            // copy throws, the same reference is returned, so the result may share state with p.
            return DataFmtUtils.deepCopy(Collections.singletonList(p)).get(0);
        } catch (Exception e) {
            return p;
        }
    }


}
