/*
 * Binds a loaded BaseBusinessCheckBean into an edit or check screen, and adds a contract sub-type
 * picker to what the parent screen already binds. initView builds the picker only when the user
 * has accounting by contract turned on and mBizType is "201"; otherwise it hides it. bindView lets
 * the parent bind first. It then loads the product lines and totals according to mBizType, shows
 * the related goods document and preselects the picker from the bean. The chosen sub-type is held
 * in mHesuanType, which getParamsMap adds under "contractSubType". Fields such as mListProduct,
 * productMode, relateGoodId and the item views belong to the parent classes and are overwritten
 * here.
 */
package cn.selvolix.puma.ui.activity.base;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTypeView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseBusinessTallyProductPlanEditCheckActivity<P extends BasePresenter>
        extends BaseBusinessTallyEditCheckActivity<P> {

    /**
     * Null when the layout has no such view, so every use below checks for null first.
     */
    protected ItemTypeView mMivHesuanType;
    /**
     * The selected contract sub-type. It stays null until the user picks one or bindView rebuilds
     * it, and while it is null getParamsMap sends no contractSubType.
     */
    protected BuildDialogItem mHesuanType;
    /**
     * Picker options, one per entry of the contract sub-type map. They are added in HashMap
     * iteration order, so the dialog order is not sorted.
     */
    protected ArrayList<BuildDialogItem> mHesuanTypeDialogList = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();

        mMivHesuanType = findViewById(R.id.miv_hesuan_type);
        if (mMivHesuanType != null) {
            // Both conditions must hold: the user setting from UserInfo and business type "201".
            // Any other type hides the picker.
            if (UserInfo.getInstance().isOpenAccountingByContract() && TextUtils.equals(mBizType, "201")) {
                mMivHesuanType.setTvItemIsMust(true);
                mMivHesuanType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking an item only stores it and shows its name. Nothing is sent until
                        // getParamsMap reads mHesuanType.
                        DialogUtil.show(mActivity, mHesuanTypeDialogList, new CustomOnItemClickListener() {
                            @Override
                            public void onItemClick(int clickPosition, View view, int what) {
                                mHesuanType = mHesuanTypeDialogList.get(clickPosition);
                                mMivHesuanType.setCenterLeftTextString(mHesuanType.getName());
                            }
                        });
                    }
                });
                // Each map value and its key become one dialog item, matching how bindView
                // rebuilds the selection from the bean's sub-type key.
                HashMap<String, String> map = LocalModelUtil.getInstance().getContractSubTypeMap();
                for (String key : map.keySet()) {
                    mHesuanTypeDialogList.add(new BuildDialogItem(map.get(key), key));
                }
                mMivHesuanType.setVisibility(View.VISIBLE);
            } else {
                mMivHesuanType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindView(BaseBusinessCheckBean bean) {
        // The parent binds first, so the product and amount code below can overwrite what it
        // filled in.
        super.bindView(bean);
        bindProduct(bean);
        isRelatedGoods(bean);
        if (mMivHesuanType != null) {
            // This runs whenever the view exists, even when initView hid it. In that case
            // mHesuanType is still set, and the bean's sub-type is sent back on save. A sub-type
            // that is not a map key yields a null name.
            mHesuanType = new BuildDialogItem(LocalModelUtil.getInstance().getContractSubTypeMap().get(bean.getContractSubType()),
                    bean.getContractSubType());
            mMivHesuanType.setCenterLeftTextString(mHesuanType.getName());
        }
    }

    @Override
    public HashMap<String, Object> getParamsMap() {

        HashMap<String, Object> map = super.getParamsMap();
        // A choice made in the dialog replaces the value bindView loaded, so the submitted id is
        // always the last one shown.
        if (mHesuanType != null) {
            map.put("contractSubType", mHesuanType.getId());
        }
        return map;
    }

    /**
     * Fills the product area by business type. Contract and statement types use the single- or
     * multi-product views, 352/363 use the other-item view and the 371 to 374 types use the goods
     * lines. It then writes the amount-total row.
     */
    private void bindProduct(BaseBusinessCheckBean bean) {
        if (TextUtils.equals(mBizType, "201")
                || TextUtils.equals(mBizType, "202")) {
            mivCanInvoiceAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(bean.getCanInvoiceAmount()));
        }
        List<Product> list = null;
        // mBizType must be non-null here, because a switch on a null String throws
        // NullPointerException. Types not listed skip product loading and only get the totals
        // below.
        switch (mBizType) {
            case "201":
            case "202":
            case "302":
            case "304":
            case "305":
            case "309":
                if (TextUtils.equals(mBizType, "201")
                        || TextUtils.equals(mBizType, "202")) {
                    // 201 and 202 read contract lines; 302, 304, 305 and 309 read statement lines.
                    list = bean.getContractItemList();
                } else {
                    list = bean.getStmtItemList();
                }
                productMode = bean.getProductMode();
                // Single-product mode is kept only when the bean says "1", the operation is ADD
                // and the screen is not a copy. For example, opening an existing record (operation
                // not ADD) with mode "1" is still forced to "2".
                if (!TextUtils.equals(productMode, "1")
                        || mOperateType != Constants.Operate.ADD
                        || mIsCopy) {
                    //多产品模式
                    productMode = "2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    AnimationUtil.collapseVertical(mTvAddMx);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (mivCategory != null) {
                        AnimationUtil.collapseVertical(mivCategory);
                    }
                    // The list is cleared and refilled rather than replaced, so any view that
                    // holds mListProduct keeps seeing the same instance.
                    mListProduct.clear();
                    mListProduct.addAll(list);
                    itemMoreProductView.setProductList(mBizType, mListProduct, bean.getIncludeTax());
                    itemMoreProductView.mivDiscount
                            .setCenterRightEditString(FmtUtil.fmtAmountNoTs(bean.getCouponAmount()));
                } else {
                    //单产品模式
                    if (list != null && !list.isEmpty()) {
                        // Only the first line is shown in single mode. Its tax rate comes from the
                        // line, while the amount comes from the bean's subAmount.
                        Product mProduct = list.get(0);
                        mivProduct.setCenterLeftTextString(mProduct.getProductName());
                        this.mProduct = mProduct;
                        mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(bean.getSubAmount()));
                        mivTaxRate.setRate(mProduct.getTaxRate());
                    }
                }
                break;
            case "352":
            case "363":
                mListProduct.clear();
                mListProduct.addAll(bean.getOropItemList());
                itemOtherProductView.setProductList(mListProduct, mBizType);
                break;
            case "371":
            case "373":
                //销货单、购货单
                //显示（商品）多产品列表
                list = bean.getGoodItems();
                // A missing goods list becomes empty, so the loop and addAll below still run and
                // the view shows no lines.
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    Product product = list.get(i);
                    // Each line's refund ceiling is set to its balance quantity, and its contract
                    // item id is taken from its reference item id.
                    product.setMaxRefundQuantity(product.getBalGoodQuantity());
                    product.setContractItemId(product.getRefItemId());
                }
                // Without a contract number the user may add lines. With one, delete and add are
                // blocked and tax cannot be switched.
                if (TextUtils.isEmpty(bean.getContractNo())) {
                    itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
                } else {
                    //关联了合同
                    itemMoreProductView.setNoDelete(true);
                    itemMoreProductView.mTvAdd.setVisibility(View.GONE);
                    mivAmountTotal.setTaxEnable(false);
                    itemMoreProductView.openPriceFunc(
                            TextUtils.equals(mBizType, "371"));
                    itemMoreProductView.setRelAmount(bean.getBalCouponAmount(),
                            bean.getCouponAmount(), bean.getAmount(), false);
                }
                itemMoreProductView.setCouponAmount(bean.getCouponAmount());
                mListProduct.clear();
                mListProduct.addAll(list);
                itemMoreProductView.setProductList(mBizType, mListProduct, bean.getIncludeTax(),
                        bean.getEnableField());
                break;
            case "372":
            case "374":
                //退销货单、退购货单
                //显示（商品）多产品列表
                list = bean.getGoodItems();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Unlike 371/373, these types set no refund ceiling on the lines, only the
                // contract item id.
                for (int i = 0; i < list.size(); i++) {
                    Product product = list.get(i);
                    product.setContractItemId(product.getRefItemId());
                }
                // Lines are locked when either a contract number or a reference goods number is
                // present. Department, user and project are also frozen.
                if (TextUtils.isEmpty(bean.getContractNo()) && TextUtils.isEmpty(bean.getRefGoodNo())) {
                    itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
                } else {
                    //关联了合同或单据
                    mivAmountTotal.setTaxEnable(false);
                    itemMoreProductView.mTvAdd.setVisibility(View.GONE);
                    itemMoreProductView.openPriceFunc(
                            TextUtils.equals(mBizType, "372"));
                    mivDept.setEnabled(false);
                    mivUser.setEnabled(false);
                    itemProject.setEnabled(false);
                    itemProject.setProject(DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    // mXGhd is built only for a reference goods number. A contract-only link
                    // leaves it untouched.
                    if (!TextUtils.isEmpty(bean.getRefGoodNo())) {
                        //关联了单据，显示相关单据
                        mXGhd = new ListBean();
                        mXGhd.setGoodId(bean.getRefGoodId());
                        mXGhd.setGoodNo(bean.getRefGoodNo());
                        mivGoods.setCenterLeftTextString(bean.getRefGoodNo());
                    }
                    itemMoreProductView.setRelAmount(bean.getBalRefundCouponAmount(),
                            bean.getCouponAmount(), bean.getAmount(), false);
                }
                itemMoreProductView.setCouponAmount(bean.getCouponAmount());
                mListProduct.clear();
                mListProduct.addAll(list);
                itemMoreProductView.setProductList(mBizType, mListProduct, bean.getIncludeTax(),
                        bean.getEnableField());
                break;
        }
        // Writes the total row from bean fields. With tax included the total is subAmount minus
        // coupon, otherwise subAmount plus tax minus coupon. For example, subAmount 100, tax 13
        // and coupon 5 give 95 with tax included and 108 without.
        switch (mBizType) {
            case "371":
            case "372":
                double couponAmount = bean.getCouponAmount();
                //含税赋值
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    mivAmountTotal.setCenterLeftTextString("含税");
                    mivAmountTotal.setProductTotalAmount(
                            FmtUtil.fmtAmountNoTs(bean.getSubAmount() - couponAmount));
                    // For 371 and 372 each displayed amount is passed through getGoodAmountAuth
                    // together with the price-function flag set above. The default branch shows
                    // the formatted amounts directly.
                    mivAmountTotal.setTopRightTextString(BizDataUtil.getGoodAmountAuth(
                            itemMoreProductView.isOpenPriceFunc(),
                            FmtUtil.fmtAmount(bean.getSubAmount() - couponAmount)));
                } else {
                    mivAmountTotal.setCenterLeftTextString("不含税");
                    mivAmountTotal.setProductTotalAmount(FmtUtil.fmtAmountNoTs(
                            bean.getSubAmount() + bean.getTaxAmount() - couponAmount));
                    mivAmountTotal.setTopRightTextString(BizDataUtil.getGoodAmountAuth(
                            itemMoreProductView.isOpenPriceFunc(), FmtUtil.fmtAmount(
                                    bean.getSubAmount() + bean.getTaxAmount() - couponAmount)));
                }
                mivAmountTotal.setIncludeTax(bean.getIncludeTax());
                mivAmountTotal.setCenterRightTextString("税：" + BizDataUtil.getGoodAmountAuth(
                        itemMoreProductView.isOpenPriceFunc(),
                        FmtUtil.fmtAmount(bean.getTaxAmount())));
                break;
            default:
                couponAmount = bean.getCouponAmount();
                //含税赋值
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    mivAmountTotal.setCenterLeftTextString("含税");
                    mivAmountTotal.setProductTotalAmount(
                            FmtUtil.fmtAmountNoTs(bean.getSubAmount() - couponAmount));
                    mivAmountTotal.setTopRightTextString(
                            FmtUtil.fmtAmount(bean.getSubAmount() - couponAmount));
                } else {
                    mivAmountTotal.setCenterLeftTextString("不含税");
                    mivAmountTotal.setProductTotalAmount(FmtUtil.fmtAmountNoTs(
                            bean.getSubAmount() + bean.getTaxAmount() - couponAmount));
                    mivAmountTotal.setTopRightTextString(
                            FmtUtil.fmtAmount(bean.getSubAmount() + bean.getTaxAmount() - couponAmount));
                }
                mivAmountTotal.setIncludeTax(bean.getIncludeTax());
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(bean.getTaxAmount()));
                break;
        }
        // other income/expense keep their total in their lines only: it follows them, as on the add screen
        if (TextUtils.equals(mBizType, "352") || TextUtils.equals(mBizType, "363")) calculateTotal();
    }

    /**
     * Shows the related goods document from the bean, or hides the row when the bean has none. It
     * also locks the related-contract picker when a goods number is present.
     */
    private void isRelatedGoods(BaseBusinessCheckBean bean) {
        if (mivRelatedGoodsCheck == null) {
            return;
        }
        BaseBusinessCheckBean.GoodShowInfo goodShowInfo = bean.getGoodShowInfo();
        if (goodShowInfo == null) {
            mivRelatedGoodsCheck.setVisibility(View.GONE);
        } else {
            // relateGoodId is only assigned here. When there is no goods info it keeps whatever
            // value it had before.
            relateGoodId = goodShowInfo.getGoodId();
            mivRelatedGoodsCheck.setVisibility(View.VISIBLE);
            mivRelatedGoodsCheck.setValue(goodShowInfo.getGoodNo(),goodShowInfo.getBizType(),goodShowInfo.getGoodId());
        }
        if (mivRelatedContract != null) {
            // A goods link with an empty number still leaves the contract picker enabled.
            if (goodShowInfo != null && !TextUtils.isEmpty(goodShowInfo.getGoodNo())) {
                mivRelatedContract.setEnabled(false);
            } else {
                mivRelatedContract.setEnabled(true);
            }
        }
    }

    /**
     * Loads receipt/payment plan rows into the plan view.
     */
    public void bindRpPlanProduct(List<RpPlanListBean> list) {
        // This empties the previous list object, and then the field refers to the caller's list,
        // which is also the list handed to the view.
        mListPlan.clear();
        mListPlan = list;
        itemPaymentPlanView.setData(list);
    }
}
