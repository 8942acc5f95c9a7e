/*
 * Runs the shared add/edit screen for receipt-and-payment documents on top of
 * BaseBusinessAddEditActivity. initView binds optional widgets, any of which a layout may omit
 * (hence the null checks), and initEvent routes their clicks back to this activity. onClick,
 * callBack and onActivityResult then keep mListProduct and the payee account choices current. For
 * biz types "324" and "360", product rows are added or edited on a separate fragment screen, and
 * each returned result redraws the list and reruns calculateTotal. setHxMx seeds the amount and
 * payee fields from the write-off list in the intent, and getParamsMap and getWorkflowMap read the
 * widgets back into request maps.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.AddMxView;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.activity.base.BaseBusinessAddEditActivity;
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdEditFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountTotalTaxSelect;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemHeXiaoMXView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOtherProductView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the presenter so each subclass supplies its own, and implements three listener
 * interfaces so that plain views, the product list widget and the tax selector can all report back
 * to this one object.
 */
public class BaseBusinessRpAddEditActivity<P extends BasePresenter> extends BaseBusinessAddEditActivity<P> implements View.OnClickListener, CustomOnClickListener, CustomOnClickCallBack<Integer> {

    protected AddMxView mTvAddMx;
    protected SuperMenuItemView mivAccountTypeDf;
    protected SuperMenuItemView mivAccountNature;
    protected SuperMenuItemView mivAccountDf;
    protected SuperMenuItemView mivAccountNoDf;
    protected SuperMenuItemView mivBankDf;
    protected ItemAmountTotalTaxSelect mivAmountTotal;
    /**
     * Product rows edited on this screen. The same list instance is handed to
     * itemOtherProductView.setProductList and is summed by calculateTotal.
     */
    protected List<Product> mListProduct = new ArrayList<>();

    /**
     * Dialog choices filled by setHxMx from LocalModelUtil maps, with the map value as the item
     * name and the map key as its id.
     */
    protected List<BuildDialogItem> mPayeeAccountTypeList = new ArrayList<>();
    protected List<BuildDialogItem> mPayeeAccountNatureList = new ArrayList<>();

    /**
     * Current selections. mPayeeAccountType drives the bank, fee and nature rows in
     * updateAccountView, and getParamsMap submits the ids of both selections.
     */
    protected BuildDialogItem mPayeeAccountType;
    protected BuildDialogItem mPayeeAccountNature;

    /**
     * Write-off rows read from the "list" intent extra in initView. The field is null when that
     * extra is absent, and setHxMx then does nothing.
     */
    protected List<HeXiaoListBean> mHxList;

    protected ItemPostscriptInputView mivDealDesc;
    protected ItemAmountFeeInputView mivFee;
    protected ItemTradeTimeView mivDueDate;
    protected TextView mTvType;
    /**
     * Product opened for editing and its index, both stored by callBack. On return, SAVE replaces
     * the row at the stored index, while DELETE removes the stored object.
     */
    private Product mProductClick;
    private int mProductClickPosition;

    protected ItemOtherProductView itemOtherProductView;
    /**
     * False by default, so updateAccountView leaves the nature row's visibility alone unless a
     * subclass turns this on.
     */
    protected boolean mShowAccountNature = false;
    protected ItemHeXiaoMXView itemHxMx;
    // 核销添加明细
    protected TextView mTvAddHXMx;

    /**
     * Handed unchanged to itemHxMx.setData in setHxMx.
     */
    protected String mPayrollTaxType;// 纳税人类型

