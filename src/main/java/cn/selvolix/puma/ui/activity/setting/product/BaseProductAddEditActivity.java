/*
 * Backs a product add/edit form: it inflates the layout asynchronously behind a loading dialog,
 * binds the form rows, opens pickers for category, branch, department, group and unit, and stores
 * each picker's result in a field and on its row. Selection fields such as mProductUnit,
 * mBarcodes, mCategoryIn and mDepartment are shared between the result handlers and getParamsMap,
 * which validates the form and flattens it into a request map, or returns null when validation
 * fails. The unit switch, serial-number switch and product-type switch affect each other: changing
 * one can reset or disable parts of the others. initView passes mCustomerLauncher to the customer
 * row, so it relies on initLauncher having run first.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.ProdUnitPriceBean;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.ProductUnit;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AsyncLayoutInflaterProxy;
import cn.selvolix.puma.ui.activity.base.BaseAttachmentActivity;
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickBranchFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductGroupV2Fragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductUnitFragment;
import cn.selvolix.puma.ui.widget.ProductBeginStocksAddView;
import cn.selvolix.puma.ui.widget.ProductForSalePurView;
import cn.selvolix.puma.ui.widget.menuItem.ItemNumInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Generic over the presenter type P and passed on to BaseAttachmentActivity; the activity itself
 * receives row clicks and switch changes, and its onClick and onCheckedChanged branch on the view
 * id.
 */
