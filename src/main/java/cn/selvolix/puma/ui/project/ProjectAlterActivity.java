/*
 * Edits an existing project. The Project carried in the intent's ParamsBean prefills every form
 * item, and saving sends an update keyed by its projectId. getLayoutRes reads the intent and
 * stores the project and its type for initData and initEvent. initData fills the items and then
 * requests workflow data once, while initEvent sets the affiliation section for the stored type.
 * The approval recipient container is hidden, and a successful update reports RESULT_OK and
 * closes.
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.contract.ProjectAlterContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * 项目变更
 */
public class ProjectAlterActivity extends BaseProjectAddEditActivity<ProjectAlterContract.P> implements ProjectAlterContract.View {
    private Project mProject;
    private ParamsBean mParamsBean;

    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ProjectAlterActivity.class);
        intent.putExtra("data", paramsBean);
        return intent;

    }

    @Override
    protected int getLayoutRes() {
        // mProject is dereferenced whenever a ParamsBean is present, and initData uses it without
        // a check. Callers must therefore pass a bean that holds a project.
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("data");
        if (mParamsBean != null) {
            mProject = mParamsBean.getProject();
            mProjectType = mProject.getProjectType();
        }
        return R.layout.activity_project_alter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("变更项目");
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mApprovalRecipientContainer.setVisibility(View.GONE);

    }


    @Override
    protected void initData() {
        super.initData();
        mivNo.setNoSeq(mProject.getNoSeq());
        mivNo.setBizType(mBizType);
        mivNo.setCenterLeftEditString(mProject.getProjectNo());
        mivProject.setCenterLeftEditString(mProject.getProjectName());
        mStaff = new Staff(mProject.getUserName(), mProject.getUserId());
        mivUser.setCenterLeftTextString(mStaff.getRealName());
        mDepartment = new Department(mProject.getDeptName(), mProject.getDeptId());
        mivDept.setCenterLeftTextString(mDepartment.getDeptName());
        mTimeLimitView.setStartEndTime(mProject.getStartTime(), mProject.getEndTime());

        if (isFenBaoProject()) {
            mAffiliationPayee = new Payee(mProject.getAffiliationPayeeName(), mProject.getAffiliationPayeeId());
            mivAffiliationPayee.setCenterLeftTextString(mAffiliationPayee.getPayeeName());
            // The watcher is detached while the stored cost is written, so filling the field does
            // not schedule the debounced refresh. The explicit triggerGetWorkflowData below
            // requests workflow data once instead.
            mivAffiliationCost.getEtCenterRight().setCustomTextWatcher(null);
            mivAffiliationCost.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mProject.getAffiliationCost()));
            mivAffiliationCost.getEtCenterRight().setCustomTextWatcher(mAffiliationCostWatch);
        }
        // The stored relatedUsers ids and names are parsed back into participants by
        // setRelatedUsers.
        setRelatedUsers(mProject.getRelatedUserNames(), mProject.getRelatedUsers());
        mivRemark.setCenterLeftEditString(mProject.getRemark());
        triggerGetWorkflowData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        showAffiliationLayout(mProjectType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuSave();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void intoMenuSave() {

        // Uses the base getParamsMap rather than getParams. It then removes any projectType key
        // and adds projectId, so the update names the project but not a type.
        HashMap<String, Object> params = getParamsMap();
        if (params == null) {
            return;
        }
        params.remove("projectType");
        params.put("projectId", mProject.getProjectId());
        mPresenter.update(params);
    }

    @Override
    public void onSuccess() {
        // Reports RESULT_OK and closes; unlike the add screen, no creation callback runs.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_save;
    }
}
