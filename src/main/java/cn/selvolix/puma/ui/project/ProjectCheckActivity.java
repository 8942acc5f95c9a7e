/*
 * Shows one project's detail page and the actions that can be run on it. loadData sends three
 * independent requests keyed by mBizId: the project detail, its progress percentage and the data
 * for the stats widget. Each callback fills only its own part of the screen.
 * onSuccess(ProjectCheckBean) stores the project and its contract and budget counts. onClick later
 * reads these to decide whether to open a single linked record directly or a list fragment. Menu
 * actions go through intoOtherOperate, which checks permission first. The no-argument onSuccess
 * marks the result OK and reloads.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.ProjectCheckBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity;
import cn.selvolix.puma.ui.contract.projectschedule.ProjectScheduleCheckActivity;
import cn.selvolix.puma.ui.project.contract.ProjectCheckContract;
import cn.selvolix.puma.ui.widget.ProjectStatsView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * <p>
 * 项目查看
 */
public class ProjectCheckActivity extends
        BasePumaCheckActivity<ProjectCheckContract.P> implements
        ProjectCheckContract.View, View.OnClickListener {

    private SuperMenuItemView mivRemark;

    private SuperMenuItemView mivContract;
    private SuperMenuItemView mivBudget;
    private SuperMenuItemView mivProcess;
    /**
     * Number of sale contracts from the last detail load. Together with mSaleContract it decides
     * both the row label and what a tap on the contract row opens.
     */
    private int mSaleContractCnt;
    /**
     * Number of linked budgets. A value of 1 opens the project's budget directly, more than 1
     * opens ProjectBudgetListFragment, and 0 hides the row.
     */
    private int mBudgetCnt;
    private Project mProject;
    private ContractListBean mSaleContract;
    /**
     * The last detail response, set in onSuccess. The edit action reads the project and the
     * attachment list from it.
     */
    private ProjectCheckBean response;

    private ProjectStatsView mProjectStatsView;

    /**
     * The IntentBean is stored under the "intentBean" extra key.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, ProjectCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type for this screen is fixed to "209". setHeadCheck uses it to look up the
        // status name and passes it to the head view.
        mBizType = "209";
        setContent(R.layout.activity_project_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("项目查看");
        mivContract = (SuperMenuItemView) findViewById(R.id.miv_contract);
        mivContract.setOnClickListener(this);
        mivBudget = (SuperMenuItemView) findViewById(R.id.miv_budget);
        mivBudget.setOnClickListener(this);
        mivProcess = (SuperMenuItemView) findViewById(R.id.miv_process);
        mivProcess.setOnClickListener(this);
        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);

        mProjectStatsView = (ProjectStatsView) findViewById(R.id.project_stats_view);
    }

    @Override
    protected void initData() {
        super.initData();
        // loadData is also called again after operations and after returns from request code 11,
        // so a reload repeats all three requests.
        loadData();
    }

    @Override
    protected void loadData() {
        // The three requests are sent without any ordering, so the progress row may be filled
        // before or after the detail arrives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", mBizId);
        mPresenter.loadData(params);
        mPresenter.getProjectProcess(mBizId);
        mProjectStatsView.getStatsData(mBizId);
    }

    @Override
    public void onProjectProcessSuccess(double data) {
        // The double is joined to the text directly. For example, 45.5 shows as "45.5%" and 50
        // shows as "50.0%".
        mivProcess.setCenterRightTextString(data + "%");
        mivProcess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ProjectCheckBean response) {
        this.response = response;
        this.mProject = response.getProject();
        // The status is stored before setMenuAndBtnInfo runs at the end of this method.
        mStatus = mProject.getStatus();

        mSaleContractCnt = mProject.getSaleContractCnt();
        // For example, a count of 1 with a contract object shows that contract's number, and a
        // count of 3 shows "3个合同". A count of 1 with a null contract falls back to "1个合同". A count
        // of 0 clears the text and hides the row.
        if (mSaleContractCnt > 0) {
            mSaleContract = mProject.getSaleContract();
            if (mSaleContractCnt == 1 && mSaleContract != null) {
                mivContract.setCenterRightTextString(mSaleContract.getContractNo());
            } else {
                mivContract.setCenterRightTextString(mSaleContractCnt + "个合同");
            }
            mivContract.setVisibility(View.VISIBLE);
        } else {
            mivContract.setCenterRightTextString("");
            mivContract.setVisibility(View.GONE);
        }

        // Only the count is checked here. A count of 1 shows the project's budget name, 2 shows
        // "2个预算", and 0 clears the text and hides the row.
        mBudgetCnt = mProject.getBudgetCnt();
        if (mBudgetCnt > 0) {
            if(mBudgetCnt == 1){
                mivBudget.setCenterRightTextString(mProject.getBudgetName());
            }else{
                mivBudget.setCenterRightTextString(mBudgetCnt+"个预算");
            }
            mivBudget.setVisibility(View.VISIBLE);
        } else {
            mivBudget.setCenterRightTextString("");
            mivBudget.setVisibility(View.GONE);
        }

        mAttachmentContainer.setCheckItems(response.getAttachmentList());

        // The head section is rebuilt from the fresh response. Operation log and menu are
        // refreshed last, after status and head data are in place.
        setHeadCheck(response);
        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mProject.getRemark()));

        setOperateLog();
        setMenuAndBtnInfo();
    }

    @Override
    public void onSuccess() {
        // Sets the result to OK so the screen that launched this one can refresh, then reloads all
        // three parts of this page.
        setResult(Activity.RESULT_OK);
        loadData();
    }

    /**
     * headCheckList is cleared before it is filled, so repeated loads do not duplicate rows. If
     * the project is null the method returns early and the head view keeps its old data.
     */
    protected void setHeadCheck(ProjectCheckBean response) {
        Project project = response.getProject();
        if (project == null) return;
        headCheckList.clear();
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_REJECT, response.getApproveRemark()).setStatus(project.getStatus()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, project.getProjectNo()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, project.getProjectName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "负责人", project.getUserName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", project.getDeptName()));
        //项目期限
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目期限", DateUtil.fmtDefaultDate(project.getStartTime()) + " ~ " + DateUtil.fmtDefaultDate(project.getEndTime())));
        // The subcontractor and management-fee rows are added only when isFenBao is true. They sit
        // between the project term and the customer row.
        if (project.isFenBao()) {
            //分包单位
            headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "分包单位", project.getAffiliationPayeeName()));
            //管理费
            headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "管理费", FmtUtil.fmtCostPrice(project.getAffiliationCost())));
        }
        //客户
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "客户", project.getPayeeName()));
        //项目组
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目组", project.getGroupName()));
        //参与人
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "参与人", project.getRelatedUserNames()));

        // 状态
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, BizTypeStatusUtil.getNameFromBizTypeStatus(mBizType, project.getStatus())).setColor(BizTypeStatusUtil.getColorFromStatus(project.getStatus())));

        // The status row above takes both its name and its colour from the project's status value.
        mItemBusinessHeadView.setData(headCheckList, mBizType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_contract) {
            // This uses the same test as the label: count 1 and a non-null contract. The alter
            // flag is passed with the contract id, and a null intent from doCheck is skipped.
            if (mSaleContractCnt == 1 && mSaleContract != null) {
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mSaleContract.getBizType(), mSaleContract.getContractId()).setIsAlter(mSaleContract.getIsAlter()),
                        new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent t) {
                                if (t != null) {
                                    mRefreshLauncher.launch(t);
                                }
                            }
                        });
            } else if (mSaleContractCnt > 1) {
                // With more than one contract, the list fragment receives the project id and
                // contract type "01". ProjectContractsListFragment shows its income-contract title
                // for that value.
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setBizId(mBizId);
                paramsBean.setContractType("01");
                mRefreshLauncher.launch(IntentUtil.getFragmentIntent(this, ProjectContractsListFragment.class, paramsBean));
            }
        } else if (id == R.id.miv_budget) {
            // A single budget is opened with business type "541" and the project's budgetId. The
            // mProject check covers taps made before any detail has loaded.
            if (mBudgetCnt == 1 && mProject != null) {
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("541", mProject.getBudgetId()),
                        new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent t) {
                                if (t != null) {
                                    mRefreshLauncher.launch(t);
                                }
                            }
                        });
            } else if (mBudgetCnt > 1) {
                // No contract type is set for the budget list. ProjectBudgetListFragment reads
                // only the biz id.
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setBizId(mBizId);
                mRefreshLauncher.launch(IntentUtil.getFragmentIntent(this, ProjectBudgetListFragment.class, paramsBean));
            }
        } else if (id == R.id.miv_process) {
            // The progress row always opens the schedule screen for this project, using business
            // type "209".
            mRefreshLauncher.launch(ProjectScheduleCheckActivity.Companion.newIndexIntent(mActivity, IntentBean.getInstance("209", mBizId)));
        }
    }

    @Override
    protected void intoOtherOperate(String action) {
        // Each known action first asks OperateAuthUtil.noAuth with its own permission pair and
        // returns at once if access is denied. Otherwise it calls the matching presenter method or
        // opens the edit screen. Unknown actions go to the superclass.
        switch (action) {
            case "10*":
                if (OperateAuthUtil.noAuth(mActivity, 107, 7)) {
                    return;
                }
                mPresenter.startProject(mBizId);
                break;
            case "9*":
                if (OperateAuthUtil.noAuth(mActivity, 107, 8)) {
                    return;
                }
                mPresenter.stopProject(mBizId);
                break;
            case "8*":
                if (OperateAuthUtil.noAuth(mActivity, 107, 9)) {
                    return;
                }
                mPresenter.completeProject(mBizId);
                break;
            case "2*":
                if (OperateAuthUtil.noAuth(mActivity, 107, 3)) {
                    return;
                }
                // The edit screen gets the project and attachments from the last detail response,
                // and is launched through mRefreshLauncher so its return can trigger a refresh.
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setProject(response.getProject());
                paramsBean.setAttachmentList(response.getAttachmentList());
                mRefreshLauncher.launch(ProjectEditActivity.newIndexIntent(mActivity, paramsBean));
                break;
            default:
                super.intoOtherOperate(action);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 11 and an OK result, a "delete" extra sets OK and closes this screen.
        // Without that extra the page reloads and the result is set to OK. Other codes and non-OK
        // results go to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    //删除 设置成功
                    if (data != null && data.hasExtra("delete")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        loadData();
                        setResult(Activity.RESULT_OK);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
