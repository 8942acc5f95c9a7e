/*
 * Shows one existing expense read-only, found by the expense id passed in the Intent. initView
 * locks fields and calls loadData, which asks the presenter for the details. onSuccess then fills
 * every field and builds the sectioned attachment list and the invoice list, while the loading
 * callbacks drive mLoadingLayout. The more menu offers a category or tax-rate change through
 * ChangeCategoryTaxUtil, whose result comes back through mRefreshLauncher and either closes or
 * reloads the screen. Attachment uploads also trigger a reload, so onSuccess can run many times
 * and must replace its lists rather than append to them.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonTypeItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.helper.FastClickHelper;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizExpenseCheck;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.adapter.biz.expense.BizExpenseAdapter;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizExpenseEditContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 费用详情
 */
public class BizExpenseCheckActivity extends BaseBizExpenseAddEditActivity<BizExpenseEditContract.P> implements BizExpenseEditContract.View {

    /**
     * Id read from the "expenseId" extra. It is sent as the "place_holder" value on every load and
     * is given to the attachment container.
     */
    private String mExpenseId;
    /**
     * Last loaded expense. It stays null until the first onSuccess, and the more-menu handler
     * checks for that before acting.
     */
    private BizExpenseItem mExpense;
    private LoadingLayout mLoadingLayout;

    /**
     * Entries of the more dialog. Each item's id, not its position, picks the action in
     * mMoreDialogItemListener.
     */
    private ArrayList<BuildDialogItem> mStatusList = new ArrayList<>(Arrays.asList(
            new BuildDialogItem("修改支出类别/税率", "25*")
    ));
    private RecyclerView mRvInvoices;
    private TextView mTvInvoiceEmpty;
    /**
     * Registered in initLauncher and handed to ChangeCategoryTaxUtil, so that utility's result
     * reaches the refresh callback.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;
    /**
     * Backing list of mQuickAdapter. onSuccess clears and refills it, so the adapter keeps the
     * same list object.
     */
    private List<InvoiceCheckBean.InvoiceInOutfoBean> mList = new ArrayList<>();
    private QuickAdapter<InvoiceCheckBean.InvoiceInOutfoBean> mQuickAdapter;

