/*
 * Screen for creating a new product or service, built on the add/edit form inherited from
 * BaseProductAddEditActivity. initData fills in defaults and asks the presenter for default income
 * and expense categories. The defaults are a department named after the company with id "0", the
 * default branch, and both sale and purchase sections switched on and expanded. Saving from the
 * bottom button or the menu collects the form, shows a saving dialog and runs a duplicate check
 * before any create call. When onSuccess receives a product, it returns that product to the caller
 * under "data".
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.product.ProductAddContract;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

public class ProductAddActivity extends BaseProductAddEditActivity<ProductAddContract.P> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ProductAddContract.View {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ProductAddActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("新增产品/服务");

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The default department is built from the company name with id "0" rather than chosen
        // from a list.
        mDepartment = new Department(BizDataUtil.getCorpName(), "0");
        mMivDept.setCenterLeftTextString(mDepartment.getDeptName());

        mBranch = BizDataUtil.getDefaultBranch();
        mMivCorpBranch.setCenterLeftTextString(mBranch.getBranchName());

        mMivForSale.getRightSwitch().setChecked(true);
        mForSaleView.mElForSalePurchase.expand(true);
        mForSaleView.setData(null, false);

        mMivForPurchase.getRightSwitch().setChecked(true);
        mForPurchaseView.mElForSalePurchase.expand(true);
        mForPurchaseView.setData(null, false);

        mPresenter.getDefCategory();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Either category may be null; its row then keeps whatever text it already had.
     */
    @Override
    public void onDefCategorySuccess(Category incomesCategory, Category expendituresCategory) {
        mCategoryIn = incomesCategory;
        if (mCategoryIn != null) {
            mivDefCategoryIncome.setCenterLeftTextString(mCategoryIn.getCategoryName());
        }

        mCategoryEx = expendituresCategory;
        if (mCategoryEx != null) {
            mivDefCategoryExpense.setCenterLeftTextString(mCategoryEx.getCategoryName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:

                // Permission is checked before the form is read; without it the save stops with no
                // dialog shown.
                if (OperateAuthUtil.noAuth(mActivity, 1001, 2))
                    return;

                intoPreCheck();

                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Shared by the bottom button and the menu save. A null map means the form was rejected, so no
     * dialog appears and nothing is sent. Otherwise the dialog stays up until onSuccess or
     * onError, or until a duplicate is reported.
     */
    private void intoPreCheck() {
        HashMap<String, Object> params = getParamsMap();
        if (params == null) return;

        showDialog(getString(R.string.saving));

        mPresenter.sameCheck(params);
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> params = super.getParamsMap();
        if (params != null) {
            // When a product type is chosen and its id is not "0", both cost prices are forced to
            // 0. With no type or id "0", the base form's values are kept. Example: type id "1"
            // sends costPrice 0 even if 12.5 was typed.
            if (mProductTypeBean != null && !TextUtils.equals("0", mProductTypeBean.getId())) {
                params.put("costPrice", 0);
                params.put("beginCostPrice", 0);
            }
        }
        return params;
    }

    @Override
    protected void intoMenuSave() {
        intoPreCheck();
    }

    @Override
    public void onSuccess(Product product) {
        hideDialog();

        // A null product still counts as success and returns RESULT_OK with no extra, so the
        // caller must cope with a missing "data".
        if (product != null) {
            Intent intent = new Intent();
            intent.putExtra("data", product);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }

        finish();
    }

    @Override
    public void onSameCheckSuccess(String isHave) {
        // Only "0" goes straight to creation, with the saving dialog still showing. Any other
        // value, including null, hides the dialog and asks the user to confirm. Params are rebuilt
        // from the current form rather than reused from the check.
        if (TextUtils.equals("0", isHave)) {
            HashMap<String, Object> params = getParamsMap();
            if (params == null) return;

            mPresenter.create(params);
        } else {
            hideDialog();

            DialogUtil.showTwo(mActivity, "系统提示", "该产品已存在，确认是否重复添加？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming reads the form again; a null map here creates nothing, and the
                    // saving dialog is not reopened for this create call.
                    HashMap<String, Object> params = getParamsMap();
                    if (params == null) return;

                    mPresenter.create(params);
                }
            });
        }
    }

    @Override
    public void onError() {
        // Only the dialog is hidden; the form keeps its input so the user can save again.
        hideDialog();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_product_add;
    }
}
