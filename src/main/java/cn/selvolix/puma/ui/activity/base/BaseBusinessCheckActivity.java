/*
 * Shows the detail screen for one business document, built from a BaseBusinessCheckBean and
 * switched on the biz type held in mBizType. setHeadCheck is the entry point once data has loaded.
 * It copies the bean's status and payment flags into inherited fields, builds headCheckList case
 * by case, adds any custom fields and passes the list to the header view. It then fills the
 * optional row views, the menu and buttons, and the operation log. Operations picked from the menu
 * run through intoOtherOperate. Their success callbacks and returning screens end in loadData or
 * finish, and each path sets RESULT_OK so the launching screen can tell that something changed.
 */
package cn.selvolix.puma.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ContractShowInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.contract.BusinessOtherOperateContract;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractsRpPlansListActivity;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanExpenseAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeAddActivity;
import cn.selvolix.puma.ui.widget.ItemShareView;
import cn.selvolix.puma.ui.widget.ItemYwShouFuView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The class is generic over the presenter so subclasses keep their own loading presenter. It
 * implements BusinessOtherOperateContract.View because intoOtherOperate attaches this activity as
 * the view of each BusinessOtherOperateContract.P it creates. Those presenters answer through
 * onZuoFeiSuccess, onFinishSuccess and onCloseSuccess below. Inherited fields such as
 * headCheckList, mBizType, mBizId, mIsFromHistory and mRefreshLauncher come from
 * BasePumaCheckActivity and are read throughout.
 */
public class BaseBusinessCheckActivity<P extends BaseLoadingPresenter> extends BasePumaCheckActivity<P> implements BusinessOtherOperateContract.View {

    /**
     * Share button looked up in initView; it is null when the current layout has no itemShareBtn
     * id.
     */
    protected ItemShareView mItemShareBtn;
    /**
     * Footer labels for creation and change details. setZhiDan writes only the creation pair, each
     * with a fixed Chinese prefix in front of the value.
     */
    protected TextView mTvCreateTime;
    protected TextView mTvCreateMan;
    protected TextView mTvChangeTime;
    protected TextView mTvChangeMan;
    /**
     * Optional row views bound in initView. A layout that lacks one of these ids leaves the field
     * null, so most writes in setOtherCommon first check the view before touching it.
     */
    protected SuperMenuItemView mivAlterNum;
    protected SuperMenuItemView mivAccount;
    protected SuperMenuItemView mivWarehouse;
    protected SuperMenuItemView mivRemark;
    protected SuperMenuItemView mivStartTime;
    protected SuperMenuItemView mivEndTime;
    protected SuperMenuItemView mivTradeTime;
    protected SuperMenuItemView mivRelatedContract;
    protected SuperMenuItemView mivPostscript;
    protected SuperMenuItemView mivAccountDf;
    protected SuperMenuItemView mivBankDf;
    protected SuperMenuItemView mivDealDesc;
    /**
     * ItemYwShouFuView panel. It receives mItemYwShouFuLauncher in initView, and initEvent
     * observes its mActivityResultLiveData to close this screen.
     */
    protected ItemYwShouFuView mItemYwShouFuView;
    /**
     * Launcher registered in initLauncher and owned by this activity. Every result it receives is
     * handed straight back to mItemYwShouFuView.
     */
    private ActivityResultLauncher<Intent> mItemYwShouFuLauncher;


    protected String mWhereFrom = "1";
    /**
     * The last non-null bean given to setHeadCheck, and null before that. The click handlers and
     * intoOtherOperate read it when the user acts, not when the listener is made, so a reload
     * after an operation changes what later clicks use.
     */
    protected BaseBusinessCheckBean mBean;

