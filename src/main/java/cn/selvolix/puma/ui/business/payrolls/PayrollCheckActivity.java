/*
 * Shows one payroll sheet in read-only form. The bizId is sent to the presenter, which replies
 * through onSuccess. That reply stores the PayrollInfo and fills the period, amount, status,
 * attachment and custom-field views. The stored info is then reused by the bottom payment action
 * and by the "25*" menu operation. Rows for paid amount and item count open follow-up screens for
 * a result. The edit and copy menu operations check permission before launching the editor.
 */
package cn.selvolix.puma.ui.business.payrolls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.bean.payrolls.PayrollCheckBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.ui.business.payrolls.contract.PayrollCheckContract;
import cn.selvolix.puma.ui.contract.hx.HxFaSalaryFragment;
import cn.selvolix.puma.ui.contract.payroll.PayrollEditActivity;
import cn.selvolix.puma.ui.widget.PayrollCustomFieldView;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class PayrollCheckActivity extends BaseBusinessRpCheckActivity<PayrollCheckContract.P> implements PayrollCheckContract.View, View.OnClickListener {

    private TextView mTvPeriod;
    private TextView mTvTradeTime;
    private TextView mTvBranch;
    private SuperMenuItemView mMivPayrollTotal;
    private SuperMenuItemView mMivSocialInsurancePerson;
    private SuperMenuItemView mMivAccumulationFundPerson;
    private SuperMenuItemView mMivIncomeTax;
    private SuperMenuItemView mMivPayrollActual;
    private SuperMenuItemView mMivSocialInsuranceCorp;
    private SuperMenuItemView mMivAccumulationFundCorp;
    private SuperMenuItemView mMivAmount;
    private ImageView mIvBizStatus;
    private SuperMenuItemView mMivPayrollItem;
    private SuperMenuItemView mMivPaidAmount;
    private SuperMenuItemView mMivBalAmount;
    private PayrollCustomFieldView mLlCustomFields;
    /**
     * Set only by onSuccess when the response carries payroll info, and stays null until the first
     * successful load.
     */
    private PayrollCheckBean.PayrollInfo mPayrollInfo;

    /**
     * Only the whereFrom extra is read back in this class, in onCreate.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, PayrollCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent, so the value is already in place when the base class inflates
        // the layout and the view and data setup run.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_payroll_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("工资表");
        //凭证信息
        mTvPeriod = (TextView) findViewById(R.id.tv_period);
        mTvTradeTime = (TextView) findViewById(R.id.tv_tradeTime);
        mTvBranch = (TextView) findViewById(R.id.tv_branch);
        //股单属性
        mMivPayrollTotal = (SuperMenuItemView) findViewById(R.id.miv_payroll_total);
        mMivSocialInsurancePerson = (SuperMenuItemView) findViewById(R.id.miv_socialInsurancePerson);
        mMivAccumulationFundPerson = (SuperMenuItemView) findViewById(R.id.miv_accumulationFundPerson);
        mMivIncomeTax = (SuperMenuItemView) findViewById(R.id.miv_incomeTax);
        mMivPayrollActual = (SuperMenuItemView) findViewById(R.id.miv_payrollActual);
        mMivSocialInsuranceCorp = (SuperMenuItemView) findViewById(R.id.miv_socialInsuranceCorp);
        mMivAccumulationFundCorp = (SuperMenuItemView) findViewById(R.id.miv_accumulationFundCorp);
        mMivAmount = (SuperMenuItemView) findViewById(R.id.miv_amount);
        mIvBizStatus = (ImageView) findViewById(R.id.iv_biz_status);
        mMivPayrollItem = (SuperMenuItemView) findViewById(R.id.miv_payroll_item);
        mMivPayrollItem.setOnClickListener(this);
        mMivPaidAmount = (SuperMenuItemView) findViewById(R.id.miv_paidAmount);
        mMivPaidAmount.setOnClickListener(this);
        mMivBalAmount = (SuperMenuItemView) findViewById(R.id.miv_balAmount);
        mMivBalAmount.setOnClickListener(this);
        mLlCustomFields = (PayrollCustomFieldView) findViewById(R.id.pcfv);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The business id is the only request parameter, sent under the key "place_holder".
        params.put("place_holder", mBizId);
        mPresenter.loadData(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Every value the bottom payment view emits starts the payment or write-off flow. The
        // observer is bound to this activity's lifecycle.
        mItemYwShouFuView.mutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                shouFuKuang();
            }
        });
    }


    /**
     * Depends on mPayrollInfo, so it expects a successful load to have happened first. Business
     * types "404" and "109" go to the salary write-off screen, which gets a ParamsBean carrying
     * id, type and period. Any other type opens HeXiaoActivity with an empty Payee and clears
     * activities above an existing instance. Both paths are started with the REFRESH request code.
     */
    private void shouFuKuang() {
        Intent intent;
        if (TextUtils.equals(mBizType, "404") || TextUtils.equals(mBizType, "109")) {
            ParamsBean paramsBean = new ParamsBean();
            paramsBean.setBizId(mBizId);
            paramsBean.setBizType(mBizType);
            paramsBean.setPeriod(mPayrollInfo.getPeriod());
            intent = HxFaSalaryFragment.newIntent(mActivity, paramsBean);
        } else {
            ToHeXiaoBean hexiaoBean = new ToHeXiaoBean(mBizType, mBizId, new Payee(), mPayrollInfo.getPeriod());
            intent = HeXiaoActivity.newIndexIntent(mActivity, hexiaoBean, "2", "2");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(intent, Constants.Request.REFRESH);
    }

    @Override
    public void onSuccess(PayrollCheckBean response) {
        // A response without payroll info leaves every view and mPayrollInfo unchanged.
        PayrollCheckBean.PayrollInfo payrollInfo = response.getPayrollInfo();
        if (payrollInfo != null) {
            mPayrollInfo = payrollInfo;
            if (TextUtils.equals("1", mPayrollInfo.getIsBegin()))
                setTitle("期初工资表");

            // A branch id of "0" or an empty one means there is no branch, so the branch line is
            // hidden. For example, "0" hides it, while "12" shows getBranchName().
            if (TextUtils.equals("0", mPayrollInfo.getBranchId()) || TextUtils.isEmpty(mPayrollInfo.getBranchId())) {
                mTvBranch.setVisibility(View.GONE);
            } else {
                mTvBranch.setText(mPayrollInfo.getBranchName());
                mTvBranch.setVisibility(View.VISIBLE);
            }

            // The status is stored before the menu and button setup below, which runs after it in
            // this method.
            mStatus = mPayrollInfo.getStatus();

            mLlCustomFields.addData(mPayrollInfo);

            mAttachmentContainer.setCheckItems(mPayrollInfo.getAttachmentList());
            setHeadCheck(mPayrollInfo);
            setOperateLog();
            setMenuAndBtnInfo();

            // Receives the status and balance so the bottom view can decide which payment button
            // to offer.
            mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, mPayrollInfo.getStatus(),
                    mPayrollInfo.getBalAmount());
        }
    }

    /**
     * The no-argument success reply just reloads the sheet so the screen shows the server's latest
     * state.
     */
    @Override
    public void onSuccess() {
        loadData();
    }

    /**
     * Also replaces mBean with a fresh bean holding only the status.
     */
    protected void setHeadCheck(PayrollCheckBean.PayrollInfo payrollInfo) {
        if (payrollInfo == null) {
            return;
        }
        mBean = new BaseBusinessCheckBean();
        mBean.setStatus(payrollInfo.getStatus());
        //处理状态逻辑
        if (TextUtils.equals(payrollInfo.getStatus(), "8")) {
            mIvBizStatus.setImageResource(R.drawable.icon_payroll_status_finish);
        } else if (TextUtils.equals(payrollInfo.getStatus(), "6")) {
            mIvBizStatus.setImageResource(R.drawable.icon_payroll_status_dfk);
        } else {
            mIvBizStatus.setImageBitmap(null);
        }

        //凭证信息
        mTvPeriod.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf((payrollInfo.getPeriod()))));
        mTvTradeTime.setText(DateUtil.fmtDefaultDate(payrollInfo.getTradeTime()));

        //股单属性
        mMivPayrollTotal.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getPayrollTotal())));
        mMivSocialInsurancePerson.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getSocialInsurancePerson())));
        mMivAccumulationFundPerson.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getAccumulationFundPerson())));
        mMivIncomeTax.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getIncomeTax())));
        mMivPayrollActual.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getPayrollActual())));

        mMivSocialInsuranceCorp.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getSocialInsuranceCorp())));
        mMivAccumulationFundCorp.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getAccumulationFundCorp())));
        mMivAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getAmount())));
        // Shows the item count rather than a sum, so the item list must not be null.
        mMivPayrollItem.setCenterRightTextString(payrollInfo.getPayrollItemList().size() + "");

        // The paid and balance amounts go on the left-centre text, unlike the summary rows above,
        // which use the right.
        mMivPaidAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getPaidAmount())));
        mMivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(payrollInfo.getBalAmount())));
        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(payrollInfo.getRemark()));
        mivPostscript.setCenterLeftTextString(DataExtKt.getFilterMenuValue(payrollInfo.getMemo()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ParamsBean paramsBean = new ParamsBean();
        switch (id) {
            // Opens the payment records for this business id and type, and expects a REFRESH
            // result.
            case R.id.miv_paidAmount://查看付款记录
                paramsBean.setBizId(mBizId);
                startActivityForResult(RpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                break;

            // Opens the item list as a fragment screen with the business id packed into a
            // ParamsBean.
            case R.id.miv_payroll_item:
                paramsBean.setBizId(mBizId);
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, PayrollItemListFragment.class, paramsBean), Constants.Request.REFRESH);
                break;
        }

    }

    /**
     * Handles the flags this screen adds itself and hands every other flag to the base class.
     */
    @Override
    protected void intoOtherOperate(String flag) {
        switch (flag) {
            case "2*":
                // If noAuth reports no permission, the method returns and nothing is launched.
                // Editing asks for level 3 here, while copying below asks for level 2.
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("601"), 3))
                    return;
                // The same editor serves both edit and copy, so the copy flag must be reset to
                // false before each edit launch.
                mIntentBean.setCopy(false);
                //跳到修改界面
                mRefreshLauncher.launch(PayrollEditActivity.newIndexIntent(mActivity, mIntentBean));
                break;
            case "15*":
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("601"), 2))
                    return;
                mIntentBean.setCopy(true);
                //跳到复制界面
                mRefreshLauncher.launch(PayrollEditActivity.newIndexIntent(mActivity, mIntentBean));
                break;
            case "25*": //转分类流水
                // Uses the loaded payroll item list, so it too depends on a prior successful load.
                ChangeCategoryTaxUtil.INSTANCE.fromPayroll(mActivity, mBizId, mBizType, mPayrollInfo.getPayrollItemList(), mRefreshLauncher);
                break;
            default:
                super.intoOtherOperate(flag);
                break;
        }
    }
}