    @Override
    protected void initView() {
        super.initView();

        mTvAddMx = findViewById(R.id.tv_add_mx);
        // The add button is told the biz type here; its click listener is attached later in
        // initEvent.
        if (mTvAddMx != null) {
            mTvAddMx.init(mBizType);
        }

        mTvAddHXMx = findViewById(R.id.tv_add_hx_mx);

        itemHxMx = findViewById(R.id.item_hx_mx);

        mivFee = findViewById(R.id.miv_fee);

        mTvType = findViewById(R.id.tv_type);

        mivAccountTypeDf = findViewById(R.id.miv_account_type_df);
        mivAccountNature = findViewById(R.id.miv_account_nature);
        mivAccountDf = findViewById(R.id.miv_account_df);
        mivAccountNoDf = findViewById(R.id.miv_account_no_df);
        mivBankDf = findViewById(R.id.miv_bank_df);

        mivDealDesc = findViewById(R.id.miv_deal_desc);

        mivAmountTotal = findViewById(R.id.miv_amount_total);

        itemOtherProductView = findViewById(R.id.item_other_product_view);

        mivDueDate = findViewById(R.id.miv_due_date);
        // Unchecked cast of a serializable extra; when the extra is missing this yields null.
        mHxList = (List<HeXiaoListBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        if (mTvAddMx != null) {
            mTvAddMx.setOnClickListener(this);
        }

        if (mTvAddHXMx != null) {
            mTvAddHXMx.setOnClickListener(this);
        }

        if (itemOtherProductView != null) {
            // The product list widget receives this activity in both of its listener roles: click
            // events arrive in onClick and row taps arrive in callBack.
            itemOtherProductView.setListener(this, this);
        }

        if (mivAmountTotal != null) {
            mivAmountTotal.setListener(this);
        }

        if (mivAccountTypeDf != null) {
            mivAccountTypeDf.setOnClickListener(this);
        }

        if (mivAccountNature != null) {
            mivAccountNature.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not handled here fall through to super.onClick.
        switch (view.getId()) {
            case R.id.tv_add_mx:
                // Only "324" and "360" open the add screen; for any other biz type the add button
                // does nothing here.
                switch (mBizType) {
                    case "324":
                    case "360":
                        // The current row count and one more row are checked against the write-off
                        // limit; when mxExceedHx returns true, nothing opens.
                        if (BizConfigHelper.getInstance()
                                .mxExceedHx(mBizType, mListProduct.size(), 1)) {
                            return;
                        }
                        ParamsBean paramsBean = new ParamsBean();
                        paramsBean.setBizType(mBizType);
                        paramsBean.setSize(mListProduct.size());
                        // The add screen receives the biz type and current row count. Chosen
                        // products come back through the static ParamsBean.sProducts list rather
                        // than the intent, and onActivityResult drains that list.
                        IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent
                                (mActivity, OtherProdAddFragment.class, paramsBean),
                                24);
                        break;
                }
                break;
            case R.id.item_other_product_view:
            // Both ids trigger a full recalculation, because switching the include-tax mode
            // changes the tax on every row.
            case R.id.sCenterLeftViewIdIncludeTax:
                calculateTotal();
                break;
            case R.id.miv_account_nature:
                // 选择账户性质
                DialogUtil.show(mActivity, mPayeeAccountNatureList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int i, View view, int requestCode) {
                        mPayeeAccountNature = mPayeeAccountNatureList.get(i);
                        if (mivAccountNature != null) {
                            mivAccountNature.setCenterLeftTextString(mPayeeAccountNature.getName());
                        }
                    }
                });
                break;
            case R.id.miv_account_type_df:
                // 账户类型-选择一项
                DialogUtil.show(mActivity, mPayeeAccountTypeList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int i, View view, int requestCode) {
                        mPayeeAccountType = mPayeeAccountTypeList.get(i);
                        updateAccountView();
                    }
                });
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void getWorkflowType() {
        // When both online-pay checks hold, the workflow type is fixed to "rp_online"; otherwise
        // the base class chooses it.
        if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
            mWorkflowType = "rp_online";
        } else {
            super.getWorkflowType();
        }

    }

    @Override
    protected void triggerGetWorkflowData() {
        // Approver data is fetched only in the online-pay case. For other accounts this is a
        // no-op, including when calculateTotal calls it.
        if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
            super.triggerGetWorkflowData();
        }
    }

    @Override
    public HashMap<String, Object> getWorkflowMap() {
        // The base map loses bizType, and amount is set from the total header text after
        // FmtUtil.removeTs, but only when the total widget exists.
        HashMap<String, Object> iMap = super.getWorkflowMap();
        iMap.remove("bizType");
        if (mivAmountTotal != null) {
            iMap.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
        }
        return iMap;
    }


    protected void accountChange() {
        // Nothing happens without the approver container. getWorkflowType runs before
        // triggerGetWorkflowData so that mWorkflowType is already "rp_online" when the fetch
        // starts.
        if (mApprovalRecipientContainer != null) {

            if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
                mApprovalRecipientContainer.setVisibility(View.VISIBLE);
                getWorkflowType();
                triggerGetWorkflowData();
            } else {
                mApprovalRecipientContainer.setVisibility(View.GONE);
            }

        }
    }


    protected void updateAccountView() {
        // An absent or hidden type row returns early, so the button labels, pay button and fee
        // widget are also left untouched.
        if (mivAccountTypeDf == null || mivAccountTypeDf.getVisibility() != View.VISIBLE) {
            return;
        }

        if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
            mBtRight.setText("直接保存");
        } else {
            mBtRight.setText("保存");
        }

        // The pay button is set up by the helper created for mAccount, using the current account
        // type, which may still be null.
        ThirdPayHelper.Companion.getInstance().createThirdPay(mAccount).initPayBtn(mBtLeft, mAccount, mPayeeAccountType);
        if (mPayeeAccountType != null) {
            mivAccountTypeDf.setCenterLeftTextString(mPayeeAccountType.getName());
            if (mivBankDf != null) {
                // Prefixing "" turns any id type into text, so an id of 1 and an id of "1" both
                // show the bank row; every other id hides it.
                if ("1".equals("" + mPayeeAccountType.getId())) {
                    mivBankDf.setVisibility(View.VISIBLE);
                } else {
                    mivBankDf.setVisibility(View.GONE);
                }
            }
        } else {
            // With no account type chosen, the bank row is always hidden.
            if (mivBankDf != null) {
                mivBankDf.setVisibility(View.GONE);
            }
        }
        if (mivFee != null) {
            // The fee widget is re-initialised with the account and type so that it follows every
            // selection change.
            mivFee.init(mAccount, mPayeeAccountType);
        }
        if (mivAccountNature != null && mShowAccountNature) {
            if (ThirdPayHelper.Companion.getInstance().isShowAccountNature(mAccount, mPayeeAccountType)) {
                mivAccountNature.setVisibility(View.VISIBLE);
            } else {
                mivAccountNature.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void callBack(Integer integer) {
        switch (mBizType) {
            case "324":
            case "360":
                ParamsBean paramsBean = new ParamsBean();
                mProductClick = mListProduct.get(integer);
                mProductClickPosition = integer.intValue();
                paramsBean.setBizType(mBizType);
                paramsBean.setTaxType(mivAmountTotal.getIncludeTax());
                paramsBean.setProduct(mProductClick);
                paramsBean.setDepartment(mDepartment);
                paramsBean.setEnableField(mEnableField);
                paramsBean.setOperateType(mOperateType);
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, OtherProdEditFragment.class,
                                paramsBean), 130);
                break;
        }
    }

    /**
     * 设置核销明细
     *
     * @param isFromSF 收付款单类型
     */
    public void setHxMx(String isFromSF) {
        if (mHxList == null) {
            return;
        }
        // The write-off widget is filled before the totals because it shares the same mHxList.
        itemHxMx.setData(mHxList, mBizType, isFromSF, mPayrollTaxType);
        // Only checked rows count, added with MathUtil.add. For example, checked amounts 100.5 and
        // 20 plus an unchecked 50 give 120.5, which is shown as the amount and passed to the fee
        // widget as its total.
        double sumMoney = 0;
        for (HeXiaoListBean heXiaoBean : mHxList) {
            if (heXiaoBean.isCheck()) {
                sumMoney = MathUtil.add(sumMoney, heXiaoBean.getInputAmount());
            }
        }
        mivAmount.setCenterRightEditString(FmtUtil.fmtAmount(sumMoney));

        if (mivFee != null) {
            mivFee.setTotalAmount(sumMoney);
        }

        // Payee account setup runs only when isFromSF is "2" and the account type row is visible.
        if (TextUtils.equals("2", isFromSF)) {
            if (mivAccountTypeDf == null || mivAccountTypeDf.getVisibility() != View.VISIBLE) {
                return;
            }

            // Each call appends to the dialog lists rather than rebuilding them.
            HashMap<String, String> payeeAccountTypeMap = LocalModelUtil.getInstance().getPayeeAccountTypeMap();
            for (String key : payeeAccountTypeMap.keySet()) {
                mPayeeAccountTypeList.add(new BuildDialogItem(payeeAccountTypeMap.get(key), key));
            }

            HashMap<String, String> payeeAccountNatureMap = LocalModelUtil.getInstance().getPayeeAccountNatureMap();
            for (String keyStr : payeeAccountNatureMap.keySet()) {
                mPayeeAccountNatureList.add(new BuildDialogItem(payeeAccountNatureMap.get(keyStr), keyStr));
            }


            // 账户类型-默认选中-若“单据核销明细”只有一个，直接对应账户类型
            if (mHxList.size() == 1) {
                HeXiaoListBean bean = mHxList.get(0);

                // 有账户类型字段则直接取字段，否则取第一项
                if (!TextUtils.isEmpty(bean.getAccountType())) {
                    mPayeeAccountType = new BuildDialogItem(LocalModelUtil.getInstance().getPayeeAccountTypeMap().get(bean.getAccountType()),
                            bean.getAccountType());
                } else {
                    mPayeeAccountType = mPayeeAccountTypeList.get(0);
                }

                updateAccountView();

                mivAccountDf.setCenterLeftEditString(bean.getAccountName());
                mivAccountNoDf.setCenterLeftEditString(bean.getAccountNo());
                mivBankDf.setCenterLeftEditString(bean.getBank());
            } else {
                // With several rows, the first entry is chosen only when the list is non-empty;
                // otherwise the earlier selection stays.
                if (mPayeeAccountTypeList != null && !mPayeeAccountTypeList.isEmpty()) {
                    mPayeeAccountType = mPayeeAccountTypeList.get(0);
                }

                updateAccountView();
            }
        }
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        // Starts from the base map and adds payee, description, reason, fee and due-date values;
        // each missing widget is skipped.
        HashMap<String, Object> iMap = super.getParamsMap();

        // 账户类型
        if (mPayeeAccountType != null) {
            iMap.put("accountType", mPayeeAccountType.getId());
        }

        // Nature is submitted only while its row is visible, so a selection hidden by
        // updateAccountView is dropped.
        if (mPayeeAccountNature != null && mivAccountNature.getVisibility() == View.VISIBLE) {//账户性质
            iMap.put("accountNature", mPayeeAccountNature.getId());
        }

        if (mivAccountDf != null) {
            iMap.put("payeeAccountName", mivAccountDf.getCenterLeftEditString());
        }

        if (mivAccountNoDf != null) {
            iMap.put("accountNo", mivAccountNoDf.getCenterLeftEditString());
        }

        if (mivBankDf != null) {
            iMap.put("payeeAccountNo", mivBankDf.getCenterLeftEditString());
        }

        if (mivDealDesc != null) {
            iMap.put("dealDesc", mivDealDesc.getCenterLeftEditString());
        }
        // 费用事由
        if (mivReason != null) {
            iMap.put("reasons", mivReason.getCenterLeftEditString());
        }

        // The fee is sent only while its widget is visible.
        if (mivFee != null && mivFee.getVisibility() == View.VISIBLE) {//手续费
            iMap.put("fee", mivFee.getCenterRightEditString());
        }

        if (mivDueDate != null) {//到期时间
            iMap.put("dueDate", mivDueDate.getCenterLeftTextString());
        }


        // For "324" the amount comes from the total header alongside the item list. Every other
        // type, including "360", takes the amount from mivAmount's edit text.
        switch (mBizType) {
            //货品信息为数组形式
            case "324": {
                if (mListProduct != null) {
                    JsonArray jsonArray = new JsonArray();
                    // 货品，小计
                    for (int i = 0; i < mListProduct.size(); i++) {
                        Product object = mListProduct.get(i);
                        JsonObject itemObject = new JsonObject();
                        itemObject.addProperty("categoryId", object.getCategoryId());
                        itemObject.addProperty("taxRate", object.getTaxRate());
                        itemObject.addProperty("subAmount", object.getSubAmount());
                        itemObject.addProperty("remark", object.getRemark());
                        itemObject.addProperty("deptId", object.getDeptId());
                        itemObject.addProperty("projectId", object.getProjectId());
                        jsonArray.add(itemObject);
                    }
                    iMap.put("itemList", jsonArray);
                }
                iMap.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                iMap.put("includeTax", mivAmountTotal.getIncludeTax());
                break;
            }

            //其它模板录入金额操作流程不同
            default:
                iMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
                break;
        }
        return iMap;
    }

    @Override
    protected void calculateTotal() {
        if (mivAmountTotal == null) {
            return;
        }
        // 不含税时总计金额 = 小计合计与税额的合计
        double defaultAmountTotal = 0; // 小计合计
        double defaultTaxTotal = 0; // 税额
        for (Product product : mListProduct) { // 小计 税率
            defaultAmountTotal = MathUtil.add(defaultAmountTotal, product.getSubAmount());
            defaultTaxTotal = MathUtil.add(defaultTaxTotal, BizDataUtil.calculateTaxAmount(product.getSubAmount(), 100, product.getTaxRate(), mivAmountTotal.getIncludeTax()));
        }
        //是否含税
        if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(defaultAmountTotal));
        } else {
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(defaultAmountTotal + defaultTaxTotal));
        }
        mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(defaultTaxTotal));
        // 更新审批人信息
        triggerGetWorkflowData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go straight to the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.Other_MOREPRODUCT:
                    // Products are appended from the static list, which is then cleared so that
                    // the next add starts empty.
                    mListProduct.addAll(ParamsBean.sProducts);
                    ParamsBean.sProducts.clear();
                    itemOtherProductView.setProductList(mListProduct, mBizType);
                    calculateTotal();
                    break;
                case Constants.Request.Other_MOREPRODUCT_EDIT:
                    if (data != null) {
                        // A missing operateType gives -1, which matches neither case and leaves
                        // the list unchanged, though it is still redrawn and re-totalled below.
                        int type = data.getIntExtra("operateType", -1);
                        switch (type) {
                            case Constants.Operate.SAVE:
                                Product product = (Product) data.getSerializableExtra("data");
                                mListProduct.indexOf(mProductClick);
                                // The replacement goes to the stored position instead of being
                                // looked up, so it relies on no earlier row having been removed
                                // since callBack.
                                mListProduct.remove(mProductClickPosition);
                                mListProduct.add(mProductClickPosition, product);
                                break;
                            case Constants.Operate.DELETE:
                                // Removal matches the stored object through List.remove, which
                                // uses equals.
                                mListProduct.remove(mProductClick);
                                break;
                            default:
                                break;
                        }
                    }
                    itemOtherProductView.setProductList(mListProduct, mBizType);
                    calculateTotal();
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
