/*
 * Base activity for business forms that show a user row, a department row and an
 * approval/recipient container. It keeps the chosen staff, department, category and two approval
 * departments in shared fields, and turns them into workflow requests. After the views are found,
 * forms in add mode load the current user's department, hook up restoring of a cached
 * free-approval workflow, and ask the container for workflow data. Each later change to staff,
 * department, mFqrDept or mYwyDept rebuilds the request map from those fields and fetches again.
 * Picker screens return their choices through onActivityResult or the two launchers, and
 * getParamsMap adds workflow, user and department values to the parent's submit parameters.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.ui.contract.WorkflowDefineContract;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AsyncLayoutInflaterProxy;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickListDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCategoryView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeptView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView;
import cn.selvolix.puma.util.BizDataUtil;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements both the plain click listener and the position-aware CustomOnClickListener, because
 * the item rows take both through setListener(this, this): one opens a picker, the other clears
 * the row's value.
 */
public class BasePumaActivity<P extends BasePresenter> extends BaseAttachmentActivity<P> implements View.OnClickListener, CustomOnClickListener {

    protected ItemUserView mivUser;
    protected ItemDeptView mivDept;
    protected ItemCategoryView mivCategory;
    /**
     * Selected staff, department and category; null means nothing is chosen, and the request maps
     * then send "" for the matching id.
     */
    protected Staff mStaff;
    protected Department mDepartment;
    protected Category mCategory;
    // 业务员部门
    protected Department mYwyDept;
    /**
     * Department returned by mFqrDeptLauncher; sent as applyDeptId and cleared whenever the main
     * department changes.
     */
    protected Department mFqrDept;
    // 工单审批源数据类型
    protected String mBizType;
    /**
     * Null when the subclass layout has no approver_recipient_container; every use except the
     * result handlers checks for that.
     */
    protected WorkflowViewGroupV2 mApprovalRecipientContainer;
    protected boolean mIsCopy;

    /**
     * Passed with mBizType to BizTypeStatusUtil.bizTypeToWorkflowType to derive mWorkflowType.
     */
    protected String mIsAlter = "0";
    /**
     * Stays "" when mBizType is empty, and getWorkflowMap then leaves workflowType out.
     */
    protected String mWorkflowType = "";

    /**
     * Set only in initData for add mode, from BizDataUtil.getAddEnableField(mBizType).
     */
    protected int mEnableField = 0;

    // 操作类型
    protected int mOperateType = Constants.Operate.EDIT;
    /**
     * Registered in initLauncher; the pickFqrDept and pickYwyDept callbacks check them for null
     * before launching.
     */
    protected ActivityResultLauncher<Intent> mFqrDeptLauncher;
    protected ActivityResultLauncher<Intent> mYwyDeptLauncher;

