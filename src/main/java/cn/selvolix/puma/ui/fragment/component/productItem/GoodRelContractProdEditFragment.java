/*
 * Edits one line item of a document whose kind is given by a business type code, then hands the
 * item back to the calling activity. onCreate reads the item and settings from the arguments,
 * initView and initData decide per type which rows are shown, editable and labelled, and initEvent
 * wires the pickers, the save button and three text watchers. Quantity, price and amount editors
 * recompute one another through caculate. Saving checks the quantity cap and required project or
 * department rules, copies the editor values into the product and returns it with RESULT_OK. The
 * delete menu returns a delete operation instead.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.manager.CorpManager;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.math.BigDecimal;

public class GoodRelContractProdEditFragment extends BaseFragment implements Observer<Category> {

    private String mBizType;
    private TextView mTvProduct;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvFour;
    private TextView mTvFive;
    private SuperMenuItemView mivProject;
    private SuperMenuItemView mivDept;
    private ItemDetailBaseFieldPickCategory mMivCategory;
    private SuperMenuItemView mivQuantity;
    private SuperMenuItemView mivRemark;
    private TextView mTvSave;
    private ItemAmountInputView mivPrice;
    /**
     * Read-only price and amount rows, shown in place of the editable ones when the price function
     * is open and CorpManager.isNoXHDPriceFunc() holds.
     */
    private ItemAmountInputView mivPriceReadOnly;
    private ItemAmountInputView mivAmount;
    private ItemAmountInputView mivAmountReadOnly;
    private ItemTaxRateInputView mivTaxRate;
    private SuperMenuItemView mivTaxRateReadOnly;
    /**
     * Current project and department choices. They are passed to the pickers as the starting
     * selection and replaced by picker results in onActivityResult.
     */
    private Project mProject;
    private Department mDepartment;
    /**
     * The line item being edited. The save handler writes the editor values into this object and
     * returns it to the caller.
     */
    private Product mProduct;
    private ParamsBean mParamsBean;
    /**
     * Chooses which detail rows apply for types 373 and 374: 3 shows project and department, 2
     * project only, 1 department only, and -1 or any other value shows neither.
     */
    private int mEnableField;
    /**
     * Passed to BizDataUtil.getGoodAmountAuth when price, discount and tax texts are built. It
     * also gates the read-only amount rows.
     */
    private boolean openPriceFunc;
    private ActivityResultLauncher<Intent> mCategoryLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Results from the category picker activity are forwarded unchanged to the category row,
        // which initView gives this launcher.
        mCategoryLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mMivCategory.onActivityResult(result);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later methods dereference mParamsBean and mProduct without null checks. The arguments
        // must therefore carry a "paramsBean" that holds a product.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mBizType = mParamsBean.getBizType();
                mProduct = mParamsBean.getProduct();
                mEnableField = mParamsBean.getEnableField();
                openPriceFunc = mParamsBean.isOpenPriceFunc();
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_edit_xghd;
    }

    @Override
    protected int getOptionMenuRes() {
        return -1;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvProduct = findViewById(R.id.tv_product);
        mTvOne = findViewById(R.id.tv_one);
        mTvTwo = findViewById(R.id.tv_two);
        mTvThree = findViewById(R.id.tv_three);
        mTvFour = findViewById(R.id.tv_four);
        mTvFive = findViewById(R.id.tv_five);
        mivQuantity = findViewById(R.id.miv_quantity);
        mivRemark = findViewById(R.id.miv_remark);
        mTvSave = findViewById(R.id.tv_save);
        mivPrice = findViewById(R.id.miv_price);
        mivPriceReadOnly = findViewById(R.id.miv_priceReadOnly);
        mivAmount = findViewById(R.id.miv_amount);
        mivAmountReadOnly = findViewById(R.id.miv_amountReadOnly);
        mivTaxRate = findViewById(R.id.miv_tax_rate_input);
        mivTaxRateReadOnly = findViewById(R.id.miv_tax_rate_inputReadOnly);
        mivProject = view.findViewById(R.id.miv_project);
        mivDept = view.findViewById(R.id.miv_dept);
        // Both detail pickers start hidden. Only type 373 in initData makes them visible again.
        mivProject.setVisibility(View.GONE);
        mivDept.setVisibility(View.GONE);
        mivDept.setTopLeftTextString("分摊部门");
        mivProject.setTopLeftTextString("分摊项目");
        mMivCategory = view.findViewById(R.id.miv_category);
        if (mMivCategory != null) {
            // The category row receives only the biz type and operate type, plus the launcher that
            // returns its picker result.
            mMivCategory.init(new ParamsBean().setBizType(mBizType).setOperateType(mParamsBean.getOperateType()), mCategoryLauncher);
            //启用产品平均成本法时显示“成本类别”：371、372单据可编辑；373、374单据显示“材料采购”，不可编辑
            if (UserInfo.getInstance().isAverageFlag()) {
                // String.valueOf turns a null biz type into "null", so this switch falls to
                // default instead of throwing. The switch in initData has no such guard.
                switch (String.valueOf(mBizType)) {
                    case "372":
                    case "371":
                        mMivCategory.setValue(new Category(mProduct.getCategoryName(), mProduct.getCategoryId()));
                        mMivCategory.setEnabled(true);
                        break;
                    case "373":
                    case "374":
                        // The fixed label has an empty id and the row is disabled, so the save
                        // handler copies this label and an empty category id into the product.
                        mMivCategory.setValue(new Category("材料采购", ""));
                        mMivCategory.setEnabled(false);
                        break;
                    default:
                        break;
                }
                mMivCategory.setTopLeftTextString("成本类别");
                mMivCategory.setVisibility(View.VISIBLE);
                // onChanged is empty, so picked categories are not read through this observer.
                // They are read from getValue only when Save is pressed.
                mMivCategory.mLiveData.observe(this, this);
            } else {
                mMivCategory.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("编辑明细");
        // The product must be non-null here, because the header text is built from its code and
        // name.
        mTvProduct.setText(mProduct.getProductCode() + ":" + mProduct.getProductName());
        mTvOne.setText("规格:" + DataExtKt.getFilterListTextValue(mProduct.getSpec()));
        mTvTwo.setText("单位:" + mProduct.getUnit());
        mivTaxRate.setRate(mProduct.getTaxRate());
        mivTaxRate.setTvItemIsMust(true);
        // The price and amount editors are prefilled even when a branch below hides them. Save
        // still reads these hidden editors, so they carry the product's values back unless
        // caculate rewrites them.
        mivPrice.setCenterLeftEditString(FmtUtil.fmtAmount(mProduct.getPrice()));
        mivAmount.setCenterLeftEditString(FmtUtil.fmtAmount(mProduct.getSubAmount()));
        switch (mBizType) {
            case "371": //销售发货单
                mTvThree.setText("单价:" + BizDataUtil.getGoodAmountAuth(openPriceFunc, mProduct.getPrice() + ""));
                mTvFour.setText("折扣:" + BizDataUtil.getGoodAmountAuth(openPriceFunc, mProduct.getDiscountRate() + "%"));
                mTvFive.setText("税率:" + BizDataUtil.getGoodAmountAuth(openPriceFunc, mProduct.getTaxRate() + "%"));
                //超发关闭时显示可发货数量
                if (!TextUtils.equals(BizConfigHelper.getInstance().isOverShipment(), "1")) {
                    mivQuantity.setTopLeftTextString("数量（可发货数量：" + mProduct.getMaxRefundQuantity() + "）");
                }else {
                    mivQuantity.setTopLeftTextString("数量");
                }
                mivProject.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getProjectName()));
                mivDept.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getDeptName()));
                mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
                mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
                mivPrice.setVisibility(View.GONE);
                mivTaxRate.setVisibility(View.GONE);
                mivAmount.setEnabled(false);
                // With both price settings on, the amount editor is replaced by a read-only text
                // formatted through getGoodAmountAuth.
                if(openPriceFunc && CorpManager.isNoXHDPriceFunc()){
                    mivAmountReadOnly.setCenterLeftTextString(BizDataUtil.getGoodAmountAuth(openPriceFunc, FmtUtil.fmtAmount(mProduct.getSubAmount())));
                    mivAmountReadOnly.setVisibility(View.VISIBLE);
                    mivAmount.setEnabled(false);
                    mivAmount.setVisibility(View.GONE);
                }
                break;
            case "373":
                mTvThree.setText("单价:" + mProduct.getPrice());
                mTvFour.setText("折扣:" + mProduct.getDiscountRate() + "%");
                mTvFive.setText("税率:" + mProduct.getTaxRate() + "%");
                //超发关闭时显示可采购数量
                if (!TextUtils.equals(BizConfigHelper.getInstance().isOverShipment(), "1")) {
                    mivQuantity.setTopLeftTextString("数量（可采购数量：" + mProduct.getMaxRefundQuantity() + "）");
                }else {
                    mivQuantity.setTopLeftTextString("数量");
                }
                // The detail rows are pickers here. setProject and setDept fill both the row text
                // and the stored selection from the product.
                if (mEnableField != -1) {
                    if (mEnableField == 3) {
                        mivProject.setVisibility(View.VISIBLE);
                        mivDept.setVisibility(View.VISIBLE);
                        setProject(mProduct.getProjectName());
                        setDept(mProduct.getDeptName());
                    } else if (mEnableField == 2) {
                        mivProject.setVisibility(View.VISIBLE);
                        mivDept.setVisibility(View.GONE);
                        setProject(mProduct.getProjectName());
                    } else if (mEnableField == 1) {
                        mivProject.setVisibility(View.GONE);
                        mivDept.setVisibility(View.VISIBLE);
                        setDept(mProduct.getDeptName());
                    } else {
                        mivProject.setVisibility(View.GONE);
                        mivDept.setVisibility(View.GONE);
                    }
                } else {
                    mivProject.setVisibility(View.GONE);
                    mivDept.setVisibility(View.GONE);
                }
                mivPrice.setVisibility(View.GONE);
                mivTaxRate.setVisibility(View.GONE);
                mivAmount.setEnabled(false);
                break;
            case "372": //销售退货单
                // Type 372 hides the three info lines. Price, tax and amount stay editable unless
                // the read-only branch below swaps them out.
                mTvThree.setVisibility(View.GONE);
                mTvFour.setVisibility(View.GONE);
                mTvFive.setVisibility(View.GONE);
                mivQuantity.setTopLeftTextString("退货数量（可退货数量：" + mProduct.getMaxRefundQuantity() + "）");
                mivProject.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getProjectName()));
                mivDept.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getDeptName()));
                mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
                mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
                if (openPriceFunc && CorpManager.isNoXHDPriceFunc()) {
                    // true is passed directly here, because this branch runs only when
                    // openPriceFunc is already true.
                    mivAmountReadOnly.setCenterLeftTextString(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtAmount(mProduct.getSubAmount())));
                    mivAmountReadOnly.setVisibility(View.VISIBLE);

                    mivPriceReadOnly.setCenterLeftTextString(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtAmount(mProduct.getPrice())));
                    mivPriceReadOnly.setVisibility(View.VISIBLE);

                    mivTaxRateReadOnly.setCenterLeftTextString(BizDataUtil.getGoodAmountAuth(true, mProduct.getTaxRate() + ""));
                    mivTaxRateReadOnly.setVisibility(View.VISIBLE);

                    mivAmount.setEnabled(false);
                    mivAmount.setVisibility(View.GONE);
                    mivPrice.setVisibility(View.GONE);
                    mivTaxRate.setVisibility(View.GONE);
                }
                break;
            case "374": //采购退货单
                // Type 374 shows project and department only as info text, not as pickers.
                // mProject and mDepartment stay unset, and the picker rows remain hidden.
                if (mEnableField != -1) {
                    if (mEnableField == 3) {
                        mTvThree.setText("分摊项目:" + DataExtKt.getFilterListTextValue(mProduct.getProjectName()));
                        mTvFour.setText("分摊部门:" + DataExtKt.getFilterListTextValue(mProduct.getDeptName()));
                    } else if (mEnableField == 2) {
                        mTvThree.setText("分摊项目:" + DataExtKt.getFilterListTextValue(mProduct.getProjectName()));
                        mTvFour.setVisibility(View.GONE);
                    } else if (mEnableField == 1) {
                        mTvThree.setVisibility(View.GONE);
                        mTvFour.setText("分摊部门:" + DataExtKt.getFilterListTextValue(mProduct.getDeptName()));
                    } else {
                        mTvThree.setVisibility(View.GONE);
                        mTvFour.setVisibility(View.GONE);
                    }
                } else {
                    mTvThree.setVisibility(View.GONE);
                    mTvFour.setVisibility(View.GONE);
                }
                mTvFive.setVisibility(View.GONE);
                mivQuantity.setTopLeftTextString("退货数量（可退货数量：" + mProduct.getMaxRefundQuantity() + "）");
                break;
            default:
                // Any other type fills the picker texts and selections, but the rows stay hidden
                // from initView.
                mivProject.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getProjectName()));
                mivDept.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProduct.getDeptName()));
                mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
                mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
                break;
        }
        // Quantity is written last, after every branch, so every type starts with the product's
        // quantity and remark in the editors.
        mivQuantity.setCenterLeftEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
        mivRemark.setCenterLeftEditString(mProduct.getRemark());
    }

    /**
     * The row shows the argument, while the stored Department is built from the product's own
     * fields. Both callers pass mProduct.getDeptName(), so the two agree.
     */
    private void setDept(String deptName) {
        mivDept.setCenterLeftTextString(DataExtKt.getFilterMenuValue(deptName));
        mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
    }

    private void setProject(String projectName) {
        mivProject.setCenterLeftTextString(DataExtKt.getFilterMenuValue(projectName));
        mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mivProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection goes to the picker. Its result comes back in
                // onActivityResult under Constants.Request.PROJECT.
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class, new ParamsBean(mProject));
                startActivityForResult(intent, Constants.Request.PROJECT);
            }
        });
        mivDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment));
                startActivityForResult(intent, Constants.Request.DEPT);
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is parsed once here and reused both for the cap check and for the value
                // saved.
                double quantity = FmtUtil.parseDouble(mivQuantity.getCenterLeftEditString());

                //超发关闭时，数量不能超过可用数量
                if(!TextUtils.equals(BizConfigHelper.getInstance().isOverShipment(), "1")){
                    // For example, with a maximum of 5, typing 6 shows a toast and returns before
                    // anything is saved. A type other than the four listed gets no toast but is
                    // still blocked.
                    if (quantity > mProduct.getMaxRefundQuantity()) {
                        switch (mBizType) {
                            case "371": ToastUtil.customToast("数量不能大于可发货数量！");break;
                            case "372":
                            case "374": ToastUtil.customToast("退货数量不能大于可退货数量！");break;
                            case "373": ToastUtil.customToast("数量不能大于可采购数量！");break;
                        }
                        return;
                    }
                }


                //校验明细项目、部门是否必填
                switch (mBizType) {
                    case "373":
                        if (TextUtils.isEmpty(mProduct.getProjectId()) && (BizConfigHelper.getInstance().moreProjectIsRequired("373") && BizConfigHelper.getInstance().moreProjectIsOpen("202"))) {
                            ToastUtil.customToast("项目不能为空！");
                            return;
                        }
                        if (TextUtils.isEmpty(mProduct.getDeptId()) && (BizConfigHelper.getInstance().moreDeptIsRequired("373") && BizConfigHelper.getInstance().moreDeptIsOpen("202"))) {
                            ToastUtil.customToast("部门不能为空！");
                            return;
                        }
                        break;
                    case "374":
                        if (BizConfigHelper.getInstance().moreProjectIsOpen("373") && TextUtils.isEmpty(mProduct.getProjectId()) && BizConfigHelper.getInstance().moreProjectIsRequired("373")) {
                            ToastUtil.customToast("您关联的购货单未设置明细项目，您在自定义表单又设置了购货单明细项目必填！如需保存，请前往设置/自定义表单/购货单 取消明细项目必填设置！");
                            return;
                        }
                        if (BizConfigHelper.getInstance().moreDeptIsOpen("373") && TextUtils.isEmpty(mProduct.getDeptId()) && BizConfigHelper.getInstance().moreDeptIsRequired("373")) {
                            ToastUtil.customToast("您关联的购货单未设置明细部门，您在自定义表单又设置了购货单明细部门必填！如需保存，请前往设置/自定义表单/购货单 取消明细部门必填设置！");
                            return;
                        }
                        break;
                }

                // Every value comes from its editor, even when that editor is hidden or disabled.
                // For type 371, price is hidden, but a quantity edit still recomputes amount from
                // that hidden price, and both are saved.
                mProduct.setPrice(FmtUtil.parseDouble(mivPrice.getCenterLeftEditString()));
                // Wrapping the value in a BigDecimal and unwrapping it returns the same double
                // that was parsed above.
                mProduct.setQuantity(new BigDecimal(quantity).doubleValue());
                mProduct.setSubAmount(FmtUtil.parseDouble(mivAmount.getCenterLeftEditString()));
                mProduct.setTaxRate(mivTaxRate.getRate());
                mProduct.setRemark(mivRemark.getCenterLeftEditString());
                // With no category row, or no value picked, the category name and id are cleared
                // to empty strings rather than left as they were.
                if (mMivCategory != null && mMivCategory.getValue() != null){
                    Category category = mMivCategory.getValue();
                    mProduct.setCategoryName(category.getCategoryName());
                    mProduct.setCategoryId(category.getCategoryId());
                }else{
                    mProduct.setCategoryName("");
                    mProduct.setCategoryId("");
                }
                intoSave();
            }
        });
        // The watchers are attached after the prefills above. Each watcher detaches the other two
        // before calling caculate, which writes into the editors and then reattaches all three.
        mivQuantity.getEtCenterLeft().setCustomTextWatcher(customQuantityWatcher);
        mivPrice.getEtCenterLeft().setCustomTextWatcher(customPriceWatcher);
        mivAmount.getEtCenterLeft().setCustomTextWatcher(customAmountWatcher);
    }

    @Override
    public void onChanged(Category category) {

    }

    CustomTextWatcher customQuantityWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Detaching these stops the write into the amount editor from firing the amount
            // watcher, which would otherwise recompute price and loop back.
            mivPrice.getEtCenterLeft().removeCustomTextChangedListener(customPriceWatcher);
            mivAmount.getEtCenterLeft().removeCustomTextChangedListener(customAmountWatcher);
            caculate("Quantity");
        }
    };


    CustomTextWatcher customPriceWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // A price edit rewrites only the amount, so the quantity and amount watchers are
            // detached first.
            mivQuantity.getEtCenterLeft().removeCustomTextChangedListener(customQuantityWatcher);
            mivAmount.getEtCenterLeft().removeCustomTextChangedListener(customAmountWatcher);
            caculate("Price");
        }
    };

    CustomTextWatcher customAmountWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // An amount edit rewrites the price. Detaching the price watcher stops that write from
            // recomputing the amount it was derived from.
            mivQuantity.getEtCenterLeft().removeCustomTextChangedListener(customQuantityWatcher);
            mivPrice.getEtCenterLeft().removeCustomTextChangedListener(customPriceWatcher);
            caculate("Amount");
        }
    };

    /**
     * Only amount or price is ever derived; quantity is never rewritten. Quantity or price edits
     * give amount = quantity × price × discountRate × 0.01, so 2 × 50 at discount 90 gives 2 × 50
     * × 90 × 0.01 = 90. An amount edit gives price = amount / (quantity × discountRate × 0.01),
     * taking the discount back out, so amount 90 and quantity 2 at discount 90 set price to 50.
     */
    private void caculate(String selectTag) {
        // Unparseable or empty editor text is left to FmtUtil.parseDouble. All three values are
        // read fresh on each call.
        double quantity = FmtUtil.parseDouble(mivQuantity.getCenterLeftEditString());
        double price = FmtUtil.parseDouble(mivPrice.getCenterLeftEditString());
        double amount = FmtUtil.parseDouble(mivAmount.getCenterLeftEditString());
        switch (selectTag) {
            case "Quantity":
            case "Price":
                mivAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(MathUtil.mul(quantity, price, mProduct.getDiscountRate(), 0.01)));
                break;
            case "Amount":
                mivPrice.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(MathUtil.div(amount, MathUtil.mul(quantity, mProduct.getDiscountRate(), 0.01))));
                break;
        }
        // All three watchers are reattached after the write, so the next edit by the user triggers
        // a recalculation again.
        mivQuantity.getEtCenterLeft().setCustomTextWatcher(customQuantityWatcher);
        mivPrice.getEtCenterLeft().setCustomTextWatcher(customPriceWatcher);
        mivAmount.getEtCenterLeft().setCustomTextWatcher(customAmountWatcher);
    }

    /**
     * The caller tells save from delete by the "operateType" extra. Only save carries the edited
     * product under "data".
     */
    protected void intoSave() {
        Intent intent = new Intent();
        intent.putExtra("operateType", Constants.Operate.SAVE);
        intent.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion waits for confirmation in the dialog. On confirm, it returns RESULT_OK with the
        // DELETE operation and no product.
        if (item.getItemId() == R.id.action_delete) {
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("operateType", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful project and department picks are handled here. Every other request code
        // or result code goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PROJECT:
                    // Without result data or a product being edited, the pick is ignored and
                    // neither the row nor the product changes.
                    if (data == null || mProduct == null) return;
                    mProject = (Project) data.getSerializableExtra("data");
                    if (mProject == null) return;
                    mivProject.setCenterLeftTextString(mProject.getProjectName());
                    // The product is updated as soon as the pick returns. The required-project
                    // check in the save handler therefore sees the new id.
                    mProduct.setProjectId(mProject.getProjectId());
                    mProduct.setProjectName(mProject.getProjectName());
                    break;
                case Constants.Request.DEPT:
                    if (data == null || mProduct == null) return;
                    mDepartment = (Department) data.getSerializableExtra("data");
                    if (mDepartment == null) return;
                    mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                    // The department id and name are written together, so the id check at save and
                    // the saved name always come from the same pick.
                    mProduct.setDeptId(mDepartment.getDeptId());
                    mProduct.setDeptName(mDepartment.getDeptName());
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
