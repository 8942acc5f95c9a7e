/*
 * Backs a form for adding or editing one product line. Pickers for product, category, department
 * and project publish through LiveData that this fragment observes, and text watchers keep the
 * quantity, price, discount, tax rate and total fields in step. Picking a product converts it
 * through ProdItemTransHelper into mProduct, fills the fields and recomputes the total. Typing in
 * quantity, price or discount recomputes the total, while typing in the total recomputes the
 * price. A shared flag, and removing watchers around programmatic writes, stop the two from
 * driving each other. Saving checks the required pickers, copies the picked values into mProduct,
 * appends it to the shared ParamsBean.sProducts list and finishes the host activity with
 * RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.BizMxUtil;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.ProdItemTransHelper;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldsPickDept;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldsPickProject;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

/**
 * Views are found by id in the subclass layout, and the pickers are null-checked before setup and
 * event wiring. A picker absent from a layout is therefore skipped rather than configured.
 */
public class BaseProdFragment extends BaseFragment implements View.OnClickListener, Observer<Category> {

    /**
     * Count read from ParamsBean.getSize(). getCurProdSize adds it to the number of products
     * already in the shared list.
     */
    protected int mProductSize;
    protected String mBizType = "";
    protected Intent mIntent;
    protected ParamsBean mParamsBean;
    /**
     * Kept only when no ParamsBean arrives. Otherwise onCreate overwrites it with the bean's
     * value, which every BizDataUtil calculation then receives.
     */
    protected String mTaxType = "2";
    /**
     * Product being edited. Each pick replaces it with the converted product. Validation and the
     * calculators create an empty one on demand and fill it in place.
     */
    protected Product mProduct;
    /**
     * Last project and department picked. They are copied into mProduct only when paramsIsValid
     * runs.
     */
    protected Project mProject;
    protected Department mDepartment;
    protected TextView mTvSave,mTvSaveAgain;

    protected ItemDetailBaseFieldPickProduct mMivProduct;
    protected ItemDetailBaseFieldPickCategory mMivCategory;
    protected ItemDetailBaseFieldsPickDept mMivDept;
    protected ItemDetailBaseFieldsPickProject mMivProject;
    protected SuperMenuItemView mMivProdNum, mMivProdPrice, mMivDiscount, mMivTotalAmount, mMivProdSpec, mMivProdUnit,
            mMivRemark;
    protected ItemTaxRateInputView mMivProdTaxRate;

