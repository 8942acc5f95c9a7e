/*
 * Edits one existing sale statement product line. The product comes from mParamsBean at creation
 * and is given to the trans helper before the base data setup. Unlike the purchase version,
 * department and project are not rebuilt here. A save returns RESULT_OK with operateType SAVE and
 * the product under "data"; a confirmed delete returns RESULT_OK with operateType DELETE alone.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;

public class SaleStmtProdEditFragment extends BaseStmtProdFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product is read only when params exist, so mProduct stays unchanged without them.
        if (mParamsBean != null) mProduct = mParamsBean.getProduct();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData(View view) {
        // Set first so that super.initData fills the views from this product.
        getTransHelper().setProduct(mProduct);
        super.initData(view);
    }


    @Override
    protected void intoSave() {
        Intent data = new Intent();
        data.putExtra("operateType", Constants.Operate.SAVE);
        // The caller receives the edited product together with the SAVE operation.
        data.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_edit_sale_stmt;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_delete) {
            // The activity finishes with DELETE only when the user confirms in the dialog; if they
            // cancel, nothing is returned.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 删除
                    Intent data = new Intent();
                    data.putExtra("operateType", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            });
            // Returning true keeps the base class from handling the delete item as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
