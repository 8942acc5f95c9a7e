/*
 * Edits an existing other-income or other-expense line passed in through the params bean. initData
 * fills category, tax rate, amount, remark, department and project from that line and restores its
 * department and project as the current selection. intoSave checks the required items, writes the
 * inputs back, and ends the activity with the line under "data" and operation SAVE. The delete
 * menu, after confirmation, ends it with operation DELETE and no data. Save-again is hidden, so
 * each visit edits exactly one line.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.util.FmtUtil;

/**
 * <p>
 * 编辑其他收入/支出明细
 */

public class OtherProdEditFragment extends BaseProdFragment implements CustomOnClickListener {

    private ItemTaxRateInputView mivTaxRate;
    private ItemAmountInputView mivAmount;
    private SuperMenuItemView mivRemark;

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_other;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mProduct comes only from the params; initData and intoSave read it without a null check.
        if (mParamsBean != null)
            mProduct = mParamsBean.getProduct();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Unlike the add screen, no default rate is set here; initData fills it from the stored
        // line.
        mivTaxRate = (ItemTaxRateInputView) findViewById(R.id.miv_tax_rate_input);
        mivTaxRate.setTvItemIsMust(true);

        mivAmount = (ItemAmountInputView) findViewById(R.id.miv_amount);
        mivAmount.setTvItemIsMust(true);

        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mTvSaveAgain.setVisibility(View.GONE);

        // Uses the same labels and visibility per biz type as the add screen.
        switch (mBizType) {
            case "324":
            case "363":
                mMivCategory.setTopLeftTextString("收入类别");
                mMivDept.setVisibility(View.GONE);
                mMivProject.setVisibility(View.GONE);
                break;
            case "352":
            case "360":
                mMivCategory.setTopLeftTextString("支出类别");
                break;
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("编辑明细");
        // Category, amounts and texts are shown from the stored line, so saving without edits
        // writes the same values back.
        mMivCategory.setValue(mProduct);
        mivTaxRate.setRate(mProduct.getTaxRate());
        mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getSubAmount()));
        mivRemark.setCenterLeftEditString(mProduct.getRemark());
        mMivDept.setCenterLeftTextString(mProduct.getDeptName());
        mMivProject.setCenterLeftTextString(mProduct.getProjectName());
        //上次选择部门项目
        mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
        // Restores the line's saved department and project as the current selection.
        mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
    }

    /**
     * Clearing a selection sets it to null, and intoSave then skips it, so the line keeps whatever
     * department or project it already held.
     */
    public void onClick(View view, int which) {
        int id = view.getId();
        switch (id) {
            case R.id.miv_dept:
                mDepartment = null;
                break;
            case R.id.miv_project_select:
                mProject = null;
                break;
        }
    }

    protected void intoSave() {
        // Required items are checked before anything on the line changes.
        String memo = ViewUtil.itemIsMust(mMivCategory, mivTaxRate, mivAmount);
        if (!TextUtils.isEmpty(memo)) {
            ToastUtil.customToast(memo);
            return;
        }

        mProduct.setTaxRate(mivTaxRate.getRate());
        mProduct.setSubAmount(FmtUtil.parseDouble(mivAmount.getCenterRightEditString()));
        mProduct.setRemark(mivRemark.getCenterLeftEditString());

        // Unlike the add screen, no department is derived from the category here; only the
        // category name and id are copied.
        if (mMivCategory != null) {
            Category category = mMivCategory.getValue();

            if (category != null) {
                mProduct.setCategoryName(category.getCategoryName());
                mProduct.setCategoryId(category.getCategoryId());
            }
        }

        if (mDepartment != null) {
            mProduct.setDeptId(mDepartment.getDeptId());
            mProduct.setDeptName(mDepartment.getDeptName());
        }

        if (mProject != null) {
            mProduct.setProjectId(mProject.getProjectId());
            mProduct.setProjectName(mProject.getProjectName());
        }

        // The edited line goes back under "data" together with the SAVE operation type.
        Intent intent = new Intent();
        intent.putExtra("operateType", Constants.Operate.SAVE);
        intent.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_remark://备注
                break;
        }
        super.onClick(v);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Deletion waits for confirmation; the result carries the DELETE operation and no
            // line.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches forward to the base handler, so results are handled the same way whatever
        // the result code.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
