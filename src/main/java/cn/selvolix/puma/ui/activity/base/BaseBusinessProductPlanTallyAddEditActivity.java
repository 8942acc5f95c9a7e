/*
 * Drives the add and edit screens for business records that carry product rows, and for some types
 * payment plan rows. Depending on mBizType and a config flag, the screen works with one product
 * entered directly (productMode "1") or with a list of rows (productMode "2") held in
 * mListProduct. That list is shown by itemMoreProductView, or by itemOtherProductView for 352 and
 * 363. Add and edit clicks open fragment screens through startActivityForResult, and
 * onActivityResult merges what comes back; new rows travel through the static ParamsBean.sProducts
 * list, not the Intent. Every change ends in calculateTotal, which refreshes total, tax, plan rows
 * and workflow data. Linking a related contract or document replaces the rows and locks fields,
 * and getParamsMap turns rows, plans and totals into the request map for the biz type.
 */
package cn.selvolix.puma.ui.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.AddMxView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.DaoRuContractBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.DaoRuContractContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;
import cn.selvolix.puma.ui.fragment.business.contract.PaymentPlanAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.ContractSalePurProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.ContractSalePurProdEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.ContractSalePurProdWithPlanEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.GoodRelContractProdEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.GoodsProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.GoodsProdEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.PurchaseStmtProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.PurchaseStmtProdEditFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.SaleStmtProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.SaleStmtProdEditFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemMoreProductView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOtherProductView;
import cn.selvolix.puma.ui.widget.menuItem.biz.paymentPlan.ItemPaymentPlanView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the presenter type like its base. Implementing CustomOnClickCallBack<Integer> lets
 * the product list views report a tapped row index to callBack, which opens that row's edit
 * screen.
 */
