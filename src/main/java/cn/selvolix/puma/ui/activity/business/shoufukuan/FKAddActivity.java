/*
 * Builds and submits a payment against a set of settlement detail rows, where the screen's layout,
 * labels and request body all depend on the business type carried in the FkBean passed through the
 * intent. onCreate copies the bean's fields into inherited state and picks a layout, and initView
 * then shapes the form per type. The right button saves directly, while onlinePay validates the
 * counterparty fields and asks the third-pay handler for the chosen account before saving with the
 * online flag. save turns mHxList into a per-type itemList and hands it to the presenter, and
 * onAddSuccess passes the response back to that same third-pay handler. Picking, clearing or a
 * failed bank check of the payment account all funnel into mAccount, updateAccountView and
 * accountChange.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.FkBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.FKAddContract;
import cn.selvolix.puma.support.thirdpay.TencentBank;
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBizTypeView;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the contract's view for the presenter and as TencentBankExt, whose sendTencentBankFail
 * callback resets the chosen payment account.
 */
public class FKAddActivity extends BaseBusinessRpAddEditActivity<FKAddContract.P> implements FKAddContract.View, TencentBank.TencentBankExt {

    // 付款期间
    private SuperMenuItemView mivPeriod;

    //付款明细类型
    private ItemBizTypeView mivBizType;

    /**
     * Sent as gdId in save for types 208, 360, 365 and 368; other types do not send it.
     */
    private String mBizId;//来源ID
    /**
     * Kept after onCreate because initView reads its period, trade time, dept, project and type,
     * and save reads its type for 437.
     */
    private FkBean mFkBean;

