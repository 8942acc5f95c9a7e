/*
 * Edits an existing project. The screen is filled either from a Project passed in the launching
 * ParamsBean or, when none is passed, from a presenter load by bizId whose result arrives in
 * onSuccess(ProjectCheckBean). Both paths meet in initProjectData, which copies the project into
 * the form views and the state inherited from BaseProjectAddEditActivity. The three save actions
 * share one pattern: a permission check, getParams, then projectId and a status code are added
 * before mPresenter.update, and its success closes the screen with RESULT_OK. Deletion goes
 * through a confirmation dialog and a separately attached BusinessDeleteContract presenter, and
 * returns a result flagged with "delete".
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.ProjectCheckBean;
import cn.selvolix.puma.contract.component.BusinessDeleteContract;
import cn.selvolix.puma.ui.project.contract.ProjectEditContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑项目
 */

public class ProjectEditActivity extends BaseProjectAddEditActivity<ProjectEditContract.P> implements ProjectEditContract.View, BusinessDeleteContract.View {
    private TwoSaveButton mTwoSaveButton;
    private ParamsBean mParamsBean;
    /**
     * Project being edited. It is null until the launching ParamsBean supplies it or the load in
     * initData returns, and every save and delete reads its projectId, so those actions depend on
     * it being set.
     */
    private Project mProject;
    /**
     * Attachments shown in the form. They come from the ParamsBean first and are replaced by the
     * server list when the project is loaded remotely.
     */
    private ArrayList<ImageItem> mAttachmentList;

