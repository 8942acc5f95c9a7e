/*
 * Shows the detail screen for one payroll entry. The launching intent carries a PayrollsItem, and
 * only its id is sent through the presenter; the PayrollItemCheckBean that comes back fills the
 * header, the custom fields and the amount rows. initView binds the views, initData reads the item
 * and starts the request, and onSuccess writes the response into those bound views. Every
 * displayed value comes from the response's payroll info, not from the item passed in.
 */
package cn.selvolix.puma.ui.business.payrolls;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.payrolls.PayrollItemCheckBean;
import cn.selvolix.puma.bean.payrolls.PayrollsItem;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.business.payrolls.contract.PayrollItemCheckContract;
import cn.selvolix.puma.ui.widget.PayrollCustomFieldView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class UserPayrollCheckActivity extends BaseLoadingActivity<PayrollItemCheckContract.P> implements PayrollItemCheckContract.View {

    private LoadingLayout mLoadingLayout;
    private TextView mTvCompany;
    private PayrollCustomFieldView mCustomFieldView;
    private PayrollsItem mPayrollsItem;
    private SuperMenuItemView mMivPayrollTotal;
    private SuperMenuItemView mMivSocialInsurancePerson;
    private SuperMenuItemView mMivAccumulationFundPerson;
    private SuperMenuItemView mMivIncomeTax;
    private SuperMenuItemView mMivPayrollActual;
    private SuperMenuItemView mMivSocialInsuranceCorp;
    private SuperMenuItemView mMivAccumulationFundCorp;
    private SuperMenuItemView mMivAmount;
    private SuperMenuItemView mMivRemark;
    private SuperMenuItemView mMivBalAmount;
    private TextView mTvName;
    private TextView mTvInfo;

    /**
     * Puts the item under the key "data", the same key initData reads back with
     * getSerializableExtra, so launching through this method keeps the two in step.
     */
    public static Intent newInstance(Context context, PayrollsItem payrollsItem) {
        Intent intent = new Intent(context, UserPayrollCheckActivity.class);
        intent.putExtra("data", payrollsItem);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_payroll_check;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds every view that onSuccess later fills; if a response were handled before this ran,
        // these fields would still be null.
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mCustomFieldView = (PayrollCustomFieldView) findViewById(R.id.pcfv);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mMivPayrollTotal = (SuperMenuItemView) findViewById(R.id.miv_payroll_total);
        mMivSocialInsurancePerson = (SuperMenuItemView) findViewById(R.id.miv_socialInsurancePerson);
        mMivAccumulationFundPerson = (SuperMenuItemView) findViewById(R.id.miv_accumulationFundPerson);
        mMivIncomeTax = (SuperMenuItemView) findViewById(R.id.miv_incomeTax);
        mMivPayrollActual = (SuperMenuItemView) findViewById(R.id.miv_payrollActual);
        mMivSocialInsuranceCorp = (SuperMenuItemView) findViewById(R.id.miv_socialInsuranceCorp);
        mMivAccumulationFundCorp = (SuperMenuItemView) findViewById(R.id.miv_accumulationFundCorp);
        mMivAmount = (SuperMenuItemView) findViewById(R.id.miv_amount);
        mMivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mMivBalAmount = (SuperMenuItemView) findViewById(R.id.miv_balAmount);


    }

    @Override
    protected void initData() {
        super.initData();
        // The item must be read before loadData, which dereferences it for the id, so an intent
        // without the "data" extra cannot start this screen.
        mPayrollsItem = (PayrollsItem) getIntent().getSerializableExtra("data");
        setTitle("工资详情");
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The item id is the only request parameter, sent under the key "place_holder", and the
        // map is handed to the presenter unchanged.
        params.put("place_holder", mPayrollsItem.getPayrollItemId());
        mPresenter.loadData(params);
    }

    @Override
    public void onSuccess(PayrollItemCheckBean response) {

        // Values are taken from the response's payroll info rather than mPayrollsItem, so the
        // screen reflects what the server returned for this id.
        PayrollsItem payrollsItem = response.getPayrollInfo();
        String branchName = payrollsItem.getBranchName();
        // A null or empty branch name hides the company line completely, instead of showing the
        // label with nothing after it.
        if (TextUtils.isEmpty(branchName)) {
            mTvCompany.setVisibility(View.GONE);
        } else {
            mTvCompany.setVisibility(View.VISIBLE);
            mTvCompany.setText("所属公司：" + branchName);
        }

        mTvName.setText(payrollsItem.getRealName());

        // Builds three lines joined by newlines, for department, project and fee category.
        // Department and project pass through DataExtKt.getFilterListTextValue, while the category
        // name is appended as it comes.
        SpannableStringBuilder spannable = SpannableUtils.getBuilder("部门：")
                .append(DataExtKt.getFilterListTextValue(payrollsItem.getDeptName())).append("\n")
                .append("项目：").append(DataExtKt.getFilterListTextValue(payrollsItem.getProjectName())).append("\n")
                .append("费用类别：").append(payrollsItem.getCategoryName())
                .create();
        mTvInfo.setText(spannable);
        mCustomFieldView.addData(payrollsItem);
        // Each amount row passes the getter's value through Double.valueOf and then
        // FmtUtil.fmtAmount, and shows the result as the row's right-hand text.
        mMivPayrollTotal.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getPayrollTotal())));
        mMivSocialInsurancePerson.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getSocialInsurancePerson())));
        mMivAccumulationFundPerson.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getAccumulationFundPerson())));
        mMivIncomeTax.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getIncomeTax())));
        mMivPayrollActual.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getPayrollActual())));
        mMivSocialInsuranceCorp.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getSocialInsuranceCorp())));
        mMivAccumulationFundCorp.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getAccumulationFundCorp())));
        mMivAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getAmount())));
        // The remark is text, not an amount, so it goes through DataExtKt.getFilterMenuValue and
        // fills the left-hand text instead.
        mMivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(payrollsItem.getRemark()));
        mMivBalAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollsItem.getBalAmount())));

    }

}
