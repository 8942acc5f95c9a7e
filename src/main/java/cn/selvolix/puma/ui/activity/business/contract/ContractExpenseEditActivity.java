/*
 * Edits an existing expense-side contract (business type "202"), or creates a new one from a copy
 * when the isCopy extra is set. The activity runs in this order: onCreate reads the extras,
 * initData asks the presenter for the contract, onGetSuccess binds it and then requests its plan
 * products, and onGetRpPlanSuccess binds those products. A bound procurement plan view publishes
 * its selection through LiveData; the observer replaces the shared product list, the project and
 * the delivery address. Both buttons validate and build the request map, then a dialog resolves
 * enableField before calling addContract (copy) or editContract (edit), and onEditSuccess either
 * re-sends with a confirmation flag or finishes with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractEditBean;
import cn.selvolix.puma.bean.ContractXGhdBean;
import cn.selvolix.puma.contract.ContractIncomeExpenseEditContract;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanHelper;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ContractExpenseEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<ContractIncomeExpenseEditContract.P> implements ContractIncomeExpenseEditContract.View {

    /**
     * Registered in initLauncher and handed to the procurement plan view in initView, so the view
     * can start plan selection and receive its result here.
     */
    private ActivityResultLauncher<Intent> mProcurementPlanLauncher;

    private ItemProcurementPlanView itemProcurementPlanView;

    /**
     * Edit-mode intent: isCopy is absent, so onCreate reads it as false, and isAlter later picks
     * the presenter URL in getData.
     */
    public static Intent newIndexIntent(Context context, String contractId, String isAlter) {
        Intent intent = new Intent(context, ContractExpenseEditActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("isAlter", isAlter);
        return intent;
    }

    /**
     * 复制
     */
    public static Intent newIndexIntent(Context context, String contractId, boolean isCopy) {
        // Copy-mode intent: no isAlter extra is set, and onCreate does not read isAlter in this
        // mode.
        Intent intent = new Intent(context, ContractExpenseEditActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("isCopy", isCopy);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContent, because mBizType is passed to the product list, the dialog
        // helpers and the save dialogs.
        mBizType = "202";
        mBizId = getIntent().getStringExtra("contractId");
        mIsCopy = getIntent().getBooleanExtra("isCopy", false);
        // Copy mode switches the operate type to ADD, and save then calls addContract instead of
        // editContract.
        if (!mIsCopy) {
            mIsAlter = getIntent().getStringExtra("isAlter");
        } else {
            mOperateType = Constants.Operate.ADD;
        }
        setContent(R.layout.activity_contract_income_expense_add_edit);
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // The callback reads itemProcurementPlanView only when a result arrives, so it relies on
        // initView having assigned that field.
        mProcurementPlanLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                itemProcurementPlanView.onSelectActivityResult(result);
            }
        });
    }

    @Override
    protected void initData() {
        // The base setup runs first, then the contract is fetched.
        super.initData();
        getData();

    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // mBizId + "" turns a null id into the string "null" instead of putting null into the map.
        params.put("place_holder", mBizId + "");
        // setUrl must come before getContract so the fetch uses the endpoint chosen by mIsAlter.
        mPresenter.setUrl(mIsAlter);
        mPresenter.getContract(params);
    }

    /**
     * Stays null until onGetSuccess gets a contract, and save reads it to pick the saved status.
     */
    private BaseBusinessCheckBean mBean;

    @Override
    protected void initView() {
        super.initView();
        if (!mIsCopy) {
            setTitle("编辑" + FuncDataUtil.getPurchaseContractName());
        } else {
            setTitle("新增" + FuncDataUtil.getPurchaseContractName());
        }
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);

        mivAccount.setTopLeftTextString("付款账户");


        // Looked up after super.initView; the launcher passed in must already exist, which
        // initLauncher ensures.
        itemProcurementPlanView = findViewById(R.id.item_procurement_plan);
        itemProcurementPlanView.initContractAddEdit(mProcurementPlanLauncher);
        // A non-null plan goes to the helper with four callbacks: delivery address, switch to
        // product mode "2", replace products, and set project. A null plan clears the products,
        // shows the add-detail controls again and recalculates the total.
        itemProcurementPlanView.mLiveData.observe(this, new Observer<PurchasPlanInfoBean>() {
            @Override
            public void onChanged(PurchasPlanInfoBean purchasPlanInfoBean) {
                if (purchasPlanInfoBean != null) {
                    PurchasPlanHelper.INSTANCE.onSelectProcurementPlan(mActivity, purchasPlanInfoBean, new Function1<PurchasPlanInfoBean, Unit>() {
                        @Override
                        public Unit invoke(PurchasPlanInfoBean purchasPlanInfoBean) {
                            // The delivery address is overwritten only when the plan has one, so
                            // an address already entered survives an empty one.
                            if (!TextUtils.isEmpty(purchasPlanInfoBean.getDeliveryAddress())) {
                                mivDeliveryAddress.setValue(purchasPlanInfoBean.getDeliveryAddress());
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // productModeTo2 runs only on an actual change of mode, but the
                            // add-detail controls are hidden every time.
                            if (!TextUtils.equals(productMode, "2")) {
                                productMode = "2";
                                PurchasPlanHelper.INSTANCE.productModeTo2(mivProduct, mivAmount, mivTaxRate, mivCategory, itemMoreProductView);
                            }
                            PurchasPlanHelper.INSTANCE.hidAddMx(itemMoreProductView, mTvAddMx);
                            return null;
                        }
                    }, new Function1<List<? extends Product>, Unit>() {
                        @Override
                        public Unit invoke(List<? extends Product> products) {
                            // Clearing and refilling replaces the contents in place rather than
                            // assigning a new list to mListProduct. The product view is then
                            // refreshed, and calculateTotal runs once the list is final.
                            mListProduct.clear();
                            mListProduct.addAll(products);
                            itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                            calculateTotal();
                            return null;
                        }
                    }, new Function1<Project, Unit>() {
                        @Override
                        public Unit invoke(Project project) {
                            // A project chosen from the plan refreshes the project item,
                            // re-requests workflow data and pushes the project id back into the
                            // plan view.
                            mProject = project;
                            itemProject.setProject(mProject.getProjectName());
                            triggerGetWorkflowData();
                            itemProcurementPlanView.setProjectId(mProject.getProjectId());
                            return null;
                        }
                    });
                } else {
                    // Plan cleared: the products it supplied are dropped and manual detail entry
                    // becomes available again.
                    mListProduct.clear();
                    itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                    PurchasPlanHelper.INSTANCE.showAddMx(itemMoreProductView, mTvAddMx);
                    calculateTotal();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(true);
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(false);
            }
        });
    }

    private void save(boolean before) {
        // Stops the save if any listed item intercepts; the procurement plan view takes part in
        // this check.
        if (ViewUtil.itemIsIntercept(mivCustomer, mivNo, mivTradeTime, mivUser, itemProcurementPlanView)) return;
        HashMap<String, Object> params = getParamsMap();
        params.put("contractType", "02");
        // mBean is loaded by onGetSuccess and may still be null. The left button keeps status "4"
        // when the contract (not a copy) has it and otherwise saves "0". The right button always sends "2".
        if (!mIsCopy && mBean != null && TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", before ? "4" : "2");
        } else {
            params.put("status", before ? "0" : "2");
        }
        // Plan fields are merged after contractType and status, so putAll overwrites any key they
        // share.
        params.putAll(PurchasPlanHelper.INSTANCE.getParams(itemProcurementPlanView));
        // The request is sent only once the dialog returns enableField. In edit mode contractId is
        // added to the same map, which onEditSuccess can later re-send.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String o) {
                params.put("enableField", o);
                if (mIsCopy) {
                    mPresenter.addContract(params);
                } else {
                    params.put("contractId", mBizId);
                    mPresenter.editContract(params);
                }
            }
        });
    }

    @Override
    public void onEditSuccess(ContractXGhdBean response, HashMap<String, Object> params) {
        // A tip flag of "1" asks for confirmation. On confirm the params from the first save are
        // sent again with continueDoSave "1", through the same add/edit choice. Any other
        // response, including null, ends the screen with RESULT_OK.
        if (response != null && TextUtils.equals(response.getIsShowAutoGoodTip(), "1")) {
            BizDialogHelper.setContractSaveDialog(mActivity, mBizType, new CustomOnClickCallBack() {
                @Override
                public void callBack(Object o) {
                    params.put("continueDoSave", "1");
                    if (mIsCopy) {
                        mPresenter.addContract(params);
                    } else {
                        mPresenter.editContract(params);
                    }
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGetSuccess(ContractCheckBean response) {
        // response itself is dereferenced here. If the contract inside is null, binding is
        // skipped, but the plan-product request below still goes out.
        mBean = response.getContract();
        if (null != mBean) {
            // Stored so that save's dialog starts from the contract's existing enableField.
            mEnableField = mBean.getEnableField();
            bindView(mBean);
            AllCustomFieldsHelper.getInstance().editCustomFieldState(mIsCopy, mBean, mivDeliveryAddress, mivDeliveryTime);
            // Only an edit with a stored plan restores it. The two add buttons are hidden so
            // products stay tied to the plan, and a copy starts with no plan.
            if (!mIsCopy && !TextUtils.isEmpty(mBean.getPurchasePlanId())) {

                PurchasPlanInfoBean purchasPlanInfoBean = new PurchasPlanInfoBean();
                purchasPlanInfoBean.setPurchasePlanId(mBean.getPurchasePlanId());
                purchasPlanInfoBean.setPurchasePlanName(mBean.getPurchasePlanName());
                mTvAddMx.setVisibility(View.GONE);
                itemMoreProductView.mTvAdd.setVisibility(View.GONE);
                itemProcurementPlanView.setProcurementPlan(purchasPlanInfoBean);
                itemProcurementPlanView.setVisibility(View.VISIBLE);
            }
        }
        if (mIsCopy) {
            // The number field is cleared in copy mode, so the source contract's number is not
            // submitted with the new one.
            mivNo.setCenterLeftEditString("");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", mBizId);
        // Chained after the contract load; onGetRpPlanSuccess binds the result.
        mPresenter.getRpPlanContract(params);

    }

    @Override
    public void onGetRpPlanSuccess(ContractEditBean response) {
        // Assumes the response and its contractInfo are non-null.
        bindRpPlanProduct(response.getContractInfo().getRpPlanList());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PROJECT:
                    // 采购项目
                    mProject = (Project) data.getSerializableExtra("data");
                    if (mProject != null) {
                        itemProject.setProject(mProject.getProjectName());
                        changeProject(mProject);
                    }
                    triggerGetWorkflowData();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v, int clickType) {
        switch (v.getId()) {
            case R.id.item_project:
                // 采购项目
                mProject = null;
                changeProject(mProject);
                break;
            default:
                super.onClick(v, clickType);
                break;
        }
    }

    private void changeProject(Project mProject) {
        // The parameter shadows the field. When the helper reports that the change affects the
        // plan, the product list is emptied and redrawn.
        if (PurchasPlanHelper.INSTANCE.changedProject(mProject, itemProcurementPlanView)) {
            mListProduct.clear();
            itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
        }
    }

    @Override
    public void onPayeeChanged(Payee vendor) {
        super.onPayeeChanged(vendor);
        if (!TextUtils.isEmpty(vendor.getAddress())) {
            mivDeliveryAddress.setValue(vendor.getAddress());
        }
    }

}
