/*
 * Builds and checks the editable field rows for one line item on a sales or purchase contract.
 * addDetailCustomFields turns an ordered list of field definitions into rows in a single
 * container. Each row is either inflated and stored in the shared mMiv* view fields of the base
 * class, or added as a custom-field child view. initItem gives each row its tag, required mark and
 * title. On save, paramsIsValid checks the rows and then attaches the "custom" definitions held in
 * detailCustomFields to the product, so subclasses must set that list before saving.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.customField.CustomFieldChildView;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldsPickDept;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldsPickProject;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizViewUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含基础功能和自定义字段的商品基本类
 *
 */

public class BaseSalePurContractProdFragment extends BaseProdFragment implements View.OnClickListener {


    /**
     * Container for every row that addDetailCustomFields creates, in list order; it is bound in
     * initView and cleared on each rebuild.
     */
    protected LinearLayout mLlBaseFields;
    /**
     * Field definitions set by subclasses before they call addDetailCustomFields;
     * getProdCustomFieldList reads it again during validation.
     */
    protected ArrayList<CustomFields> detailCustomFields;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLlBaseFields = (LinearLayout) view.findViewById(R.id.ll_base_fields);
    }
    /**
     * Inflates a row layout as a standalone view; callers cast it to the widget type that layout's
     * root is expected to be.
     */
    private View getInflateView(int resourceID) {
        return ViewUtil.getContentView(mActivity, resourceID);
    }

    /**
     * Rebuilds all rows from spc, one pass in list order, so row order on screen equals definition
     * order. Field codes not listed in the switch add no row.
     */
    public void addDetailCustomFields(List<CustomFields> spc) {
        mLlBaseFields.removeAllViews();

        for (CustomFields item : spc) {
            // When the item is neither being edited nor altered, disabled fields are dropped.
            // Otherwise disabled fields still appear, except that dept and project follow the
            // params switches, and a disabled remark is hidden only when the product's remark is
            // empty.
            if (!(Constants.Operate.EDIT == mParamsBean.getOperateType() || TextUtils.equals("1",mParamsBean.getIsAlter()))) {
                if (!item.isEnabled()) { //不是修改的时候 字段一定不能是禁用的
                    continue;
                }
            } else {
                if ("dept".equals( item.getCustomCode()) && !mParamsBean.isOpenDept()) {
                    continue;
                }
                if ("project".equals(item.getCustomCode()) && !mParamsBean.isOpenProject()) {
                    continue;
                }
                if ("remark".equals(item.getCustomCode()) && !item.isEnabled()) { //备注字段 禁用且无值 后不显示
                    if ( mProduct != null && TextUtils.isEmpty(mProduct.getRemark())) {
                        continue;
                    }
                }
            }
            switch (item.getCustomCode()) {
                case "product":// 商品
                    mMivProduct = (ItemDetailBaseFieldPickProduct) getInflateView(R.layout.layout_detail_base_fields_product);
                    // setBizType is called on the shared mParamsBean before it is passed to the
                    // picker.
                    mMivProduct.init(mParamsBean.setBizType(mBizType), mProductLauncher);
                    if (mProduct != null) {
                        mMivProduct.setValue(mProduct);
                    }
                    initItem(item, mMivProduct);
                    break;
                case "custom":// 自定字段
                    // Custom fields skip initItem, so these rows get no tag, required mark or
                    // title from here; the child view takes its data from setData.
                    CustomFieldChildView customFieldChildView = new CustomFieldChildView(mActivity);
                    customFieldChildView.setData(item);
                    mLlBaseFields.addView(customFieldChildView);
                    break;
                case "spec"://规格
                    mMivProdSpec = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_spec);
                    if (mProduct != null) {
                        mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
                    }
                    initItem(item, mMivProdSpec);
                    break;
                case "unit": //单位
                    mMivProdUnit = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_unit);
                    if (mProduct != null) {
                        mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
                    }
                    initItem(item, mMivProdUnit);

                    // 不对新增订单项作处理
                    if (mProduct != null && TextUtils.equals("1",mParamsBean.getIsAlter()) && mProduct.getBalGoodQuantity() >= 0 && !mProduct.isNotStock()) {
                        SuperMenuItemView mivItem = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_received_sendout_quantity);
                        mLlBaseFields.addView(mivItem);
                        mivItem.setCenterRightTextString(FmtUtil.fmtNum(mProduct.getQuantity() - mProduct.getBalGoodQuantity()));
                        // Biz type "201" labels the row as shipped quantity and "202" as received
                        // quantity; any other type keeps the layout's own label.
                        switch (mBizType) {
                            case "201":
                                mivItem.setCenterLeftTextString("发货数量");
                                break;
                            case "202":
                                mivItem.setCenterLeftTextString("收货数量");
                                break;
                        }
                    }
                    break;
                case "price"://单价
                    mMivProdPrice = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_price);
                    if (mProduct != null) {
                        mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getPrice()));
                    }
                    initItem(item, mMivProdPrice);
                    break;
                case "quantity"://数量
                    mMivProdNum = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_quantity);
                    // initItem runs before the label change below, so the plan variant, which
                    // shows the quantity still to be purchased, replaces the configured field
                    // name.
                    initItem(item, mMivProdNum);
                    if (mProduct != null) {
                        if (mParamsBean != null && mParamsBean.isProductIsFromPlan()) {
                            mMivProdNum.setCenterLeftTextString("数量" + "(待采购数量：" + FmtUtil.fmtNumNoTs(mProduct.getToQuantityIn()) + ")");
                        }
                        mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
                    }
                    break;
                case "rate"://税率
                    mMivProdTaxRate = (ItemTaxRateInputView) getInflateView(R.layout.include_miv_tax_rate_input_tv);
                    if (mProduct != null) {
                        mMivProdTaxRate.setRate(mProduct.getTaxRate());
                    }
                    initItem(item, mMivProdTaxRate);
                    // The "(%)" suffix must be added after initItem, because initItem overwrites
                    // the title with the field name.
                    mMivProdTaxRate.setRateTitle(mMivProdTaxRate.getCenterLeftTextString() + "(%)");
                    break;
                case "discount_rate"://折扣率
                    mMivDiscount = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_discount_rate);
                    if (mProduct != null) {
                        mMivDiscount.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getDiscountRate()));
                    }
                    initItem(item, mMivDiscount);
                    // This follows the same ordering as the tax rate row: the suffix is appended
                    // to the name that initItem has just set.
                    mMivDiscount.setCenterLeftTextString(mMivDiscount.getCenterLeftTextString() + "(%)");
                    break;
                case "remark"://备注
                    mMivRemark = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_remark);
                    if (mProduct != null) {
                        mMivRemark.setCenterLeftEditString(mProduct.getRemark());
                    }
                    initItem(item, mMivRemark);
                    break;

                case "dept"://部门
                    mMivDept = (ItemDetailBaseFieldsPickDept) getInflateView(R.layout.layout_detail_base_fields_dept);
                    if (mProduct != null) {
                        if (!TextUtils.isEmpty(mProduct.getDeptId())) {
                            // The department name is shown only when the product carries a
                            // department id. For items converted from a plan, the product also
                            // decides whether the picker stays enabled.
                            mMivDept.setCenterLeftTextString(mProduct.getDeptName());
                            //根据收发货单转化的商品，传递商品的部门是否可编辑
                            if (mParamsBean != null && mParamsBean.isProductIsFromPlan()) {
                                mMivDept.setEnabledNoAlpha(mProduct.isDeptEnable());
                            }
                        }
                    }
                    initItem(item, mMivDept);
                    // The picker gets a new ParamsBean that carries only the biz type, not the
                    // shared mParamsBean.
                    mMivDept.init(new ParamsBean().setBizType(mBizType), mDeptLauncher);
                    break;
                case "project"://项目
                    mMivProject = (ItemDetailBaseFieldsPickProject) getInflateView(R.layout.layout_detail_base_fields_project);
                    if (mProduct != null) {
                        if ( !TextUtils.isEmpty(mProduct.getProjectId())) {
                            // This mirrors the department handling: the name requires a project
                            // id, and for plan items enablement comes from the product.
                            mMivProject.setCenterLeftTextString(mProduct.getProjectName());
                            //根据收发货单转化的商品，传递商品的项目是否可编辑
                            if (mParamsBean != null && mParamsBean.isProductIsFromPlan()) {
                                mMivProject.setEnabledNoAlpha(mProduct.isProjectEnable());
                            }
                        }
                    }
                    initItem(item, mMivProject);
                    mMivProject.init(new ParamsBean().setBizType(mBizType), mProjectLauncher);
                    break;
                case "amount"://合同项金额
                    mMivTotalAmount = (SuperMenuItemView) getInflateView(R.layout.layout_detail_base_fields_amount);
                    if (mProduct != null) {
                        // The amount is recomputed from price, quantity and discount rate through
                        // BizDataUtil rather than read from the product's stored amount.
                        mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(BizDataUtil.calculateSubAmount(mProduct.getPrice(), mProduct.getQuantity(), mProduct.getDiscountRate())));
                    }
                    initItem(item, mMivTotalAmount);
                    break;

            }

        }
    }


    /**
     * Appends the row and tags it with its definition. It marks the row as required if the
     * definition says so. The title goes to the top-left text when the layout has one, or else to
     * the center-left text.
     */
    private void initItem(CustomFields detailCustomFields, SuperMenuItemView item) {
        mLlBaseFields.addView(item);
        item.setTag(detailCustomFields);
        item.setTvItemIsMust(detailCustomFields.isRequired());
        //内容显示在下面（表头商品选择）
        TextView tvTopLeft = item.getTvTopLeft();
        //内容显示在右侧
        TextView tvCenterLeft = item.getTvCenterLeft();

        if (tvTopLeft != null) {
            item.setTopLeftTextString(detailCustomFields.getFieldName());
        } else if (tvCenterLeft != null) {
            item.setCenterLeftTextString(detailCustomFields.getFieldName());
        }
    }


    /**
     * Fails if the base checks fail or if BizViewUtil rejects the rows. Only after both pass are
     * the custom field definitions written onto the product.
     */
    @Override
    protected boolean paramsIsValid() {
        boolean isValid = super.paramsIsValid();
        if (!isValid) {
            return false;
        }

        // itemIsValid gives null (after its toast) when a required field is empty.
        java.util.HashMap<String, Object> fieldValues = BizViewUtil.itemIsValid(mLlBaseFields);
        if (fieldValues != null) {
            if (mParamsBean != null) {
                if (mParamsBean.isProductIsFromPlan()) {
                }
            }
        } else {
            return false;
        }

        //自定义字段
        if (mProduct != null)
            mProduct.setCustomFieldList(getProdCustomFieldList());

        return true;
    }

    //获取自定义字段列表
    private List<CustomFields> getProdCustomFieldList() {
        ArrayList<CustomFields> customFieldsList = new ArrayList<>();
        for (CustomFields customFields : detailCustomFields) {
            if (TextUtils.equals(customFields.getCustomCode(), "custom")) {
                customFieldsList.add(customFields);
            }
        }
        return customFieldsList;
    }


}
