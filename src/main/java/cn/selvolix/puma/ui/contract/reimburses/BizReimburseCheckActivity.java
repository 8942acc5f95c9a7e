/*
 * Shows one reimbursement record (business type "316") read-only. loadData asks the presenter for
 * it, and onSuccess fills the header, fields, expense list, execution grid, attachments and bottom
 * payment bar. Child screens are opened through mRefreshLauncher, which is the shared return path:
 * a RESULT_OK reply either closes this screen, when the reply carries a "delete" extra, or reloads
 * the record. In both cases this screen's own result is set to OK so its caller can refresh as
 * well. The payment bar has its own launcher and reports back through a LiveData observed in
 * initEvent.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizReimburseCheckBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity;
import cn.selvolix.puma.ui.activity.business.common.RelateDraftActivity;
import cn.selvolix.puma.ui.adapter.BizExpenseListForReimburseAdapter;
import cn.selvolix.puma.ui.business.stmt.HeXiaoHistoryListActivity;
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizReimburseCheckContract;
import cn.selvolix.puma.ui.widget.GridCheckView;
import cn.selvolix.puma.ui.widget.ItemYwShouFuView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BizReimburseCheckActivity extends BasePumaCheckActivity<BizReimburseCheckContract.P> implements BizReimburseCheckContract.View, View.OnClickListener {

    protected SuperMenuItemView mivAccount;

    protected SuperMenuItemView mivRemark;

    protected SuperMenuItemView mivPostscript;

    protected SuperMenuItemView mivAmountTotal;

    protected SuperMenuItemView mivTradeTime;

    private SuperMenuItemView mMivReimburseCause;

    private RecyclerView mRvExpense;

    /**
     * Backing list of the expense adapter. onSuccess clears and refills this same instance instead
     * of replacing it, so the adapter and the click handler that indexes it by position always see
     * the same data.
     */
    private ArrayList<BizExpenseItem> mSelectItems = new ArrayList<>();

    private QuickAdapter<BizExpenseItem> mQuickAdapter;

    private GridCheckView mGridCheckView;

    private AlphaTextView mTvAccountingDocument;

    private AlphaTextView mTvDraft;

    /**
     * Last record delivered to onSuccess. It stays null until the first load completes, and
     * intoOtherOperate reads its expense list and id.
     */
    private BizReimburseCheckBean.Reimburse mReimburse;

    protected ItemYwShouFuView mItemYwShouFuView;

    /**
     * Read from the "whereFrom" extra and only forwarded to the payment bar's setBottomBt. The
     * two-argument factory supplies "1".
     */
    private String mWhereFrom;

    private ActivityResultLauncher<Intent> mRefreshLauncher;

    private ActivityResultLauncher<Intent> mItemYwShouFuLauncher;


    /**
     * Builds the launch intent, carrying the IntentBean under "intentBean" and the origin marker
     * under "whereFrom".
     */
    public static Intent newIndexIntent(Context context, IntentBean data, String whereFrom) {
        Intent intent = new Intent(context, BizReimburseCheckActivity.class);
        intent.putExtra("intentBean", data);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    public static Intent newIndexIntent(Context context, IntentBean data) {
        return newIndexIntent(context, data, "1");
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();

        // Shared launcher for every child screen that may change this record.
        mRefreshLauncher =
                IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelled or non-OK returns are ignored. A reply with a "delete" extra
                        // means the record is gone, so the screen closes instead of reloading a
                        // missing record. Any other OK reply reloads the record and still reports
                        // OK upward.
                        if (result != null && result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.hasExtra("delete")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                loadData();
                                setResult(RESULT_OK);
                            }
                        }
                    }
                });

        // Forwards every result, whatever its code, to the payment bar. The bar decides what it
        // means and may emit through mActivityResultLiveData.
        mItemYwShouFuLauncher =
                IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        mItemYwShouFuView.onActivityResult(result);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType is fixed here, before the layout is set. It is reused for the header, the
        // history, voucher and draft screens, and the category/tax change.
        mBizType = "316";
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_biz_reimburse_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("报销单");

        mivAccount = findViewById(R.id.miv_account);
        mivTradeTime = findViewById(R.id.miv_trade_time);
        mMivReimburseCause = findViewById(R.id.miv_reimburseCause);
        mivRemark = findViewById(R.id.miv_remark);
        mivPostscript = findViewById(R.id.miv_postscript);

        mivAmountTotal = findViewById(R.id.miv_amount);

        mRvExpense = findViewById(R.id.rv_expense);
        // The adapter receives mSelectItems itself, so later refills of that list only need
        // notifyDataSetChanged.
        mRvExpense.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvExpense.addItemDecoration(new ItemDecoration(mActivity));
        mQuickAdapter = new BizExpenseListForReimburseAdapter(mSelectItems, true);
        mRvExpense.setAdapter(mQuickAdapter);

        mGridCheckView = findViewById(R.id.grid_check_view);

        mTvDraft = findViewById(R.id.tv_draft);
        mTvDraft.setOnClickListener(this);
        mTvAccountingDocument = findViewById(R.id.tv_AccountingDocument);
        mTvAccountingDocument.setOnClickListener(this);

        mItemYwShouFuView = findViewById(R.id.item_yw_sf_view);

        // The payment bar is initialised with an empty ParamsBean and the launcher whose results
        // it consumes.
        if (mItemYwShouFuView != null) {
            mItemYwShouFuView.init(new ParamsBean(), mItemYwShouFuLauncher);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        // The record id travels under the "place_holder" key, with "isEdit" sent as "0".
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        params.put("isEdit", "0");
        mPresenter.loadData(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // After an attachment upload, the whole record is reloaded so the attachment list and
        // status come from the server again.
        if (mAttachmentContainer != null) {
            mAttachmentContainer.setUploadCallback(new CommonCallBack<String>() {
                @Override
                public void callBack(String s) {
                    loadData();
                }
            });
        }

        mGridCheckView.setOnClickCallBack(new CustomOnClickCallBack<BuildDialogItem>() {
            @Override
            public void callBack(BuildDialogItem buildDialogItem) {
                String id = buildDialogItem.getId();
                // Grid item "1" opens the history list in mode 1 and item "2" opens it in mode 3.
                // Any other id does nothing. Both go through mRefreshLauncher, so changes there
                // refresh this screen.
                switch (id) {
                    case "1":
                        mRefreshLauncher.launch(HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBizType, mBizId, 1));
                        break;
                    case "2":
                        mRefreshLauncher.launch(HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBizType, mBizId, 3));

                        break;
                    default:
                }
            }
        });

        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's miv_item child react. The position indexes mSelectItems,
                // which matches the adapter rows because the adapter holds that same list.
                switch (view.getId()) {
                    case R.id.miv_item:
                        BizExpenseItem expenseItem = mSelectItems.get(position);
                        Intent intent = BizExpenseCheckActivity.newIndexIntent(mActivity, expenseItem.getExpenseId());
                        mRefreshLauncher.launch(intent);
                        break;
                }
            }
        });

        // Any non-null value from the payment bar is treated as a finished action: the screen
        // reports OK and closes.
        mItemYwShouFuView.mActivityResultLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    mActivity.setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onSuccess(BizReimburseCheckBean response) {

        // The status is copied into the inherited mStatus before the header and the menus are
        // built from it.
        mReimburse = response.getReimburse();
        mStatus = mReimburse.getStatus();
        setHeadCheck(mReimburse);

        mivAccount.setTopLeftTextString("收款账户");

        // With no account name, the placeholder that getFilterMenuValue gives for blank input is
        // shown. Otherwise BizDataUtil composes the account text from the whole record.
        if (TextUtils.isEmpty(mReimburse.getAccountName())) {
            mivAccount.setCenterLeftTextString(DataExtKt.getFilterMenuValue(""));
        } else {
            mivAccount.setCenterLeftTextString(
                    BizDataUtil.getCollectionAccount(mReimburse)
            );
        }
        // Optional texts go through getFilterMenuValue so blank values get its placeholder instead
        // of an empty row.
        mMivReimburseCause.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mReimburse.getReimburseCause()));

        mivTradeTime.setTopLeftTextString("报销日期");
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mReimburse.getTradeTime()));

        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mReimburse.getRemark()));
        mivPostscript.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mReimburse.getMemo()));

        // Refills the shared list in place. Replacing the field would leave the adapter showing
        // the old list.
        mSelectItems.clear();
        mSelectItems.addAll(mReimburse.getExpenseList());
        mQuickAdapter.notifyDataSetChanged();

        mivAmountTotal.setCenterRightTextString(FmtUtil.fmtAmount(mReimburse.getAmount()));

        mGridCheckView.setList(mReimburse.getExecuteInfoList());

        mAttachmentContainer.setTitleVisibility(View.GONE);
        mAttachmentContainer.setCheckItems(mReimburse.getAttachmentList());


        // The bottom bar receives the status and the balance amount, so what it shows follows the
        // freshly loaded values.
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, mReimburse.getStatus(), mReimburse.getBalAmount());

        setOperateLog();


        // Menus and buttons are set up last, after the status and all data above are in place.
        setMenuAndBtnInfo();
    }

    /**
     * Rebuilds headCheckList from scratch on each load, so reloading never duplicates rows. The
     * order of the adds is the order shown: reject remark, number, user name, department, project,
     * reimbursement type, status. A null record leaves the previous header untouched.
     */
    protected void setHeadCheck(BizReimburseCheckBean.Reimburse reimburse) {
        if (reimburse == null) return;

        headCheckList.clear();
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, reimburse.getApproveRemark()).setStatus(reimburse.getStatus()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, reimburse.getReimburseNo()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, reimburse.getUserName()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", reimburse.getDeptName()));

        // The project row is drawn in the primary color without underline. Tapping it opens the
        // project (type "209") only when a project id exists, and that screen returns through
        // mRefreshLauncher.
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", reimburse.getProjectName()).setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(reimburse.getProjectId()))
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("209", reimburse.getProjectId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            mRefreshLauncher.launch(intent);
                        }
                    });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "报销类别", reimburse.getReimburseTypeName()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, reimburse.getStatus()));

        mItemBusinessHeadView.setData(headCheckList, mBizType);
    }

    @Override
    protected void intoOtherOperate(String value) {
        // "25*" starts a category/tax change over the current expense list, and "2*" opens the
        // edit screen for this reimbursement. Both report back through mRefreshLauncher. Every
        // other value falls through to the base class. Both branches need a completed load, since
        // they read mReimburse.
        switch (value) {
            case "25*":
                ChangeCategoryTaxUtil.INSTANCE.fromExpense(mActivity, mBizType, mReimburse.getExpenseList(), mRefreshLauncher);
                break;
            case "2*":
                mRefreshLauncher.launch(BizReimburseEditActivity.newIndexIntent(mActivity, mReimburse.getReimburseId()));
                break;
            default:
                super.intoOtherOperate(value);
                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_draft: //草稿
                // The draft screen uses startActivityForResult with Constants.Request.REFRESH, not
                // mRefreshLauncher, so its result does not reach the reload callback above.
                startActivityForResult(RelateDraftActivity.newIndexIntent(mActivity, new ParamsBean().setBizType(mBizType).setBizId(mBizId)), Constants.Request.REFRESH);
                break;
            case R.id.tv_AccountingDocument: //会计凭证
                // Without permission 809 the voucher screen is not opened. noAuth returning true
                // ends the click there.
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("809"), 1)) {
                    return;
                }
                mRefreshLauncher.launch(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId));
                break;
            default:
        }
    }
}