    @Override
    protected void setContent(int layoutId) {
        // Only a fresh activity inflates asynchronously; a recreated one uses the parent's
        // setContent.
        if (mSavedInstanceState == null) {
            // The loading dialog stays up until inflation finishes and the view is attached.
            showDialog(getString(R.string.loading));
            AsyncLayoutInflaterProxy asyncLayoutInflaterProxy = new AsyncLayoutInflaterProxy(new AsyncLayoutInflater(mActivity), this);
            asyncLayoutInflaterProxy.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    // BasePumaActivity.super reaches the parent's setContentView from inside the
                    // anonymous listener, not this class's setContent.
                    BasePumaActivity.super.setContentView(view);
                    hideDialog();
                }
            });
        } else {
            super.setContent(layoutId);
        }
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Acts only on RESULT_OK with an Intent holding a Department under "data"; it then passes
        // the department to the container and fetches the workflow again with applyDeptId set.
        mFqrDeptLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        mFqrDept = (Department) data.getSerializableExtra("data");
                        if (mFqrDept != null) {
                            mApprovalRecipientContainer.setFqrDept(mFqrDept);
                            triggerGetWorkflowData();
                        }
                    }
                }
            }
        });
        // Same flow as the launcher above, but for mYwyDept, which goes to the container's
        // setYwyDept and is sent as userDeptId.
        mYwyDeptLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        mYwyDept = (Department) data.getSerializableExtra("data");
                        if (mYwyDept != null) {
                            mApprovalRecipientContainer.setYwyDept(mYwyDept);
                            triggerGetWorkflowData();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, so mBizType and mIsAlter must be set before this point or
        // mWorkflowType stays "".
        getWorkflowType();
        mivUser = findViewById(R.id.miv_user);
        mivDept = findViewById(R.id.miv_dept);
        mApprovalRecipientContainer = findViewById(R.id.approver_recipient_container);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults load only when adding and when the layout has both the user and department
        // rows.
        if (mOperateType == Constants.Operate.ADD && mivUser != null && mivDept != null) {
            setUserDeptDefaultInfo();
            mEnableField = BizDataUtil.getAddEnableField(mBizType);
        }
    }

    protected void getWorkflowType() {
        if (TextUtils.isEmpty(mBizType)) {
            return;
        }
        mWorkflowType = BizTypeStatusUtil.bizTypeToWorkflowType(mBizType, mIsAlter);
    }

    /**
     * The department lookup is asynchronous. In its callback, restoreCache registers the
     * container's view callback before triggerGetWorkflowData starts the fetch, so a cached
     * free-approval setup can be bound once that fetch succeeds.
     */
    protected void setUserDeptDefaultInfo() {
        CommonDataHelper.getInstance().getUserDept(mActivity,
                UserInfo.getInstance().getUserId(), new CommonDataHelper.CallBack() {
                    @Override
                    public void callBack(Department department, Staff staff, String payeeId) {
                        mDepartment = department;
                        mStaff = staff;
                        if (mStaff != null && mivUser != null) {
                            mivUser.setCenterLeftTextString(mStaff.getRealName());
                        }
                        if (department != null && mivDept != null) {
                            mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                        }
                        restoreCache();
                        deptChangeCallBack(department);
                        triggerGetWorkflowData();
                    }
                });
    }

    /**
     * Also called with null after the department is cleared; whether the category survives depends
     * only on BizDataUtil.deptHasCategoryPermission.
     */
    protected void deptChangeCallBack(Department newDepartment) {
        // 当部门发生变化时， 检查部门是否有权限使用当前的业务项目分类，若无，则清除
        if (!BizDataUtil.deptHasCategoryPermission(newDepartment, mCategory)) {
            mCategory = null;
            if (mivCategory != null) {
                // Clearing the text and resetting the arrow icon leaves the category row looking
                // empty, matching mCategory being null.
                mivCategory.setCenterLeftTextString("");
                mivCategory.setRightImageDrawable(ViewUtil.getDrawable(mActivity, R.drawable.ic_right_arrow));
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Rows may be missing from a subclass layout, so listeners are set only on the rows that
        // were found.
        if (mivUser != null) {
            mivUser.setListener(this, this);
        }
        if (mivDept != null) {
            mivDept.setListener(this, this);
        }
        if (mApprovalRecipientContainer != null) {
            mApprovalRecipientContainer.setCallBack(new WorkflowViewGroupV2.CallBack() {
                @Override
                public void addApproval(int position) {
                    // Approver picker: single staff, canLogin "1", limited to the default branch,
                    // launched with request code 28.
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.canLogin = "1";
                    paramsBean.setBranch(BizDataUtil.getDefaultBranch());
                    IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class,
                            paramsBean.setTitle("选择审批人")), 28);
                }

                @Override
                public void addCopyTo(int position) {
                    // The copy-to picker opens with the container's current list preselected,
                    // allows at most 20 people and hides select-all.
                    ParamsBean paramsBean = new ParamsBean(mApprovalRecipientContainer.getCopyToList())
                            .setTitle("选择抄送人");
                    paramsBean.showPickAll = false;
                    paramsBean.setMaxNum(20);
                    paramsBean.canLogin = "1";
                    IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickMultiStaffFragment.class, paramsBean), Constants.Request.RECIPIENT);
                }

                @Override
                public void pickYwyDept() {
                    ParamsBean paramsBean = new ParamsBean();
                    // The picker gets the current mYwyDept and the form's staff; its result
                    // arrives in mYwyDeptLauncher's callback.
                    paramsBean.setDepartment(mYwyDept);
                    paramsBean.setStaff(mStaff);
                    if (mYwyDeptLauncher != null) {
                        IntentUtil.launch(mActivity, mYwyDeptLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickListDeptFragment.class, paramsBean));
                    }
                }

                @Override
                public void pickFqrDept() {
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setDepartment(mFqrDept);
                    UserInfo userInfo = UserInfo.getInstance();
                    // Unlike pickYwyDept, this builds the staff from the logged-in user, not from
                    // mStaff.
                    paramsBean.setStaff(new Staff(userInfo.getCorpUserNum(), userInfo.getUserId()));
                    if (mFqrDeptLauncher != null) {
                        IntentUtil.launch(mActivity, mFqrDeptLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickListDeptFragment.class, paramsBean));
                    }
                }
            });
        }
    }

    protected void triggerGetWorkflowData() {
        // Without a container there is nothing to fetch, so every caller's change of staff or
        // department then only updates the fields.
        if (mApprovalRecipientContainer != null) {
            HashMap<String, Object> paramsMap = getWorkflowMap();
            mApprovalRecipientContainer.getWorkflowData(paramsMap);
        }
    }

    protected void createSuccessCallBack() {
        // Only free-approval workflows are cached; the write runs on the shared thread pool, under
        // a key built from "workflow_" plus mBizType through getCorpKey, so each biz type keeps
        // its own entry.
        if (mApprovalRecipientContainer != null && mApprovalRecipientContainer.isFreeApproval()) {
            CacheManager cacheManager = CacheManager.getInstance();
            ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    cacheManager.setCache(cacheManager.getCorpKey("workflow_" + mBizType), mApprovalRecipientContainer.getWorkflowDefineBean());
                }
            });
        }
    }

    /**
     * Installs a callback instead of reading the cache at once, so the cached bean is applied only
     * after the server reports a free-approval workflow.
     */
    protected void restoreCache() {
        if (mApprovalRecipientContainer != null) {
            mApprovalRecipientContainer.setViewCallBack(new WorkflowDefineContract.View() {
                @Override
                public void onSuccess(WorkflowDefineBean response, int workflowRequestNum) {
                    if (response.isFreeApproval()) {
                        CacheManager cacheManager = CacheManager.getInstance();
                        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The cache is read on a pool thread, and bindData is posted back
                                // to the UI thread because it changes views.
                                WorkflowDefineBean workflowDefineBean = cacheManager.readFromCache(cacheManager.getCorpKey("workflow_" + mBizType), WorkflowDefineBean.class);
                                if (workflowDefineBean != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mApprovalRecipientContainer.bindData(workflowDefineBean);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Example: mBizType "A", mWorkflowType "", mStaff null, mDepartment id "D1", no mFqrDept or
     * mYwyDept gives {bizType=A, userId="", deptId=D1, applyDeptId="", userDeptId=""}; the four id
     * keys are always present, the two type keys only when non-empty.
     */
    protected HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(mBizType)) {
            paramsMap.put("bizType", mBizType);
        }
        if (!TextUtils.isEmpty(mWorkflowType)) {
            paramsMap.put("workflowType", mWorkflowType);
        }
        if (mStaff != null) {
            paramsMap.put("userId", mStaff.getUserId());
        } else {
            paramsMap.put("userId", "");
        }
        if (mDepartment != null) {
            paramsMap.put("deptId", mDepartment.getDeptId());
        } else {
            paramsMap.put("deptId", "");
        }
        if (mFqrDept != null) {
            paramsMap.put("applyDeptId", mFqrDept.getDeptId());
        } else {
            paramsMap.put("applyDeptId", "");
        }
        if (mYwyDept != null) {
            paramsMap.put("userDeptId", mYwyDept.getDeptId());
        } else {
            paramsMap.put("userDeptId", "");
        }
        return paramsMap;
    }

    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A hidden or missing container sends an empty JsonObject under workflowAddSubmitDTO
        // instead of its workflow params.
        if (mApprovalRecipientContainer != null && mApprovalRecipientContainer.getVisibility() == View.VISIBLE) {
            paramsMap.putAll(mApprovalRecipientContainer.getWorkflowParams());
        } else {
            paramsMap.put("workflowAddSubmitDTO", new JsonObject());
        }
        // These userId and deptId entries are written after super.getParamsMap and so replace any
        // values it set under the same keys.
        if (mStaff != null) {
            paramsMap.put("userId", mStaff.getUserId());
        } else {
            paramsMap.put("userId", "");
        }
        if (mDepartment != null) {
            paramsMap.put("deptId", mDepartment.getDeptId());
        } else {
            paramsMap.put("deptId", "");
        }
        return paramsMap;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each row opens its picker preloaded with the current value; results come back through
        // onActivityResult as STAFF or DEPT.
        switch (v.getId()) {
            case R.id.miv_user:
                ParamsBean paramsBean = new ParamsBean(mStaff);
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class, paramsBean),
                        Constants.Request.STAFF);
                break;
            case R.id.miv_dept:
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment)), Constants.Request.DEPT);
                break;
        }
    }

    @Override
    public void onClick(View v, int position) {
        // The position click clears a row. Clearing the department also drops both approval
        // departments; clearing the user leaves them as they are. Both then fetch the workflow
        // again.
        switch (v.getId()) {
            case R.id.miv_dept:
                mDepartment = null;
                clearApproveDepts();
                deptChangeCallBack(mDepartment);
                triggerGetWorkflowData();
                break;
            case R.id.miv_user:
                mStaff = null;
                onStaffChange();
                triggerGetWorkflowData();
                break;
        }
    }

    /**
     * Keeps the two fields and the container's copies in step so getWorkflowMap and the container
     * agree.
     */
    private void clearApproveDepts() {
        mFqrDept = null;
        mYwyDept = null;
        if (mApprovalRecipientContainer != null) {
            mApprovalRecipientContainer.setFqrDept(null);
            mApprovalRecipientContainer.setYwyDept(null);
        }
    }

    /**
     * 初始化返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK goes straight to the parent, whatever its request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.APPROVER:
                    Staff approvedUser = (Staff) data.getSerializableExtra("data");
                    mApprovalRecipientContainer.setApprovalData(approvedUser);
                    break;
                case Constants.Request.RECIPIENT:
                    ArrayList copyToList = (ArrayList) data.getSerializableExtra("data");
                    mApprovalRecipientContainer.setCopyToList(copyToList);
                    break;
                case Constants.Request.STAFF:
                    Staff staff = (Staff) data.getSerializableExtra("data");
                    // Picking the same user id again changes nothing; a different staff, or any
                    // staff when none was set, replaces mStaff and reloads that user's department.
                    if (staff != null && (mStaff == null || !TextUtils.equals(staff.getUserId(), mStaff.getUserId()))) {
                        mStaff = staff;
                        // The final local lets the callback write the payee id even if mStaff has
                        // been replaced by the time the lookup returns.
                        final Staff pickedStaff = mStaff;
                        mivUser.setCenterLeftTextString(mStaff.getRealName());
                        // A new staff invalidates mYwyDept, so it is cleared here before the
                        // department lookup.
                        mYwyDept = null;
                        if (mApprovalRecipientContainer != null) {
                            mApprovalRecipientContainer.setYwyDept(null);
                        }
                        CommonDataHelper.getInstance().getUserDept(mActivity,
                                mStaff.getUserId(), new CommonDataHelper.CallBack() {
                                    @Override
                                    public void callBack(Department department, Staff staff, String payeeId) {
                                        // This runs later and sets the payee id on the staff picked
                                        // here.
                                        pickedStaff.setPayeeId(payeeId);
                                        // mDepartment is taken from the lookup only when the
                                        // department row exists; the workflow is fetched again
                                        // either way.
                                        if (mivDept != null) {
                                            mDepartment = department;
                                            if (department != null) {
                                                mivDept.setCenterLeftTextString(mDepartment.getDeptName());
                                            } else {
                                                mivDept.clear();
                                            }
                                            deptChangeCallBack(department);
                                        }
                                        triggerGetWorkflowData();
                                    }
                                });
                        // Runs at once, before the asynchronous department lookup returns, so
                        // subclasses see the new staff with the old department still set.
                        onStaffChange();
                    }
                    break;
                case Constants.Request.DEPT:
                    Department dept = (Department) data.getSerializableExtra("data");
                    // Cases: a null pick clears mDepartment and rechecks the category without a
                    // new fetch; a different id updates the row, clears both approval departments
                    // and fetches again; the same id does nothing.
                    if (dept == null || mDepartment == null || !TextUtils.equals(dept.getDeptId(), mDepartment.getDeptId())) {
                        mDepartment = dept;
                        if (dept != null) {
                            mivDept.setCenterLeftTextString(dept.getDeptName());
                            clearApproveDepts();
                            triggerGetWorkflowData();
                        }
                        deptChangeCallBack(mDepartment);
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

    /**
     * Hook for subclasses, called after the user is cleared and after a new staff is picked,
     * before the workflow is fetched again.
     */
    protected void onStaffChange() {
        // do nothing
    }
}