    protected ProdItemTransHelper mProdItemTransHelper;
    /**
     * The callbacks below read the picker fields when a result arrives, not at registration, so
     * registering them before initView assigns the pickers is fine.
     */
    protected ActivityResultLauncher<Intent> mProductLauncher, mCategoryLauncher,mProjectLauncher,mDeptLauncher;
    /**
     * Reads the serialized "paramsBean" argument. With no arguments or no bean, the field defaults
     * stay. An empty biz type becomes "", and the tax type takes whatever the bean holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null){
            mParamsBean = (ParamsBean) mBundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mProductSize = mParamsBean.getSize();
                mBizType = TextUtils.isEmpty(mParamsBean.getBizType()) ? "" : mParamsBean.getBizType();
                mTaxType = mParamsBean.getTaxType();
            }
        }
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Each launcher hands its ActivityResult straight to the matching picker view, whose own
        // onActivityResult decides what to do with it.
        mProductLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mMivProduct.onActivityResult(result);
            }
        });
        mCategoryLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mMivCategory.onActivityResult(result);
            }
        });
        mDeptLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mMivDept.onActivityResult(result);
            }
        });
        mProjectLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mMivProject.onActivityResult(result);
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both save buttons route through ClickProxy to this fragment's onClick, which tells them
        // apart by view id.
        mTvSave = (TextView) view.findViewById(R.id.tv_save);
        if(mTvSave != null){
            mTvSave.setOnClickListener(new ClickProxy(this));
        }
        mTvSaveAgain = (TextView) view.findViewById(R.id.tv_save_again);
        if (mTvSaveAgain != null){
            mTvSaveAgain.setOnClickListener(new ClickProxy(this));
        }
        mMivProduct = view.findViewById(R.id.miv_product);
        if (mMivProduct != null) {
            // The product picker receives mParamsBean after setBizType. The category picker below
            // instead gets a new ParamsBean carrying only biz type, department and operate type.
            mMivProduct.init(mParamsBean.setBizType(mBizType), mProductLauncher);
        }
        mMivCategory = view.findViewById(R.id.miv_category);
        if (mMivCategory != null) {
            mMivCategory.init(new ParamsBean().setBizType(mBizType)
                    .setDepartment(mParamsBean.getDepartment())
                    .setOperateType(mParamsBean.getOperateType()), mCategoryLauncher);
        }
        mMivDept = view.findViewById(R.id.miv_dept);
        if (mMivDept != null){
            mMivDept.init(mParamsBean,mDeptLauncher);
        }
        mMivProject = view.findViewById(R.id.miv_project);
        if (mMivProject != null){
            mMivProject.init(mParamsBean,mProjectLauncher);
        }
        // 默认隐藏产品单位的选择箭头
        if (mMivProdUnit != null && mMivProdUnit.getRightIv() != null) {
            mMivProdUnit.setRightImageVisibility(View.GONE);
        }

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setPageTitle();

        // 给“取消”按钮设置返回结果
        if (mPopupToolBar != null) {
            // Cancel reports RESULT_OK with operateType CANCEL rather than RESULT_CANCELED, so the
            // caller tells a cancel from a save by the extra. The CancelBack hook in initEvent
            // sends the same result.
            mPopupToolBar.mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("operateType", Constants.Operate.CANCEL);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        }

        if (mMivProdSpec != null) {
            // Spec is editable only when the config helper allows modifying specs. When it is
            // locked, the hint is cleared too, so the field shows nothing.
            if (BizConfigHelper.getInstance().getModifySpec()) {
                mMivProdSpec.setEditTextEnable(true);
            } else {
                mMivProdSpec.setEditTextEnable(false);
                if (mMivProdSpec.getEtCenterRight() != null) {
                    mMivProdSpec.getEtCenterRight().setHint("");
                }
            }
        }
    }

    /**
     * The edit title is used only when the bean's isEdit is exactly "1". A null bean, null, or any
     * other value gives the add title.
     */
    protected void setPageTitle() {
        if (mParamsBean != null && TextUtils.equals("1", mParamsBean.getIsEdit())) {
            setTitle(BizMxUtil.INSTANCE.getEditMxTitleText(mBizType));
        } else {
            setTitle(BizMxUtil.INSTANCE.getAddMxTitleText(mBizType));
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        if (mMivProduct != null){
            // Product picks go through onProductChanged, which converts the product and fills the
            // form.
            mMivProduct.mLiveData.observe(this, new Observer<Product>() {
                @Override
                public void onChanged(Product product) {
                    onProductChanged(product);
                }
            });
        }
        if(mMivDept != null){
            mMivDept.mLiveData.observe(this, new Observer<Department>() {
                @Override
                public void onChanged(Department department) {
                    // A null department is ignored, so the previous pick and label stay.
                    if (department == null){
                        return;
                    }
                    mDepartment = department;
                    mMivDept.setCenterLeftTextString(mDepartment.getDeptName());
                }
            });
        }
        if (mMivProject != null){
            mMivProject.mLiveData.observe(this, new Observer<Project>() {
                @Override
                public void onChanged(Project project) {
                    if (project == null){
                        return;
                    }
                    // A project is accepted only after a product is chosen. Otherwise a toast asks
                    // for a product first and mProject keeps its old value.
                    if (mProduct == null){
                        ToastUtil.toast("请先选择产品");
                        return;
                    }
                    mProject = project;
                    mMivProject.setCenterLeftTextString(mProject.getProjectName());
                }
            });
        }
        if (mMivCategory != null)
            mMivCategory.mLiveData.observe(this,this);
        if(mMivProdTaxRate != null){
            mMivProdTaxRate.setListener(new ItemTaxRateInputView.Listener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The total watcher is detached while calculateAmount writes the total, then
                    // reattached. Without this, that write would trigger calculatePrice and
                    // rewrite the price from the formatted total.
                    removeEtTotalAmountWatcher();
                    calculateAmount();
                    addEtTotalAmountWatcher();
                }
            });
        }
        // When hosted in FragmentTransContainerActivity, its cancel callback finishes with the
        // same CANCEL result as the toolbar's cancel button.
        if (mActivity instanceof FragmentTransContainerActivity) {
            ((FragmentTransContainerActivity) mActivity).setCancelBack(new FragmentTransContainerActivity.CancelBack() {
                @Override
                public void cancel() {
                    Intent intent = new Intent();
                    intent.putExtra("operateType", Constants.Operate.CANCEL);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * All watchers are removed first so that filling price and spec does not fire a recalculation
     * per field. One calculateAmount runs at the end and the watchers are reattached. Name and
     * spec come from the picked product as given; unit, full-unit flag, tax rate and price come
     * from the converted mProduct.
     */
    protected  void onProductChanged(Product product) {
        // 转化
        mProduct = getTransHelper().transProd(product);

        removeWatcher();

        if (mMivProduct != null) {
            mMivProduct.setCenterLeftTextString(product.getProductName());
        }

        if (mMivProdSpec != null) {
            mMivProdSpec.setCenterRightEditString(product.getSpec());
        }

        if (mMivProdUnit != null) {
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            // Only a product with full units shows the arrow and gets a click handler that opens
            // the unit chooser. Otherwise the listener is cleared, so tapping the unit row does
            // nothing.
            if (mProduct.isFullUnit()) {
                mMivProdUnit.setRightImageVisibility(View.VISIBLE);
                mMivProdUnit.setOnClickListener(this);
            } else {
                mMivProdUnit.setRightImageVisibility(View.GONE);
                mMivProdUnit.setOnClickListener(null);
            }
        }
        if (mMivProdTaxRate != null){
            mMivProdTaxRate.setRate(mProduct.getTaxRate());
        }

        setDefProdPrice();

        // The category is filled only while its picker is visible; a hidden picker keeps its
        // earlier value.
        if (mMivCategory != null) {
            if (mMivCategory.getVisibility() == View.VISIBLE) {
                mMivCategory.setValue(mProduct);
            }
        }

        calculateAmount();

        addWatcher();
    }

    /**
     * A stored price of 0 or -1 shows as an empty field. For example, price -1 leaves the field
     * blank, which calculateAmount then reads as 0.
     */
    protected void setDefProdPrice() {
        if (mMivProdPrice != null && mMivProdPrice.getEtCenterRight() != null) {
            if (mProduct.getPrice() == 0 || mProduct.getPrice() == -1){
                mMivProdPrice.setCenterRightEditString("");
            }else{
                mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getPrice()));
            }
        }
    }

    /**
     * Save and save-again proceed only when paramsIsValid returns true. That call also copies the
     * picked values into mProduct just before the save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (!paramsIsValid())
                    return;
                intoSave();
                break;
            case R.id.tv_save_again:
                if (!paramsIsValid())
                    return;
                intoSaveAgain();
                break;
            case R.id.miv_prod_unit:
                // 选择单位
                final String[] unitArray = getTransHelper().getUnitArray();
                if (unitArray == null || unitArray.length == 0) {
                    return;
                }
                DialogUtil.show(mActivity, unitArray, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        unitSwitch(unitArray, position);
                    }
                });
                break;
        }
    }

    /**
     * Writes the chosen unit into the label and into mProduct, then loads that unit's price from
     * the helper into the price field. The total is recomputed only through the price field's
     * watcher, if one is attached.
     */
    protected void unitSwitch(String[] unitArray, int position) {
        String unit = unitArray[position];
        mMivProdUnit.setCenterRightTextString(unit);
        mProduct.setUnit(unit);

        double price = mProdItemTransHelper.getPrice(unit);
        if (mMivProdPrice != null && mMivProdPrice.getEtCenterRight() != null) {
            mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPrice(price));
        }
    }

    /**
     * The product travels in the static shared list, not in the result intent, which is sent with
     * no data.
     */
    protected void intoSave() {
        ParamsBean.sProducts.add(mProduct);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    protected void intoSaveAgain(){
    }

    /**
     * Next position number: products in the shared list, plus the initial count, plus one. For
     * example, 2 in the list and a size of 3 gives 6.
     */
    protected int getCurProdSize() {
        return ParamsBean.sProducts.size() + mProductSize + 1;
    }

    /**
     * Returning true makes paramsIsValid leave the product's project fields untouched instead of
     * filling or clearing them.
     */
    protected boolean isFilterProject() {
        return false;
    }

    protected boolean paramsIsValid() {
        // 必填项字段检查
        String errorName = ViewUtil.itemIsMust(mMivProduct, mMivCategory, mMivDept, mMivProject);
        if (!TextUtils.isEmpty(errorName)) {
            ToastUtil.toast(errorName);
            return false;
        }

        // Past the required check, mProduct is filled from the current picks. A missing
        // department, project, category, spec view or remark view sets the matching field to an
        // empty string, so values from an earlier pick are cleared. Project fields are the
        // exception: they stay as they were when isFilterProject is true.
        if(mProduct == null){
            mProduct = new Product();
        }
        if (mDepartment != null){
            mProduct.setDeptId(mDepartment.getDeptId());
            mProduct.setDeptName(mDepartment.getDeptName());
        }else{
            mProduct.setDeptId("");
            mProduct.setDeptName("");
        }
        if (!isFilterProject()) {
            if (mProject != null){
                mProduct.setProjectId(mProject.getProjectId());
                mProduct.setProjectName(mProject.getProjectName());
            }else{
                mProduct.setProjectId("");
                mProduct.setProjectName("");
            }
        }
        if(mMivCategory != null && mMivCategory.getValue() != null){
            Category category = mMivCategory.getValue();
            mProduct.setCategoryName(category.getCategoryName());
            mProduct.setCategoryId(category.getCategoryId());
        }else{
            mProduct.setCategoryName("");
            mProduct.setCategoryId("");
        }
        if(mMivProdSpec != null){
            mProduct.setSpec(mMivProdSpec.getCenterRightEditString());
        }else{
            mProduct.setSpec("");
        }
        if(mMivRemark != null){
            mProduct.setRemark(mMivRemark.getCenterLeftEditString());
        }else{
            mProduct.setRemark("");
        }
        return true;
    }

    /**
     * Recomputes the total when quantity, price or discount change. mIsCalculating is shared with
     * the price watcher: while one recalculation runs, a watcher fired by a field it writes
     * returns at once, so total and price do not update each other in a loop.
     */
    protected CustomTextWatcher mAmountTextWatcher = new CustomTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (mIsCalculating)
                return;
            mIsCalculating = true;
            calculateAmount();
            mIsCalculating = false;
        }
    };

