/*
 * Edit page for an existing finished-good stock-in line. onCreate takes the product from
 * mParamsBean, and initData fills the form from it. Saving returns the edited product to the
 * calling activity as "data" with RESULT_OK. The delete menu, after a confirmation dialog, returns
 * the same product with operate set to DELETE, so the caller tells the two apart by that extra.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

public class FinishedGoodStockInProdEditFragment extends BaseFinishedGoodStockInProdFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(mParamsBean != null)
        {
            // Set during onCreate so that initData finds the product to prefill the form.
            mProduct = mParamsBean.getProduct();
        }
    }

    @Override
    protected void initData(View view)
    {
        super.initData(view);
        // The helper needs the product so later unit switches can look up conversion rates from
        // its current unit.
        getTransHelper().setProduct(mProduct);
        if(mProduct != null)
        {
            mMivProduct.setValue(mProduct);
            mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            // The quantity is shown through fmtNumNoTs so the field uses the same number format
            // calculateAmount reads back.
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
            mMivRemark.setCenterLeftEditString(mProduct.getRemark());
        }
        // addWatcher runs only after the prefill above, so those setters run before any listener
        // added here.
        addWatcher();
    }

    @Override
    protected void setPageTitle()
    {
        setTitle("编辑入库产品");
    }

    @Override
    protected void intoSave()
    {
        Intent intent = new Intent();
        // mProduct already holds the latest unit and quantity because unitSwitch and
        // calculateAmount write to it directly. No operate extra is set, which marks this as an
        // edit.
        intent.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_delete)
        {
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("data", mProduct);
                    intent.putExtra("operate", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
            // The item counts as handled right away, and the result is only set and the page
            // closed if the user confirms.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_prod_edit_finished_good_stock_in;
    }

    @Override
    protected int getOptionMenuRes()
    {
        return R.menu.menu_delete;
    }
}
