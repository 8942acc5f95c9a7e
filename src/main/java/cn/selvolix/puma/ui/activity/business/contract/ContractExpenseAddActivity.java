/*
 * Creates a new expense contract of type "202", which can optionally be driven by a chosen
 * procurement plan. Picking a plan through the plan view's launcher publishes it on mLiveData. The
 * observer then lets PurchasPlanHelper apply it through callbacks that overwrite the delivery
 * address, switch products to mode "2", replace the product list and set the project; clearing the
 * plan empties the products again. save checks the required items and builds the parameters, then
 * a project/department dialog supplies enableField before addContract is called. If the server
 * answer asks for confirmation, the same parameters are sent again with "continueDoSave" set.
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

import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractXGhdBean;
import cn.selvolix.puma.contract.ContractIncomeExpenseAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanHelper;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProcurementPlanView;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ContractExpenseAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<ContractIncomeExpenseAddContract.P>
        implements ContractIncomeExpenseAddContract.View {
    private ItemProcurementPlanView itemProcurementPlanView;
    /**
     * Launcher that the plan view uses for plan selection; every result goes straight back to the
     * plan view.
     */
    private ActivityResultLauncher<Intent> mProcurementPlanLauncher;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ContractExpenseAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type is fixed at "202" and is passed to the product list and dialog helpers
        // below.
        mBizType = "202";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_contract_income_expense_add_edit);
        setTitle("新增" + FuncDataUtil.getPurchaseContractName());
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Registered in initLauncher because initView hands this launcher to the plan view.
        mProcurementPlanLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                itemProcurementPlanView.onSelectActivityResult(result);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        mivAccount.setTopLeftTextString("收款账户");
        itemProcurementPlanView = findViewById(R.id.item_procurement_plan);
        itemProcurementPlanView.initContractAddEdit(mProcurementPlanLauncher);
        //选择采购计划
        itemProcurementPlanView.mLiveData.observe(this, new Observer<PurchasPlanInfoBean>() {
            @Override
            public void onChanged(PurchasPlanInfoBean purchasPlanInfoBean) {
                if (purchasPlanInfoBean != null) {
                    PurchasPlanHelper.INSTANCE.onSelectProcurementPlan(
                            mActivity,
                            purchasPlanInfoBean,
                            new Function1<PurchasPlanInfoBean, Unit>() {
                                @Override
                                public Unit invoke(PurchasPlanInfoBean purchasPlanInfoBean) {
                                    //采购计划的收货地址覆盖收货地址，
                                    if (!TextUtils.isEmpty(purchasPlanInfoBean.getDeliveryAddress())) {
                                        mivDeliveryAddress.setValue(purchasPlanInfoBean.getDeliveryAddress());
                                    }
                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    //如果计划是0或者1，产品统一修改为2
                                    if (!TextUtils.equals(productMode, "2")) {
                                        productMode = "2";
                                        PurchasPlanHelper.INSTANCE.productModeTo2(
                                                mivProduct, mivAmount, mivTaxRate,
                                                mivCategory, itemMoreProductView
                                        );
                                    }
                                    //隐藏产品行右上角添加，隐藏合计行右上角添加
                                    PurchasPlanHelper.INSTANCE.hidAddMx(itemMoreProductView, mTvAddMx);
                                    return null;
                                }
                            },
                            new Function1<List<? extends Product>, Unit>() {
                                @Override
                                public Unit invoke(List<? extends Product> products) {
                                    // The plan's products replace the current list outright, and
                                    // totals are then recomputed from the new list.
                                    mListProduct.clear();
                                    mListProduct.addAll(products);
                                    itemMoreProductView.setProductList(
                                            mBizType, mListProduct,
                                            mivAmountTotal.getIncludeTax()
                                    );
                                    calculateTotal();
                                    return null;
                                }
                            },
                            new Function1<Project, Unit>() {
                                @Override
                                public Unit invoke(Project project) {
                                    // The plan's project becomes the contract's project, the plan
                                    // view receives its id, and workflow data is requested again
                                    // for that project.
                                    mProject = project;
                                    itemProject.setProject(mProject.getProjectName());
                                    itemProcurementPlanView.setProjectId(mProject.getProjectId());
                                    //工作流
                                    triggerGetWorkflowData();
                                    return null;
                                }
                            }
                    );
                } else {
                    //取消采购计划
                    mListProduct.clear();
                    // Clearing the plan also discards its products, restores the add buttons and
                    // recalculates totals, so the form returns to manual entry.
                    itemMoreProductView.setProductList(
                            mBizType, mListProduct,
                            mivAmountTotal.getIncludeTax()
                    );
                    //显示产品行右上角添加，显示合计行右上角添加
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
            public void onClick(View v) {
                save(true);
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(false);
            }
        });
    }

    private void save(boolean isDraft) {
        // Any of these items can stop the save, the plan view included.
        if (ViewUtil.itemIsIntercept(
                mivCustomer,
                mivNo,
                mivTradeTime,
                mivUser,
                itemProcurementPlanView
        ))
            return;

        HashMap<String, Object> params = getParamsMap();
        params.put("contractType", "02");
        // A draft goes in as "0" and a submit as "2"; the plan fields are merged after these.
        params.put("status", isDraft ? "0" : "2");
        params.putAll(PurchasPlanHelper.INSTANCE.getParams(itemProcurementPlanView));

        // The request is not sent here. The dialog callback supplies enableField and only then
        // calls addContract with the same map, so nothing is submitted unless the dialog calls
        // back.
        BizDialogHelper.setMoreProjectDeptDialog(
                mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField,
                new CustomOnClickCallBack<String>() {
                    @Override
                    public void callBack(String enableField) {
                        params.put("enableField", enableField);
                        mPresenter.addContract(params);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK goes to the base class; only a successful project pick
        // is handled here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                //选择项目返回
                case Constants.Request.PROJECT:
                    // The chosen project is read from the "data" extra, and changeProject may then
                    // drop products that no longer fit the plan. Workflow data is refreshed even
                    // when no project came back.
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
        }
    }

    @Override
    public void onClick(View view, int what) {
        switch (view.getId()) {
            //清除所选项目
            case R.id.item_project:
                // Clearing the project goes through changeProject with null, so the plan view
                // reacts the same way it does to a new pick.
                mProject = null;
                changeProject(null);
                break;
            default:
                super.onClick(view, what);
                break;
        }
    }

    @Override
    public void onAddSuccess(ContractXGhdBean bean, HashMap<String, Object> params) {
        // When the answer flags "1", the user confirms in a dialog and the same params map is
        // resent with "continueDoSave" "1"; otherwise the base success handling runs.
        if (bean != null && TextUtils.equals(bean.getIsShowAutoGoodTip(), "1")) {
            BizDialogHelper.setContractSaveDialog(
                    mActivity,
                    mBizType,
                    new CustomOnClickCallBack() {
                        @Override
                        public void callBack(Object what) {
                            params.put("continueDoSave", "1");
                            mPresenter.addContract(params);
                        }
                    }
            );
        } else {
            super.onAddSuccess();
        }
    }

    private void changeProject(Project mProject) {
        // The helper decides whether the project change affects the selected plan; only when it
        // returns true is the product list emptied and redrawn.
        if (PurchasPlanHelper.INSTANCE.changedProject(mProject, itemProcurementPlanView)) {
            mListProduct.clear();
            itemMoreProductView.setProductList(
                    mBizType,
                    mListProduct,
                    mivAmountTotal.getIncludeTax()
            );
        }
    }

    @Override
    public void onPayeeChanged(Payee payee) {
        super.onPayeeChanged(payee);
        // A payee with an address fills the delivery address, and a plan chosen later can still
        // overwrite it.
        if (payee != null && !TextUtils.isEmpty(payee.getAddress())) {
            mivDeliveryAddress.setValue(payee.getAddress());
        }
    }

}
