/*
 * Edits an existing sales or supply order line passed in through the params bean, offering save
 * and delete but no save-again. Both actions end the hosting activity with RESULT_OK and an
 * "operateType" extra. Only save also carries the edited product under "data", so the caller tells
 * the two apart by that extra.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.productItem.base.BaseGoodsProdFragment;

/**
 * <p>
 * 编辑销售/供货单明细
 */

public class GoodsProdEditFragment extends BaseGoodsProdFragment {

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xhd_ghd_add_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product to edit comes only from the params; initData and intoSave dereference
        // mProduct without a null check.
        if (mParamsBean != null)
            mProduct = mParamsBean.getProduct();
    }

    protected void initView(View view) {
        super.initView(view);
        mTvSaveAgain.setVisibility(View.GONE);
    }

    protected void initData(View view) {

        getTransHelper().setProduct(mProduct);

        super.initData(view);
        //上次选择部门项目
        mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
        // Restores the department and project stored on the line as the current selection.
        mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
        if (UserInfo.getInstance().isAverageFlag()) {
            mMivCategory.setTopLeftTextString("成本类别");
            mMivCategory.setVisibility(View.VISIBLE);
            // Biz types 371 and 372 let the user pick the cost category. Any other type is fixed
            // to the material purchase category with an empty id and locked.
            if (TextUtils.equals(mBizType, "371") || TextUtils.equals(mBizType, "372")) {
                mMivCategory.setEnabledNoAlpha(true);
            } else {
                mMivCategory.setValue(new Category("材料采购", ""));
                mMivCategory.setEnabledNoAlpha(false);
            }
        } else {
            mMivCategory.setVisibility(View.GONE);
        }

    }


    protected void intoSave() {
        Intent intent = new Intent();
        intent.putExtra("data", mProduct);
        intent.putExtra("operateType", Constants.Operate.SAVE);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Deletion takes effect only after the confirmation dialog's button is pressed. The
            // result carries the DELETE operation type and no "data" extra.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("operateType", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
