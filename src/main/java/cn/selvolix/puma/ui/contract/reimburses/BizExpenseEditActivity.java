/*
 * Edits an existing expense loaded by the id from the Intent. initView reads the id, wires the two
 * bottom buttons and requests the details. onSuccess fills the form, and two further lookups
 * complete the category's departments and the staff's payee and invoices when their callbacks run.
 * The left button deletes after a confirmation dialog, and the right one saves through
 * intoMenuSave and the presenter's update. Both end in callbacks that set RESULT_OK and close the
 * screen.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonTypeItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizExpenseCheck;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizExpenseEditContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * 修改费用详情
 */
public class BizExpenseEditActivity extends BaseBizExpenseAddEditActivity<BizExpenseEditContract.P> implements BizExpenseEditContract.View {

    /**
     * Read in initView. It is sent as "place_holder" for loading and deleting, and as "expenseId"
     * for updating.
     */
    private String mExpenseId;
    private LoadingLayout mLoadingLayout;

    public static Intent newIndexIntent(Context context, String expenseId) {
        Intent intent = new Intent(context, BizExpenseEditActivity.class);
        intent.putExtra("expenseId", expenseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the add and check screens, no biz type or operate type is assigned before
        // setContent.
        setContent(R.layout.activity_biz_expense_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // The id is read here rather than in onCreate, just before the load request below uses it.
        mExpenseId = getIntent().getStringExtra("expenseId");
        setTitle("编辑费用");

        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);

        setTaxRateTip();

        // The load request carries only the expense id under "place_holder"; the result arrives in
        // onSuccess.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("place_holder", mExpenseId);
        mPresenter.loadData(paramsMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_left: //删除
                // Delete and save both call OperateAuthUtil.noAuth, each with a different last
                // argument, and stop when it returns true.
                if (OperateAuthUtil.noAuth(mActivity, 301, 4)) {
                    return;
                }
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request reuses the full form map, so a null map from
                        // getParamsMap cancels the delete even after confirmation. The id is then
                        // added under "place_holder".
                        HashMap<String, Object> paramsMap = getParamsMap();
                        if(paramsMap == null){
                            return;
                        }
                        paramsMap.put("place_holder", mExpenseId);
                        mPresenter.delete(paramsMap);
                    }
                });
                break;
            case R.id.bw_btn_right:
                if (OperateAuthUtil.noAuth(mActivity, 301, 3)) {
                    return;
                }
                intoMenuSave();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void intoMenuSave() {
        // A null map stops the save. Otherwise the id is added under "expenseId" and sent to
        // update, whose success arrives in onEditSuccess.
        HashMap<String, Object> paramsMap = getParamsMap();
        if(paramsMap == null){
            return;
        }
        paramsMap.put("expenseId", mExpenseId);
        mPresenter.update(paramsMap);
    }

    @Override
    public void onEditSuccess(BizExpenseCheck response) {
        BizExpenseItem expense = response.expense;
        Intent resultIntent = new Intent();
        // The updated expense is returned under "data". onDeleteSuccess returns no data, only
        // RESULT_OK.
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
        BizExpenseItem expense = response.expense;
        mCategory = new Category(expense.getCategoryName(), expense.getCategoryId());
        mCategory.setIcon(expense.getIcon());
        // Departments are attached to mCategory only when this callback runs, which may be after
        // the rest of the form is filled.
        mPresenter.getDeptIdsFromCategoryId(expense.getCategoryId(), new CommonCallBack<String>() {
            @Override
            public void callBack(String ids) {
                mCategory.setDepts(ids);
            }
        });
        //类别
        mivCategory.getLeftIv().setImageResource(BizDataUtil.getCategoryIconBean(mCategory.getIcon()).drawable);
        mivCategory.setCenterLeftTextString(mCategory.getCategoryName());

        //费用金额
        mivAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(expense.getAmount()));

        //税率
        mivTaxRateInput.setRate((expense.getTaxRate()));

        //人员
        mStaff = new Staff(expense.getRealName(), expense.getUserId());
        mivUser.setCenterLeftTextString(mStaff.getRealName());
        // The payee id comes from a staff lookup by user id. Its callback stores it on mStaff and
        // only then fills the invoice view with the expense's invoice list.
        CommonDataHelper.getInstance().getStaff(mActivity, expense.getUserId(), new CommonCallBack<UserCheckBean>() {
            @Override
            public void callBack(UserCheckBean userCheckBean) {
                mStaff.setPayeeId(userCheckBean.payeeId);
                mItemInvoiceView.setList(userCheckBean.payeeId, expense.getRealName(), expense.getInvoiceInList());
            }
        });

        // 部门
        mDepartment = new Department(expense.getDeptName(), expense.getDeptId());
        mivDept.setCenterLeftTextString(mDepartment.getDeptName());

        //交易时间
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(expense.getTradeTime()));

        //项目
        mivProject.setValue(new Project(expense.getProjectName(), expense.getProjectId()));

        //费用类型
        mivExpenseType.setValue(new CommonTypeItem(expense.getExpenseTypeName(), expense.getExpenseTypeCode()));

        //备注信息
        mivRemark.setCenterLeftEditString(expense.getRemark());

        //附件列表 费用+发票附件列表 (发票附件要list)
        addAttachments(expense.getAttachmentList());
        // Only the expense's own attachment list goes to addAttachments. triggerGetWorkflowData
        // runs after the synchronous field setup.
        triggerGetWorkflowData();
    }

    @Override
    public void onLoadStart() {
        // The three loading callbacks set the matching mLoadingLayout state.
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

}
