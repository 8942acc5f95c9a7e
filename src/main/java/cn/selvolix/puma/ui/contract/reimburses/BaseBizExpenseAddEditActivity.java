/*
 * Provides the shared add/edit screen for business expense records, wiring category, amount, date,
 * tax rate, expense type, project, remark and invoice widgets onto the base Puma activity.
 * initLauncher registers result launchers and the invoice helper. initView binds the widgets and
 * hands them those launchers, initData marks fields as required from the business config, and
 * initEvent subscribes to invoice helper updates. Payer, department and category picks return
 * through onActivityResult, where the department's permission for the chosen category is checked.
 * getParamsMap validates the form and builds the request parameters, returning null when
 * validation fails.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.support.helper.InvoiceHelper;
import cn.selvolix.puma.ui.activity.base.BasePumaActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickReimburseCategoryFragment;
import cn.selvolix.puma.ui.widget.ItemInvoiceView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCommonTypeView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * Generic over the presenter so each subclass picks its own. mivUser, mivDept, mDepartment, mStaff
 * and the attachment and approval containers used here are inherited.
 */
public class BaseBizExpenseAddEditActivity<P extends BasePresenter> extends BasePumaActivity<P> {

    protected SuperMenuItemView mivCategory;
    protected ItemAmountInputView mivAmount;
    protected ItemTradeTimeView mivTradeTime;
    protected ItemRemarkInputView mivRemark;
    /**
     * Null until the category picker returns one. It is reset to null when the user accepts a
     * payer or department that lacks permission for it.
     */
    protected Category mCategory;
    protected int mClickPosition;
    protected ItemInvoiceView mItemInvoiceView;
    protected ItemCommonTypeView mivExpenseType;
    protected ItemProjectSelectView mivProject;
    protected ItemTaxRateInputView mivTaxRateInput;
    /**
     * Created in initLauncher and added as a lifecycle observer. Its mLiveData delivers invoice
     * add results, and its filterScreenLock drives interceptPage.
     */
    protected InvoiceHelper mInvoiceHelper;
    /**
     * Each launcher serves one widget's pick screen and routes the ActivityResult straight back to
     * that widget.
     */
    private ActivityResultLauncher<Intent> mInvoiceEditLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;
    private ActivityResultLauncher<Intent> mPickTypeLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why the helper and the launchers are set up here.
        mInvoiceHelper = new InvoiceHelper();
        getLifecycle().addObserver(mInvoiceHelper);

        mInvoiceHelper.initLauncher(mActivity, this);


