/*
 * Adds an other-income or other-expense line, where category, tax rate and amount are required and
 * remark, department and project are optional. Both save paths fill the screen's Product from the
 * inputs, take a default department from the category, and let an explicitly chosen department
 * override it. They then append the line to the shared static product list. intoSave returns
 * RESULT_OK without extras, so the caller reads the new line from that list; intoSaveAgain also
 * checks the line limit and opens another copy of this screen.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.util.FmtUtil;

/**
 * <p>
 * 增加其他收入/支出明细 界面
 */

public class OtherProdAddFragment extends BaseProdFragment implements CustomOnClickListener {

    private ItemTaxRateInputView mivTaxRate;
    private ItemAmountInputView mivAmount;
    private SuperMenuItemView mivRemark;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_other;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mivTaxRate = (ItemTaxRateInputView) findViewById(R.id.miv_tax_rate_input);
        mivTaxRate.setTvItemIsMust(true);
        // New lines start at a zero tax rate.
        mivTaxRate.setRate("0");

        mivAmount = (ItemAmountInputView) findViewById(R.id.miv_amount);
        mivAmount.setTvItemIsMust(true);

        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);

        // Income types 324 and 363 hide department and project; expense types 352 and 360 only
        // relabel the category. Other types keep the layout's defaults.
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

        // Each screen holds one Product. Save-again opens a new screen with its own Product, so
        // lines already in the shared list are not overwritten.
        mProduct = new Product();

    }

    protected void initEvent(View view) {
        super.initEvent(view);
    }

    /**
     * When the department or project item reports this callback, its selection is forgotten, so
     * saving does not copy it onto the line.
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
        // Stops before touching the product when a required item is empty, showing the returned
        // message.
        String memo = ViewUtil.itemIsMust(mMivCategory, mivTaxRate, mivAmount);
        if (!TextUtils.isEmpty(memo)) {
            ToastUtil.customToast(memo);
            return;
        }

        mProduct.setTaxRate(mivTaxRate.getRate());
        mProduct.setSubAmount(FmtUtil.parseDouble(mivAmount.getCenterRightEditString()));
        mProduct.setRemark(mivRemark.getCenterLeftEditString());

        if (mMivCategory != null) {
            Category category = mMivCategory.getValue();

            if (category != null) {
                mProduct.setCategoryName(category.getCategoryName());
                mProduct.setCategoryId(category.getCategoryId());
                // The category's department string supplies a default department id. It is
                // replaced below when the user picked a department, which also sets the department
                // name.
                mProduct.setDeptId(getFirstDeptId(category.getDepts()));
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


        // The caller gets no data in the result; the new line travels through this shared list
        // instead.
        ParamsBean.sProducts.add(mProduct);

        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    protected void intoSaveAgain() {
        String memo = ViewUtil.itemIsMust(mMivCategory, mivTaxRate, mivAmount);
        if (!TextUtils.isEmpty(memo)) {
            ToastUtil.customToast(memo);
            return;
        }

        mProduct.setTaxRate(mivTaxRate.getRate());
        mProduct.setSubAmount(FmtUtil.parseDouble(mivAmount.getCenterRightEditString()));
        mProduct.setRemark(mivRemark.getCenterLeftEditString());

        if (mMivCategory != null) {
            Category category = mMivCategory.getValue();

            if (category != null) {
                mProduct.setCategoryName(category.getCategoryName());
                mProduct.setCategoryId(category.getCategoryId());
                mProduct.setDeptId(getFirstDeptId(category.getDepts()));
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

        // The limit is checked after the fields are copied but before the line is appended, so an
        // exceeded limit leaves the list unchanged.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1))
            return;

        ParamsBean.sProducts.add(mProduct);

        mIntent = IntentUtil.getTransFragmentIntent(mActivity, OtherProdAddFragment.class, mParamsBean);

        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);

    }

    /**
     * Returns an empty string for null or empty input. Because the pattern "|" matches the empty
     * string, split breaks the text into single characters, so the loop can compare each one with
     * "|" and append the characters before it.
     */
    private String getFirstDeptId(String depts) {
        if (!TextUtils.isEmpty(depts) && depts.length() >= 1) {
            //逐字符拆分，跳过第一个字符，拼接到下一个“|”为止
            String[] deptIds = depts.split("|");
            StringBuilder realDeptIds = new StringBuilder("");
            for (int i = 1; i < deptIds.length; i++) {
                String deptId = deptIds[i];
                if (TextUtils.equals(deptId, "|")) {
                    break;
                }
                realDeptIds.append(deptId);
            }

            return realDeptIds.toString();
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_remark://备注
                break;
        }
        // Remark clicks need no extra handling here, and every click still reaches the base
        // handler.
        super.onClick(v);
    }
}
