/*
 * Edits one contract sale/purchase line that came from a plan. The product's name, spec and unit
 * are shown as fixed text, and the editable custom fields are built from the biz type's detail
 * configuration with those same fields filtered out. initData wires the screen: it hands the
 * product to the transfer helper, rebuilds the field list, registers watchers and restores the
 * last department and project. Quantity is capped twice: a text watcher holds it to the product's
 * quantity, and calculateAmount holds plan-sourced lines to the quantity still to be received
 * before any amount is computed. paramsIsValid copies the chosen department and project onto the
 * product, or clears them when none is chosen.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

/**
 * 合同销售采购明细编辑
 *
 */

public class ContractSalePurProdWithPlanEditFragment extends ContractSalePurProdEditFragment {

    private TextView mTvProduct;
    private TextView mTvSpec;
    private TextView mTvUnit;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_with_plan_edit_contract;
    }

    protected void initView(View view) {
        super.initView(view);
        mTvProduct = (TextView) view.findViewById(R.id.tv_product);
        mTvSpec = (TextView) view.findViewById(R.id.tv_name_spec);
        mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
    }

    protected void initData(View view) {
        mTvProduct.setText(mProduct.getProductName());
        mTvSpec.setText("规格：" + DataExtKt.getFilterListTextValue(mProduct.getSpec()));
        mTvUnit.setText("单位：" + DataExtKt.getFilterListTextValue(mProduct.getUnit()));
        getTransHelper().setProduct(mProduct);
        detailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType);
        if (detailCustomFields != null) {
            boolean isRemarkEnable = false;
            CustomFields fields;
            // Walks the list backwards so that removing an entry does not shift the indexes still
            // to be visited. Product, spec and unit entries are dropped because the fixed text
            // views already show them, and entries coded "custom" are dropped too.
            for (int i = detailCustomFields.size() - 1; i >= 0; i--) {
                fields = detailCustomFields.get(i);
                if (TextUtils.equals(fields.getCustomCode(), "custom")) {
                    detailCustomFields.remove(fields);
                } else if (TextUtils.equals(fields.getCustomCode(), "remark") && fields.isEnabled()) {
                    isRemarkEnable = true;
                } else if (TextUtils.equals(fields.getCustomCode(), "product")) {
                    detailCustomFields.remove(fields);
                } else if (TextUtils.equals(fields.getCustomCode(), "spec")) {
                    detailCustomFields.remove(fields);
                } else if (TextUtils.equals(fields.getCustomCode(), "unit")) {
                    detailCustomFields.remove(fields);
                }
            }

            // Inserting at index 1 needs at least one entry and inserting at index 2 needs at
            // least two, which the isEmpty and size checks guarantee. With an enabled remark and,
            // say, three entries left, the product's own custom fields go in at position 2;
            // otherwise they go in at position 1. If nothing is left, the product's fields are not
            // added at all.
            if (!detailCustomFields.isEmpty()) {
                if (isRemarkEnable && detailCustomFields.size() > 1) {
                    detailCustomFields.addAll(2, mProduct.getCustomFieldList());
                } else {
                    detailCustomFields.addAll(1, mProduct.getCustomFieldList());
                }
            }

            //添加自定义字段
            addDetailCustomFields(detailCustomFields);

            addWatcher();

            // The line being edited counts as one more than the lines already in the shared list,
            // and that number is shown as both parts of the counter: with 3 lines stored, the
            // title ends in "（4/4）".
            int count = ParamsBean.sProducts.size() + 1;
            setTitle(getString(R.string.edit_product) + "（" + count + "/" + count + "）");
            //上次选择部门项目
            mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
            // The department and project are rebuilt from the values saved on the product, so an
            // unchanged selection is written back as is by paramsIsValid.
            mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
            mMivProdNum.getEtCenterRight().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Caps the typed quantity at the product's quantity: if that is 10 and the
                    // user types 12, the field is rewritten to "10". The rewrite fires this
                    // watcher again, but the new value no longer exceeds the cap, so it stops
                    // there.
                    double nums = FmtUtil.parseDouble(s.toString());
                    if (nums > mProduct.getQuantity())
                        mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));

                }
            });
        } else {
            // Without a detail field configuration for this biz type the screen cannot be built,
            // so the helper is re-initialised and the hosting activity is closed.
            AllCustomFieldsHelper.getInstance().init();
            mActivity.finish();
        }
    }

    /**
     * 计算金额
     */
    protected void calculateAmount() {
        // Nothing is computed until all four input views exist.
        if (mMivProdNum == null || mMivProdPrice == null || mMivDiscount == null
                || mMivProdTaxRate == null)
            return;

        if (mProduct == null)
            mProduct = new Product();

        String strNums = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String strPrice = FmtUtil.removeTs(mMivProdPrice.getCenterRightEditString());

        // Blank inputs count as zero.
        if (TextUtils.isEmpty(strNums))
            strNums = "0";
        if (TextUtils.isEmpty(strPrice))
            strPrice = "0";

        double nums = FmtUtil.parseDouble(strNums);

        // For lines taken from a plan, a quantity above what is still to be received is replaced
        // by that limit, and no amount is computed on this pass: with 5 still open and 8 typed,
        // the field becomes "5". mIsCalculating is reset before the early return.
        if (mParamsBean != null && mParamsBean.isProductIsFromPlan() && nums > mProduct.getToQuantityIn()) {
            mIsCalculating = false;
            strNums = FmtUtil.fmtNumNoTs(mProduct.getToQuantityIn());
            mMivProdNum.setCenterRightEditString(strNums);
            return;
        }

        double price = FmtUtil.parseDouble(strPrice);

        double mDiscount = FmtUtil.parseDouble(mMivDiscount.getCenterRightEditString());
        double mTaxRate = mMivProdTaxRate.getRate();

        // Fills the product's amount fields from price, quantity, discount, tax rate and tax type;
        // only the total amount is read back into the view.
        BizDataUtil.calculateProductData(mProduct, mBizType, price, nums, mDiscount, mTaxRate, mTaxType);

        mMivTotalAmount.setCenterRightEditString(
                FmtUtil.fmtAmountNoTs(mProduct.getAmount()));

    }


    /**
     * 校验当前商品信息是否完整
     */
    protected boolean paramsIsValid() {
        // A non-empty message from itemIsMust means a required item is unfilled; the message is
        // shown and the line is rejected.
        String memo = ViewUtil.itemIsMust(mMivProduct, mMivCategory, mMivDept, mMivProject);
        if (!TextUtils.isEmpty(memo)) {
            ToastUtil.toast(memo);
            return false;
        }

        if (mProduct == null)
            mProduct = new Product();

        // A missing department or project is stored as empty strings rather than left at its
        // earlier value.
        if (mDepartment != null) {
            mProduct.setDeptId(mDepartment.getDeptId());
            mProduct.setDeptName(mDepartment.getDeptName());
        } else {
            mProduct.setDeptId("");
            mProduct.setDeptName("");
        }

        if (mProject != null) {
            mProduct.setProjectId(mProject.getProjectId());
            mProduct.setProjectName(mProject.getProjectName());
        } else {
            mProduct.setProjectId("");
            mProduct.setProjectName("");
        }
        return true;
    }
}