        // initView passes these launchers into the invoice, project and expense type widgets. They
        // must be registered before initView runs, or the widgets would receive null.
        mInvoiceEditLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Results from the invoice edit screen go to the invoice view. Invoice add results
                // arrive separately through mInvoiceHelper.mLiveData in initEvent.
                mItemInvoiceView.onEditActivityResult(result);
            }
        });
        mProjectLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivProject.onActivityResult(result);
            }
        });

        mPickTypeLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivExpenseType.onActivityResult(result);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        mivAmount = findViewById(R.id.miv_amount);
        mivCategory = findViewById(R.id.miv_category);
        // Clicks pass through ClickProxy into onClick below, which opens the category picker.
        mivCategory.setOnClickListener(new ClickProxy(this));
        mivTradeTime = findViewById(R.id.miv_trade_time);
        mivTaxRateInput = findViewById(R.id.miv_tax_rate_input);
        mivTaxRateInput.setTopLeftTextString("税率 % （含税）");

        mivUser.setTopLeftTextString("报销人");
        mivTradeTime.setTopLeftTextString("发生日期");

        mivExpenseType = findViewById(R.id.miv_expenseType);
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setType("expense");
        // The widget gets its parameters and its launcher together, and the pick result comes back
        // through mPickTypeLauncher.
        mivExpenseType.init(paramsBean, mPickTypeLauncher);

        mivProject = findViewById(R.id.miv_project_select);
        mivProject.init(null, mProjectLauncher);

        mivRemark = findViewById(R.id.miv_remark);

        mivRemark.setTopLeftTextString("费用说明");

        mItemInvoiceView = findViewById(R.id.item_invoice_view);

        // The layout may not contain the invoice widget, so it is initialised only when found.
        // getParamsMap guards against null the same way.
        if (mItemInvoiceView != null) {
            mItemInvoiceView.init("205", mInvoiceEditLauncher, mInvoiceHelper);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Whether each field is marked required comes from its business config key. This relies on
        // the widgets bound in initView.
        mivProject.setTvItemIsMust(BizConfigHelper.getInstance().isRequired("expense_project"));
        mivDept.setTvItemIsMust(BizConfigHelper.getInstance().isRequired("expense_dept"));
        mivRemark.setTvItemIsMust(BizConfigHelper.getInstance().isRequired("expense_explain"));
    }

    /**
     * Builds a tax-rate label whose trailing text is a clickable link that opens the help page in
     * BannerViewActivity. updateDrawState keeps the primary colour and removes the default link
     * underline.
     */
    protected void setTaxRateTip() {
        SpannableStringBuilder builder = SpannableUtils.getBuilder("税率（含税%）")
                .append("如何填税率?").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(BannerViewActivity.newInstance(mActivity, "https://help.example/tax-rate"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                }).create();
        // Without LinkMovementMethod, the TextView would not route touches to the ClickableSpan,
        // and the link would not respond.
        mivTaxRateInput.getTvTopLeft().setMovementMethod(LinkMovementMethod.getInstance());
        mivTaxRateInput.setTopLeftTextString(builder);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Invoice add results arrive as LiveData from the helper and are forwarded to the invoice
        // view while this activity is at least started.
        mInvoiceHelper.mLiveData.observe(this, new Observer<ActivityResult>() {
            @Override
            public void onChanged(ActivityResult activityResult) {
                mItemInvoiceView.onAddActivityResult(activityResult);
            }
        });

        if (mInvoiceHelper != null) {
            mInvoiceHelper.filterScreenLock.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // The helper's screen-lock flag is copied into interceptPage, which is
                    // inherited from the base activity.
                    interceptPage = aBoolean;
                }
            });
        }
    }


    @Override
    public HashMap<String, Object> getParamsMap() {
        // Extends the base parameters. null is the only failure signal, and it means the form is
        // incomplete and must not be submitted.
        HashMap<String, Object> paramsMap = super.getParamsMap();

        // The category is checked first, with its own message, because mCategory is read
        // unconditionally further down.
        if (mCategory == null) {
            ToastUtil.toast("请先选择类别");
            return null;
        }
        // itemIsIntercept is given every widget that can block submission, including the
        // attachment and approval containers. If it reports any of them, null is returned.
        if (ViewUtil.itemIsIntercept(mivAmount, mivUser, mivDept, mivExpenseType, mivProject, mAttachmentContainer, mApprovalRecipientContainer)) {
            return null;
        }

        // projectId is sent only when a project is chosen. expenseTypeCode is always sent, as an
        // empty string when no type is picked.
        if (mivProject.getValue() != null) {
            paramsMap.put("projectId", mivProject.getValue().getProjectId());
        }
        paramsMap.put("expenseTypeCode", mivExpenseType.getValue() == null ? "" : mivExpenseType.getValue().getTypeCode());
        paramsMap.put("taxRate", mivTaxRateInput.getRateString());
        // haveTax is fixed to "1", matching the label that describes the rate as tax-inclusive.
        paramsMap.put("haveTax", "1");
        paramsMap.put("categoryId", mCategory.getCategoryId());
        // The amount text goes through FmtUtil.removeTs before sending. tradeTime and remark are
        // sent as displayed.
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterLeftEditString()));
        paramsMap.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        paramsMap.put("remark", mivRemark.getCenterLeftEditString());

        // Invoice ids are added only when the invoice widget exists and holds at least one
        // invoice. Otherwise the key is left out rather than sent empty.
        if (mItemInvoiceView != null && !mItemInvoiceView.getInvoiceList().isEmpty()) {
            // The builder is created with a comma separator and fed each invoice's in-id in list
            // order, producing the single invoiceInIds value.
            BizDataUtil.Builder invoiceId = new BizDataUtil.Builder(",");
            for (InvoiceCheckBean.InvoiceInOutfoBean invoiceBean : mItemInvoiceView.getInvoiceList()) {
                invoiceId.addValue(invoiceBean.getInvoiceInId());
            }
            paramsMap.put("invoiceInIds", invoiceId.create().toString());
        }
        return paramsMap;
    }

    @Override
    public void onClick(View v) {
        // The default branch is listed first but still catches only ids that no case matches, and
        // it hands them to the base activity.
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
            case R.id.miv_category:
                ParamsBean params = new ParamsBean();
                // The picker receives the current department. Its result arrives in
                // onActivityResult under Constants.Request.CATEGORY.
                params.setDepartment(mDepartment);
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickReimburseCategoryFragment.class, params), Constants.Request.CATEGORY);
                break;
        }
    }


    /**
     * Runs after a new payer's department and payee id have been looked up. If that department may
     * use the current category, the new payer and department are adopted, the invoice view is
     * pointed at the new payee and cleared, and workflow data is fetched again. Otherwise a dialog
     * lets the user keep the previous payer or take the new one and drop the category.
     */
    private void userChangeCallBack(Staff payerStaff, Department payerDept, Staff oldUser, Department oldDept) {
        if (BizDataUtil.deptHasCategoryPermission(payerDept, mCategory)) { // 部门具有此类别权限
            mDepartment = payerDept;
            mStaff = payerStaff;
            if (payerDept != null) {
                mivDept.setCenterLeftTextString(payerDept.getDeptName());
            } else {
                mivDept.clear();
            }
            // The payee is switched before the clear, so the invoice view starts empty under the
            // new payee.
            mItemInvoiceView.setPayeeId(mStaff.getPayeeId(), mStaff.getRealName());
            mItemInvoiceView.clear();
            triggerGetWorkflowData();
        } else { // 不具有权限 提示
            DialogUtil.showTwo(mActivity,
                    "提示",
                    "该报销人的部门暂无 " + mCategory.getCategoryName() + " 类别的使用权限，请在设置-收支类别中修改可使用范围，或重新选择费用类别",
                    "知道了", "重新选择",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 选已有的
                            if (oldDept != null) {
                                // mDepartment was not changed on this path, so it still holds the
                                // previous department. The display, which onActivityResult had
                                // already set to the new payer, is restored to the old values.
                                mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                            } else {
                                mivDept.clear();
                            }
                            if (oldUser != null) {
                                mivUser.setCenterLeftTextString(oldUser.getRealName());
                            } else {
                                mivUser.clear();
                            }
                            triggerGetWorkflowData();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Taking the new payer means the category no longer fits. mCategory is
                            // therefore cleared and must be picked again before getParamsMap will
                            // succeed.
                            mDepartment = payerDept;
                            // 选择最新的
                            mivDept.setCenterLeftTextString(payerDept.getDeptName());
                            // The payer and payee are updated only when a staff record came back.
                            // The department and category changes apply either way.
                            if(payerStaff != null) {
                                mStaff = payerStaff;
                                mItemInvoiceView.setPayeeId(mStaff.getPayeeId(), mStaff.getRealName());
                                mivUser.setCenterLeftTextString(payerStaff.getRealName());
                            }
                            // 清除已经选中的类别
                            mCategory = null;
                            if(mivCategory != null) {
                                mivCategory.setCenterLeftTextString("");
                            }
                            mItemInvoiceView.clear();
                            triggerGetWorkflowData();
                        }
                    });
        }
    }

    @Override
    protected void deptChangeCallBack(Department department) {
        super.deptChangeCallBack(department);
        // After the base handling, the invoice view's payee is refreshed from the current staff.
        // This is skipped while no staff is set.
        if (mStaff != null) {
            mItemInvoiceView.setPayeeId(mStaff.getPayeeId(), mStaff.getRealName());
        }
    }


    /**
     * Counterpart of userChangeCallBack for a department picked directly. It has the same
     * permission check and two-button dialog but leaves the payer and the invoices unchanged.
     */
    private void deptChangeCallBack2(Department payerDept, Department oldDept) {
        if (BizDataUtil.deptHasCategoryPermission(payerDept, mCategory)) { // 部门具有此类别权限
            mDepartment = payerDept;
            triggerGetWorkflowData();
        } else { // 不具有权限 提示
            DialogUtil.showTwo(mActivity,
                    "提示",
                    "该部门暂无 " + mCategory.getCategoryName() + " 类别的使用权限，请在设置-收支类别中修改可使用范围，或重新选择费用类别",
                    "知道了", "重新选择",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 选已有的
                            if (oldDept != null) {
                                // As in userChangeCallBack, mDepartment still holds the old
                                // department here, so this puts its name back over the one shown
                                // by onActivityResult.
                                mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                            } else {
                                mivDept.clear();
                            }
                            triggerGetWorkflowData();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDepartment = payerDept;
                            // 选择最新的
                            mivDept.setCenterLeftTextString(payerDept.getDeptName());
                            // 清除已经选中的类别
                            mCategory = null;
                            if(mivCategory != null) {
                                mivCategory.setCenterLeftTextString("");
                            }
                            triggerGetWorkflowData();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here. Any other result code, and any unknown request
        // code, goes to the base activity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                case Constants.Request.STAFF:
                    Staff staff = (Staff) data.getSerializableExtra("data");
                    if (staff != null) {
                        mivUser.setCenterLeftTextString(staff.getRealName());
                        // The name is shown at once, but the department and payee id come from an
                        // asynchronous lookup. mStaff and mDepartment are read when the callback
                        // fires, before userChangeCallBack changes them, so they pass the old
                        // values.
                        CommonDataHelper.getInstance().getUserDept(mActivity, staff.getUserId(), new CommonDataHelper.CallBack() {
                            @Override
                            public void callBack(Department dept, Staff user, String payeeId) {
                                // The payee id is set on the returned user so that
                                // userChangeCallBack can pass it to the invoice view.
                                user.setPayeeId(payeeId);
                                userChangeCallBack(user, dept, mStaff, mDepartment);
                            }
                        });
                    }
                    break;
                case Constants.Request.CATEGORY:
                    Category category = (Category) data.getSerializableExtra("data");
                    // mCategory takes the returned value even if it is null. The label and icon
                    // are updated only for a non-null category.
                    mCategory = category;
                    if (category != null) {
                        mivCategory.setCenterLeftTextString(category.getCategoryName());
                        // The icon drawable is looked up from the category's icon value through
                        // BizDataUtil.
                        mivCategory.getLeftIv().setImageResource(BizDataUtil.getCategoryIconBean(mCategory.getIcon()).drawable);
                    }
                    break;
                case Constants.Request.DEPT:
                    Department department = (Department) data.getSerializableExtra("data");
                    if (department != null) {
                        mivDept.setCenterLeftTextString(department.getDeptName());
                    }
                    // The previous mDepartment is passed as the old value, and deptChangeCallBack2
                    // decides whether the new department is kept.
                    deptChangeCallBack2(department, mDepartment);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