    protected boolean mIsCalculating = false;
    /**
     * Recomputes the unit price when the total is edited.
     */
    protected CustomTextWatcher mPriceTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mIsCalculating)
                return;
            mIsCalculating = true;
            calculatePrice();
            mIsCalculating = false;
        }
    };

    /**
     * Needs all five views. With an empty quantity it returns without touching the price.
     * Otherwise BizDataUtil derives the price from the typed total, quantity, discount, tax rate
     * and tax type. The typed total is stored as both amount and sub-amount.
     */
    protected void calculatePrice() {
        if (mMivProdNum == null || mMivProdPrice == null || mMivTotalAmount == null || mMivDiscount == null || mMivProdTaxRate == null) {
            return;
        }
        if (mProduct == null) {
            mProduct = new Product();
        }
        String quantityText = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        double discountRate = FmtUtil.parseDouble(mMivDiscount.getCenterRightEditString());
        double taxRate = mMivProdTaxRate.getRate();
        double amount = FmtUtil.parseDouble(mMivTotalAmount.getCenterRightEditString());
        if (TextUtils.isEmpty(quantityText)) {
            return;
        }

        double quantity = FmtUtil.parseDouble(quantityText);
        double price = BizDataUtil.calculatePrice(mBizType, amount, quantity, discountRate, taxRate, mTaxType);
        mMivProdPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(price));

        mProduct.setQuantity(quantity);
        mProduct.setPrice(price);
        mProduct.setDiscountRate(discountRate);
        mProduct.setAmount(amount);
        mProduct.setSubAmount(amount);
    }

    /**
     * Unlike calculatePrice, an empty quantity or price counts as 0 instead of aborting. For
     * example, quantity "" and price "12.5" pass quantity 0 and price 12.5. BizDataUtil fills
     * mProduct in place, and the total field then shows its sub-amount.
     */
    protected void calculateAmount() {
        if (mMivProdNum == null || mMivProdPrice == null || mMivDiscount == null || mMivProdTaxRate == null) {
            return;
        }
        if (mProduct == null) {
            mProduct = new Product();
        }
        String quantityText = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String priceText = FmtUtil.removeTs(mMivProdPrice.getCenterRightEditString());
        if (TextUtils.isEmpty(quantityText)) {
            quantityText = "0";
        }
        if (TextUtils.isEmpty(priceText)) {
            priceText = "0";
        }
        double quantity = FmtUtil.parseDouble(quantityText);
        double price = FmtUtil.parseDouble(priceText);
        double discountRate = FmtUtil.parseDouble(mMivDiscount.getCenterRightEditString());
        double taxRate = mMivProdTaxRate.getRate();
        BizDataUtil.calculateProductData(mProduct, mBizType, price, quantity, discountRate, taxRate, mTaxType);
        mMivTotalAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProduct.getSubAmount()));
    }

    /**
     * Quantity, price and discount share the amount watcher, while the total gets the price
     * watcher. removeWatcher undoes the same four bindings.
     */
    protected void addWatcher() {
        if (mMivProdNum != null && mMivProdNum.getEtCenterRight() != null) {
            mMivProdNum.getEtCenterRight().setCustomTextWatcher(mAmountTextWatcher);
        }
        if (mMivProdPrice != null && mMivProdPrice.getEtCenterRight() != null) {
            mMivProdPrice.getEtCenterRight().setCustomTextWatcher(mAmountTextWatcher);
        }
        if (mMivDiscount != null) {
            mMivDiscount.getEtCenterRight().setCustomTextWatcher(mAmountTextWatcher);
        }
        addEtTotalAmountWatcher();
    }

    private void addEtTotalAmountWatcher() {
        if (mMivTotalAmount != null && mMivTotalAmount.getEtCenterRight() != null) {
            mMivTotalAmount.getEtCenterRight().setCustomTextWatcher(mPriceTextWatcher);
        }
    }

    private void removeEtTotalAmountWatcher() {
        if (mMivTotalAmount != null && mMivTotalAmount.getEtCenterRight() != null) {
            mMivTotalAmount.getEtCenterRight().removeCustomTextChangedListener(mPriceTextWatcher);
        }
    }

    protected void removeWatcher() {
        if (mMivProdNum != null) {
            mMivProdNum.getEtCenterRight().removeCustomTextChangedListener(mAmountTextWatcher);
        }
        if (mMivDiscount != null) {
            mMivDiscount.getEtCenterRight().removeCustomTextChangedListener(mAmountTextWatcher);
        }
        if (mMivProdPrice != null && mMivProdPrice.getEtCenterRight() != null) {
            mMivProdPrice.getEtCenterRight().removeCustomTextChangedListener(mAmountTextWatcher);
        }
        removeEtTotalAmountWatcher();
    }

    /**
     * Created lazily with the biz type current at the first call. Later changes to mBizType do not
     * reach an existing helper.
     */
    protected ProdItemTransHelper getTransHelper() {
        if (mProdItemTransHelper == null) {
            mProdItemTransHelper = new ProdItemTransHelper(mBizType);
        }
        return mProdItemTransHelper;
    }

    /**
     * An OK result from a PRODUCT_ADD_AGAIN request closes this screen with RESULT_OK as well.
     * Every other result goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.PRODUCT_ADD_AGAIN) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChanged(Category category) {

    }
}