    // 更多菜单点击
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mStatusList, so the dialog must be built from this same list, as
            // intoMore does.
            String id = mStatusList.get(position).getId();
            switch (id) {
                case "25*":
                    if (mExpense == null) {
                        break;
                    }
                    // The utility takes a list, so the single loaded expense is wrapped in a
                    // one-element list.
                    List<BizExpenseItem> list = new ArrayList<>();
                    list.add(mExpense);
                    ChangeCategoryTaxUtil.INSTANCE.fromExpense(mActivity, mBizType, list, mRefreshLauncher);
                    break;
                default:
                    break;
            }
        }
    };


    public static Intent newIndexIntent(Context context, String expenseId) {
        Intent intent = new Intent(context, BizExpenseCheckActivity.class);
        intent.putExtra("expenseId", expenseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType and mExpenseId are assigned before setContent; initView and loadData both read
        // them.
        mBizType = "205";
        mExpenseId = getIntent().getStringExtra("expenseId");
        setContent(R.layout.activity_biz_expense_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("查看费用");
        if(mAttachmentContainer != null) {
            mAttachmentContainer.setBizInfo(mBizType, mExpenseId);
        }
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        // Expense type and category are locked before any data arrives: the category loses its
        // click listener and its right image. The other fields are locked in onSuccess.
        mivExpenseType.setEnabledNoAlpha(false);
        mivCategory.setOnClickListener(null);
        mivCategory.setRightImageVisibility(View.GONE);
        //进入不能修改税率
        mivTaxRateInput.setTvItemIsMust(false);

        mTvInvoiceEmpty = (TextView) findViewById(R.id.tv_invoice_empty);
        mRvInvoices = (RecyclerView) findViewById(R.id.rv_invoices);
        mRvInvoices.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvInvoices.addItemDecoration(new ItemDecoration(mActivity));
        loadData();
    }

    private void loadData() {
        // The expense id travels under the key "place_holder", and this map is all the presenter's
        // loadData receives.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("place_holder", mExpenseId);
        mPresenter.loadData(paramsMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The adapter is created in CHECK mode over mList, which onSuccess fills later.
        mQuickAdapter = new BizExpenseAdapter(mActivity, mList, Constants.Operate.CHECK);
        mRvInvoices.setAdapter(mQuickAdapter);
        // After an attachment upload the whole expense is reloaded, so the attachment list is
        // rebuilt from fresh data.
        mAttachmentContainer.setUploadCallback(new CommonCallBack<String>() {
            @Override
            public void callBack(String s) {
                loadData();
            }
        });

        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into mList, the same list the adapter shows.
                InvoiceCheckBean.InvoiceInOutfoBean item = mList.get(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                    case R.id.left: //修改发票
                        // Opening an invoice stops when OperateAuthUtil.noAuth returns true.
                        // Otherwise BizIntentUtil supplies the Intent and it is started with
                        // startActivity, so no result comes back to this screen.
                        if (OperateAuthUtil.noAuth(mActivity, 505, 3)) {
                            return;
                        }
                        BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getInvoiceInId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent intent) {
                                startActivity(intent);
                            }
                        });
                        break;
                    case R.id.sLeftImgId: {
                        // Only the first picture among the invoice's attachments is previewed.
                        // Nothing happens when there is no picture URL.
                        String firstPicUrl = ImagePicker.getFirstPicUrl(item.getAttachmentList());
                        if (!TextUtils.isEmpty(firstPicUrl)) {
                            XPopupHelper.getInstance().showImage(mActivity, (ImageView) view, firstPicUrl);
                        }
                        break;
                    }
                    default:
                }
            }
        });
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Only RESULT_OK is handled; a null result or any other code leaves the screen as it is.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result != null) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        // A result with a "delete" extra closes this screen, and any other OK
                        // result reloads the details. Both paths set RESULT_OK so the caller sees
                        // that something changed.
                        if(data != null && data.hasExtra("delete")) {
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            loadData();
                            setResult(RESULT_OK);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onEditSuccess(BizExpenseCheck response) {
        // The updated expense is returned under "data" before the screen closes.
        BizExpenseItem expense = response.expense;
        Intent resultIntent = new Intent();
        resultIntent.putExtra("data", expense);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // 删除成功
    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    //详情 响应
    @Override
    public void onSuccess(BizExpenseCheck response) {

        // Kept in a field so the more-menu action can use it later.
        mExpense = response.expense;
        BizExpenseItem expense = mExpense;

        // mCategory, mStaff and mDepartment are rebuilt from the response, so the inherited state
        // matches the values shown.
        mCategory = new Category(expense.getCategoryName(), expense.getCategoryId());
        mCategory.setIcon(expense.getIcon());

        //类别
        mivCategory.getLeftIv().setImageResource(BizDataUtil.getCategoryIconBean(mCategory.getIcon()).drawable);
        mivCategory.setCenterLeftTextString(mCategory.getCategoryName());

        //费用金额
        mivAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(mExpense.getAmount()));
        mivAmount.setEnabledNoAlpha(false);

        //税率
        mivTaxRateInput.setRate((mExpense.getTaxRate()));
        // Empty values show a hint, and setEnabledNoAlpha(false) locks each field for viewing
        // only.
        mivTaxRateInput.getEtCenterLeft().setHint("暂无");
        mivTaxRateInput.setEnabledNoAlpha(false);

        //人员
        mStaff = new Staff(expense.getRealName(), expense.getUserId());
        mivUser.setCenterLeftTextString(mStaff.getRealName());
        mivUser.getTvCenterLeft().setHint("暂无");
        mivUser.setEnabledNoAlpha(false);
        mivUser.setTvItemIsMust(false);

        // 部门
        mDepartment = new Department(expense.getDeptName(), expense.getDeptId());
        mivDept.setCenterLeftTextString(mDepartment.getDeptName());
        mivDept.getTvCenterLeft().setHint("暂无");
        mivDept.setEnabledNoAlpha(false);

        //交易时间
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(expense.getTradeTime()));
        mivTradeTime.getTvCenterLeft().setHint("暂无");
        mivTradeTime.setEnabledNoAlpha(false);
        mivTradeTime.setTvItemIsMust(false);

        //项目
        mivProject.setValue(new Project(expense.getProjectName(), expense.getProjectId()));
        mivProject.getTvCenterLeft().setHint("暂无");
        mivProject.setEnabledNoAlpha(false);
        mivProject.setTvItemIsMust(false);

        //费用类型
        if(TextUtils.isEmpty(expense.getExpenseTypeCode())) {
            // Without an expense type code, only the name is shown, passed through
            // DataExtKt.getFilterMenuValue. With a code, the typed value is set instead.
            mivExpenseType.setCenterLeftTextString(DataExtKt.getFilterMenuValue(expense.getExpenseTypeName()));
        }else{
            mivExpenseType.setValue(new CommonTypeItem(expense.getExpenseTypeName(), expense.getExpenseTypeCode()));
        }

        //备注信息
        mivRemark.setCenterLeftEditString(expense.getRemark());
        mivRemark.getEtCenterLeft().setHint("暂无");
        mivRemark.setEnabledNoAlpha(false);

        //附件列表 费用+发票附件列表  (发票附件要list)
        List<ImageItem> imageItemList = new ArrayList<>();
        // Each non-empty group gets a header item with fileType "-1" and a group title, followed
        // by its files. For example, two expense files and one invoice file give five items:
        // header, two files, header, one file. With neither group the list is empty.
        ArrayList<ImageItem> attachmentList = expense.getAttachmentList();
        if(attachmentList != null && !attachmentList.isEmpty()) {
            ImageItem bo = new ImageItem();
            bo.fileType = "-1";
            bo.fileName = "费用附件";
            imageItemList.add(bo);
            imageItemList.addAll(attachmentList);
        }
        ArrayList<ImageItem> allInvoiceAttachmentList = expense.getAllInvoiceAttachmentList();
        if(allInvoiceAttachmentList != null && !allInvoiceAttachmentList.isEmpty()) {
            ImageItem bo = new ImageItem();
            bo.fileType = "-1";
            bo.fileName = "发票附件";
            imageItemList.add(bo);
            imageItemList.addAll(allInvoiceAttachmentList);
        }
        mAttachmentContainer.setTitleVisibility(View.GONE);
        mAttachmentContainer.setCheckItems(imageItemList);

        // 发票列表
        mList.clear();
        // mList is cleared and refilled instead of replaced because repeated loads share the
        // adapter's list object.
        mList.addAll(expense.getInvoiceInList());
        mQuickAdapter.notifyDataSetChanged();
        if(mList.isEmpty()){
            mTvInvoiceEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three loading callbacks map one-to-one onto mLoadingLayout states.
     */
    @Override
    public void onLoadStart() {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onLoadSuccess() {
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onLoadFail() {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    private FastClickHelper moreClickHelper = new FastClickHelper();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_more) {
            // The more item hands moreClickHelper a listener that calls intoMore and reports the
            // menu item as handled. Other items go to the base class.
            moreClickHelper.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoMore();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void intoMore() {
        // The dialog lists mStatusList, the same list that mMoreDialogItemListener indexes by
        // position.
        DialogUtil.show(mActivity, mStatusList, mMoreDialogItemListener);
    }

    @Override
    public int getMenuResId() {
        // Supplies the menu that contains action_more.
        return R.menu.menu_more;
    }
}
