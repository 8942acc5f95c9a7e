/*
 * Base add/edit screen for business tally records; it extends the business add/edit base with
 * number, contract-group type, warehouse, product, tax-rate, company-pay and invoice-amount
 * fields. initView looks up the optional views and sets labels by the string code mBizType.
 * initEvent attaches listeners, and onClick opens pickers whose results come back through
 * onActivityResult into mProduct, mContractGroup and mWarehouseItem. getParamsMap and
 * getWorkflowMap read those fields to build request maps. Picking a product can also fill the
 * category, unit amount and tax rate and recompute the total, and any change to the contract group
 * triggers a new workflow fetch.
 */
package cn.selvolix.puma.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.ContractGroup;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickContractGroupFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCategoryView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPaymentDaysView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTypeView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class BaseBusinessTallyAddEditActivity<P extends BasePresenter> extends BaseBusinessAddEditActivity<P> {
    protected Product mProduct;

    protected ItemWarehouseView mivWarehouse;
    protected WarehouseItem mWarehouseItem;
    protected ItemAmountInputView mivCanInvoiceAmount;
    protected ItemTaxRateInputView mivTaxRate;
    protected ItemNoView mivNo;

    /**
     * Found in initView but not read anywhere in this class.
     */
    protected ItemPaymentDaysView itemPaymentdaysview;

    protected ItemTypeView mivType;
    protected ContractGroup mContractGroup;
    protected SuperMenuItemView mivCompanyPay;

    @Override
    protected void initView() {
        // Unlike the other views, this one is looked up before super.initView(), so it is already
        // assigned while the base initialization runs.
        mivType = findViewById(R.id.miv_type);
        super.initView();
        mivNo = findViewById(R.id.miv_no);
        if (mivNo != null) {
            // The number view gets the business type, so it knows which kind of document number it
            // handles.
            mivNo.setBizType(mBizType);
        }
        itemPaymentdaysview = findViewById(R.id.item_payment_days_view);
        mivTaxRate = findViewById(R.id.miv_tax_rate_input);
        // Assigns the inherited mivCategory field, which onActivityResult later updates when a
        // product is picked.
        mivCategory = findViewById(R.id.miv_category);
        mivCompanyPay = findViewById(R.id.miv_company_pay);
        mivWarehouse = findViewById(R.id.miv_warehouse);
        mivCanInvoiceAmount = findViewById(R.id.miv_can_invoice_amount);
        // For "201" and "202" the view is used without a null check, so layouts for these types
        // must contain miv_can_invoice_amount. Switching on mBizType also means it must not be
        // null here.
        switch (mBizType) {
            case "201":
                //开票数据
                mivCanInvoiceAmount.setCenterLeftTextString("约定开票金额");
                break;
            case "202":
                //收票数据
                mivCanInvoiceAmount.setCenterLeftTextString("约定收票金额");
                break;
        }
        if (mivCompanyPay != null) {
            // Users who already belong to the main company don't see the company-pay switch.
            if (UserInfo.getInstance().isMainCorp()) {
                //本身就是 是总公司的员工 就不显示是不是总公司供应商/客户
                mivCompanyPay.setVisibility(View.GONE);
            } else {
                mivCompanyPay.setVisibility(View.VISIBLE);
            }
            // Only the label depends on the type: "302", "309" and "363" get the receive label,
            // "304", "305" and "352" get the pay label, and other types keep the layout's text.
            switch (mBizType) {
                case "302":
                case "309":
                case "363":
                    mivCompanyPay.setCenterLeftTextString("总公司收款");
                    break;
                case "304":
                case "305":
                case "352":
                    mivCompanyPay.setCenterLeftTextString("总公司付款");
                    break;
            }
        }
    }

    @Override
    protected void contractGroupConfig(CustomFields customFields) {
        if (mivType != null) {
            // Marks the type field as required according to the contract-group custom field
            // configuration.
            mivType.setTvItemIsMust(customFields.isRequired());
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mivTaxRate != null) {
            // Any edit to the tax rate recomputes the total right away.
            mivTaxRate.setListener(new ItemTaxRateInputView.Listener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    calculateTotal();
                }
            });
        }
        if (mivAmountTotal != null) {
            mivAmountTotal.setListener(this);
        }
        if (mivType != null) {
            mivType.setListener(this, this);
        }
        if (mivWarehouse != null) {
            mivWarehouse.setListener(this, this);
        }
        if (mivProduct != null) {
            mivProduct.setListener(this, this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.miv_category:
                // Starts from the current category and adds the category type derived from
                // mBizType, the business type and, if one is set, the department, so the picker
                // can filter its list.
                ParamsBean paramsBean = new ParamsBean(mCategory);
                paramsBean.setCategoryType(BizDataUtil.getCategoryType(mBizType));
                paramsBean.setBizType(mBizType);
                if (mDepartment != null) {
                    paramsBean.setDepartment(mDepartment);
                }
                startActivityForResult(PickCategoryActivity.newInstance(mActivity, paramsBean), Constants.Request.CATEGORY);
                break;
            case R.id.miv_dept:
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment)), Constants.Request.DEPT);
                break;
            case R.id.miv_product:
                ParamsBean productParamsBean = new ParamsBean(mProduct);
                productParamsBean.setDepartment(mDepartment);
                // The product picker is filtered by department and business type. The empty string
                // is the third argument of setPickProductParams.
                ItemDetailBaseFieldPickProduct.setPickProductParams(productParamsBean, mBizType, "");
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickProductFragment.class, productParamsBean), Constants.Request.PRODUCT);
                break;
            case R.id.miv_type:
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickContractGroupFragment.class, new ParamsBean(mContractGroup)), Constants.Request.CONTRACT_GROUP);
                break;
            case R.id.miv_user:
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class, new ParamsBean(mStaff)), Constants.Request.STAFF);
                break;
            case R.id.miv_warehouse:
                // The warehouse picker shows the full list with the current warehouse preselected
                // and a status filter of "1".
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(true).setWarehouseItem(mWarehouseItem).setStatus("1")), Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);

        }
    }

    /**
     * Second click callback, which these views receive through setListener(this, this). Here it
     * only clears the stored selection for the view; ids not handled here go to the base class.
     */
    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.miv_product:
                mProduct = null;
                break;
            case R.id.miv_warehouse:
                mWarehouseItem = null;
                break;
            case R.id.miv_type:
                mContractGroup = null;
                // The workflow request uses the contract group as its "type", so clearing it must
                // fetch the workflow data again.
                triggerGetWorkflowData();
                break;
            default:
                super.onClick(v, id);
                break;
        }
    }

    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // The number field's key depends on the type: "201"/"202" → contractNo,
        // "302"/"304"/"305"/"309" → stmtNo, "352"/"363" → oropNo, "371"–"374" → goodNo. For
        // example, "305" sends stmtNo and noSeq. Other types send no number, and every listed type
        // needs mivNo in its layout.
        switch (mBizType) {
            case "201":
            case "202":
                paramsMap.put("contractNo", mivNo.getCenterLeftEditString());
                paramsMap.put("noSeq", mivNo.getNoSeq());
                break;
            case "302":
            case "304":
            case "305":
            case "309":
                paramsMap.put("stmtNo", mivNo.getCenterLeftEditString());
                paramsMap.put("noSeq", mivNo.getNoSeq());
                break;
            case "352":
            case "363":
                paramsMap.put("oropNo", mivNo.getCenterLeftEditString());
                paramsMap.put("noSeq", mivNo.getNoSeq());
                break;
            case "371":
            case "372":
            case "373":
            case "374":
                paramsMap.put("goodNo", mivNo.getCenterLeftEditString());
                paramsMap.put("noSeq", mivNo.getNoSeq());
                break;
            default:
                break;
        }
        if (mivCompanyPay != null) {
            // The switch state is sent as the string "1" when on and "0" when off.
            if (mivCompanyPay.getRightSwitch().isChecked()) {
                paramsMap.put("mainBranchRp", "1");
            } else {
                paramsMap.put("mainBranchRp", "0");
            }
        }
        if (mivDeliveryAddress != null) {
            paramsMap.put("deliveryAddress", mivDeliveryAddress.getValue());
        }
        if (itemTimeLimit != null) {
            paramsMap.put("startTime", itemTimeLimit.getStartTime());
            paramsMap.put("endTime", itemTimeLimit.getEndTime());
        }
        if (this.mContractGroup != null) {
            paramsMap.put("contractGroupId", this.mContractGroup.getContractGroupId());
        }
        if (mivDeliveryTime != null) {
            paramsMap.put("deliveryDate", mivDeliveryTime.getCenterLeftTextString());
        }
        if (mCategory != null) {
            paramsMap.put("categoryId", mCategory.getCategoryId());
        }
        if (mWarehouseItem != null) {
            paramsMap.put("warehouseId", mWarehouseItem.getWarehouseId());
        }
        if (mXGhd != null) {
            paramsMap.put("refGoodId", mXGhd.getGoodId());
        }
        if (mivCanInvoiceAmount != null) {
            // Sent as the raw edit text, without formatting or parsing.
            paramsMap.put("canInvoiceAmount", mivCanInvoiceAmount.getCenterRightEditString());
        }
        return paramsMap;
    }

    public HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> paramsMap = super.getWorkflowMap();
        // When no contract group is chosen, "type" is still sent, as an empty string.
        if (mContractGroup != null) {
            paramsMap.put("type", mContractGroup.getContractGroupId());
        } else {
            paramsMap.put("type", "");
        }
        return paramsMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cancelled or failed result goes to the base class, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PRODUCT:
                    // For a chosen product, the price, rate and category depend on the business
                    // type. Sale price and rate are used for "201", "302" and "304", and purchase
                    // price and rate for "202", "305" and "309". "302"/"304" build a category from
                    // the product's income category. "305"/"309" fill the category view through
                    // BizDataUtil and keep the category only when one is returned. Each of these
                    // cases ends with calculateTotal.
                    mProduct = (Product) data.getSerializableExtra("data");
                    if (mProduct != null) {
                        mivProduct.setCenterLeftTextString(mProduct.getProductName());
                        switch (mBizType) {
                            case "202":
                                mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getPurchasePrice()));
                                mivTaxRate.setRate(mProduct.getPurchaseRate());
                                calculateTotal();
                                break;

                            case "201":
                                mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getSalePrice()));
                                mivTaxRate.setRate(mProduct.getSaleRate());
                                calculateTotal();
                                break;

                            case "302":
                            case "304":
                                mCategory = new Category();
                                mCategory.setCategoryName(mProduct.getIncomeCategoryName());
                                mCategory.setCategoryId(mProduct.getIncomeCategoryId());
                                mivCategory.setCenterLeftTextString(mCategory.getCategoryName());
                                mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getSalePrice()));
                                mivTaxRate.setRate(mProduct.getSaleRate());
                                calculateTotal();
                                break;

                            case "305":
                            case "309":
                                BizDataUtil.setProdCategoryViewForZcjs(mProduct, mivCategory);
                                if (BizDataUtil.getProdCategoryForZcjs(mProduct) != null) {
                                    mCategory = BizDataUtil.getProdCategoryForZcjs(mProduct);
                                    mivCategory.setCenterLeftTextString(mCategory.getCategoryName());
                                }
                                mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getPurchasePrice()));
                                mivTaxRate.setRate(mProduct.getPurchaseRate());
                                calculateTotal();
                                break;

                            default:
                                break;
                        }

                    }
                    break;
                case Constants.Request.CONTRACT_GROUP:
                    // The contract group can come back null. The type label then keeps its old
                    // text, but the workflow is still fetched again.
                    mContractGroup = (ContractGroup) data.getSerializableExtra("data");
                    if (mContractGroup != null) {
                        mivType.setCenterLeftTextString(mContractGroup.getContractGroupName());
                    }
                    triggerGetWorkflowData();
                    break;
                case Constants.Request.WAREHOUSE:
                    // Stores the result in mWarehouseItem and a local at the same time. When the
                    // view exists, the name is read without a null check, so the picker must
                    // return a warehouse.
                    WarehouseItem warehouseItem = mWarehouseItem = (WarehouseItem) data.getSerializableExtra("data");
                    if (mivWarehouse != null) {
                        mivWarehouse.setCenterLeftTextString(warehouseItem.getWarehouseName());
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
