/*
 * Edits one product line of an other-stock-out form and hands the outcome back to the calling
 * activity. The product comes from mParamsBean in onCreate, which runs before initData. initData
 * fills the fields from it, asks CommonDataHelper for the current stock balance in mWarehouseItem,
 * and only then attaches the watchers. Saving returns the edited product under "data". Deleting
 * returns only an "operate" flag set to DELETE.
 */
package cn.selvolix.puma.ui.scm.otherstock.prod;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ScmStockNumsBean;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.util.FmtUtil;

public class OtherStockOutProdEditFragment extends BaseOtherStockOutProdFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mParamsBean != null) {
            mProduct = mParamsBean.getProduct();
        }
    }

    @Override
    protected void initData(View v) {
        // The product is handed to the trans helper before super.initData runs, so the base set-up
        // already sees it.
        getTransHelper().setProduct(mProduct);
        super.initData(v);
        // The count is the stored products in ParamsBean.sProducts plus this one, so the line
        // always shows as the last one; with 3 stored products the title ends in (4/4).
        int prodSize = ParamsBean.sProducts.size() + 1;
        setTitle(getString(R.string.edit_product) + "（" + prodSize + "/" + prodSize + "）");
        if (mProduct != null) {
            mMivProduct.setValue(mProduct);
            mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            // Unlike the plain click-to-pick behaviour, the quantity becomes directly editable
            // text in the main text colour, and its click listener is cleared.
            mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
            mMivProdNum.setEditTextEnable(true);
            mMivProdNum.setOnClickListener(null);
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
            // mCostPriceWithUnit keeps the plainly formatted price, while the visible row uses the
            // cost-price formatter.
            mCostPriceWithUnit = FmtUtil.fmtPriceNoTs(mProduct.getCostPrice());
            mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(mProduct.getCostPrice()));
            mMivRemark.setCenterLeftEditString(mProduct.getRemark());
            mMivCategory.setValue(mProduct);
            CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, new CustomOnClickCallBack<ScmStockNumsBean>() {
                @Override
                public void callBack(ScmStockNumsBean response) {
                    // Only the first stock entry is read; a null or empty list leaves the balance
                    // row and the backup quantity as they were.
                    if (response.getStocks() != null && !response.getStocks().isEmpty()) {
                        ScmStockNumsBean.StocksBean stockInfo = response.getStocks().get(0);
                        mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(stockInfo.getStock()));
                        try {
                            // The current stock is recorded on the product as its backup quantity;
                            // any exception from this call is ignored.
                            mProduct.setBackUpQuantity(stockInfo.getStock());
                        } catch (Exception finalE) {
                        }
                    }
                }
            });
        }
        // The watchers are attached only after the fields hold the product's values.
        addWatcher();
    }


    @Override
    protected void intoSave() {
        Intent data = new Intent();
        // The same mProduct instance that the form edited is returned, not a new object.
        data.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Deletion waits for confirmation. On confirm, the result carries only the DELETE
            // operation and no product.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
    protected int getLayoutRes() {
        return R.layout.fragment_prod_edit_other_stock_out;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }
}
