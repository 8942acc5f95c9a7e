/*
 * Chooses a product-list view by business type and passes calls through to it. init must run
 * first: bizType "404" creates a PayrollProductItemsView, "212" a PurchasPlanProductItemsView, and
 * the chosen view gets the launchers and this group. isIntercept, getAmountChangeLv and emptyTip
 * check for a missing delegate and return defaults. setProductList, getProductList, setProductMap,
 * the result handlers and getTotalAmount call the delegate without a null check, so they need init
 * with one of these two types.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.productItems;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.puma.ui.contract.payroll.PayrollProductItemsView;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanProductItemsView;

import java.util.HashMap;
import java.util.List;

public class BizProductsViewGroup extends FrameLayout implements ItemRequiredInterface {
    private Context mContext;
    private BaseBizProductsView mIProducts;

    public BizProductsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> productAddLauncher, ActivityResultLauncher<Intent> productEditLauncher) {
        String bizType = paramsBean.getBizType();
        // Any other bizType leaves mIProducts null, so only the guarded methods return anything.
        switch (bizType) {
            case "404":
                mIProducts = new PayrollProductItemsView(mContext);
                break;
            case "212":
                mIProducts = new PurchasPlanProductItemsView(mContext);
                break;
        }
        if (mIProducts != null) {
            mIProducts.init(paramsBean, productAddLauncher, productEditLauncher, this);
        }
    }

    public void setProductList(List<Product> list) {
        // notifyDataSetChanged runs after the list is replaced, so the delegate redraws its rows.
        mIProducts.setProductList(list);
        mIProducts.notifyDataSetChanged();
    }

    public List<Product> getProductList() {
        return mIProducts.getProductList();
    }

    public void setProductMap(HashMap<String, Object> productMap) {
        mIProducts.setProductMap(productMap);
    }

    public void onProductAddResult(ActivityResult result) {
        mIProducts.onProductAddResult(result);
    }

    public void onProductEditResult(ActivityResult result) {
        mIProducts.onProductEditResult(result);
    }

    @Override
    public boolean isIntercept() {
        if (mIProducts != null) {
            return mIProducts.isIntercept();
        }
        return false;
    }

    public LiveData<Double> getAmountChangeLv() {
        if (mIProducts != null) {
            return mIProducts.getAmountChangeLv();
        }
        // Without a delegate, this returns a fresh LiveData that has no value.
        return new MutableLiveData<Double>();
    }

    @Override
    public String emptyTip() {
        if (mIProducts != null) {
            return mIProducts.emptyTip();
        }
        return "";
    }

    /**
     * Sums amounts with plain double addition over the delegate's list. Example: amounts 10 and
     * 5.5 return 15.5; an empty list returns 0.
     */
    public double getTotalAmount() {
        double totalAmount = 0;
        for (Product product : getProductList()) {
            totalAmount += product.getAmount();
        }
        return totalAmount;
    }

}