    /**
     * Builds the launch intent. The bean is stored under "data", the key onCreate reads back, and
     * it should carry either a Project or a bizId to load by.
     */
    public static Intent newIndexIntent(Context context, ParamsBean bean) {
        Intent intent = new Intent(context, ProjectEditActivity.class);
        intent.putExtra("data", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("data");
        if (mParamsBean != null) {
            mProject = mParamsBean.getProject();
        }
        setContent(R.layout.activity_project_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        mAttachmentList = mParamsBean.getAttachmentList();
        // Without a passed-in Project the form stays empty until the presenter answers, and
        // initProjectData then runs from onSuccess(ProjectCheckBean) instead of here.
        if (mProject == null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("projectId", mParamsBean.getBizId());
            mPresenter.loadData(params);
        } else {
            initProjectData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑项目");
        mTwoSaveButton = (TwoSaveButton) findViewById(R.id.bw_two_save);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Shows the affiliation section for the type known at this point; initProjectData calls it
        // again with the project's own type once data is present.
        showAffiliationLayout(mProjectType);
        mTwoSaveButton.setCallBack(new TwoSaveButton.CallBack() {
            @Override
            public void save() {
                // 直接保存
                if (OperateAuthUtil.noAuth(mActivity, 107, 3)) {
                    return;
                }
                // getParams returns null to abort the save, so nothing is sent. Both this path and
                // the draft path pass true, while save-and-submit passes false.
                HashMap<String, Object> params = getParams(true);
                if (params == null) {
                    return;
                }
                params.put("projectId", mProject.getProjectId());
                params.put("status", "4");
                mPresenter.update(params);
            }

            @Override
            public void saveDraft() {
                // 保存草稿
                if (OperateAuthUtil.noAuth(mActivity, 107, 3)) {
                    return;
                }
                HashMap<String, Object> params = getParams(true);
                if (params == null) {
                    return;
                }
                params.put("projectId", mProject.getProjectId());
                params.put("status", "0");
                mPresenter.update(params);
            }

            @Override
            public void saveSubmit() {
                // 保存并提交
                intoMenuSave();
            }
        });
    }

    @Override
    protected void intoMenuSave() {
        // Also reached from the save-and-submit button, so the same permission check guards all
        // three save paths before any parameters are built.
        if (OperateAuthUtil.noAuth(mActivity, 107, 3)) {
            return;
        }
        HashMap<String, Object> params = getParams(false);
        if (params == null) {
            return;
        }
        params.put("projectId", mProject.getProjectId());
        params.put("status", "2");
        mPresenter.update(params);
    }

    @Override
    public void onSuccess() {
        // Runs after any successful update, whichever status was sent, and RESULT_OK lets the
        // caller refresh.
        super.createSuccessCallBack();
        setResult(RESULT_OK);
        finish();
    }

    private void intoDelete() {
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new delete presenter is created for each confirmation and attached with this
                // activity as its view, so the result comes back in onDeleteSuccess.
                BusinessDeleteContract.P presenter = new BusinessDeleteContract.P();
                presenter.attachView(mActivity, ProjectEditActivity.this);
                presenter.setUrl(IntentBean.getInstance(mBizType, mProject.getProjectId()), mIsAlter);
                presenter.delete();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        // Both deletion and an ordinary edit return RESULT_OK, so this extra lets the caller tell
        // a deletion apart.
        intent.putExtra("delete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This item comes from the menu that getMenuResId supplies.
            case R.id.action_delete:
                intoDelete();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    // 接口回调区域 -------------------------------

    @Override
    public void onSuccess(ProjectCheckBean response) {
        // Server data replaces both the project and its attachments before the form is filled, so
        // the ParamsBean attachment list is discarded on this path.
        mProject = response.getProject();
        mAttachmentList = response.getAttachmentList();
        initProjectData();
    }


    private void initProjectData() {
        mivNo.setNoSeq(mProject.getNoSeq());
        mivNo.setBizType(mBizType);
        mivNo.setCenterLeftEditString(mProject.getProjectNo());
        mTwoSaveButton.setBizStatus(mProject.getStatus());
        mivProject.setCenterLeftEditString(mProject.getProjectName());
        mivCustomer.setValue(new Payee(mProject.getPayeeName(), mProject.getPayeeId()));
        mStaff = new Staff(mProject.getUserName(), mProject.getUserId());
        mivUser.setCenterLeftTextString(mStaff.getRealName());
        // A department id of "0" shows the branch name instead of a department name, and the
        // Department object is built from that branch name with id "0".
        if (TextUtils.equals("0", mProject.getDeptId())) {
            mDepartment = new Department(mProject.getBranchName(), mProject.getDeptId());
            mivDept.setCenterLeftTextString(mProject.getBranchName());
        } else {
            mDepartment = new Department(mProject.getDeptName(), mProject.getDeptId());
            mivDept.setCenterLeftTextString(mDepartment.getDeptName());
        }
        mTimeLimitView.setStartEndTime(mProject.getStartTime(), mProject.getEndTime());
        // The group is restored only when it has a name; otherwise mProjectGroupItem keeps its
        // inherited value.
        if (!TextUtils.isEmpty(mProject.getGroupName())) {
            mProjectGroupItem = new ProjectGroupItem(mProject.getGroupName(), mProject.getProjectGroupId());
            mivProjectGroup.setCenterLeftTextString(mProjectGroupItem.getGroupName());
        }
        // Project types are numbered from 1, so type "2" selects projectTypeArr[1]. The same
        // string also becomes mProjectType on the next line.
        mivProjectType.setCenterLeftTextString(projectTypeArr[Integer.parseInt(mProject.getProjectType()) - 1]);
        showAffiliationLayout(mProjectType = mProject.getProjectType());
        if (isFenBaoProject()) {
            mAffiliationPayee = new Payee(mProject.getAffiliationPayeeName(), mProject.getAffiliationPayeeId());
            mivAffiliationPayee.setCenterLeftTextString(mAffiliationPayee.getPayeeName());
            // The cost watcher is detached while the stored amount is written and reattached
            // afterwards, so filling the field from data does not trigger the watcher.
            mivAffiliationCost.getEtCenterRight().setCustomTextWatcher(null);
            mivAffiliationCost.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProject.getAffiliationCost()));
            mivAffiliationCost.getEtCenterRight().setCustomTextWatcher(mAffiliationCostWatch);
        }
        // A relatedUsers value of exactly "|0|" marks all users as participants and skips
        // setRelatedUsers. Any other value is passed on as the selected ids together with their
        // names.
        if (!TextUtils.equals("|0|", mProject.getRelatedUsers())) {
            mRelatedUserIsAll = false;
            setRelatedUsers(mProject.getRelatedUserNames(), mProject.getRelatedUsers());
        } else {
            mRelatedUserIsAll = true;
        }
        mivParticipants.setCenterLeftTextString(mProject.getRelatedUserNames());
        mivRemark.setCenterLeftEditString(mProject.getRemark());
        addAttachments(mAttachmentList);
        // These run only after every field has been populated from mProject, on both the passed-in
        // and the loaded path.
        restoreCache();
        triggerGetWorkflowData();
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_delete;
    }
}