    @Override
    protected void initLauncher() {
        // The parent's registrations run first, then this one. The Activity Result API needs a
        // launcher registered before the activity is started, so the registration cannot move into
        // a click handler.
        super.initLauncher();
        mItemYwShouFuLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Forwards the whole ActivityResult, whatever its result code, so the panel
                // decides how to react to success or cancel.
                mItemYwShouFuView.onActivityResult(result);
            }
        });
    }

    @Override
    protected void initView() {
        // Runs the parent's binding first. mIsFromHistory then comes from the launching intent.
        // When the extra is absent it stays null, so later checks against "2" and "3" fail and the
        // history-only header entries and pay-date row are skipped.
        super.initView();
        mIsFromHistory = getIntent().getStringExtra("isFromHistory");
        // findViewById returns null for ids missing from the current layout. Later code treats
        // such rows as absent rather than required.
        mivAlterNum = findViewById(R.id.miv_alterNum);
        mivAccount = findViewById(R.id.miv_account);
        mivRemark = findViewById(R.id.miv_remark);
        mivStartTime = findViewById(R.id.miv_start_time);
        mivEndTime = findViewById(R.id.miv_end_time);
        mivTradeTime = findViewById(R.id.miv_trade_time);
        mivRelatedContract = findViewById(R.id.miv_related_contract);
        mivPostscript = findViewById(R.id.miv_postscript);
        mivAccountDf = findViewById(R.id.miv_account_df);
        mivBankDf = findViewById(R.id.miv_bank_df);
        mivDealDesc = findViewById(R.id.miv_deal_desc);
        mivWarehouse = findViewById(R.id.miv_warehouse);

        mTvCreateTime = findViewById(R.id.tv_create_time);
        mTvCreateMan = findViewById(R.id.tv_create_man);
        mTvChangeTime = findViewById(R.id.tv_change_time);
        mTvChangeMan = findViewById(R.id.tv_change_man);
        mItemYwShouFuView = findViewById(R.id.item_yw_sf_view);
        // init receives an empty ParamsBean and the launcher registered in initLauncher, so
        // initLauncher must already have run when this line executes. Otherwise the panel gets a
        // null launcher.
        if (mItemYwShouFuView != null) {
            mItemYwShouFuView.init(new ParamsBean(), mItemYwShouFuLauncher);
        }
        mItemShareBtn = findViewById(R.id.itemShareBtn);
    }

    @Override
    protected void initData() {
        // Only defers to the parent. The header is not built here, because setHeadCheck needs a
        // loaded bean.
        super.initData();
    }

    /**
     * Rebuilds the header from a freshly loaded bean. A null bean is ignored and every earlier
     * value stays as it was. For a non-null bean, the bean and its status, online-payment and
     * account flags are stored first, because setBankNo, setOtherCommon and the parent's menu
     * logic read those fields afterwards. Only then is headCheckList refilled for the current biz
     * type, followed by custom fields, attachments, menu, rows and log.
     */
    protected void setHeadCheck(BaseBusinessCheckBean bean) {
        if (bean == null) {
            return;
        }
        mBean = bean;
        // mSPBtnShowBean, mStatus and the three payment fields belong to the parent. They are
        // assigned even when the header view is missing, so menu state stays current.
        this.mSPBtnShowBean = bean;
        this.mStatus = mBean.getStatus();
        this.mOnlinePayment = mBean.getOnlinePayment();
        this.mOnlinePaymentStatus = mBean.getOnlinePaymentStatus();
        this.mRpAccountType = mBean.getRpAccountType();
        this.mRpThirdPayment = mBean.getRpThirdPayment();
        // Without a header view the method stops here. That also skips attachments,
        // setMenuAndBtnInfo, setOtherCommon and setOperateLog at the end, not just the header
        // list.
        if (mItemBusinessHeadView == null) return;
        // Cleared so that a second call after an operation replaces the earlier header entries
        // instead of adding to them.
        headCheckList.clear();
        // String.valueOf turns a null biz type into the text "null", which matches no case. A null
        // or unlisted biz type therefore adds no type-specific entries, and only custom fields
        // reach the header.
        switch (String.valueOf(mBizType)) {
            // 201 and 202 share one layout, and only the accounting-type row branches on 201
            // alone. The reject entry is added first and carries the status through setStatus next
            // to the approval remark. The payee name becomes the TITLE, followed by salesperson,
            // department and project rows.
            case "201":
            case "202":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                // The accounting-type row needs both biz type 201 and the user setting
                // isOpenAccountingByContract. Its text is the value that LocalModelUtil's contract
                // sub-type map holds for the bean's sub-type. A sub-type with no entry yields
                // whatever that lookup returns for a missing key.
                if (TextUtils.equals(mBizType, "201")) {
                    if (UserInfo.getInstance().isOpenAccountingByContract()) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "核算类型", LocalModelUtil.getInstance().getContractSubTypeMap().get(mBean.getContractSubType())));
                    }
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                // For a branch document, the contract number and branch name are joined with six
                // spaces into one NO entry. For example, "HT01" and "North" give "HT01
                // North". Otherwise only the number is shown.
                if (mBean.isBranch()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getContractNo() + "      " + mBean.getBranchName()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getContractNo()));
                }
                // Adds a second STATUS entry with the code "82". This happens only when the status
                // text is "6" and toStmtAmount is zero or less. Status "6" with 0.0 adds it, while
                // status "6" with 150.0 or status "5" with 0.0 does not.
                if (TextUtils.equals(mBean.getStatus(), "6") && mBean.getToStmtAmount() <= 0) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, "82"));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "签订日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                // The contract term is the formatted start date, "--", then the formatted end
                // date. For example, dates A and B give "A--B".
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "合同期限", DateUtil.fmtDefaultDate(mBean.getStartTime()) + "--" + DateUtil.fmtDefaultDate(mBean.getEndTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "交付时间", DateUtil.fmtDefaultDate(mBean.getDeliveryDate())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "交付地址", mBean.getDeliveryAddress()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "合同类型", mBean.getContractGroupName()));
                break;
            // 203 shows the invoice apply number. It labels the user as applicant (申请人) and dates
            // the entry by tradeTime. There are no salesperson or project rows.
            case "203":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getInvoiceApplyNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请人", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                break;
            // 204 and 210 add two TITLE entries, first the payee and later the title. The user and
            // department each appear twice, once under 业务员 or 部门 and once under 申请人 or 部门. The
            // application date is taken from createTime rather than tradeTime.
            case "204":
            case "210":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getInvoiceApplyNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getTitle()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请人", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请日期", DateUtil.fmtDefaultDate(mBean.getCreateTime())));
                break;
            // This group starts with the gdNo number before the reject entry. 368 uses the user
            // name as TITLE, and every other type here uses the payee name.
            case "207":
            case "208":
            case "313":
            case "314":
            case "315":
            case "360":
            case "365":
            case "368":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getGdNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                if (TextUtils.equals(mBizType, "368")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getUserName()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                }
                // The amount is formatted by FmtUtil.fmtAmount and shown under 申请金额. The
                // application date comes from applyTime.
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请金额", FmtUtil.fmtAmount(mBean.getAmount())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请人", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "申请日期", DateUtil.fmtDefaultDate(mBean.getApplyTime())));
                // Only 313, 314 and 315 add a 还款日期 row, formatted from dueDate.
                if (TextUtils.equals(mBizType, "315")
                        || TextUtils.equals(mBizType, "314")
                        || TextUtils.equals(mBizType, "313")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "还款日期", DateUtil.fmtDefaultDate(mBean.getDueDate())));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                // The 类型 row names the bean's own biz type through BizTypeStatusUtil, not
                // mBizType.
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "类型", BizTypeStatusUtil.getNameFromBizType(mBean.getBizType())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "事由", mBean.getReasons()));
                break;
            // 302, 304, 305 and 309 give the 项目 row a clickable span from getProjectClickableSpan.
            // The number is the statement number, joined with the branch name in the same way as
            // the 201 group.
            case "302":
            case "304":
            case "305":
            case "309":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()).setClickableSpan(getProjectClickableSpan()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                if (mBean.isBranch()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getStmtNo() + "      " + mBean.getBranchName()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getStmtNo()));
                }
                break;
            // 317 and 324 show the payee twice, once as TITLE and once under 往来单位. The account
            // name is a second TITLE. The 对方账户 text is built by BizDataUtil.getCollectionAccount
            // from the whole bean.
            case "317":
            case "324":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 319 and 321 carry no reject or status entry. They begin with the rpNo number and
            // account name, then the counter-party details.
            case "319":
            case "321":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 322 and 323 add the same entries as 317 and 324, in the same order, plus a trailing
            // 还款日期 row from dueDate.
            case "322":
            case "323":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "还款日期", DateUtil.fmtDefaultDate(mBean.getDueDate())));
                break;
            // Online-payment group. When getOnlinePayment is "1", the TITLE comes from
            // ThirdPayUtil.getOnlinePayLab wrapped around the account name. The extra
            // ONLINE_PAY_STATUS entry, which pairs the online approve status with the payment
            // status through setStatus2, appears only when mIsFromHistory is "2" or "3". Any other
            // online-payment value, null included, shows the plain account name.
            case "329":
            case "331":
            case "366":
            case "370":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getRpAccountName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                // setBankNo appends straight to headCheckList. Calling it here places its optional
                // 银行流水号 entry between 打款附言 and 备注.
                setBankNo();
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 330, 335, 336 and 337 use the same online-payment TITLE rule as 329. After 往来单位 they
            // also list salesperson, department and project.
            case "330":
            case "335":
            case "336":
            case "337":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getRpAccountName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                setBankNo();
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            case "340":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getTransferNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, FmtUtil.fmtAmount(mBean.getAmount())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "转出账户", mBean.getFromAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "转入账户", mBean.getToAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "转账时间", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 350 puts the online-payment label around the payee name rather than the account
            // name. The account name is still added as a separate TITLE after it.
            case "350":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getPayeeName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                setBankNo();
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 351 has no online-payment branch and no bank serial number. It lists the payee,
            // staff rows, account, number and counter-party details.
            case "351":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 352 and 363 follow the 302 group: a clickable project row, then the status and a
            // branch-joined number, here taken from getOropNo.
            case "352":
            case "363":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()).setClickableSpan(getProjectClickableSpan()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                if (mBean.isBranch()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getOropNo() + "      " + mBean.getBranchName()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getOropNo()));
                }
                break;
            // 357 and 358 put the number before the account-name TITLE, and list the payee again
            // under 股东.
            case "357":
            case "358":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "股东", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 359 combines the payee-based online-payment TITLE used by 350 with salesperson,
            // department and project rows, the account, the number and the bank serial check.
            case "359":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getPayeeName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "对方账户", BizDataUtil.getCollectionAccount(mBean)));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                setBankNo();
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 361 and 362 have no reject entry. The TITLE is the user name, the amount appears
            // under 到账金额, the report date comes from tradeTime and the arrival date from endDate.
            case "361":
            case "362":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getReceiptNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "到账金额", FmtUtil.fmtAmount(mBean.getAmount())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "提报日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "类型", BizTypeStatusUtil.getNameFromBizType(mBean.getBizType())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "到账日期", DateUtil.fmtDefaultDate(mBean.getEndDate())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                break;
            // 367 adds only the number and the online-payment-aware TITLE. Nothing else is
            // type-specific.
            case "367":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getRpAccountName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                }
                break;
            // 369 adds the number, the online-payment-aware TITLE, deal memo and remark, but never
            // calls setBankNo.
            case "369":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                if (TextUtils.equals("1", mBean.getOnlinePayment())) {
                    if (TextUtils.equals("2", mIsFromHistory) || TextUtils.equals("3", mIsFromHistory)) {
                        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_ONLINE_PAY_STATUS, mBean.getOnlineApproveStatus()).setStatus2(mBean.getOnlinePaymentStatus()));
                    }
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, ThirdPayUtil.getOnlinePayLab(mActivity, mBean.getOnlinePayment(), mBean.getRpAccountName())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "打款附言", mBean.getDealDesc()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 371 to 374 attach the branch through setBranchName instead of joining strings. A
            // branch id of "0", an empty id or a null id counts as no branch.
            case "371":
            case "372":
            case "373":
            case "374":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getGoodNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getGoodNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                break;
            case "375":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getRpNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getRpAccountName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mBean.getRemark()));
                break;
            // 408 reads the number from getTransferNo and shows the pattern under 增股方式. 409 below
            // reads getCapitalNo and uses 减股方式. The rest of the two cases matches entry for entry.
            case "408":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getTransferNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "增股方式", mBean.getPattern()));
                break;
            case "409":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getCapitalNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "减股方式", mBean.getPattern()));
                break;
            // 422 and 423 differ only in the category label, 支出类别 versus 收入类别. Both start with the
            // cancel number.
            case "422":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getCancelNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "支出类别", mBean.getCategoryName()));
                break;
            case "423":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getCancelNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "收入类别", mBean.getCategoryName()));
                break;
            // 424 to 432 share the cancel number, payee and date. Only 432 adds the previous payee
            // under 原往来单位.
            case "424":
            case "425":
            case "426":
            case "427":
            case "428":
            case "429":
            case "430":
            case "431":
            case "432":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getCancelNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                if (TextUtils.equals(mBizType, "432")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "原往来单位", mBean.getOldPayeeName()));
                }
                break;
            // Warehouse group, 501 to 548. Each case shows the podo number with an optional branch
            // name and the warehouse as TITLE, then a person label that varies by type: 客户, 供应商,
            // 往来单位, 领料人, 退料人, 调拨人, 处理人 or 业务员. The project row is added only when isOpenProject
            // returns false.
            case "501":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "客户", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "502":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "供应商", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "503":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "506":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "客户", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "505":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "供应商", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "507":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "往来单位", mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "514":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "领料人", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "515":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "退料人", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "516":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "业务员", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "542":
            case "543":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "调拨人", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            case "547":
            case "548":
                if (TextUtils.equals("0", mBean.getBranchId()) || TextUtils.isEmpty(mBean.getBranchId())) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getPodoNo()).setBranchName(mBean.getBranchName()));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getWarehouseName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "处理人", mBean.getRealName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                if (!mBean.isOpenProject()) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                }
                break;
            // In 541 the period rows depend on getLimitType. "1" adds the period label, the year
            // with 年 appended and the cycle. "2" adds only the period label. Any other value, null
            // included, adds the label plus a start-end range joined by a single "-".
            case "541":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getBudgetNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getBudgetName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                if (TextUtils.equals(mBean.getLimitType(), "1")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "执行期限", mBean.getLimitTypeStr()));
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "年份", mBean.getYears() + "年"));
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "周期", mBean.getTypeStr()));
                } else if (TextUtils.equals(mBean.getLimitType(), "2")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "执行期限", mBean.getLimitTypeStr()));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "执行期限", mBean.getLimitTypeStr()));
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目期限", DateUtil.fmtDefaultDate(mBean.getStartTime()) + "-" + DateUtil.fmtDefaultDate(mBean.getEndTime())));
                }
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "超额提示", mBean.getTipsTypeStr()));
                break;
            // The negative codes are matched as text, so the minus sign is part of each case key.
            case "-1301":
            case "-1305":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getDocuNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "职员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "科目", mBean.getSubjectName()));
                break;
            // -1309 and -1311 match -1301 and -1305, except that a 日期 row from tradeTime replaces
            // the 科目 row. That row sits right after the payee TITLE.
            case "-1309":
            case "-1311":
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, mBean.getApproveRemark()).setStatus(mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, mBean.getStatus()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getDocuNo()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mBean.getPayeeName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(mBean.getTradeTime())));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "职员", mBean.getUserName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", mBean.getDeptName()));
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", mBean.getProjectName()));
                break;
        }

        // Custom fields come after every type-specific entry, in the bean's list order, and a null
        // list adds nothing. transData is called on each field before its value is read. Fields
        // whose value type is exactly "date" are formatted with fmtDefaultDate, and all others are
        // shown as stored.
        List<CustomFields> customFieldList = mBean.getCustomFieldList();
        if (customFieldList != null) {
            for (CustomFields customFields : customFieldList) {
                customFields.transData();
                if (TextUtils.equals(customFields.getValueType(), "date")) {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, customFields.getFieldName(), DateUtil.fmtDefaultDate(customFields.getBindFieldValue())));
                } else {
                    headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, customFields.getFieldName(), customFields.getBindFieldValue()));
                }
            }
        }
        // Hands the finished list and mBizType to the header view in one call. Entries added to
        // headCheckList after this line would not reach the view until the next setData.
        mItemBusinessHeadView.setData(headCheckList, mBizType);

        // Attachments are set only when the parent has bound an attachment container.
        if (mAttachmentContainer != null) {
            mAttachmentContainer.setCheckItems(mBean.getAttachmentList());
        }
        // These steps run after mBean and the status fields are stored. In order they set the menu
        // and buttons, the optional rows below, and the operation log.
        setMenuAndBtnInfo();
        setOtherCommon();
        setOperateLog();
    }

    /**
     * Returns a new span on every call. A click opens the check screen for type "209" with the
     * current project id, launched through mRefreshLauncher. An empty or null project id makes the
     * click do nothing. mBean is read at click time, not when the span is created.
     */
    protected ClickableSpan getProjectClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(mBean.getProjectId())) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("209", mBean.getProjectId()), intent -> mRefreshLauncher.launch(intent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default span drawing, then sets the primary colour and turns off the
                // underline that ClickableSpan draws by default.
                super.updateDrawState(ds);
                ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Adds the bank serial number only when all three conditions hold: online payment "1", online
     * payment status "0" and third payment "12". For example, status "1" with the other two
     * matching adds nothing. It appends to headCheckList, so each caller picks the position by
     * when it calls this method.
     */
    private void setBankNo() {
        if (TextUtils.equals("1", mBean.getOnlinePayment()) && TextUtils.equals("0", mBean.getOnlinePaymentStatus())
                && TextUtils.equals("12", mBean.getRpThirdPayment())) {
            headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "银行流水号", mBean.getThirdSeqNo()));
        }
    }

    /**
     * Writes mBean into the optional row views below the header. The views were bound in initView,
     * and most blocks check their view for null first, so rows missing from a layout are skipped.
     */
    private void setOtherCommon() {
        if (mivAlterNum != null) {
            // The change count is shown only when positive: 3 becomes "3次". Zero or a negative
            // count hides the row.
            if (mBean.getAlterNum() > 0) {
                mivAlterNum.setCenterRightTextString( mBean.getAlterNum() + "次");
                mivAlterNum.setVisibility(View.VISIBLE);
            } else {
                mivAlterNum.setVisibility(View.GONE);
            }
        }
        if (mivRemark != null) {
            // Remark, memo, deal memo, counter-party and warehouse texts all pass through
            // DataExtKt.getFilterMenuValue before display.
            mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getRemark()));
        }
        if (mivPostscript != null) {
            mivPostscript.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getMemo()));
        }
        if (mivDealDesc != null) {
            mivDealDesc.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getDealDesc()));
        }
        if (mivTradeTime != null) {
            // With online payment "1" and mIsFromHistory "2", the trade-time row turns into the
            // actual pay date. It is visible only for online status "0" and hidden for any other
            // status, null included. In every other case the row shows the formatted trade date
            // and is made visible.
            if (TextUtils.equals("1", mBean.getOnlinePayment()) && TextUtils.equals("2", mIsFromHistory)) {
                switch (String.valueOf(mBean.getOnlinePaymentStatus())) {
                    case "0":
                        //显示实际支付日期
                        mivTradeTime.setTopLeftTextString("实际支付日期");
                        //格式化时间
                        String actualPayDate = DateUtil.fmtDefaultDate(mBean.getActualPayTime());
                        // When the actual pay time formats to empty, the row shows "未填写" instead.
                        if (TextUtils.isEmpty(actualPayDate)) {
                            actualPayDate = "未填写";
                        }
                        //赋值
                        mivTradeTime.setCenterLeftTextString(actualPayDate);
                        mivTradeTime.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mivTradeTime.setVisibility(View.GONE);
                }
            } else {
                mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
                mivTradeTime.setVisibility(View.VISIBLE);
            }

        }
        // Both views must exist. The start row shows the trade date and the end row the due date,
        // and the end label is renamed 账期. dateBetween receives the two strings just shown, not
        // the raw bean values.
        if (mivStartTime != null && mivEndTime != null) {
            mivStartTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
            mivEndTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getDueDate()));
            DateUtil.dateBetween(mivStartTime.getCenterLeftTextString(), mivEndTime.getCenterLeftTextString());
            mivEndTime.setTopLeftTextString("账期");
        }
        if (mivAccountDf != null) {
            mivAccountDf.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getPayeeAccountName()));
        }
        if (mivBankDf != null) {
            mivBankDf.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getPayeeAccountNo()));
        }
        if (mivWarehouse != null) {
            mivWarehouse.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getWarehouseName()));
        }
        //关联合同单
        switch (String.valueOf(mBizType)) {
            // For 302, 304, 305 and 309 the related-contract row comes from ContractShowInfo. When
            // that is null, no text is written and visibility is left as the layout set it.
            // Otherwise the text reads, for stmtNum 2 and rpPlanNum 5, "第2次结算(计划5次）", with the
            // plan part in text_blue, and the row is made visible.
            case "302":
            case "304":
            case "305":
            case "309":
                if (mivRelatedContract != null) {
                    final ContractShowInfo contractShowInfo = mBean.getContractShowInfo();
                    if (contractShowInfo != null) {
                        TextView tvCenterLeft = mivRelatedContract.getTvCenterLeft();
                        tvCenterLeft.setText(SpannableUtils.getBuilder("第" + contractShowInfo.getStmtNum() + "次结算(")
                                .append("计划" + contractShowInfo.getRpPlanNum() + "次")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                                .append("）").create());

                        // Tapping the left text opens the contract's payment-plan list. A tap
                        // elsewhere on the row uses the listener from initEvent, which opens the
                        // contract itself. Both return under Constants.Request.REFRESH, which
                        // onActivityResult turns into a reload.
                        tvCenterLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = ContractsRpPlansListActivity.newIndexIntent(mActivity, contractShowInfo.getBizType(), contractShowInfo.getContractId());
                                startActivityForResult(intent, Constants.Request.REFRESH);
                            }
                        });

                        mivRelatedContract.setCenterRightTextString("合同：" + contractShowInfo.getContractNo());
                        mivRelatedContract.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                // For every other type the contract number is written on the right, but only when
                // it is non-empty. Visibility is left unchanged.
                if (mivRelatedContract != null && !TextUtils.isEmpty(mBean.getContractNo())) {
                    mivRelatedContract.setCenterRightTextString(mBean.getContractNo());
                }
                break;
        }
        // The account row's source depends on the type. 201, 302, 309 and 363 show the bean's own
        // account name. The 202 group and the 207 group show the payee account formatted by
        // BizDataUtil.getCollectionAccount, or "无" when the bean has none. 361 and 362 also fill
        // the counter-party rows. Other types leave the row untouched.
        if (mivAccount != null) {
            switch (String.valueOf(mBizType)) {
                case "201":
                case "302":
                case "309":
                case "363":
                    mivAccount.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getAccountName()));
                    break;
                case "202":
                case "304":
                case "305":
                case "352":
                    BaseBusinessCheckBean.PayeeAccountInfo payeeAccountInfo = mBean.getPayeeAccountInfo();
                    if (payeeAccountInfo != null) {
                        mivAccount.setCenterLeftTextString(DataExtKt.getFilterMenuValue(BizDataUtil.getCollectionAccount(payeeAccountInfo)));
                        // In the 202 group an advPay of "1" replaces the row label with
                        // 收款账户（业务员垫付）, with the middle part in text_red.
                        if (TextUtils.equals(mBean.getAdvPay(), "1")) {
                            SpannableStringBuilder builder = SpannableUtils.getBuilder("收款账户（")
                                    .append("业务员垫付")
                                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                                    .append("）")
                                    .create();
                            mivAccount.setTopLeftTextString(builder);
                        }
                    } else {
                        mivAccount.setCenterLeftTextString("无");
                    }
                    break;
                case "207":
                case "208":
                case "313":
                case "314":
                case "315":
                case "360":
                case "365":
                case "368":
                    BaseBusinessCheckBean.PayeeAccountInfo payeeAccountInfo2 = mBean.getPayeeAccountInfo();
                    if (payeeAccountInfo2 != null) {
                        mivAccount.setCenterLeftTextString(DataExtKt.getFilterMenuValue(BizDataUtil.getCollectionAccount(payeeAccountInfo2)));
                    } else {
                        mivAccount.setCenterLeftTextString("无");
                    }
                    break;
                case "361":
                case "362":
                    mivAccount.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getAccountName()));
                    mivAccountDf.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getPayeeAccountName()));
                    mivBankDf.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mBean.getPayeeAccountNo()));
                    break;
            }
        }
    }

    @Override
    protected void initEvent() {
        // The parent's listeners are attached first. The contract-row handler reads mBizType and
        // mBean only on click, so it is ready once setHeadCheck has stored a bean.
        super.initEvent();
        if (mivRelatedContract != null) {
            mivRelatedContract.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks which contract to open from the document type. 207, 313, 373 and 374
                    // open type "202" by contract id. The 302 group uses the type and id stored in
                    // ContractShowInfo. 317, 322, 361, 371 and 372 open type "201". Any other
                    // type, or an empty id, does nothing. Every opened screen returns under
                    // Constants.Request.REFRESH.
                    switch (String.valueOf(mBizType)) {
                        case "207":
                        case "313":
                        case "373":
                        case "374":
                            if (!TextUtils.isEmpty(mBean.getContractId())) {
                                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("202", mBean.getContractId()), new CustomOnClickCallBack<Intent>() {
                                    @Override
                                    public void callBack(Intent intent) {
                                        startActivityForResult(intent, Constants.Request.REFRESH);
                                    }
                                });
                            }
                            break;
                        case "302":
                        case "304":
                        case "305":
                        case "309":
                            ContractShowInfo contractShowInfo = mBean.getContractShowInfo();
                            if (contractShowInfo != null && !TextUtils.isEmpty(contractShowInfo.getContractId())) {
                                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(contractShowInfo.getBizType(), contractShowInfo.getContractId()), new CustomOnClickCallBack<Intent>() {
                                    @Override
                                    public void callBack(Intent intent) {
                                        startActivityForResult(intent, Constants.Request.REFRESH);
                                    }
                                });
                            }
                            break;
                        case "317":
                        case "322":
                        case "361":
                        case "371":
                        case "372":
                            if (!TextUtils.isEmpty(mBean.getContractId())) {
                                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("201", mBean.getContractId()), new CustomOnClickCallBack<Intent>() {
                                    @Override
                                    public void callBack(Intent intent) {
                                        startActivityForResult(intent, Constants.Request.REFRESH);
                                    }
                                });
                            }
                            break;
                    }
                }
            }));
        }
        if (mItemYwShouFuView != null) {
            // Any value the panel emits, null included, sets RESULT_OK and closes this screen. The
            // observer is bound to this activity's lifecycle, so it stops with the activity.
            mItemYwShouFuView.mActivityResultLiveData.observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }


    @Override
    protected void intoOtherOperate(String id) {
        switch (id) {
            case "29": //申请发票
                if (OperateAuthUtil.noAuth(mActivity, 507, 2)) {
                    return;
                }
                // Without a loaded bean there is no payee to prefill, so the user is asked to
                // refresh and nothing opens. With a bean, the invoice form is prefilled with this
                // document's type, id and payee.
                if (mBean != null) {
                    ParamsBean bean = new ParamsBean();
                    bean.setBizType(mBizType);
                    bean.setBizId(mBizId);
                    bean.setPayee(new Payee(mBean.getPayeeName(), mBean.getPayeeId()));
                    mRefreshLauncher.launch(InvoiceApplyAddActivity.Companion.newIndexIntent(mActivity, bean));
                } else {
                    ToastUtil.toast("刷新后再试下");
                }
                break;
            case "5*": //作废
                // Permission checks run only for 201 and 202. For any other biz type the void
                // request goes out with no check here.
                if (TextUtils.equals(mBizType, "201")) {
                    if (OperateAuthUtil.noAuth(mActivity, 101, 5)) {
                        return;
                    }
                } else if (TextUtils.equals(mBizType, "202")) {
                    if (OperateAuthUtil.noAuth(mActivity, 103, 5)) {
                        return;
                    }
                }
                // A new presenter is created for this request and attached with this activity as
                // its view, so it reports back through the View callbacks below. mBizId is sent
                // under the key contractId.
                BusinessOtherOperateContract.P pMention = new BusinessOtherOperateContract.P();
                HashMap<String, Object> map = new HashMap<>();
                map.put("contractId", mBizId);
                pMention.attachView(mActivity, this);
                pMention.zuoFei(map);
                break;
            case "8*": //完成
                if (TextUtils.equals(mBizType, "201")) {
                    if (OperateAuthUtil.noAuth(mActivity, 101, 6)) {
                        return;
                    }
                } else if (TextUtils.equals(mBizType, "202")) {
                    if (OperateAuthUtil.noAuth(mActivity, 103, 6)) {
                        return;
                    }
                }
                // The finish request is sent only after the user picks a date, so dismissing the
                // picker sends nothing. The picked date is formatted with DateUtil.fmtDate. The
                // URL /biz/contract/complete is set on the presenter before finish is called.
                PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        BusinessOtherOperateContract.P p = new BusinessOtherOperateContract.P();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("contractId", mBizId);
                        map.put("finishTime", DateUtil.fmtDate(date));
                        p.attachView(mActivity, BaseBusinessCheckActivity.this);
                        p.setUrl("/biz/contract/complete");
                        p.finish(map);
                    }
                });
                break;
            case "6*"://合同结算
                ContractListBean bean;
                // Payee, project, department and staff are built from mBean to prefill the
                // settlement form. Both forms also receive the contract number.
                Payee payee = new Payee(mBean.getPayeeName(), mBean.getPayeeId());
                Project project = new Project(mBean.getProjectName(), mBean.getProjectId());
                Department dept = new Department(mBean.getDeptName(), mBean.getDeptId());
                Staff staff = new Staff(mBean.getUserName(), mBean.getUserId());
                bean = new ContractListBean();
                bean.setContractId(mBean.getContractId());
                bean.setContractNo(mBean.getContractNo());
                bean.setStmtNum(mBean.getStmtNum());
                bean.setRpPlanNum(mBean.getRpPlanNum());
                bean.setToStmtAmount(mBean.getToStmtAmount());
                // Only an amount of zero or less is blocked here. Auth is checked later, per biz
                // type, just before the settlement screen opens.
                if (mBean.getToStmtAmount() <= 0) {
                    ToastUtil.customToast("可结算的金额为0！不可以再结算");
                    return;
                }
                // Only 201 and 202 open a settlement form, each after its own permission check.
                // Any other biz type leaves this inner switch with nothing opened.
                switch (String.valueOf(mBizType)) {
                    case "201"://客户结算收入
                        if (OperateAuthUtil.noAuth(mActivity, 201, 2)) {
                            return;
                        }
                        startActivityForResult(JieSuanIncomeAddActivity.newIndexIntent(mActivity, payee, project, dept, staff, mBean.getContractNo()), Constants.Request.REFRESH);
                        break;
                    case "202"://供应商结算支出
                        if (OperateAuthUtil.noAuth(mActivity, 203, 2)) {
                            return;
                        }
                        startActivityForResult(JieSuanExpenseAddActivity.newIndexIntent(mActivity, payee, project, dept, staff, mBean.getContractNo()), Constants.Request.REFRESH);
                        break;
                }
                break;
            case "7*"://变更合同
                // As with void and finish, permission is checked only for 201 and 202 before the
                // change screen opens.
                if (TextUtils.equals(mBizType, "201")) {
                    if (OperateAuthUtil.noAuth(mActivity, 102, 2)) {
                        return;
                    }

                } else if (TextUtils.equals(mBizType, "202")) {
                    if (OperateAuthUtil.noAuth(mActivity, 104, 2)) {
                        return;
                    }
                }
                // The change screen returns under CONTRACT_BIANGENG, which onActivityResult
                // handles the same way as REFRESH.
                startActivityForResult(ContractBianGengAddActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.CONTRACT_BIANGENG);
                break;
            default:
                super.intoOtherOperate(id);
                break;
        }
    }

    /**
     * Writes the creation time, formatted to year, month, hour and minute, and the owner name,
     * each behind a fixed Chinese prefix. A null bean leaves both labels as they were.
     */
    public void setZhiDan(BaseBusinessCheckBean rp) {
        if (rp == null) return;
        mTvCreateTime.setText("制单时间：" + DateUtil.fmtDefaultDateYearMonthHM(rp.getCreateTime()));
        mTvCreateMan.setText("制单人：" + rp.getOwnerName());
    }

    @Override
    public void onCloseSuccess() {
        // Setting RESULT_OK before the reload tells the launching screen that the document
        // changed, even if the user then presses back.
        setResult(Activity.RESULT_OK);
        loadData();
    }

    @Override
    public void onFinishSuccess() {
        // onFinishSuccess differs from the other two callbacks only by the toast 合同已完成 before the
        // same result-and-reload steps.
        ToastUtil.customToast("合同已完成");
        setResult(Activity.RESULT_OK);
        loadData();
    }

    @Override
    public void onZuoFeiSuccess() {
        // After a void, the same RESULT_OK plus reload pattern runs, so the header and menu
        // reflect the new status.
        setResult(Activity.RESULT_OK);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for REFRESH or CONTRACT_BIANGENG are handled here, and
        // everything else goes to the parent. A returned intent carrying a "delete" extra closes
        // this screen with RESULT_OK. Any other successful return reloads the data and marks the
        // result OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH || requestCode == Constants.Request.CONTRACT_BIANGENG) {
                if (data != null && data.hasExtra("delete")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    loadData();
                    setResult(Activity.RESULT_OK);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