public class BaseProductAddEditActivity<P extends BasePresenter> extends BaseAttachmentActivity
        <P> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    protected ItemNoView mMivProductCode;
    protected SuperMenuItemView mMivProductName;
    protected SuperMenuItemView mMivProductClassify;
    protected SuperMenuItemView mMivProductUnit;
    protected SuperMenuItemView mivDefaultStockInUnit;//进库默认单位
    protected SuperMenuItemView mivDefaultStockOutUnit;//出库默认单位
    protected SuperMenuItemView mMivProductBarcode;
    protected SuperMenuItemView mMivProductSpec;
    protected SuperMenuItemView mMivProductType;
    protected ItemNumInputView mMivMinQuantityWarning;
    protected ItemNumInputView mMivMaxQuantityWarning;
    protected SuperMenuItemView mivDefCategoryIncome;
    protected SuperMenuItemView mivDefCategoryExpense;
    protected SuperMenuItemView mMivForPurchase;
    protected SuperMenuItemView mMivForSale;
    protected SuperMenuItemView mivRemark;
    protected SuperMenuItemView mMivIsCommon;
    protected SuperMenuItemView mMivIsSerialNum;
    protected ProductBeginStocksAddView mProdInit;

    protected ItemCustomerInputView mMivCustomer;

    protected SuperMenuItemView mMivDept;
    protected SuperMenuItemView mMivCorpBranch;

    protected ProductForSalePurView mForPurchaseView;
    protected ProductForSalePurView mForSaleView;
    protected ExpandableLayout mElDefaultUnit;
    protected ExpandableLayout mElStockWarning;
    /**
     * Unit names split from a multi-unit selection by dealProductUnit; they feed the default
     * stock-in and stock-out pickers and the per-unit price rows.
     */
    protected List<String> mProductUnitList = new ArrayList<>();
    protected List<Branch> mBranches = new ArrayList<>();
    /**
     * Rebuilt in initData from LocalModelUtil's product type map, one item per entry built from
     * its value and key.
     */
    protected List<CommonItemBean> mProductTypeLists = new ArrayList<>();

    protected Department mDepartment;
    protected Category mCategoryIn;
    protected Category mCategoryEx;

    /**
     * Barcode string returned from the barcode screen; it is cleared whenever the unit switch
     * toggles, and in getParamsMap it takes precedence over text typed into the barcode row.
     */
    protected String mBarcodes;
    protected ProductGroupItem mProductGroupItem;
    /**
     * Stays null until a unit is picked, and is nulled again when the multi-unit switch toggles;
     * the barcode icon refuses to open while it is null.
     */
    protected ProductUnit mProductUnit;
    protected Branch mBranch;
    /**
     * Set only by productTypeChanged: true when the chosen type id is "1".
     */
    protected boolean mIsStockProduct;
    /**
     * Stays null until the type picker is used; productTypeChanged reads its id and getParamsMap
     * sends it as stockType.
     */
    protected CommonItemBean mProductTypeBean;

    /**
     * Launcher for the customer picker; its result is handed straight back to the customer row.
     */
    private ActivityResultLauncher<Intent> mCustomerLauncher;


    /**
     * Registers the customer launcher. initView hands it to mMivCustomer.init, so this must run
     * before initView.
     */
    @Override
    protected void initLauncher() {
        super.initLauncher();
        mCustomerLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult item) {
                // The customer row parses the result and keeps the chosen Payee, which
                // getParamsMap later reads through getValue.
                mMivCustomer.onActivityResult(item);
            }
        });
    }

    /**
     * Shows a loading dialog, inflates the layout off the main thread through the proxy, and only
     * when inflation finishes installs the view and hides the dialog.
     */
    @Override
    protected void setContent(int layoutId) {
        showDialog(getString(R.string.loading));
        AsyncLayoutInflaterProxy asyncLayoutInflater = new AsyncLayoutInflaterProxy(new AsyncLayoutInflater(mActivity),this);
        asyncLayoutInflater.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resId, ViewGroup parent) {
                // A qualified super call is needed inside the anonymous listener; it calls the
                // superclass setContentView with the inflated view.
                BaseProductAddEditActivity.super.setContentView(view);
                hideDialog();
            }
        });
    }

    /**
     * Looks up every row, attaches this activity as click listener to the rows that open pickers,
     * and hides the right switch on the unit and type rows.
     */
    @Override
    protected void initView() {
        super.initView();

        mMivProductCode = (ItemNoView) findViewById(R.id.miv_no);
        mMivProductCode.setBizType("product");
        mMivProductName = (SuperMenuItemView) findViewById(R.id.miv_product_name);
        mMivProductSpec = (SuperMenuItemView) findViewById(R.id.miv_product_spec);
        mMivProductClassify = (SuperMenuItemView) findViewById(R.id.miv_product_classify);
        mMivProductClassify.setOnClickListener(this);
        mMivProductUnit = (SuperMenuItemView) findViewById(R.id.miv_product_unit);
        mMivProductUnit.setOnClickListener(this);
        // The switch is hidden but still exists; onClick and getParamsMap still read its checked
        // state to decide single or multi unit.
        mMivProductUnit.getRightSwitch().setVisibility(View.GONE);
        mElDefaultUnit = (ExpandableLayout) findViewById(R.id.el_default_unit);
        mivDefaultStockInUnit = (SuperMenuItemView) findViewById(R.id.miv_default_stock_in);
        mivDefaultStockInUnit.setOnClickListener(this);
        mivDefaultStockOutUnit = (SuperMenuItemView) findViewById(R.id.miv_default_stock_out);
        mivDefaultStockOutUnit.setOnClickListener(this);
        mMivProductBarcode = (SuperMenuItemView) findViewById(R.id.miv_product_barcode);
        mMivCustomer = findViewById(R.id.miv_customer);
        // The customer row receives payee type "1" in its ParamsBean together with the launcher,
        // so mCustomerLauncher must already be registered.
        mMivCustomer.init(new ParamsBean().setPayeeType("1"),mCustomerLauncher);

        mMivProductType = (SuperMenuItemView) findViewById(R.id.miv_product_type);
        mMivProductType.setOnClickListener(this);
        mMivProductType.getRightSwitch().setVisibility(View.GONE);
        // Adds the help icon and dialog to the type label.
        setProductType();
        mElStockWarning = (ExpandableLayout) findViewById(R.id.el_stock_warning);
        mMivMinQuantityWarning = findViewById(R.id.miv_min_quantity_warning);
        mMivMaxQuantityWarning = findViewById(R.id.miv_max_quantity_warning);
        mivDefCategoryIncome = (SuperMenuItemView) findViewById(R.id.miv_def_category_income);
        mivDefCategoryIncome.setOnClickListener(this);
        mivDefCategoryExpense = findViewById(R.id.miv_def_category_expense);
        mivDefCategoryExpense.setOnClickListener(this);
        mMivIsSerialNum = findViewById(R.id.miv_is_serial_num);
        // The serial-number row is hidden here, but getParamsMap still sends isSerialNum from its
        // switch.
        mMivIsSerialNum.setVisibility(View.GONE);

        mMivForSale = (SuperMenuItemView) findViewById(R.id.miv_for_sale);
        mForSaleView = (ProductForSalePurView) findViewById(R.id.for_sale_view);
        // The same ProductForSalePurView class serves both sale and purchase; only the title and
        // tax-rate label set here tell them apart.
        mForSaleView.mTvPriceTitle.setText("默认销售价");
        mForSaleView.mivTaxRate.setTopLeftTextString("销售税率(%)");
        mMivForPurchase = (SuperMenuItemView) findViewById(R.id.miv_for_purchase);
        mForPurchaseView = (ProductForSalePurView) findViewById(R.id.for_purchase_view);
        mForPurchaseView.mTvPriceTitle.setText("默认采购价");
        mForPurchaseView.mivTaxRate.setTopLeftTextString("采购税率(%)");
        mMivDept = (SuperMenuItemView) findViewById(R.id.miv_dept);
        mMivDept.setOnClickListener(this);

        mMivCorpBranch = (SuperMenuItemView) findViewById(R.id.miv_corp_branch);
        mMivCorpBranch.setOnClickListener(this);
        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);

        mMivIsCommon = (SuperMenuItemView) findViewById(R.id.miv_is_common);
        mProdInit = findViewById(R.id.prod_init);

    }


    /**
     * Puts a question-mark icon to the right of the type label; tapping the label opens a dialog
     * explaining when to choose a stock or non-stock product.
     */
    private void setProductType() {
        ViewUtil.setTextViewDrawable(mMivProductType.getTvTopLeft(), null, null, ViewUtil.getDrawable(mActivity, R.drawable.icon_question), null);
        mMivProductType.getTvTopLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.show(mActivity, "若该产品不需要在系统中做出入库操作，请选择 “非库存商品” 类型；若需要做出入库操作，通常选择 “库存商品” 类型。");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first keeps repeated initData calls from duplicating items; the list keeps the
        // map's iteration order.
        mProductTypeLists.clear();
        Map<String, String> productTypeMap = LocalModelUtil.getInstance().getProductTypeMap();
        for (Map.Entry<String, String> stringStringEntry : productTypeMap.entrySet()) {
            mProductTypeLists.add(new CommonItemBean(stringStringEntry.getValue(), stringStringEntry.getKey()));
        }
    }


    /**
     * Routes the sale and purchase switches to onCheckedChanged and makes the barcode row's icon
     * open the barcode editor.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        mMivForSale.getRightSwitch().setOnCheckedChangeListener(this);
        mMivForPurchase.getRightSwitch().setOnCheckedChangeListener(this);
        mMivProductBarcode.setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                // The barcode editor is given mProductUnit, so it is blocked with a toast until a
                // unit has been picked.
                if (mProductUnit == null) {
                    ToastUtil.toast("请先选择单位");
                    return;
                }
                // Passes the current unit and barcode string with the literal request code 37.
                startActivityForResult(ProductBarcodeAddActivity.newInstance(mActivity, mProductUnit, mBarcodes),
                        37);
            }
        });



    }

    /**
     * Every touch in the window reaches the customer row first, including touches outside it;
     * normal dispatch then runs and its result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMivCustomer.setDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Branches on the switch's id. The sale and purchase switches expand their price panels, the
     * type switch expands the stock-warning panel, the serial switch is kept exclusive with
     * multi-unit, and the unit switch resets every unit-dependent field.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.miv_for_purchase:
                switchExpandView(mForPurchaseView.mElForSalePurchase, b);
                break;
            case R.id.miv_for_sale:
                switchExpandView(mForSaleView.mElForSalePurchase, b);
                break;
            case R.id.miv_is_serial_num:
                // Serial-number management cannot be turned on while multi-unit is checked;
                // dealProductUnit enforces the reverse direction.
                if (b && mMivProductUnit.getRightSwitch().isChecked()) {
                    ToastUtil.toastWarning("序列号管理和多单位不能同时启用。");
                    // The listener is detached before reverting, so setChecked(false) does not
                    // re-enter this method and take the else branch, which would call
                    // setSnIsOpen(false).
                    mMivIsSerialNum.getRightSwitch().setOnCheckedChangeListener(null);
                    mMivIsSerialNum.getRightSwitch().setChecked(false);
                    mMivIsSerialNum.getRightSwitch().setOnCheckedChangeListener(this);
                } else {
                    mProdInit.setSnIsOpen(b);
                }
                break;
            case R.id.miv_product_type:
                // getParamsMap reads this same switch to decide whether warning quantities are
                // validated and sent.
                switchExpandView(mElStockWarning, b);
                break;

            case R.id.miv_product_unit:
                // A unit picked under the old mode no longer fits, so the unit, its label, both
                // price lists and the barcodes are all cleared.
                mProductUnit = null;
                mMivProductUnit.setCenterLeftTextString("");
                switchExpandView(mElDefaultUnit, b);
                mForPurchaseView.setData(null, b);
                mForSaleView.setData(null, b);
                mBarcodes = null;
                mMivProductBarcode.setCenterLeftEditString("");
                // Example: switching multi-unit on gives the hint please_select and disables
                // typing, so barcodes can then only come from the barcode editor; switching it off
                // restores please_input and typing.
                if (b) {
                    mMivProductBarcode.setCenterLeftEditHint(getString(R.string.please_select));
                } else {
                    mMivProductBarcode.setCenterLeftEditHint(getString(R.string.please_input));
                }
                mMivProductBarcode.setEditTextEnable(!b);
                break;
        }
    }


    /**
     * Uses ExpandableLayout's animated expand or collapse, with true as the animate flag.
     */
    protected void switchExpandView(ExpandableLayout expandableLayout, boolean isOpen) {
        if (isOpen) {
            expandableLayout.expand(true);
        } else {
            expandableLayout.collapse(true);
        }
    }

    /**
     * Each picker receives the current selection in a ParamsBean, and its result returns to
     * onActivityResult under the request code passed here. The default stock units use an in-place
     * picker over mProductUnitList instead.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.miv_def_category_expense:
                // Expense categories use category type 2 and income categories type 1; the bizType
                // "2121" and the offset-tab flag "0" are passed as they stand.
                startActivityForResult(PickCategoryActivity.newInstance(mActivity,new ParamsBean(mCategoryEx).setShowOffsetCategoryTab("0").setCategoryType(2).setBizType("2121")), Constants.Request.CATEGORY_EX);
                break;
            case R.id.miv_def_category_income:
                startActivityForResult(PickCategoryActivity.newInstance(mActivity,new ParamsBean(mCategoryIn).setShowOffsetCategoryTab("0").setCategoryType(1).setBizType("2121")), Constants.Request.CATEGORY_IN);
                break;
            case R.id.miv_corp_branch:
                // Passes the current branch, with setUserBranch(false), to the branch picker.
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickBranchFragment.class, new ParamsBean().setBranch(mBranch).setUserBranch(false));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.BRANCH);
                break;
            case R.id.miv_default_stock_out:
                if (mProductUnitList == null) {
                    return;
                }
                // Only the first wheel index is used, as a position in mProductUnitList; with the
                // list [box, piece], i = 1 puts "piece" on the row.
                PickViewHelper.show(mActivity, "选择单位", mProductUnitList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int i, int i1, int i2, View view) {
                        mivDefaultStockOutUnit.setCenterLeftTextString(mProductUnitList.get(i));
                    }
                });
                break;
            case R.id.miv_default_stock_in:
                if (mProductUnitList == null) {
                    return;
                }
                PickViewHelper.show(mActivity, "选择单位", mProductUnitList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int i, int i1, int i2, View view) {
                        mivDefaultStockInUnit.setCenterLeftTextString(mProductUnitList.get(i));
                    }
                });

                break;
            case R.id.miv_dept:
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.DEPT);
                break;
            case R.id.miv_product_classify:
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickProductGroupV2Fragment.class, new ParamsBean(mProductGroupItem).setShowManagerBtn(true));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.PRODUCT_GROUP);
                break;
            case R.id.miv_product_type:
                // Stores the chosen type and calls productTypeChanged before updating the label,
                // so the switch and the opening-stock view change as soon as a type is chosen.
                PickViewHelper.show(mActivity, "库存类型", mProductTypeLists, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {


                        mProductTypeBean = mProductTypeLists.get(options1);
                        productTypeChanged();
                        mMivProductType.setCenterLeftTextString(mProductTypeBean.getName());
                    }
                });
                break;

            case R.id.miv_product_unit:
                ParamsBean paramsBean = new ParamsBean(mProductUnit);
                // Tells the unit picker whether to offer multi-unit choices, "1" or "0" from the
                // unit switch; the returned unit goes through dealProductUnit.
                paramsBean.setIsMulti(mMivProductUnit.getRightSwitch().isChecked() ? "1" : "0");
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickProductUnitFragment.class, paramsBean);
                IntentUtil.startActivityForResult(this, intent, Constants.Request.PRODUCT_UNIT);
                break;

        }
    }

    /**
     * Requires mProductTypeBean to be set. Type id "1" enables the warning switch and shows the
     * opening-stock view; any other id unchecks and disables that switch, so isWarn is sent as
     * "0", and hides the view.
     */
    protected void productTypeChanged() {
        if (TextUtils.equals("1", mProductTypeBean.getId())) {
            //库存商品
            mIsStockProduct = true;
            mMivProductType.getRightSwitch().setEnabled(true);
            mProdInit.setVisibility(View.VISIBLE);
        } else {
            mMivProductType.getRightSwitch().setChecked(false);
            mMivProductType.getRightSwitch().setEnabled(false);
            mIsStockProduct = false;
            mProdInit.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        // Extends the superclass map. A null return means validation failed and a toast has
        // already been shown, so callers must abort on null.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // ViewUtil.itemIsEmpty returns a message naming the empty required row among name, group,
        // unit and type; any non-empty message stops the build.
        String errorMsg = ViewUtil.itemIsEmpty(mMivProductName, mMivProductClassify, mMivProductUnit, mMivProductType);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toast(errorMsg);
            return null;
        }
        paramsMap.put("productName", mMivProductName.getCenterLeftEditString());
        paramsMap.put("productCode", mMivProductCode.getCenterLeftEditString());
        paramsMap.put("noSeq", mMivProductCode.getNoSeq());
        paramsMap.put("spec", mMivProductSpec.getCenterLeftEditString());
        if (mProductTypeBean != null) {
            paramsMap.put("stockType", mProductTypeBean.getId());
        }
        if (mCategoryIn != null) {
            paramsMap.put("incomeCategoryId", mCategoryIn.getCategoryId());
        }
        if (mCategoryEx != null) {
            paramsMap.put("expenseCategoryId", mCategoryEx.getCategoryId());
        }

        // The four switches are read once here; the later branches depend only on these snapshots.
        boolean isUnitOpen = mMivProductUnit.getRightSwitch().isChecked();
        boolean isProductTypeOpen = mMivProductType.getRightSwitch().isChecked();
        boolean isForSale = mMivForSale.getRightSwitch().isChecked();
        boolean isForPurchase = mMivForPurchase.getRightSwitch().isChecked();

        if (isForSale) {//面向销售
            paramsMap.put("isSale", "1");
            // Multi-unit prices use keys numbered from 1. Two units give salePriceNum "2", then
            // salePrice1 and saleUnit1, then salePrice2 and saleUnit2, with each price formatted
            // by fmtPriceNoTs.
            if (isUnitOpen) {//多单位
                List<ProdUnitPriceBean> list = mForSaleView.getList();
                paramsMap.put("salePriceNum", list.size() + "");
                for (int i = 0; i < list.size(); i++) {
                    ProdUnitPriceBean bean = list.get(i);
                    paramsMap.put("salePrice" + (i + 1), FmtUtil.fmtPriceNoTs(bean.getUnitPrice()));
                    paramsMap.put("saleUnit" + (i + 1), bean.getUnit());
                }
            } else { //单单位
                // With a single unit one salePrice is taken from the view, and saleRate follows in
                // either case.
                paramsMap.put("salePrice", mForSaleView.getPrice());
            }
            //销售税率
            paramsMap.put("saleRate", mForSaleView.getTextRate());
        } else {
            paramsMap.put("isSale", "0");
        }

        if (isForPurchase) {//面向采购
            paramsMap.put("isPurchase", "1");
            // Mirrors the sale block using purchase keys and the purchase view.
            if (isUnitOpen) {//多单位
                List<ProdUnitPriceBean> list = mForPurchaseView.getList();
                paramsMap.put("purchasePriceNum", list.size() + "");
                for (int i = 0; i < list.size(); i++) {
                    ProdUnitPriceBean bean = list.get(i);
                    paramsMap.put("purchasePrice" + (i + 1), FmtUtil.fmtPriceNoTs(bean.getUnitPrice()));
                    paramsMap.put("purchaseUnit" + (i + 1), bean.getUnit());
                }
            } else { //单单位
                paramsMap.put("purchasePrice", mForPurchaseView.getPrice());
            }
            //采购税率
            paramsMap.put("purchaseRate", mForPurchaseView.getTextRate());
        } else {
            paramsMap.put("isPurchase", "0");
        }

        // fullUnit is always the unit row's text. Multi-unit adds the default in and out units;
        // single-unit repeats the same text as unit.
        if (isUnitOpen) {//多单位
            paramsMap.put("isFullUnit", "1");
            paramsMap.put("fullUnit", mMivProductUnit.getCenterLeftTextString());
            paramsMap.put("defaultoutUnit", mivDefaultStockOutUnit.getCenterLeftTextString());
            paramsMap.put("defaultinUnit", mivDefaultStockInUnit.getCenterLeftTextString());
        } else {//单单位
            paramsMap.put("isFullUnit", "0");
            paramsMap.put("fullUnit", mMivProductUnit.getCenterLeftTextString());
            paramsMap.put("unit", mMivProductUnit.getCenterLeftTextString());
        }

        if (isProductTypeOpen) {
            paramsMap.put("isWarn", "1");
            String minQuantityWarning = mMivMinQuantityWarning.getCenterLeftEditString();
            String maxQuantityWarning = mMivMaxQuantityWarning.getCenterLeftEditString();
            // Both warning values must pass RegularUtil.IsDaYuLing, otherwise a warning toast is
            // shown and the map is discarded.
            if(!RegularUtil.IsDaYuLing(minQuantityWarning) || !RegularUtil.IsDaYuLing(maxQuantityWarning)) {
                ToastUtil.toastWarning("预警必须大于零");
                return null;
            }
            // The values are compared as parsed doubles. min "10" with max "5" is rejected; equal
            // values pass.
            if (FmtUtil.parseDouble(minQuantityWarning) > FmtUtil.parseDouble(maxQuantityWarning)) {
                ToastUtil.toastWarning("最小预警数 不能大于 最大预警数");
                return null;
            }
            paramsMap.put("minQuantity", minQuantityWarning);
            paramsMap.put("maxQuantity", maxQuantityWarning);
        } else {
            paramsMap.put("isWarn", "0");
        }
        paramsMap.put("isCommon", mMivIsCommon.getRightSwitch().isChecked() ? "1" : "0");
        paramsMap.put("isSerialNum", mMivIsSerialNum.getRightSwitch().isChecked() ? "1" : "0");

        // Barcodes from the barcode editor win; otherwise typed text is used, and no barcodes key
        // is sent when both are empty.
        if (!TextUtils.isEmpty(mBarcodes)) {
            paramsMap.put("barcodes", mBarcodes);
        } else {
            String barcode = mMivProductBarcode.getCenterLeftEditString();
            if (!TextUtils.isEmpty(barcode)) {
                paramsMap.put("barcodes", barcode);
            }
        }
        paramsMap.put("remark", mivRemark.getCenterLeftEditString());
        if (mProductGroupItem != null) {
            paramsMap.put("productGroupId", mProductGroupItem.getProductGroupId());
        }
        if (mDepartment != null) {
            paramsMap.put("deptId", mDepartment.getDeptId());
        }
        // The customer comes from the customer row's selected Payee; its id and name are sent only
        // when one is chosen.
        Payee value = mMivCustomer.getValue();
        if (value != null) {
            paramsMap.put("customerId", value.getPayeeId());
            paramsMap.put("customerName", value.getCustomerName());
        }
        if (mBranch != null) {
            paramsMap.put("branchId", mBranch.getBranchId());
        }
        return paramsMap;
    }

    /**
     * 处理产品单位返回数据，回显到界面
     */
    protected void dealProductUnit(ProductUnit unit) {
        // A null unit is ignored and the current selection is kept.
        if (unit == null) {
            return;
        }
        // A multi unit is refused while serial numbers are on; mProductUnit and the form stay
        // unchanged.
        if (unit.isMultiUnit() && mMivIsSerialNum.getRightSwitch().isChecked()) {
            ToastUtil.toastWarning("序列号管理和多单位不能同时启用。");
            return;
        }
        mProductUnit = unit;
        //设置为多单位，填充默认出入库和售价
        if (unit.isMultiUnit()) {
            // Both default stock units start as the unit's getTheUnit value, and the user can
            // change them through the in-place pickers.
            mivDefaultStockInUnit.setCenterLeftTextString(mProductUnit.getTheUnit());
            mivDefaultStockOutUnit.setCenterLeftTextString(mProductUnit.getTheUnit());
            mElDefaultUnit.expand(true);
            mProductUnitList.clear();
            // BizDataUtil splits the full-unit string into names. Each name gets a fresh price row
            // in two separate lists, so sale and purchase prices are edited apart and any earlier
            // prices are dropped.
            mProductUnitList.addAll(BizDataUtil.prodFullUnitToList(mProductUnit.getTheFullUnit()));
            ArrayList<ProdUnitPriceBean> purList = new ArrayList<>();
            ArrayList<ProdUnitPriceBean> saleList = new ArrayList<>();
            for (String unitName : mProductUnitList) {
                purList.add(new ProdUnitPriceBean(unitName));
                saleList.add(new ProdUnitPriceBean(unitName));
            }
            mForPurchaseView.setData(purList, true);
            mForSaleView.setData(saleList, true);
        } else {
            // Single unit: the default-unit panel collapses, and the default units and per-unit
            // price lists are cleared.
            mElDefaultUnit.collapse(true);
            mivDefaultStockInUnit.setCenterLeftTextString("");
            mivDefaultStockOutUnit.setCenterLeftTextString("");
            mForPurchaseView.setData(null, false);
            mForSaleView.setData(null, false);
        }
        mMivProductUnit.setCenterLeftTextString(mProductUnit.getName());
        // Labels carry the unit; for getTheUnit "piece" the opening-stock title reads
        // 期初库存数量（piece）, and the two warning titles get the same suffix.
        String buildingInit = MessageFormat.format("期初库存数量（{0}）", mProductUnit.getTheUnit());

        mProdInit.mTvInitQuantity.setText(buildingInit);


        mMivMinQuantityWarning.setTopLeftTextString("最低库存预警(" + mProductUnit.getTheUnit() + ")");
        mMivMaxQuantityWarning.setTopLeftTextString("最高库存预警(" + mProductUnit.getTheUnit() + ")");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; every other result goes straight to super.
        if (resultCode == RESULT_OK) {
            // The opening-stock view gets the first chance; when it returns true it has consumed
            // the result and nothing else runs.
            if(mProdInit.onActivityResult_2(requestCode, resultCode, data)) {
                return;
            }
            switch (requestCode) {
                case Constants.Request.PRODUCT_UNIT: {
                    // A missing intent or missing "data" extra ends handling and keeps the current
                    // selection.
                    if (data == null) {
                        return;
                    }
                    if (!data.hasExtra("data")) {
                        return;
                    }
                    ProductUnit unit = (ProductUnit) data.getSerializableExtra("data");
                    dealProductUnit(unit);
                }
                break;
                case Constants.Request.DEPT:
                    if (data == null) {
                        return;
                    }
                    if (!data.hasExtra("data")) {
                        return;
                    }
                    // The department is stored even when null, but the row's text changes only for
                    // a non-null department.
                    mDepartment = (Department) data.getSerializableExtra("data");
                    if (mDepartment != null) {
                        mMivDept.setCenterLeftTextString(mDepartment.getDeptName());
                    }
                    break;

                case Constants.Request.PRODUCT_GROUP:
                    if (data == null) {
                        return;
                    }
                    if (!data.hasExtra("data")) {
                        return;
                    }
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    mMivProductClassify.setCenterLeftTextString(mProductGroupItem.getGroupName());
                    break;
                case Constants.Request.BARCODE:
                    if (data == null) {
                        return;
                    }
                    // The barcode string is stored, shown, and the field locked, so what is
                    // displayed matches mBarcodes, which getParamsMap prefers.
                    mBarcodes = data.getStringExtra("data");
                    mMivProductBarcode.setCenterLeftEditString(mBarcodes);
                    mMivProductBarcode.setEditTextEnable(false);
                    break;
                case Constants.Request.BRANCH:
                    if (data == null) {
                        return;
                    }
                    // The branch is read from the "data" extra without a hasExtra check, unlike
                    // the unit, department and group cases.
                    mBranch = (Branch) data.getSerializableExtra("data");
                    mMivCorpBranch.setCenterLeftTextString(mBranch.getBranchName());
                    break;

                case Constants.Request.CATEGORY_IN:
                    if (data == null) {
                        return;
                    }
                    // The label updates only when a category came back; mCategoryIn is assigned
                    // either way and decides whether incomeCategoryId is sent.
                    mCategoryIn = (Category) data.getSerializableExtra("data");
                    if (mCategoryIn != null) {
                        mivDefCategoryIncome.setCenterLeftTextString(mCategoryIn.getCategoryName());
                    }
                    break;
                case Constants.Request.CATEGORY_EX:
                    if (data == null) {
                        return;
                    }
                    // Same handling as the income category, feeding expenseCategoryId.
                    mCategoryEx = (Category) data.getSerializableExtra("data");
                    if (mCategoryEx != null) {
                        mivDefCategoryExpense.setCenterLeftTextString(mCategoryEx.getCategoryName());
                    }
                    break;
                default:
                    // Request codes not handled here, including results for other features, are
                    // passed to BaseAttachmentActivity.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
