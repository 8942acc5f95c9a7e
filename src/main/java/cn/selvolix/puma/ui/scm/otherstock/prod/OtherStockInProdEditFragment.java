/*
 * Edit form for a product already entered on an other stock-in record. The product is taken from
 * mParamsBean in onCreate and written into the fields in initData. The result goes back to the
 * calling activity with RESULT_OK: the edited product on save, or a delete operation from the
 * menu.
 */
package cn.selvolix.puma.ui.scm.otherstock.prod;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

public class OtherStockInProdEditFragment extends BaseOtherStockInProdFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_edit_other_stock_in;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mParamsBean != null) {
            // The product is taken here, before initData runs, so the fields can be filled from
            // it.
            mProduct = mParamsBean.getProduct();
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The title shows size/size, where size is the stored product count plus one. With 2
        // stored products it reads "(3/3)"; both numbers are always equal.
        int size = ParamsBean.sProducts.size();
        size += 1;
        setTitle(getString(R.string.edit_product) + "（" + size + "/" + size + "）");

        // The trans helper receives the product before the fields are filled; it may be null if
        // mParamsBean was absent.
        getTransHelper().setProduct(mProduct);

        if (mProduct != null) {
            mMivProduct.setValue(mProduct);
            mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());

            // For a serial-numbered product with serial numbers enabled, the quantity cannot be
            // typed and a tap is handled by this fragment, with mSns taken from the product.
            // Otherwise the quantity is typed directly.
            if (mProduct.isSerialNum() && serialIsEnable()) {
                mSns = mProduct.getSns();
                mMivProdNum.setEditTextEnable(false);
                mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                mMivProdNum.setOnClickListener(this);

            } else {
                mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                mMivProdNum.setEditTextEnable(true);
                mMivProdNum.setOnClickListener(null);
            }

            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getCostPrice()));
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getAmount()));
            mMivRemark.setCenterLeftEditString(mProduct.getRemark());
            mMivCategory.setValue(mProduct);

        }
        // addWatcher runs only after all initial values have been written into the fields.
        addWatcher();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting returns only the DELETE operation and no product; the caller is
                    // left to remove the entry.
                    Intent intent = new Intent();
                    intent.putExtra("operate", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }

    /**
     * 保存
     */
    @Override
    protected void intoSave() {
        // The edited mProduct goes back to the caller under the "data" key.
        Intent intent = new Intent();
        intent.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