    /**
     * The list is cast to Serializable, so callers must pass a List implementation that is
     * Serializable, such as ArrayList, or the cast throws ClassCastException. The bean is stored
     * under "fkBean", the key onCreate reads.
     */
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, FkBean fkBean) {
        Intent intent = new Intent(context, FKAddActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("fkBean", fkBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with an intent holding "fkBean", as newIndexIntent builds
        // it; without it mFkBean is null and the next line throws.
        mFkBean = (FkBean) getIntent().getSerializableExtra("fkBean");
        // These fields are assigned before setContent, and initView's per-type switch reads
        // mBizType, mPayee and mStaff, so this order must hold.
        mBizType = mFkBean.getBizType();
        mBizId = mFkBean.getBizId();
        mPayee = mFkBean.getPayee();
        mStaff = mFkBean.getStaff();
        mPayrollTaxType = mFkBean.getType();
        mOperateType = Constants.Operate.PAY;
        // Only type 437 uses the alternate layout; initView relies on that layout containing
        // miv_bizType for that type.
        switch (String.valueOf(mBizType)) {
            case "437":
                setContent(R.layout.activity_fksq_add_edit_sjgs);
                break;
            default:
                setContent(R.layout.activity_fksq_add_edit);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The left button, whose listener in initEvent runs onlinePay, starts hidden.
        mBtLeft.setVisibility(View.GONE);
        mivBizType = findViewById(R.id.miv_bizType);
        mivPeriod = findViewById(R.id.miv_period);

        // Payee, amount, user and dept are read-only here because they come from the bean and the
        // selected detail rows rather than from user input.
        mivAccount.setTopLeftTextString("付款账户");
        mivAccount.setTvItemIsMust(true);
        mivTradeTime.setTopLeftTextString("付款日期");
        mivCustomer.setTopLeftTextString("往来单位");
        mivAmount.setEnabled(false);
        mivCustomer.setEnabled(false);
        if(mPayee != null) mivCustomer.setValue(mPayee);
        mivUser.setEnabled(false);
        mivDept.setEnabled(false);

        // findViewById returns null when the current layout has no miv_bizType, so the view is
        // hidden only if it exists; case 437 shows it again.
        if (mivBizType != null){
            mivBizType.setEnabled(false);
            mivBizType.setVisibility(View.GONE);
        }


        // Each case sets the title, hides fields that do not apply and fills fixed values.
        // mShowAccountNature is set true for every case except 368, 404, 406 and 437, where it is
        // left unchanged.
        switch (this.mBizType) {
            case "207":
                mShowAccountNature = true;
                setTitle("付款-预付款");
                mivUser.setVisibility(View.GONE);
                mivDept.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivPeriod.setVisibility(View.GONE);
                break;
            case "208":
            case "313":
            case "314":
            case "365":
                mShowAccountNature = true;
                // The title suffix comes from BizTypeStatusUtil for the four types sharing this
                // branch, rather than a fixed string.
                setTitle("付款-" + BizTypeStatusUtil.getNameFromBizType(mBizType));
                mivDept.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivPeriod.setVisibility(View.GONE);
                mivUser.setCenterLeftTextString(mStaff.getUserName());
                mivUser.setTopLeftTextString("申请人");
                break;
            case "315":
                mShowAccountNature = true;
                setTitle("付款-员工借支");
                mivCustomer.setTopLeftTextString("申请人");
                mivUser.setVisibility(View.GONE);
                mivDept.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivPeriod.setVisibility(View.GONE);
                break;
            case "360"://直接付款
                mShowAccountNature = true;
                mivPeriod.setVisibility(View.GONE);
                mivUser.setCenterLeftTextString(mStaff.getUserName());
                mivUser.setTopLeftTextString("申请人");
                mivDept.setCenterLeftTextString(mFkBean.getDept().getDeptName());
                itemProject.setProject(mFkBean.getProject().getProjectName());
                itemProject.mItemProjectSelect.setEnabled(false);
                setTitle("付款-直接付款");
                break;
            case "368":
                if (mStaff != null) {
                    mivUser.setCenterLeftTextString(mStaff.getRealName());
                } else {
                    mivUser.setCenterLeftTextString("全部");
                }
                mivPeriod.setTopLeftTextString("月份");
                // Year and month are both derived from the bean's trade time through
                // PeriodUtil.getPeriod and joined with a hyphen.
                mivPeriod.setCenterLeftTextString(PeriodUtil.getYearByPeriod(PeriodUtil.getPeriod(mFkBean.getTradeTime())) + "" +
                        "-" + PeriodUtil.getMonthByPeriod(PeriodUtil.getPeriod(mFkBean.getTradeTime())));
                mivPeriod.setEnabled(false);
                mivUser.setTopLeftTextString("职员");
                mivUser.setEnabled(false);
                mivDept.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                setTitle("付款-工资");
                break;
            case "404":
                // With no staff on the bean the user field shows the all-staff label instead of a
                // name.
                if (mStaff != null) {
                    mivUser.setCenterLeftTextString(mStaff.getRealName());
                } else {
                    mivUser.setCenterLeftTextString("全部");
                }
                mivPeriod.setTopLeftTextString("月份");
                // Integer.valueOf requires the bean's period to be a numeric string; otherwise it
                // throws NumberFormatException.
                mivPeriod.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(Integer.valueOf(mFkBean.getPeriod())));
                mivPeriod.setEnabled(false);
                mivUser.setTopLeftTextString("职员");
                mivUser.setEnabled(false);
                mivDept.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                setTitle("付款-工资");
                break;
            case "406"://税费
                setTitle("付款-税费");
                mivCustomer.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mivDept.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivPeriod.setEnabled(false);
                // The displayed period is taken only from the first detail row, and only when the
                // list is non-empty; an empty or null list leaves the period text unset.
                if (mHxList != null && mHxList.size() > 0) {
                    mivPeriod.setCenterLeftTextString(PeriodUtil.getYearByPeriod(Integer.valueOf(mHxList.get(0).getPeriod()))
                            + "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(mHxList.get(0).getPeriod())));
                }
                // 对方账户
                mivAccountTypeDf.setVisibility(View.GONE);
                mivAccountDf.setVisibility(View.GONE);
                // 账号
                mivAccountNoDf.setVisibility(View.GONE);
                // 开户行
                mivBankDf.setVisibility(View.GONE);
                break;
            case "410"://分红
                mShowAccountNature = true;
                setTitle("付款-分红");
                mivCustomer.setTopLeftTextString("股东");
                mivUser.setVisibility(View.GONE);
                mivDept.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivPeriod.setVisibility(View.GONE);
                // An empty payee name is replaced by a company-wide payee value so the customer
                // field is not blank.
                if (TextUtils.isEmpty(mPayee.getPayeeName())) {
                    mivCustomer.setValue(new Payee("全公司", ""));
                }
                break;
            case "437"://社金个税
                setTitle("付款-社金个税");
                mivPeriod.setTopLeftTextString("月份");
                // As with 404, the period must parse as an integer.
                mivPeriod.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(Integer.valueOf(mFkBean.getPeriod())));
                mivPeriod.setEnabled(false);
                if (mStaff != null) {
                    mivUser.setCenterLeftTextString(mStaff.getRealName());
                } else {
                    mivUser.setCenterLeftTextString("全公司");
                }
                mivUser.setTopLeftTextString("职员");
                mivUser.setEnabled(false);
                mivBizType.setTopLeftTextString("类型");
                mivBizType.setVisibility(View.VISIBLE);
                // The bean's type is looked up in the payroll tax type map, and a missing or empty
                // name falls back to the all label.
                String name = LocalModelUtil.getInstance().getPayrollTaxTypeMap().get(mFkBean.getType());
                if (TextUtils.isEmpty(name)) name = "全部";
                mivBizType.setCenterLeftTextString(name);

                mivDept.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                itemProject.setVisibility(View.GONE);
                mivDealDesc.setVisibility(View.GONE);
                mivAccountTypeDf.setVisibility(View.GONE);
                mivAccountDf.setVisibility(View.GONE);
                mivAccountNoDf.setVisibility(View.GONE);
                mivBankDf.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The same "2" is passed to HeXiaoActivity.newIndexIntent when adding detail rows, so the
        // two calls should be kept in step.
        setHxMx("2");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlinePay();
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" marks a save without online payment; onlinePay and the ONLINE_PAY_SURE
                // result pass "1".
                save("0");
            }
        });
    }

    /**
     * Checks run in order and each failure shows a toast and returns: the account nature item, an
     * amount of at least 1, the bank when the payee account type id is "1", then account name and
     * number. For example an amount of 0.5 stops at the second check.
     */
    private void onlinePay(){
        if (ViewUtil.itemIsIntercept(mivAccountNature)) return;
        // Thousands separators are removed with FmtUtil.removeTs before parsing, so a displayed
        // "1,200.00" is read as 1200.0.
        double amount = FmtUtil.parseDouble(FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        if (amount < 1){
            ToastUtil.toast("金额小于1时不能提交在线支付");
            return;
        }
        if (TextUtils.equals("1", mPayeeAccountType.getId()) && mivBankDf != null && TextUtils.isEmpty(mivBankDf.getCenterLeftEditString())) {
            ToastUtil.toast("对方开户行不可为空！");
            return;
        }
        if(mivAccountDf != null && TextUtils.isEmpty(mivAccountDf.getCenterLeftEditString())){
            ToastUtil.toast("对方户名不可为空！");
            return;
        }
        if(mivAccountNoDf != null && TextUtils.isEmpty(mivAccountNoDf.getCenterLeftEditString())){
            ToastUtil.toast("对方账号不可为空！");
            return;
        }
        // The counterparty Account is built from the form fields and the amount parsed above, and
        // passed to beforeSave alongside the selected payment account mAccount.
        Account account = new Account(mivAccountDf.getCenterLeftEditString(),"");
        account.setAccountType(mPayeeAccountType.getName());
        account.setBankName(mivBankDf.getCenterLeftEditString());
        account.setAccountNo(mivAccountNoDf.getCenterLeftEditString());
        account.setAmount(amount);
        account.setRemark(mivDealDesc.getCenterLeftEditString());
        // The handler is chosen by mAccount; save("1") runs right away only when beforeSave
        // returns true, otherwise saving can still happen later through the ONLINE_PAY_SURE result
        // in onActivityResult.
        if(ThirdPayHelper.Companion.getInstance().createThirdPay(mAccount).beforeSave(mActivity, mAccount,account)){
            save("1");
        }
    }

    /**
     * Builds the request from the inherited base params, adds per-type item rows from mHxList and
     * posts it through the presenter. onlinePayment is "0" for a plain save and "1" for online
     * payment.
     */
    private void save(String onlinePayment){
        HashMap<String, Object> params = getParamsMap();
        // accountId is sent only when a payment account has been chosen; otherwise the key is
        // absent.
        if(mAccount != null)params.put("accountId", mAccount.getAccountId());
        // For 313 and 314 the bizType sent in the body is replaced with 335 and 336, while setUrl
        // at the end still receives the original mBizType, so the endpoint and the body's bizType
        // differ for these two types.
        switch (mBizType) {
            case "313":
                params.put("bizType", "335");
                break;
            case "314":
                params.put("bizType", "336");
                break;
        }
        params.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        params.put("accountName", mivAccountDf.getCenterLeftEditString());
        params.put("bank", mivBankDf.getCenterLeftEditString());
        // Each type maps different HeXiaoListBean fields to refBizId, refBizType, refSubBizId and
        // gdItemId. When mHxList is null no itemList is sent; an empty list sends an empty array.
        switch (mBizType) {
            case "207":
            case "313":
            case "314":
            case "315":
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getGdId());
                        // These four types send the screen's own business type as refBizType and
                        // the row's gdId as refBizId, unlike 208 which takes both from the row.
                        fk.addProperty("refBizType", mBizType);
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;
            case "208":
                params.put("gdId", mBizId);
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getBizId());
                        fk.addProperty("refBizType", bean.getBizType());
                        fk.addProperty("gdItemId", bean.getGdItemId());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;
            case "360":
                params.put("gdId", mBizId);
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        // For 360 only the amount and the row's direct pay id are sent, with no
                        // refBizType.
                        fk.addProperty("refBizId", bean.getDirectPayId());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;
            case "365":
                params.put("gdId", mBizId);
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getBizId());
                        fk.addProperty("refBizType", bean.getBizType());
                        fk.addProperty("refSubBizId", bean.getSubBizId());
                        fk.addProperty("gdItemId", bean.getGdItemId());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;
            case "368":
                params.put("gdId", mBizId);
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        // For 368 refBizId comes from the row's gdItemId, not from a bizId field.
                        fk.addProperty("refBizId", bean.getGdItemId());
                        fk.addProperty("refBizType", bean.getBizType());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;

            case "404":
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getPayrollId());
                        // Types 404, 406, 410 and 437 send a fixed refBizType equal to the
                        // screen's type together with a row id and a sub-item id.
                        fk.addProperty("refBizType", "404");
                        fk.addProperty("refSubBizId", bean.getPayrollItemId());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;

            case "406":
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getTaxId());
                        fk.addProperty("refBizType", this.mBizType);
                        fk.addProperty("refSubBizId", bean.getTaxItemId());
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;

            case "410":
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    for (int i = 0; i < mHxList.size(); i++) {
                        HeXiaoListBean bean = mHxList.get(i);
                        JsonObject fk = new JsonObject();
                        fk.addProperty("amount", bean.getInputAmount());
                        fk.addProperty("refBizId", bean.getBonusId());
                        fk.addProperty("refSubBizId", bean.getBonusItemId());
                        fk.addProperty("refBizType", this.mBizType);
                        itemList.add(fk);
                    }
                    params.put("itemList", itemList);
                }
                break;

            case "437":
                if (mHxList != null) {
                    JsonArray itemList = new JsonArray();
                    // When the type is not classed as SJ by ShouFuKuanUtils, only the single
                    // amount is sent; otherwise each row also carries its inputAmount1 and
                    // inputAmount2.
                    if (!ShouFuKuanUtils.INSTANCE.isPayrollTaxTypeSJ("437", mFkBean.getType())) {
                        for (int i = 0; i < mHxList.size(); i++) {
                            HeXiaoListBean bean = mHxList.get(i);
                            JsonObject fk = new JsonObject();
                            fk.addProperty("amount", bean.getInputAmount());
                            fk.addProperty("refBizId", bean.getPayrollTaxId());
                            fk.addProperty("refBizType", "437");
                            fk.addProperty("refSubBizId", bean.getPayrollTaxItemId());
                            itemList.add(fk);
                        }
                    } else {
                        for (int i = 0; i < mHxList.size(); i++) {
                            HeXiaoListBean bean = mHxList.get(i);
                            JsonObject fk = new JsonObject();
                            fk.addProperty("amount", bean.getInputAmount());
                            fk.addProperty("amount1", bean.inputAmount1);
                            fk.addProperty("amount2", bean.inputAmount2);
                            fk.addProperty("refBizId", bean.getPayrollTaxId());
                            fk.addProperty("refBizType", "437");
                            fk.addProperty("refSubBizId", bean.getPayrollTaxItemId());
                            itemList.add(fk);
                        }
                    }
                    params.put("itemList", itemList);
                }
                break;
        }

        params.put("onlinePayment",onlinePayment);
        // The URL is chosen before addFK so the presenter posts to the endpoint for this type.
        mPresenter.setUrl(this.mBizType);
        mPresenter.addFK(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every type the form supports opens the account picker with the current account and
            // request code 10; any other type ignores the tap.
            case R.id.miv_account:
                switch (this.mBizType) {
                    case "207":
                    case "208":
                    case "313":
                    case "314":
                    case "315":
                    case "360":
                    case "365":
                    case "368":
                    case "404":
                    case "406":
                    case "410":
                    case "437":
                        IntentUtil.startActivityForResult(this, IntentUtil
                                        .getTransFragmentIntent(mActivity, PickAccountFragment.class,
                                                new ParamsBean(mAccount)), 10);
                        break;
                }
                break;
            case R.id.tv_add_hx_mx://添加核销明细
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing HeXiaoActivity forward and finishes
                // activities above it instead of stacking a new copy.
                Intent it = HeXiaoActivity.newIndexIntent(mActivity, new ToHeXiaoBean(mBizType), "2");
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onAddSuccess(HashMap<String, Object> hashMap) {
        // The add response goes to the third-pay handler for the same mAccount used in onlinePay,
        // so mAccount must not change between save and this callback.
        ThirdPayHelper.Companion.getInstance().createThirdPay(mAccount).addSuccess(mActivity,hashMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Reached after the online payment confirmation returns OK; it saves with the
                // online flag.
                case Constants.Request.ONLINE_PAY_SURE:
                    save("1");
                    break;
                case Constants.Request.ACCOUNT://选择付款账户
                    // Most types show the third-pay label for the account and refresh the account
                    // view; 406 and 437 show only the account name and skip updateAccountView.
                    // Both paths end in accountChange.
                    switch (mBizType) {
                        case "207":
                        case "208":
                        case "313":
                        case "314":
                        case "315":
                        case "360":
                        case "365":
                        case "368":
                        case "404":
                        case "410":
                            // A null result clears mAccount but leaves the previous label text in
                            // place.
                            mAccount = (Account) data.getSerializableExtra("data");
                            if (mAccount != null) {
                                mivAccount.setCenterLeftTextString(ThirdPayUtil.getOnlinePayLab(mActivity, mAccount));
                            }
                            updateAccountView();
                            break;
                        case "406":
                        case "437":
                            mAccount = (Account) data.getSerializableExtra("data");
                            if (mAccount != null) {
                                mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                            }
                            break;
                    }
                    accountChange();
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
    public void onClick(View time, int type) {
        // The superclass handles the clear first, then this screen drops the chosen account and
        // refreshes dependent views.
        super.onClick(time, type);
        int result = time.getId();
        switch (result) {
            case R.id.miv_account:
                // "437" is listed here too, so clearing the account on that screen resets
                // mAccount.
                switch (mBizType) {
                    case "207":
                    case "208":
                    case "313":
                    case "314":
                    case "315":
                    case "360":
                    case "365":
                    case "368":
                    case "404":
                    case "406":
                    case "410":
                    case "437":
                        mAccount = null;
                        updateAccountView();
                        accountChange();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sendTencentBankFail() {
        mAccount = null;
        mivAccount.clear();
        updateAccountView();
        accountChange();
    }
}
