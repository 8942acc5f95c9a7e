/*
 * Edit screen for an existing reimbursement. It takes a business id from its launch intent and
 * asks the presenter to load that record in edit mode. It then fills the inherited form fields and
 * selection state from the returned Reimburse. Each of the three save buttons checks permission,
 * builds request params through the base class, and adds the loaded reimburse id and a status
 * code. The update is sent only after the project/department confirmation dialog calls back. The
 * options menu adds delete, which sends the business id, and both update and delete success finish
 * with RESULT_OK, delete adding a flag so the caller can tell them apart.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SingleUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizReimburseCheckBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizReimburseEditContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BizReimburseEditActivity extends BaseBizReimburseAddEditActivity<BizReimburseEditContract.P>
        implements BizReimburseEditContract.View {

    /**
     * Record id from the launch intent, sent under the "place_holder" parameter both to load the
     * record and to delete it.
     */
    private String mBizId;

    /**
     * Loaded record; it is replaced by an empty Reimburse when the response carries none, so it is
     * non-null once loading has answered.
     */
    private BizReimburseCheckBean.Reimburse mReimburse;

    /**
     * Builds the launch intent; the "bizId" extra is the only value this screen reads from it.
     */
    public static Intent newIndexIntent(Context context, String bizId) {
        Intent intent = new Intent(context, BizReimburseEditActivity.class);
        intent.putExtra("bizId", bizId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before setContent so the id is in place for initData and for the delete handler.
        mBizId = getIntent().getStringExtra("bizId");
        setContent(R.layout.activity_biz_reimburse_add);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑报销单");
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the record by id with "isEdit" set to "1"; the answer arrives in
        // onSuccess(BizReimburseCheckBean).
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        params.put("isEdit", "1");
        mPresenter.loadData(params);
    }

    @Override
    public void onSuccess(BizReimburseCheckBean response) {
        mReimburse = response.getReimburse();

        // Without a reimburse body the form stays empty: the whole response is reported as JSON
        // and no field is filled.
        if (mReimburse == null) {
            mReimburse = new BizReimburseCheckBean.Reimburse();
            UploadEventManager.INSTANCE.reportError(mActivity, SingleUtil.Companion.getGson().toJson(response));
            return;
        }

        // 报销类型
        getReimburseTypes(new CustomOnClickCallBack<List<BuildDialogItem>>() {
            @Override
            public void callBack(List<BuildDialogItem> buildDialogItems) {
                for (BuildDialogItem buildDialogItem : buildDialogItems) {
                    if (TextUtils.equals(buildDialogItem.getId(), mReimburse.getReimburseType())) {
                        mCurrReimburseType = buildDialogItem;
                        mMivReimburseType.setCenterLeftTextString(mCurrReimburseType.getName());
                        triggerGetWorkflowData();
                        // 找到匹配的类型后停止遍历
                        break;
                    }
                }
            }
        });
        // 保存按钮
        mTwoSaveButton.setBizStatus(mReimburse.getStatus());
        // 报销事由
        mMivReimburseCause.setCenterLeftEditString(mReimburse.getReimburseCause());
        // 报销日期
        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mReimburse.getTradeTime()));
        // 报销人
        mStaff = new Staff(mReimburse.getUserName(), mReimburse.getUserId());
        mStaff.setPayeeId(mReimburse.getPayeeId());
        mivUser.setCenterLeftTextString(mStaff.getRealName());
        // 收款账户
        mAccount = new PayeeAccountsItem(mReimburse.getAccountName(), mReimburse.getPayeeAccountId());
        // The account label is formatted from the whole record, not from mAccount's name alone.
        mMivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(mReimburse));
        // 备注
        mivRemark.setCenterLeftEditString(mReimburse.getRemark());
        // 摘要
        mivPostscript.setCenterLeftEditString(mReimburse.getMemo());
        // 费用
        mSelectExpenseItems.clear();
        mSelectExpenseItems.addAll(mReimburse.getExpenseList());
        mRvExpense.getAdapter().notifyDataSetChanged();
        // 部门
        mDepartment = new Department(mReimburse.getDeptName(), mReimburse.getDeptId());
        mivDept.setCenterLeftTextString(mDepartment.getDeptName());
        // 项目
        mProject = new Project(mReimburse.getProjectName(), mReimburse.getProjectId());
        mivProject.setProject(mProject.getProjectName());
        // 金额
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(mReimburse.getAmount())));
        // 附件
        addAttachments(mReimburse.getAttachmentList());
        // 审批流相关
        triggerGetWorkflowData();
        // 恢复缓存
        restoreCache();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // All three buttons follow one pattern and differ only in the status code ("4", "0" or
        // "2") passed to getParams and written to "status". A null from getParams stops the action
        // before any dialog opens.
        mTwoSaveButton.setCallBack(new TwoSaveButton.CallBack() {
            @Override
            public void save() {
                if (OperateAuthUtil.noAuth(mActivity, 303, 3)) {
                    return;
                }
                final HashMap<String, Object> params = getParams("4");
                if (params == null) {
                    return;
                }
                // The update is keyed by the loaded record's own id, while delete uses mBizId.
                params.put("reimburseId", mReimburse.getReimburseId());
                params.put("status", "4");
                // 弹框确认项目部门后更新
                BizDialogHelper.setMoreProjectDeptDialog(mActivity, fyToXm(mSelectExpenseItems), mProject, mDepartment,
                        mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String enableField) {
                                mPresenter.update(params);
                            }
                        });
            }

            @Override
            public void saveDraft() {
                if (OperateAuthUtil.noAuth(mActivity, 303, 3)) {
                    return;
                }
                final HashMap<String, Object> params = getParams("0");
                if (params == null) {
                    return;
                }
                params.put("reimburseId", mReimburse.getReimburseId());
                params.put("status", "0");
                // 弹框确认项目部门后保存草稿
                BizDialogHelper.setMoreProjectDeptDialog(mActivity, fyToXm(mSelectExpenseItems), mProject, mDepartment,
                        mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String enableField) {
                                mPresenter.update(params);
                            }

                        });
            }

            @Override
            public void saveSubmit() {
                if (OperateAuthUtil.noAuth(mActivity, 303, 3)) {
                    return;
                }
                final HashMap<String, Object> params = getParams("2");
                if (params == null) {
                    return;
                }
                params.put("reimburseId", mReimburse.getReimburseId());
                params.put("status", "2");
                // 弹框确认项目部门后提交
                BizDialogHelper.setMoreProjectDeptDialog(mActivity, fyToXm(mSelectExpenseItems), mProject, mDepartment,
                        mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String enableField) {
                                mPresenter.update(params);
                            }
                        });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete passes the same first code as saving but a different second one to the permission
        // check. It asks for confirmation before sending anything, and the event counts as handled
        // even when permission is refused.
        if (item.getItemId() == R.id.action_delete) {
            if (OperateAuthUtil.noAuth(mActivity, 303, 4)) {
                return true;
            }
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    // Uses mBizId, the same id that was loaded, so it is set before loading
                    // finishes and after the empty fallback.
                    params.put("place_holder", mBizId);
                    mPresenter.delete(params);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess() {
        // Success of an update: runs the base class's success hook, then returns RESULT_OK without
        // an intent.
        createSuccessCallBack();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // The "delete" extra set to true tells the caller this was a deletion, since an update
        // returns RESULT_OK with no intent.
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Maps each expense row to a Product carrying only its project and department id and name,
     * keeping order. Two rows give a two-element list, and null or empty input gives an empty
     * list, never null.
     */
    private List<Product> fyToXm(ArrayList<BizExpenseItem> selectExpenseItems) {
        List<Product> list = new ArrayList<>();
        if (selectExpenseItems != null && selectExpenseItems.size() > 0) {
            for (BizExpenseItem item : selectExpenseItems) {
                Product product = new Product();
                product.setProjectId(item.getProjectId());
                product.setProjectName(item.getProjectName());
                product.setDeptId(item.getDeptId());
                product.setDeptName(item.getDeptName());
                list.add(product);
            }
        }
        return list;
    }

    @Override
    public int getMenuResId() {
        // Supplies the menu holding the action_delete item handled in onOptionsItemSelected.
        return R.menu.menu_delete;
    }
}
