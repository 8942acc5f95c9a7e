/*
 * Line-item fragment for statement documents, built on a fixed layout rather than configurable
 * field rows. initView binds each row by its view id and renames the department and project rows
 * to allocation titles. initData then copies the product's values into those rows and attaches the
 * input watchers afterwards.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.util.FmtUtil;

public class BaseStmtProdFragment extends BaseProdFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Rows are looked up by id from the fixed layout. The department, project and product rows
        // are used here without being bound in this method.
        mMivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);

        mMivProdUnit = (SuperMenuItemView) view.findViewById(R.id.miv_prod_unit);
        mMivProdSpec = (SuperMenuItemView) view.findViewById(R.id.miv_prod_spec);
        mMivProdPrice = (SuperMenuItemView) view.findViewById(R.id.miv_price);
        mMivProdTaxRate = (ItemTaxRateInputView) view.findViewById(R.id.miv_tax_rate_input);
        mMivDiscount = (SuperMenuItemView) view.findViewById(R.id.miv_discount);
        mMivTotalAmount = (SuperMenuItemView) view.findViewById(R.id.miv_total_amount);
        mMivProdNum = (SuperMenuItemView) view.findViewById(R.id.miv_num);
        mMivDept.setTopLeftTextString("分摊部门");
        mMivProject.setTopLeftTextString("分摊项目");

    }


    @Override
    protected void initData(View view) {
        super.initData(view);
        if (mProduct != null) {
            mMivProduct.setValue(mProduct);
            mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getPrice()));
            // The discount rate is formatted with the price formatter here, unlike the number
            // formatter used in the contract fragments.
            mMivDiscount.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getDiscountRate()));
            if (!TextUtils.isEmpty(mProduct.getDeptId())) {
                mMivDept.setCenterLeftTextString(mProduct.getDeptName());
            }
            if (!TextUtils.isEmpty(mProduct.getProjectId())) {
                mMivProject.setCenterLeftTextString(mProduct.getProjectName());
            }
            if (mMivCategory != null) {
                mMivCategory.setValue(mProduct);
            }
            mMivProdTaxRate.setRate(mProduct.getTaxRate());
            // The amount shown is the product's stored amount, not a recomputed one.
            mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getAmount()));
            mMivRemark.setCenterLeftEditString(mProduct.getRemark());

        }

        // Watchers are attached only after the initial values have been written into the rows.
        addWatcher();
    }


}