public class BaseBusinessProductPlanTallyAddEditActivity<P extends BasePresenter>
        extends BaseBusinessTallyAddEditActivity<P>
        implements CustomOnClickCallBack<Integer> {

    protected ItemPaymentPlanView itemPaymentPlanView;//付款计划信息
    protected ItemMoreProductView itemMoreProductView;//更多产品信息
    protected ItemOtherProductView itemOtherProductView;//其他产品信息
    protected boolean isRelatedXGHDJieSuan;
    /**
     * Payment plan rows. They are replaced by the list returned under request code 2, and
     * calculateTotal seeds one 100 percent row when the list is empty and the plan config asks for
     * it. calculateTotal also rescales the rows on every total change, and getParamsMap sends them
     * as rpPlans for 201 and 202.
     */
    protected List<RpPlanListBean> mListPlan = new ArrayList<>();
    // 1表示单个产品录入，2表示产品明细列表
    protected String productMode = "1";
    /**
     * Row opened by callBack for editing, with its index below. onActivityResult reads both when
     * the edit screen returns: a delete removes the row by object and a save replaces whatever
     * sits at the stored index. The list therefore must not be reordered while the edit screen is
     * open.
     */
    private Product mProductClick;
    private int mProductClickPosition;
    /**
     * Rows of the current record. For 352 and 363 itemOtherProductView shows them, for the other
     * types itemMoreProductView does. The same list object is handed to those views and changed in
     * place, and changes to the list are followed by a setProductList call and calculateTotal.
     */
    protected List<Product> mListProduct = new ArrayList<>();
    /**
     * Button that opens the add screen and on first use switches the layout to the row list. It is
     * initialised with mBizType only when the layout contains it.
     */
    protected AddMxView mTvAddMx;

    @Override
    protected void initView() {
        // Base setup runs first, before this class looks up its own views and collapses the
        // inherited single-entry views.
        super.initView();
        itemPaymentPlanView = (ItemPaymentPlanView) findViewById(R.id.payment_plan_view);
        mTvAddMx = (AddMxView) findViewById(R.id.tv_add_mx);
        if (null != mTvAddMx) {
            mTvAddMx.init(mBizType);
        }
        itemMoreProductView = (ItemMoreProductView) findViewById(R.id.item_more_product);
        itemOtherProductView = (ItemOtherProductView) findViewById(R.id.item_other_product_view);

        // initView chooses the entry mode here. 201, 302 and 309 read xshtProductMode, while 202,
        // 304 and 305 read cghtProductMode. "0" keeps single entry. Any other value switches to
        // the row list: the product, amount, tax rate and category views collapse, the add button
        // hides, the row list expands and the single amount is set to "0". Every other biz type
        // keeps productMode "1" with no layout change.
        switch (mBizType) {
            case "201":
                if(TextUtils.equals(BizConfigHelper.getInstance().xshtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            case "302":
                if(TextUtils.equals(BizConfigHelper.getInstance().xshtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            case "309":
                if(TextUtils.equals(BizConfigHelper.getInstance().xshtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            case "202":
                if(TextUtils.equals(BizConfigHelper.getInstance().cghtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            case "304":
                if(TextUtils.equals(BizConfigHelper.getInstance().cghtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            case "305":
                if(TextUtils.equals(BizConfigHelper.getInstance().cghtProductMode(),"0")){
                    productMode ="1";
                }else{
                    productMode ="2";
                    AnimationUtil.collapseVertical(mivProduct);
                    AnimationUtil.collapseVertical(mivAmount);
                    AnimationUtil.collapseVertical(mivTaxRate);
                    mTvAddMx.setVisibility(View.GONE);
                    AnimationUtil.collapseVertical(mivCategory);
                    AnimationUtil.expandVertical(itemMoreProductView);
                    if (null != mivAmount) {
                        mivAmount.setCenterRightEditString("0");
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void initEvent() {
        // Runs after initView, so the views found there are wired here. Each view is optional and
        // is skipped when the layout lacks it.
        super.initEvent();

        if (itemPaymentPlanView != null) {
            itemPaymentPlanView.setListener(this);
            // The plan view gets the rp plan custom field config of this biz type. calculateTotal
            // reads the same config to decide whether to seed a default plan row.
            CustomFields cf = AllCustomFieldsHelper.getInstance().getRpPlan(mBizType);
            itemPaymentPlanView.setRpPlan(cf, mBizType);
        }

        if (itemMoreProductView != null) {
            // This activity fills both listener slots. The extra callback ignores its id and only
            // recalculates, so any change the view reports through it leads to fresh totals and
            // fresh workflow data.
            itemMoreProductView.setListener(this, this, new CustomOnClickCallBack<Integer>() {
                @Override
                public void callBack(Integer id) {
                    calculateTotal();
                }
            });
        }

        if (mTvAddMx != null) {
            // Wrapped in ClickProxy with this activity; the click arrives in onClick under the
            // tv_add_mx id.
            mTvAddMx.setOnClickListener(new ClickProxy(this));
        }

        if (itemOtherProductView != null) {
            itemOtherProductView.setListener(this, this);
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh ParamsBean per click. Each branch fills only the fields its target screen needs
        // and hands the bean over through IntentUtil.getTransFragmentIntent.
        ParamsBean bean = new ParamsBean();
        switch (v.getId()) {
            // A change reported by the other-rows view and a switch of the tax flag both only need
            // fresh totals, because tax on each amount is worked out differently with and without
            // tax included.
            case R.id.item_other_product_view:
                calculateTotal();
                break;
            case R.id.sCenterLeftViewIdIncludeTax://含税或不含税
                calculateTotal();
                break;
            case R.id.miv_discount:
                // For 371 to 374 the coupon is clamped twice before totals are rebuilt. First it
                // is reset to the related record's remaining coupon when
                // couponIsGreaterThanBalCoupon reports true. Then it is capped at the rows'
                // pre-coupon amount. The second check reads the value left by the first, so both
                // limits apply: a coupon reset to a balance of 50 is lowered again to 30 when the
                // original amount is 30. Other biz types recalculate without clamping.
                switch (mBizType) {
                    case "371":
                    case "373":
                        if (itemMoreProductView.couponIsGreaterThanBalCoupon()) {
                            ToastUtil.toastLong("优惠金额不能超出关联合同的剩余优惠金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getBalCouponAmount());
                        }
                        if (itemMoreProductView.getCouponAmount() > itemMoreProductView.getOriginalAmount()) {
                            ToastUtil.toastLong("优惠金额不能超出产品明细的优惠前金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getOriginalAmount());
                        }
                        calculateTotal();
                        break;
                    case "372":
                        if (itemMoreProductView.couponIsGreaterThanBalCoupon()) {
                            ToastUtil.toastLong("优惠金额不能超出关联销货单的剩余优惠金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getBalCouponAmount());
                        }
                        if (itemMoreProductView.getCouponAmount() > itemMoreProductView.getOriginalAmount()) {
                            ToastUtil.toastLong("优惠金额不能超出产品明细的优惠前金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getOriginalAmount());
                        }
                        calculateTotal();
                        break;
                    case "374":
                        if (itemMoreProductView.couponIsGreaterThanBalCoupon()) {
                            ToastUtil.toastLong("优惠金额不能超出关联购货单的剩余优惠金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getBalCouponAmount());
                        }
                        if (itemMoreProductView.getCouponAmount() > itemMoreProductView.getOriginalAmount()) {
                            ToastUtil.toastLong("优惠金额不能超出产品明细的优惠前金额");
                            itemMoreProductView.setCouponAmount(itemMoreProductView.getOriginalAmount());
                        }
                        calculateTotal();
                        break;
                    default:
                        calculateTotal();
                        break;
                }
                break;
            case R.id.tv_add://新增付款计划
                // The plan screen needs a non-zero total to split. The total is parsed from the
                // displayed total text, so a total of 0, or text that FmtUtil.parseDouble turns
                // into 0, stops here with a toast.
                double amount = FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString());
                if (amount == 0) {
                    ToastUtil.customToast("请输入金额");
                    return;
                }
                // Only 201 and 202 get a title; other biz types open the plan screen without one.
                if (TextUtils.equals(mBizType, "201")) {
                    bean.setTitle("新增收款计划");
                } else if (TextUtils.equals(mBizType, "202")) {
                    bean.setTitle("新增付款计划");
                }
                bean.setBizType(mBizType);
                bean.setAmount(amount);
                // The current plan rows and the total travel to the add-plan screen. It returns
                // the whole new list under request code 2, and that list replaces mListPlan.
                bean.setRpPlanList(mListPlan);
                bean.setDirectionMode(-1);
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, PaymentPlanAddFragment.class, bean),
                        2);
                break;
            case R.id.tv_add_mx:
                // mxExceed gets the current row count and 1 for the row about to be added; when it
                // returns true no screen opens.
                if (BizConfigHelper.getInstance().mxExceed(mBizType, mListProduct.size(), 1)) {
                    return;
                }
                bean.setBizType(mBizType);
                bean.setTaxType(mivAmountTotal.getIncludeTax());
                bean.setDepartment(mDepartment);
                bean.setEnableField(mEnableField);
                bean.setOperateType(mOperateType);
                bean.setSize(mListProduct.size());
                //切换内容
                AnimationUtil.collapseVertical(mivProduct);
                // The layout switches to the row list before the add screen opens, and it stays
                // switched even when that screen is cancelled. productMode itself only becomes "2"
                // when request 17 comes back with RESULT_OK.
                AnimationUtil.collapseVertical(mivAmount);
                AnimationUtil.collapseVertical(mivTaxRate);
                mTvAddMx.setVisibility(View.GONE);
                AnimationUtil.collapseVertical(mivCategory);
                AnimationUtil.expandVertical(itemMoreProductView);
                if (null != mivAmount) {
                    mivAmount.setCenterRightEditString("0");
                }
                // Picks the add screen by biz type. 201/202, 305/309 and 302/304 all return under
                // request 17, whose result appends the new rows and sets productMode to "2". Types
                // without a case only get the layout switch above.
                switch (mBizType) {
                    case "201"://销售合同
                    case "202"://采购合同
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdAddFragment.class, bean),
                                17);
                        break;
                    case "305":
                    case "309":
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, PurchaseStmtProdAddFragment.class, bean),
                                17);
                        break;
                    case "302":
                    case "304":
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, SaleStmtProdAddFragment.class, bean),
                                17);
                        break;
                    case "352":
                    case "363":
                        if (BizConfigHelper.getInstance().mxExceed(mBizType, mListProduct.size(), 1)) {
                            return;
                        }
                        // For 352 and 363 the add button, hidden just above, is shown again. The
                        // result comes back under Constants.Request.Other_MOREPRODUCT and is shown
                        // in itemOtherProductView.
                        mTvAddMx.setVisibility(View.VISIBLE);
                        bean.setBizType(mBizType);
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, OtherProdAddFragment.class, bean),
                                Constants.Request.Other_MOREPRODUCT);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_add_product:
                // Same row limit check as tv_add_mx, but this button switches no layout and opens
                // the add screen directly.
                if (BizConfigHelper.getInstance().mxExceed(mBizType, mListProduct.size(), 1)) {
                    return;
                }
                bean.setSize(mListProduct.size());
                bean.setBizType(mBizType);
                bean.setTaxType(mivAmountTotal.getIncludeTax());
                bean.setDepartment(mDepartment);
                bean.setEnableField(mEnableField);
                bean.setOperateType(mOperateType);
                switch (mBizType) {
                    case "201"://销售合同
                    case "202"://采购合同
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdAddFragment.class, bean),
                                17);
                        break;
                    case "305":
                    case "309":
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, PurchaseStmtProdAddFragment.class, bean),
                                17);
                        break;
                    case "302":
                    case "304":
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, SaleStmtProdAddFragment.class, bean),
                                17);
                        break;
                    // 371 to 374 also pass the warehouse item on to GoodsProdAddFragment. All the
                    // branches here return under request 17.
                    case "371":
                    case "372":
                    case "373":
                    case "374":
                        bean.setWarehouseItem(mWarehouseItem);
                        IntentUtil.startActivityForResult(
                                this,
                                IntentUtil.getTransFragmentIntent(mActivity, GoodsProdAddFragment.class, bean),
                                17);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_daoru_product:
                // Import needs a related contract, because the contract id is added to the request
                // below.
                if (relatedContract == null) {
                    ToastUtil.customToast("请选择关联合同");
                    return;
                }
                // The dialog collects the import options into params. The contractId is added on
                // top, and a new presenter is attached for this request.
                BizDialogHelper.setDaoRuProductDialog(mActivity, new CustomOnClickCallBack<HashMap<String, Object>>() {

                    @Override
                    public void callBack(HashMap<String, Object> params) {
                        DaoRuContractContract.P p = new DaoRuContractContract.P();
                        params.put("contractId", relatedContract.getContractId());
                        p.attachView(mActivity, new DaoRuContractContract.View() {
                            @Override
                            public void onGetDaoRuContractSuccess(DaoRuContractBean daoRuContractBean) {
                                if (TextUtils.equals("1", daoRuContractBean.getIsHasMultiProduct())) {//合同关联多个产品，确认后再导入
                                    DialogUtil.showTwo(mActivity, ViewUtil.getString(R.string.tips), ViewUtil.getString(R.string.isHasMultiProductTips), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On confirm the same params, now with confirmImport
                                            // "1", are sent again through the same presenter, so
                                            // the reply comes back into this same callback.
                                            params.put("confirmImport", "1");
                                            p.getDaoRuContract(params);
                                        }
                                    });
                                } else {
                                    List<Product> products = daoRuContractBean.getContractItemBalanceList();
                                    // A null list is taken as empty, so the import still clears
                                    // the current rows and switches to list mode.
                                    if (products == null) {
                                        products = new ArrayList<>();
                                    }
                                    productMode = "2";
                                    mListProduct.clear();
                                    for (Product product : products) {
                                        // Each row's amount follows the tax flag. When tax is
                                        // included ("1") it is the subAmount, otherwise subAmount
                                        // plus taxAmount: a subAmount of 100 with a taxAmount of
                                        // 13 gives 113.
                                        if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                                            product.setAmount(product.getSubAmount());
                                        } else {
                                            product.setAmount(product.getSubAmount() + product.getTaxAmount());
                                        }

                                        switch (mBizType) {
                                            // 305 and 309 prefer the category from
                                            // getProdCategoryForZcjs and fall back to the row's
                                            // expense category when that name is empty. 302 and
                                            // 304 take the income category and blank each row's
                                            // project and department.
                                            case "305":
                                            case "309":
                                                Category zcjsCategry = BizDataUtil.getProdCategoryForZcjs(product);
                                                if (!TextUtils.isEmpty(zcjsCategry.getCategoryName())) {
                                                    product.setCategoryName(zcjsCategry.getCategoryName());
                                                    product.setCategoryId(zcjsCategry.getCategoryId());
                                                } else {
                                                    product.setCategoryName(product.getExpenseCategoryName());
                                                    product.setCategoryId(product.getExpenseCategoryId());
                                                }
                                                break;
                                            case "302":
                                            case "304":
                                                product.setCategoryName(product.getIncomeCategoryName());
                                                product.setCategoryId(product.getIncomeCategoryId());
                                                product.setProjectId("");
                                                product.setProjectName("");
                                                product.setDeptId("");
                                                product.setDeptName("");
                                                break;
                                            default:
                                                break;
                                        }

                                    }

                                    // Rows are added only after every one has been adjusted; then
                                    // the view and the totals are refreshed.
                                    mListProduct.addAll(products);

                                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                                    calculateTotal();

                                }
                            }
                        });
                        p.getDaoRuContract(params);
                    }
                });

                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onPayeeChanged(Payee payee) {
        super.onPayeeChanged(payee);
        // The base handling has already run. For 371 to 374 a new payee clears everything tied to
        // the old one: the linked document (mXGhd) and contract, the rows, and the locks set when
        // they were loaded. Showing mTvAdd again also makes isRelMxData return false.
        switch (mBizType) {
            case "371":
            case "372":
            case "373":
            case "374":
                // 更换往来单位后清空关联的单据和产品明细
                mivAmountTotal.mTvCenterLeft.setEnabled(true);
                mivDept.setEnabled(true);
                mivUser.setEnabled(true);
                itemProject.setEnabled(true);
                mXGhd = null;
                mivGoods.setCenterLeftTextString("");
                relatedContract = null;
                mivRelatedContract.setData(relatedContract, mBizType);
                mListProduct.clear();
                itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                calculateTotal();
                itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void callBack(Integer position) {
        ParamsBean bean = new ParamsBean();
        // position must be a valid index into mListProduct, or get throws. The row and its index
        // are kept for onActivityResult. Then the edit screen for the biz type opens with the row,
        // tax flag, alter state and department, marked as an edit by setIsEdit("1").
        mProductClick = mListProduct.get(position);
        mProductClickPosition = position;
        bean.setBizType(mBizType);
        bean.setTaxType(mivAmountTotal.getIncludeTax());
        bean.setProduct(mProductClick);
        bean.setIsAlter(mIsAlter);
        bean.setDepartment(mDepartment);
        bean.setIsEdit("1");
        bean.setEnableField(mEnableField);
        bean.setOperateType(mOperateType);
        switch (mBizType) {
            case "201"://销售合同
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdEditFragment.class, bean),
                        59);
                break;
            case "202"://采购合同
                // 202 checks isRelMxData. With the add button hidden, the row is treated as coming
                // from a plan and opens ContractSalePurProdWithPlanEditFragment; otherwise it
                // opens the plain contract editor. Both return under request 59.
                if (!isRelMxData()) {
                    bean.setProductIsFromPlan(false);
                    IntentUtil.startActivityForResult(
                            this,
                            IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdEditFragment.class, bean),
                            59);
                } else {
                    bean.setProductIsFromPlan(true);
                    IntentUtil.startActivityForResult(
                            this,
                            IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdWithPlanEditFragment.class, bean),
                            59);
                }
                break;
            case "302":
            case "304":
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, SaleStmtProdEditFragment.class, bean),
                        59);
                break;
            case "305":
            case "309":
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, PurchaseStmtProdEditFragment.class, bean),
                        59);
                break;
            case "352":
            case "363":
                // 352 and 363 open OtherProdEditFragment under request code 130.
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, OtherProdEditFragment.class, bean),
                        130);
                break;
            case "371":
            case "372":
            case "373":
            case "374":
                // For 371 to 374, rows from a related record open GoodRelContractProdEditFragment
                // with mEnableField as the contract department/project config and the current
                // price-function flag. Free rows open GoodsProdEditFragment with that config set
                // to -1.
                if (isRelMxData()) {
                    bean.setContractDeptProjectConfig(mEnableField);
                    bean.setOpenPriceFunc(itemMoreProductView.isOpenPriceFunc());
                    IntentUtil.startActivityForResult(
                            this,
                            IntentUtil.getTransFragmentIntent(mActivity, GoodRelContractProdEditFragment.class, bean),
                            59);
                } else {
                    bean.setContractDeptProjectConfig(-1);
                    IntentUtil.startActivityForResult(
                            this,
                            IntentUtil.getTransFragmentIntent(mActivity, GoodsProdEditFragment.class, bean),
                            59);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void deptChangeCallBack(Department department) {
        // Department change. For 302 to 309 in single mode the base handling applies. In list
        // mode, and always for 352 and 363, each row's category is checked against the new
        // mDepartment and cleared when it is not permitted, then the view and totals refresh.
        // Other biz types do nothing here, not even the base handling.
        switch (mBizType) {
            case "302":
            case "304":
            case "305":
            case "309":
                if (TextUtils.equals(productMode, "1")) {
                    super.deptChangeCallBack(department);
                } else {
                    for (Product prod : mListProduct) {
                        // The permission check gets a Category rebuilt from the row's own name, id
                        // and department id.
                        Category category = new Category(prod.getCategoryName(), prod.getCategoryId());
                        category.setDepts(prod.getDeptId());
                        //新部门无该类别权限时清空类别
                        if (!BizDataUtil.deptHasCategoryPermission(mDepartment, category)) {
                            prod.setCategoryId("");
                            prod.setCategoryName("");
                        }
                    }
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    calculateTotal();
                }
                break;
            case "352":
            case "363":
                for (Product prod : mListProduct) {
                    Category category = new Category(prod.getCategoryName(), prod.getCategoryId());
                    category.setDepts(prod.getDeptId());
                    //新部门无该类别权限时清空类别
                    if (!BizDataUtil.deptHasCategoryPermission(mDepartment, category)) {
                        prod.setCategoryId("");
                        prod.setCategoryName("");
                    }
                }
                itemOtherProductView.setProductList(mListProduct, mBizType);
                calculateTotal();
                break;
            default:
                break;
        }
    }

    /**
     * Central recalculation, called after every change to rows, amount, tax flag, coupon or plan.
     * It writes the total and tax lines of mivAmountTotal and adjusts plan rows and the invoice
     * amount. It ends by requesting workflow data for every biz type, including those without a
     * case.
     */
    @Override
    protected void calculateTotal() {
        // Tax and amount start at zero and the switch accumulates into them. originalText keeps
        // the displayed total from before this call, so the alter-mode prompt below can tell
        // whether it changed.
        double taxAmount = 0d;
        double amount = 0d;
        double originalText = FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString());
        /*
         * 计算各种产品的合计金额
         */
        switch (mBizType) {
            case "201":
            case "202":
            case "302":
            case "304":
            case "305":
            case "309":
                double taxRate;
                // Single entry takes the amount and rate from mivAmount and mivTaxRate. With tax
                // included the total is the amount itself, otherwise amount plus tax: 100 with a
                // tax of 13 shows 113, and the tax line shows 13.
                if (TextUtils.equals(productMode, "1")) {
                    amount = FmtUtil.parseDouble(mivAmount.getCenterRightEditString());
                    taxRate = mivTaxRate.getRate();
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        taxAmount = getAddRate(taxAmount, amount, taxRate);
                    } else {
                        taxAmount = getAddNoRate(taxAmount, amount, taxRate);
                    }
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(amount));
                    } else {
                        mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.add(amount, taxAmount)));
                    }
                    mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(taxAmount));
                } else if(TextUtils.equals(productMode, "2")){
                    double preferAmount = itemMoreProductView.getCouponAmount();
                    amount = 0;
                    for (Product prod : mListProduct) {
                        amount = MathUtil.add(amount, prod.getSubAmount());
                        if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                            taxAmount = getAddRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                        } else {
                            taxAmount = getAddNoRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                        }
                    }
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.sub(amount, preferAmount)));
                    } else {
                        mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.sub(MathUtil.add(amount, taxAmount), preferAmount)));
                    }
                    mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(taxAmount));
                }
                // The plan is rebuilt only when the plan view exists. With no plan rows, one row
                // for today covering the whole total at 100.0 is added when the auto-plan default
                // is "1" or the plan field is required. A total of 0 adds nothing but still
                // refreshes the view. When rows exist, they follow the new total as set out below.
                if (itemPaymentPlanView != null) {
                    if (mListPlan.size() == 0) {
                        CustomFields autoCft = AllCustomFieldsHelper.getInstance().getAutoRpPlan(mBizType);
                        CustomFields rpPlanCft = AllCustomFieldsHelper.getInstance().getRpPlan(mBizType);
                        if ((autoCft != null && TextUtils.equals(autoCft.getDefaultValue(), "1"))
                                || (rpPlanCft != null && TextUtils.equals(rpPlanCft.getRequired(), "1"))) {
                            // The total is read back from the text just written, not from the
                            // local amount, so coupon and tax are already included.
                            amount = FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString());
                            if (amount != 0) {//默认100%
                                RpPlanListBean rpPlan = new RpPlanListBean(DateUtil.getToday(), amount, 100.0, "1");
                                mListPlan.add(rpPlan);
                            }
                            itemPaymentPlanView.setData(mListPlan);
                        }
                    } else {//更新计划内容
                        amount = FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString());
                        for (RpPlanListBean rpPlan : mListPlan) {
                            // In alter mode the plan amounts stay fixed and each ratio is worked
                            // out again when the total is not 0: an amount of 250 of a total of 1,000 gives 25.0.
                            // Otherwise the ratios stay fixed and the amounts follow the total: 30
                            // percent of 2,000 gives 600.
                            if (TextUtils.equals(mIsAlter, "1")) {//更新比例
                                if (amount != 0) {
                                    // A total of 0 leaves the ratios as they were, which avoids a
                                    // division by zero.
                                    rpPlan.setRatio(FmtUtil.fmtRateDouble(MathUtil.mul(MathUtil.div(rpPlan.getAmount(), amount), 100.0)));
                                }
                            } else {//更新金额
                                // The ratio is a percentage, so it is scaled by 0.01 before it
                                // multiplies the total, and fmtAmountDouble rounds the result.
                                rpPlan.setAmount(FmtUtil.fmtAmountDouble(MathUtil.mul(amount, rpPlan.getRatio(), 0.01)));
                            }
                        }
                        itemPaymentPlanView.setData(mListPlan);
                    }
                }

                // Outside alter mode the invoice amount for 201 and 202 follows the new total,
                // formatted by fmtAmountNoTs.
                if (TextUtils.equals(mBizType, "201") ||
                        TextUtils.equals(mBizType, "202")) {
                    if (!TextUtils.equals(mIsAlter, "1")) {
                        mivCanInvoiceAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString())));
                    }
                }
                // In alter mode a changed total brings up a prompt before the invoice amount is
                // synced; an old total of 0 skips it. Every edit leads here, so each edit that
                // moves the total can show the dialog again. The text uses 开 for 201 and 收 for any
                // other type.
                if (TextUtils.equals(mIsAlter, "1") &&
                        FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString()) != originalText &&
                        originalText != 0) {
                    DialogUtil.showTwo(mActivity, "", "您已修改了合同总额，是否同步更新约定" + (TextUtils.equals(mBizType, "201") ? "开" : "收") + "票金额？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mivCanInvoiceAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(FmtUtil.parseDouble(mivAmountTotal.getTopRightTextString())));
                        }
                    });
                }
                break;
            case "352":
            case "363":
                // 352 and 363 have no coupon. The total is the summed subAmounts, plus the
                // accumulated tax when tax is not included.
                for (Product prod : mListProduct) {
                    amount = MathUtil.add(amount, prod.getSubAmount());
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        taxAmount = getAddRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    } else {
                        taxAmount = getAddNoRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    }
                }

                if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(amount));
                } else {
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.add(amount, taxAmount)));
                }
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(taxAmount));

                break;
            case "371":
            case "372":
                // 371 and 372 work out the total as the row list above does, coupon subtracted.
                // The plain formatted total is stored with setProductTotalAmount. Only the
                // displayed total and tax pass through getGoodAmountAuth with the price-function
                // flag, and totalAmountParam later reads the stored value.
                double couponAmount;
                couponAmount = itemMoreProductView.getCouponAmount();
                amount = 0;
                for (Product prod : mListProduct) {
                    amount = MathUtil.add(amount, prod.getSubAmount());
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        taxAmount = getAddRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    } else {
                        taxAmount = getAddNoRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    }
                }

                String amountStr = "";
                if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                    amount = MathUtil.sub(amount, couponAmount);
                    amountStr = FmtUtil.fmtAmount(amount);
                } else {
                    amount = MathUtil.sub(MathUtil.add(amount, taxAmount), couponAmount);
                    amountStr = FmtUtil.fmtAmount(amount);
                }

                mivAmountTotal.setProductTotalAmount(FmtUtil.removeTs(amountStr));
                mivAmountTotal.setTopRightTextString(BizDataUtil.getGoodAmountAuth(itemMoreProductView.isOpenPriceFunc(), amountStr));
                mivAmountTotal.setCenterRightTextString("税：" + BizDataUtil.getGoodAmountAuth(itemMoreProductView.isOpenPriceFunc(), FmtUtil.fmtAmount(taxAmount)));
                break;
            case "373":
            case "374":
                // 373 and 374 use the same sum, tax and coupon handling, displayed without
                // getGoodAmountAuth.
                for (Product prod : mListProduct) {
                    amount = MathUtil.add(amount, prod.getSubAmount());
                    if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                        taxAmount = getAddRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    } else {
                        taxAmount = getAddNoRate(taxAmount, prod.getSubAmount(), prod.getTaxRate());
                    }
                }

                if (TextUtils.equals(mivAmountTotal.getIncludeTax(), "1")) {
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.sub(amount, itemMoreProductView.getCouponAmount())));
                } else {
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(MathUtil.sub(MathUtil.add(amount, taxAmount), itemMoreProductView.getCouponAmount())));
                }
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(taxAmount));
                break;
            default:
                break;
        }

        //触发工作流变化
        triggerGetWorkflowData();
    }

    /**
     * Callers pass the running tax total and keep the returned value, so loops accumulate tax
     * through this call. It serves amounts that exclude tax; getAddRate below does the same for
     * amounts with tax included.
     */
    private double getAddNoRate(double taxAmount, double amount, double rate) {
        return BizDataUtil.getAddNoRate(taxAmount, amount, rate);
    }

    private double getAddRate(double taxAmount, double amount, double rate) {
        return BizDataUtil.getAddRate(taxAmount, amount, rate);
    }

    @Override
    public HashMap<String, Object> getWorkflowMap() {
        // Starts from the base map and overrides amount only when the total view exists.
        HashMap<String, Object> params = super.getWorkflowMap();
        if (mivAmountTotal != null) {
            // The same value that getParamsMap sends as "amount".
            params.put("amount", totalAmountParam());
        }
        return params;
    }

    /**
     * The total sent as "amount". Only 371/372 send the stored product total: the displayed text
     * may be masked there, so it cannot be parsed back into a number. Others send the displayed
     * total passed through FmtUtil.removeTs.
     */
    private String totalAmountParam() {
        if (TextUtils.equals(mBizType, "371") || TextUtils.equals(mBizType, "372")) {
            return mivAmountTotal.getProductTotalAmount();
        }
        return FmtUtil.removeTs(mivAmountTotal.getTopRightTextString());
    }


    @Override
    public HashMap<String, Object> getParamsMap() {
        // Builds the save request on top of the base map. productMode is always sent, and
        // includeTax is added last for every biz type. The item array, its key and the totals
        // depend on mBizType and, for 201 to 309, on the entry mode.
        HashMap<String, Object> map = super.getParamsMap();
        JsonArray array = new JsonArray();
        JsonObject object;
        JsonArray jsonArray;
        double amount;
        double subAmount;

        map.put("productMode", productMode);
        switch (mBizType) {
            case "202"://采购合同
            case "201"://销售合同
                // Single entry sends exactly one item with quantity "1", and both price and
                // subAmount are set to the entered amount text. Product id, spec and unit are
                // added only when a product was picked.
                if (TextUtils.equals(productMode, "1")) {
                    object = new JsonObject();
                    if (mProduct != null) {
                        object.addProperty("productId", mProduct.getProductId());
                        object.addProperty("spec", mProduct.getSpec());
                        object.addProperty("unit", mProduct.getUnit());
                        // In alter mode each item also names its main item: an edit uses
                        // mainItemId, and any other operate type uses the contract item id.
                        if (TextUtils.equals(mIsAlter, "1")) {
                            if(mOperateType==Constants.Operate.EDIT) {
                                object.addProperty("mainItemId", mProduct.getMainItemId());
                            }else{
                                object.addProperty("mainItemId", mProduct.getContractItemId());
                            }
                        }
                    }
                    object.addProperty("quantity", "1");
                    object.addProperty("subAmount", mivAmount.getCenterRightEditString());
                    object.addProperty("price", mivAmount.getCenterRightEditString());
                    object.addProperty("taxRate", "" + mivTaxRate.getRate());
                    array.add(object);
                    map.put("contractItems", array);
                    map.put("productNum", "1");
                    map.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                    map.put("subAmount", mivAmount.getCenterRightEditString());
                } else {
                    // List mode sends one item per row. The summed row subAmounts go out as
                    // subAmount, and the displayed total, with coupon and tax already applied,
                    // goes out as amount. Rows of 100 and 200 send a subAmount of 300 whatever the
                    // coupon.
                    amount = 0;
                    for (int i = 0; i < mListProduct.size(); i++) {
                        object = new JsonObject();
                        Product prod = mListProduct.get(i);
                        subAmount = prod.getSubAmount();
                        amount = MathUtil.add(amount, subAmount);
                        object.addProperty("productId", prod.getProductId());
                        object.addProperty("quantity", "" + prod.getQuantity());
                        // subAmount is added as a number here, while the other numeric fields are
                        // sent as strings.
                        object.addProperty("subAmount", subAmount);
                        object.addProperty("price", "" + prod.getPrice());
                        object.addProperty("taxRate", "" + prod.getTaxRate());
                        object.addProperty("discountRate", "" + prod.getDiscountRate());
                        object.addProperty("remark", prod.getRemark());
                        object.addProperty("spec", prod.getSpec());
                        object.addProperty("unit", prod.getUnit());
                        object.addProperty("deptId", prod.getDeptId());
                        object.addProperty("projectId", prod.getProjectId());
                        object.addProperty("categoryId", prod.getCategoryId());
                        if (TextUtils.equals(mIsAlter, "1")) {
                            if(mOperateType==Constants.Operate.EDIT) {
                                object.addProperty("mainItemId", prod.getMainItemId());
                            }else{
                                object.addProperty("mainItemId", prod.getContractItemId());
                            }
                        }
                        //处理自定义字段
                        jsonArray = new JsonArray();
                        // getCustomFieldList must not return null, since the loop reads it
                        // directly. Fields with an empty value are left out. Select fields send
                        // the option code as bindFieldValue and keep the shown value in
                        // realBindFieldValue.
                        for (CustomFields customFields : prod.getCustomFieldList()) {
                            JsonObject obj = new JsonObject();
                            if (TextUtils.isEmpty(customFields.getBindFieldValue())) {
                                continue;
                            }
                            obj.addProperty("bindField", customFields.getBindField());
                            obj.addProperty("fieldName", customFields.getFieldName());
                            if (TextUtils.equals(customFields.getValueType(), "select")) {
                                obj.addProperty("bindFieldValue", customFields.getOptionCode());
                            } else {
                                obj.addProperty("bindFieldValue", customFields.getBindFieldValue());
                            }

                            obj.addProperty("realBindFieldValue", customFields.getBindFieldValue());
                            jsonArray.add(obj);
                        }
                        object.add("customFields", jsonArray);
                        // purchasePlanItemId is sent only for rows that have one.
                        if (!TextUtils.isEmpty(prod.getPurchasePlanItemId())) {
                            object.addProperty("purchasePlanItemId", prod.getPurchasePlanItemId());
                        }
                        array.add(object);
                    }

                    map.put("contractItems", array);
                    map.put("productNum", "" + mListProduct.size());
                    map.put("couponAmount", "" + itemMoreProductView.getCouponAmount());
                    map.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                    map.put("subAmount", FmtUtil.fmtAmountNoTs(amount));

                }

                // 设置付款计划
                array = new JsonArray();
                for (int i = 0; i < mListPlan.size(); i++) {
                    object = new JsonObject();
                    RpPlanListBean plan = mListPlan.get(i);
                    object.addProperty("planTime", plan.getPlanTime());
                    object.addProperty("rpPlanAmount", "" + plan.getAmount());
                    object.addProperty("ratio", "" + plan.getRatio());
                    object.addProperty("description", plan.getDescription());
                    object.addProperty("autoSettle", plan.getAutoSettle());
                    array.add(object);
                }

                map.put("rpPlans", array);
                map.put("rpPlanNum", "" + mListPlan.size());
                break;
            case "302":
            case "304":
            case "305":
            case "309":
                // 302 to 309 use the same two modes under stmtItemList, without alter-mode item
                // ids, custom fields or plans. The single-entry item takes its category from
                // mCategory when one is chosen.
                if (TextUtils.equals(productMode, "1")) {
                    object = new JsonObject();
                    if (mProduct != null) {
                        object.addProperty("productId", mProduct.getProductId());
                        object.addProperty("spec", mProduct.getSpec());
                        object.addProperty("unit", mProduct.getUnit());
                    }
                    object.addProperty("quantity", "1");
                    object.addProperty("subAmount", mivAmount.getCenterRightEditString());
                    object.addProperty("price", mivAmount.getCenterRightEditString());
                    object.addProperty("taxRate", "" + mivTaxRate.getRate());
                    if (mCategory != null) {
                        object.addProperty("categoryId", mCategory.getCategoryId());
                    }
                    array.add(object);
                    map.put("stmtItemList", array);
                    map.put("productNum", "1");
                    map.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                    map.put("subAmount", mivAmount.getCenterRightEditString());
                } else {
                    amount = 0;
                    for (int i = 0; i < mListProduct.size(); i++) {
                        object = new JsonObject();
                        Product prod = mListProduct.get(i);
                        object.addProperty("productId", prod.getProductId());
                        object.addProperty("quantity", "" + prod.getQuantity());
                        subAmount = prod.getSubAmount();
                        object.addProperty("subAmount", subAmount);
                        amount = MathUtil.add(amount, subAmount);
                        object.addProperty("price", "" + prod.getPrice());
                        object.addProperty("taxRate", "" + prod.getTaxRate());
                        object.addProperty("categoryId", prod.getCategoryId());
                        object.addProperty("discountRate", "" + prod.getDiscountRate());
                        object.addProperty("remark", prod.getRemark());
                        object.addProperty("spec", prod.getSpec());
                        object.addProperty("unit", prod.getUnit());
                        object.addProperty("deptId", prod.getDeptId());
                        object.addProperty("projectId", prod.getProjectId());
                        array.add(object);
                    }
                    map.put("stmtItemList", array);
                    map.put("productNum", "" + mListProduct.size());
                    map.put("couponAmount", "" + itemMoreProductView.getCouponAmount());
                    map.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                    map.put("subAmount", FmtUtil.fmtAmountNoTs(amount));
                }

                break;
            case "352":
            case "363":
                // 352 and 363 send category, tax rate, subAmount, remark, department and project
                // per row under oropItems. categoryNum carries the count, and amount carries only
                // the displayed total.
                for (int i = 0; i < mListProduct.size(); i++) {
                    object = new JsonObject();
                    Product prod = mListProduct.get(i);
                    object.addProperty("categoryId", prod.getCategoryId());
                    object.addProperty("taxRate", "" + prod.getTaxRate());
                    object.addProperty("subAmount", "" + prod.getSubAmount());
                    object.addProperty("remark", prod.getRemark());
                    object.addProperty("deptId", prod.getDeptId());
                    object.addProperty("projectId", prod.getProjectId());

                    array.add(object);
                }
                map.put("oropItems", array);
                map.put("categoryNum", "" + mListProduct.size());
                map.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                break;
            case "371":
            case "372":
            case "373":
            case "374":
                // For 371 to 374, quantity totals the row quantities, and price totals the row
                // subAmounts and is sent as subAmount.
                double price = 0;
                double quantity = 0;
                for (int i = 0; i < mListProduct.size(); i++) {
                    object = new JsonObject();
                    Product prod = mListProduct.get(i);
                    quantity = MathUtil.add(quantity, prod.getQuantity());
                    subAmount = prod.getSubAmount();
                    price = MathUtil.add(price, subAmount);
                    object.addProperty("productId", prod.getProductId());
                    object.addProperty("quantity", "" + prod.getQuantity());
                    object.addProperty("subAmount", subAmount);
                    object.addProperty("price", "" + prod.getPrice());
                    object.addProperty("taxRate", "" + prod.getTaxRate());
                    // Optional references: categoryId only when set, refItemId only when the
                    // related contract has an id, and refGoodItemId only for 372 and 374.
                    if (!TextUtils.isEmpty(prod.getCategoryId())) {
                        object.addProperty("categoryId", prod.getCategoryId());
                    }
                    object.addProperty("discountRate", "" + prod.getDiscountRate());
                    object.addProperty("remark", prod.getRemark());
                    object.addProperty("spec", prod.getSpec());
                    object.addProperty("unit", prod.getUnit());
                    object.addProperty("deptId", prod.getDeptId());
                    object.addProperty("projectId", prod.getProjectId());

                    if (relatedContract != null && !TextUtils.isEmpty(relatedContract.getContractId())) {
                        object.addProperty("refItemId", prod.getContractItemId());
                    }
                    if ("372".equals(mBizType) || "374".equals(mBizType)) {
                        object.addProperty("refGoodItemId", prod.getRefGoodItemId());
                    }
                    array.add(object);
                }
                map.put("goodItems", array);
                map.put("productNum", "" + mListProduct.size());
                map.put("quantity", "" + quantity);
                map.put("couponAmount", "" + itemMoreProductView.getCouponAmount());
                // amount comes from totalAmountParam, the same value getWorkflowMap sends.
                map.put("amount", totalAmountParam());
                map.put("subAmount", FmtUtil.fmtAmountNoTs(price));
                break;
            default:
                break;
        }

        map.put("includeTax", mivAmountTotal.getIncludeTax());

        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. Any other result code, and any request code
        // without a case, goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2://付款计划
                    // The plan screen returns the whole new list under the "data" extra, and it
                    // replaces mListPlan instead of being merged.
                    mListPlan = (List<RpPlanListBean>) data.getSerializableExtra("data");
                    itemPaymentPlanView.setData(mListPlan);
                    break;
                case 17://新增产品
                    // New rows come back through the static ParamsBean.sProducts, not the Intent.
                    // They are appended, then the static list is cleared so the same rows cannot
                    // be appended twice. productMode becomes "2" from here on.
                    productMode = "2";
                    mListProduct.addAll(ParamsBean.sProducts);
                    ParamsBean.sProducts.clear();
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    calculateTotal();
                    break;
                case Constants.Request.Other_MOREPRODUCT://新增其他明细
                    // Same hand-over for 352 and 363 rows, shown in itemOtherProductView;
                    // productMode is left as it is.
                    mListProduct.addAll(ParamsBean.sProducts);
                    ParamsBean.sProducts.clear();
                    itemOtherProductView.setProductList(mListProduct, mBizType);
                    calculateTotal();
                    break;
                case 59://编辑产品
                    if (data != null) {
                        // operateType defaults to -1, which matches neither case, so the list
                        // stays the same and is only redrawn. A delete removes the first row equal
                        // to the stored one. A save puts the returned row at the stored index in
                        // place of the old one.
                        int operateType = data.getIntExtra("operateType", -1);
                        switch (operateType) {
                            case Constants.Operate.DELETE://删除
                                mListProduct.remove(mProductClick);
                                break;
                            case Constants.Operate.SAVE://修改
                                Product editProduct = (Product) data.getSerializableExtra("data");
                                mListProduct.indexOf(mProductClick);
                                mListProduct.remove(mProductClickPosition);
                                mListProduct.add(mProductClickPosition, editProduct);
                                break;
                        }
                    }
                    // This refresh also passes mEnableField, unlike the add path.
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax(), mEnableField);
                    calculateTotal();
                    break;
                case Constants.Request.XGHD://选择销货单
                    // A picked document goes to getProductsFromXGHD with fromXGHD true. That flag
                    // only affects the price-function setting for types other than 374.
                    ListBean xGhdListBean = (ListBean) data.getSerializableExtra("data");
                    getProductsFromXGHD(xGhdListBean, true);
                    break;
                case Constants.Request.Other_MOREPRODUCT_EDIT://编辑其他明细
                    if (data != null) {
                        // Same delete and save handling as request 59, redrawn in
                        // itemOtherProductView.
                        int operateType = data.getIntExtra("operateType", -1);
                        switch (operateType) {
                            case Constants.Operate.DELETE://删除
                                mListProduct.remove(mProductClick);
                                break;
                            case Constants.Operate.SAVE://修改
                                Product editProduct = (Product) data.getSerializableExtra("data");
                                mListProduct.indexOf(mProductClick);
                                mListProduct.remove(mProductClickPosition);
                                mListProduct.add(mProductClickPosition, editProduct);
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

    /**
     * Related-detail state is read from the add button. changeRelatedContract for 371 and 373 and
     * getProductsFromXGHD hide mTvAdd after loading rows, and the clearing paths show it again.
     * The button must change together with the rows, or this result goes stale.
     */
    protected boolean isRelMxData() {
        return itemMoreProductView.mTvAdd.getVisibility() == View.GONE;
    }

    @Override
    protected void changeRelatedContract() {
        // relatedContract must be non-null here. An empty contract id means the selection was
        // cleared, and it takes the else branch.
        if (!TextUtils.isEmpty(relatedContract.getContractId())) {
            switch (mBizType) {
                case "302":
                    // 302 copies user, department and project from the contract detail. When the
                    // contract has an account, it goes through AccountUtil.getRefRecAccountInfo
                    // with the current mAccount. A non-null result replaces mAccount, but only
                    // when the account view exists.
                    BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void callBack(final BaseBusinessCheckBean contract) {
                            mivUser.setCenterLeftTextString(contract.getUserName());
                            mStaff = new Staff(contract.getUserName(), contract.getUserId());
                            mivDept.setCenterLeftTextString(contract.getDeptName());
                            mDepartment = new Department(contract.getDeptName(), contract.getDeptId());
                            itemProject.setProject(contract.getProjectName());
                            mProject = new Project(contract.getProjectName(), contract.getProjectId());
                            Account account = contract.getAccountInfo();
                            if (null != account) {
                                AccountUtil.getRefRecAccountInfo(mAccount, account.getAccountName(), account.getAccountId(), bestAccount -> {
                                    if (null != bestAccount) {
                                        if (null != mivAccount) {
                                            BaseBusinessProductPlanTallyAddEditActivity.this.mAccount = bestAccount;
                                            mivAccount.setCenterLeftTextString(BaseBusinessProductPlanTallyAddEditActivity.this.mAccount.getAccountName());
                                        }
                                    }
                                });
                            }
                            triggerGetWorkflowData();
                        }
                    });
                    break;
                case "304":
                case "309":
                    // 304 and 309 copy user, department and project only, then refresh workflow
                    // data.
                    BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void callBack(final BaseBusinessCheckBean contract) {
                            mivUser.setCenterLeftTextString(contract.getUserName());
                            mStaff = new Staff(contract.getUserName(), contract.getUserId());
                            mivDept.setCenterLeftTextString(contract.getDeptName());
                            mDepartment = new Department(contract.getDeptName(), contract.getDeptId());
                            itemProject.setProject(contract.getProjectName());
                            mProject = new Project(contract.getProjectName(), contract.getProjectId());
                            triggerGetWorkflowData();
                        }
                    });
                    break;
                case "305":
                    BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void callBack(final BaseBusinessCheckBean contract) {
                            mivUser.setCenterLeftTextString(contract.getUserName());
                            mStaff = new Staff(contract.getUserName(), contract.getUserId());
                            mivDept.setCenterLeftTextString(contract.getDeptName());
                            mDepartment = new Department(contract.getDeptName(), contract.getDeptId());
                            itemProject.setProject(contract.getProjectName());
                            mProject = new Project(contract.getProjectName(), contract.getProjectId());
                            // 305 resolves the payee account from the selected list item's
                            // getPayeeAccountInfo, not from the loaded detail. A non-null result
                            // replaces mPayeeAccount and is shown through getCollectionAccount.
                            AccountUtil.getRefPayAccountInfo(mPayeeAccount, relatedContract.getPayeeAccountInfo(), payeeAccount -> {
                                if (null != payeeAccount) {
                                    if (null != mivAccount) {
                                        BaseBusinessProductPlanTallyAddEditActivity.this.mPayeeAccount = payeeAccount;
                                        mivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(BaseBusinessProductPlanTallyAddEditActivity.this.mPayeeAccount));
                                    }
                                }
                            });
                            triggerGetWorkflowData();
                        }
                    });
                    break;
                case "371":
                    BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void callBack(final BaseBusinessCheckBean contract) {
                            // 371: the contract fixes the tax flag and locks it. It passes its
                            // remaining coupon, coupon and amount to the row view. Its rows,
                            // filtered by filterScmProduct, replace the list once their categories
                            // are resolved.
                            mivAmountTotal.setIncludeTax(contract.getIncludeTax());
                            //关联合同后不能修改含税状态
                            mivAmountTotal.setTaxEnable(false);
                            itemMoreProductView.setRelAmount(contract.getBalCouponAmount()
                                    , contract.getCouponAmount()
                                    , contract.getAmount()
                                    , true);
                            final List<Product> list = contract.getContractItemList();
                            List<Product> productList = BizDataHelper.INSTANCE.filterScmProduct(list);
                            // The category lookup answers in a callback, so the user, department
                            // and project below can be set before the rows arrive. Inside the
                            // callback the rows are added, marked with setNoDelete(true) and shown
                            // with the price function on, and only then is the add button hidden.
                            BizDataHelper.INSTANCE.getProductCategoryWithBizType(mActivity, mBizType, productList, mDepartment, memoryCategoryList -> {
                                BizDataHelper.INSTANCE.setMemoryCategoryToProduct(productList, memoryCategoryList);
                                mListProduct.clear();
                                mListProduct.addAll(productList);
                                itemMoreProductView.setNoDelete(true);
                                itemMoreProductView.openPriceFunc(true);
                                itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                                calculateTotal();
                                itemMoreProductView.mTvAdd.setVisibility(View.GONE);
                            });

                            mivUser.setCenterLeftTextString(contract.getUserName());
                            mStaff = new Staff(contract.getUserName(), contract.getUserId());
                            mivDept.setCenterLeftTextString(contract.getDeptName());
                            mDepartment = new Department(contract.getDeptName(), contract.getDeptId());
                            itemProject.setProject(contract.getProjectName());
                            mProject = new Project(contract.getProjectName(), contract.getProjectId());
                            if (null != mivDeliveryAddress) {
                                if (!TextUtils.isEmpty(contract.getDeliveryAddress())) {
                                    mivDeliveryAddress.setValue(contract.getDeliveryAddress());
                                }
                            }
                        }
                    });
                    break;
                case "372":
                case "374":
                    // 372 and 374 look up the document that belongs to the contract for the
                    // current payee and load it like a picked one, with fromXGHD false.
                    BizDataHelper.getXGhdFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), mPayee, new CustomOnClickCallBack<ListBean>() {
                        @Override
                        public void callBack(ListBean bean) {
                            getProductsFromXGHD(bean, false);
                        }
                    });
                    break;
                case "373":
                    BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                        @Override
                        public void callBack(BaseBusinessCheckBean contract) {
                            // 373 also takes the contract's enabled-field config and shows the
                            // rows with it. Rows are added without a category lookup, and a null
                            // filtered list leaves the list empty. calculateTotal at the end also
                            // refreshes workflow data.
                            mEnableField = contract.getEnableField();
                            mivAmountTotal.setIncludeTax(contract.getIncludeTax());
                            //关联合同后不能修改含税状态
                            mivAmountTotal.setTaxEnable(false);
                            itemMoreProductView.setRelAmount(contract.getBalCouponAmount()
                                    , contract.getCouponAmount()
                                    , contract.getAmount()
                                    , true);
                            final List<Product> list = contract.getContractItemList();
                            List<Product> productList = BizDataHelper.INSTANCE.filterScmProduct(list);
                            mListProduct.clear();
                            if (productList != null) {
                                mListProduct.addAll(productList);
                            }
                            itemMoreProductView.setNoDelete(true);
                            itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax(), contract.getEnableField());
                            itemMoreProductView.mTvAdd.setVisibility(View.GONE);
                            mivUser.setCenterLeftTextString(contract.getUserName());
                            mStaff = new Staff(contract.getUserName(), contract.getUserId());
                            mivDept.setCenterLeftTextString(contract.getDeptName());
                            mDepartment = new Department(contract.getDeptName(), contract.getDeptId());
                            itemProject.setProject(contract.getProjectName());
                            mProject = new Project(contract.getProjectName(), contract.getProjectId());
                            if (null != mivDeliveryAddress) {
                                if (!TextUtils.isEmpty(contract.getDeliveryAddress())) {
                                    mivDeliveryAddress.setValue(contract.getDeliveryAddress());
                                }
                            }

                            calculateTotal();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {//选择空值
            // Cleared contract: the price function is turned off for every biz type. 371 and 373
            // unlock the tax flag. 372 and 374 unlock user, department and project and drop the
            // linked document. Both groups clear the rows and show the add button again.
            itemMoreProductView.openPriceFunc(false);
            switch (mBizType) {
                case "371":
                case "373":
                    mivAmountTotal.setTaxEnable(true);
                    mListProduct.clear();
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    calculateTotal();
                    itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
                    break;
                case "372":
                case "374":
                    mivDept.setEnabled(true);
                    mivUser.setEnabled(true);
                    itemProject.setEnabled(true);
                    mXGhd = null;
                    mivGoods.setCenterLeftTextString("");
                    mListProduct.clear();
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    calculateTotal();
                    itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads a picked or contract-linked document into the row list. mXGhd is stored first, even
     * when null. With a document id, its items become rows with quantity and subAmount set to 0,
     * so totals start from zero until amounts are entered. Each row keeps its item id in
     * refGoodItemId, which getParamsMap sends for 372 and 374, and takes its refund category or an
     * empty one.
     */
    private void getProductsFromXGHD(final ListBean xGhdListBean, boolean fromXGHD) {
        mXGhd = xGhdListBean;
        if (xGhdListBean != null && !TextUtils.isEmpty(xGhdListBean.getGoodId())) {
            mivGoods.setCenterLeftTextString(xGhdListBean.getGoodNo());
            BizDataHelper.INSTANCE.getDataFormXGhd(mActivity, xGhdListBean, new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                @Override
                public void callBack(BaseBusinessCheckBean good) {
                    mivAmountTotal.setIncludeTax(good.getIncludeTax());
                    List<Product> list = good.getGoodItems();
                    for (int i = 0; i < list.size(); i++) {
                        Product product = list.get(i);
                        product.setQuantity(0.0);
                        product.setSubAmount(0.0);
                        product.setRefGoodItemId(product.getGoodItemId());
                        product.setCategoryName(TextUtils.isEmpty(product.getRefundCategoryName()) ? "" : product.getRefundCategoryName());
                        product.setCategoryId(TextUtils.isEmpty(product.getRefundCategoryId()) ? "" : product.getRefundCategoryId());
                    }
                    mListProduct.clear();
                    mListProduct.addAll(list);
                    itemMoreProductView.setNoDelete(true);
                    // 374 takes the document's enabled-field config and uses it for the rows. The
                    // other types turn the price function on only when the document came through a
                    // contract (fromXGHD false). Both pass the document's remaining refund coupon,
                    // coupon and amount, with false as the last argument.
                    if (TextUtils.equals(mBizType, "374")) {
                        mEnableField = good.getEnableField();
                        itemMoreProductView.setRelAmount(good.getBalRefundCouponAmount()
                                , good.getCouponAmount()
                                , good.getAmount()
                                , false);
                        itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax(), mEnableField);
                    } else {
                        itemMoreProductView.openPriceFunc(!fromXGHD);
                        itemMoreProductView.setRelAmount(good.getBalRefundCouponAmount()
                                , good.getCouponAmount()
                                , good.getAmount()
                                , false);
                        itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    }
                    itemMoreProductView.mTvAdd.setVisibility(View.GONE);

                    // User, department and project come from the document and are then locked
                    // together with the tax flag. The project text is filtered by
                    // getFilterListTextValue for display, while mProject keeps the raw name.
                    mivUser.setCenterLeftTextString(good.getUserName());
                    mStaff = new Staff(good.getUserName(), good.getUserId());
                    mivDept.setCenterLeftTextString(good.getDeptName());
                    mDepartment = new Department(good.getDeptName(), good.getDeptId());
                    itemProject.setProject(DataExtKt.getFilterListTextValue(good.getProjectName()));
                    mProject = new Project(good.getProjectName(), good.getProjectId());
                    itemProject.setEnabled(false);
                    mivDept.setEnabled(false);
                    mivUser.setEnabled(false);
                    mivAmountTotal.setTaxEnable(false);
                    if (null != mivDeliveryAddress) {
                        if (!TextUtils.isEmpty(good.getDeliveryAddress())) {
                            mivDeliveryAddress.setValue(good.getDeliveryAddress());
                        }
                    }
                    calculateTotal();

                    // The contract is then looked up by the document's contract number, and the
                    // first match becomes relatedContract and is shown. Its detail gives each
                    // document row the contractItemId of the contract row with the same productId,
                    // which is later sent as refItemId; when several contract rows share a
                    // productId, the last one wins. The rows are the same objects as in
                    // mListProduct, since addAll copies references, so the ids land in the list
                    // directly.
                    BizDataHelper.INSTANCE.getContractForNo(mActivity, xGhdListBean.getContractNo(), mPayee, mBizType, new CustomOnClickCallBack<List<ContractListBean>>() {
                        @Override
                        public void callBack(List<ContractListBean> contractList) {
                            if (contractList != null && contractList.size() > 0) {
                                relatedContract = contractList.get(0);
                                //给关联合同字段赋值
                                mivRelatedContract.setData(relatedContract, mBizType);
                                BizDataHelper.getDataFormRelatedContract(mActivity, mBizType, relatedContract.getContractId(), new CustomOnClickCallBack<BaseBusinessCheckBean>() {
                                    @Override
                                    public void callBack(BaseBusinessCheckBean baseBusinessCheckBean) {
                                        List<Product> contractItemList = baseBusinessCheckBean.getContractItemList();
                                        if (contractItemList != null) {
                                            for (Product contractProduct : contractItemList) {
                                                for (Product goodProduct : list) {
                                                    if (TextUtils.equals(contractProduct.getProductId(), goodProduct.getProductId())) {
                                                        //同一产品带上合同明细的contractItemId
                                                        goodProduct.setContractItemId(contractProduct.getContractItemId());
                                                    }
                                                }
                                            }
                                        }
                                        // Workflow data is requested again once the contract link
                                        // is known; calculateTotal above already requested it
                                        // once.
                                        triggerGetWorkflowData();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } else {//选择空值
            // Empty document: every lock is lifted, the linked document and contract are dropped,
            // the rows are cleared and the add button is shown again.
            mivDept.setEnabled(true);
            mivUser.setEnabled(true);
            itemProject.setEnabled(true);
            mivAmountTotal.setTaxEnable(true);
            mXGhd = null;
            mivGoods.setCenterLeftTextString("");
            relatedContract = null;
            //给关联合同字段赋值
            mivRelatedContract.setData(relatedContract, mBizType);

            mListProduct.clear();
            itemMoreProductView.openPriceFunc(false);
            itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
            calculateTotal();
            itemMoreProductView.mTvAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // The static hand-over list is cleared when the view detaches, so rows left behind by an
        // add screen cannot reach the next screen that reads it.
        ParamsBean.sProducts.clear();
    }

}
