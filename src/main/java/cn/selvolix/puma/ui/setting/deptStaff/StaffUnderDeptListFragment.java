/*
 * Shows one department: its sub-departments in a nested list placed as a header above the paged
 * list of its staff. onCreate reads the department and branch from the arguments, loadData adds
 * their ids as request parameters, and onSuccess splits each response into the sub-department list
 * and the staff page. Tapping a sub-department opens another instance of this screen one level
 * down. The header buttons, staff rows and the invite menu open editors or dialogs, and
 * onActivityResult refreshes the list and sets RESULT_OK so each parent screen up the chain
 * refreshes too. Branch companies are blocked from editing or inviting staff.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.settting.DeptManagerAdapter;
import cn.selvolix.puma.ui.adapter.settting.StaffManagerAdapter;
import cn.selvolix.puma.ui.setting.deptStaff.contract.DepartmentStaffContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  部门成员列表界面
 *
 */
public class StaffUnderDeptListFragment extends BaseMvpListFragment<DepartmentStaffContract.P, Staff> implements DepartmentStaffContract.View, View.OnClickListener {

    /**
     * Sub-departments from the latest response. The list is shared with the DeptManagerAdapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    protected BaseQuickAdapter<Department, BaseViewHolder> mDeptQuickAdapter;
    private RecyclerView mDeptsRv;
    /**
     * Label row above the sub-departments, hidden when there are none.
     */
    private View mDeptHeader;
    /**
     * Set only when the arguments carry a branch; otherwise loadData sends no branchId parameter.
     */
    private String mBranchId;
    /**
     * Title row above the staff rows, hidden when the staff list is empty.
     */
    private StaffInviteHeadView mStaffHeader;
    private Department mDepartment;
    private Branch mBranch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, but initView reads mDepartment's name, so the caller must
        // pass a ParamsBean that holds a department.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mDepartment = paramsBean.getDepartment();
                mBranch = paramsBean.getBranch();
                if (mBranch != null) {
                    mBranchId = mBranch.getBranchId();
                }
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mActivity.setTitle(mDepartment.getDeptName());
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        addDeptsView();
    }

    /**
     * Builds both header rows of the staff adapter: the sub-department RecyclerView first, then
     * the staff title, so departments appear above staff. It also creates mDeptQuickAdapter, and
     * initEvent attaches a listener to it, so this must run before initEvent.
     */
    protected void addDeptsView() {

        //添加子部门
        mDeptsRv = (RecyclerView) ViewUtil.getContentView(mActivity, R.layout.include_recycler_view);
        mDeptsRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mDeptQuickAdapter = new DeptManagerAdapter(mDepartments);
        mDeptsRv.setAdapter(mDeptQuickAdapter);

        mDeptHeader = ViewUtil.getContentView(mActivity, R.layout.adapter_item_sub_head);
        ((TextView) mDeptHeader.findViewById(R.id.tv_head)).setText("下级部门");
        mDeptQuickAdapter.addHeaderView(mDeptHeader);
        mQuickAdapter.addHeaderView(mDeptsRv);

        // 部门成员
        mStaffHeader = new StaffInviteHeadView(mActivity);
        mStaffHeader.setTitle("部门成员");
        // Invitation is reached through the options menu instead, which calls showInviteDialog on
        // this header.
        mStaffHeader.hideInvite();
        mStaffHeader.setBranch(mBranch);
        mStaffHeader.setDepartment(mDepartment);
        mQuickAdapter.addHeaderView(mStaffHeader);
    }

    @Override
    public void loadData(int loadType) {
        // Ids are written into mParams before each load. An empty branch id is left out rather
        // than sent blank.
        if (!TextUtils.isEmpty(mBranchId)) {
            mParams.put("branchId", mBranchId);
        }
        if (mDepartment != null) {
            mParams.put("deptId", mDepartment.getDeptId());
        }
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons pass only the current department and share the DEPT request code, so
        // onActivityResult handles add and edit the same way.
        ParamsBean paramsBean = new ParamsBean();
        switch (id) {
            case R.id.bw_btn_left:
                // 新建部门
                paramsBean.setDepartment(mDepartment);
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, DeptAddFragment.class, paramsBean), Constants.Request.DEPT);
                break;
            case R.id.bw_btn_right:
                // 编辑部门
                paramsBean.setDepartment(mDepartment);
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, DeptEditFragment.class, paramsBean), Constants.Request.DEPT);
                break;
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new StaffManagerAdapter(mList);
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        mDeptQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDepartments directly. The child screen gets the same branch,
                // so its permission checks match this one.
                Department department = mDepartments.get(position);
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setDepartment(department);
                paramsBean.setBranch(mBranch);
                // A REFRESH result makes this screen refresh and pass RESULT_OK on to its own
                // parent.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, StaffUnderDeptListFragment.class, paramsBean), Constants.Request.REFRESH);
            }
        });

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Staff editing is refused for a branch, and a toast points the user to the head
                // company.
                if (DeptStaffUtilsKt.isBranch(mBranch)) {
                    ToastUtil.toast("分公司没有编辑员工的权限，请前往总公司编辑员工，系统将自动同步到当前分公司");
                    return;
                }
                Staff staff = mList.get(position);
                startActivityForResult(StaffEditActivity.newIndexIntent(mActivity, staff), Constants.Request.STAFF);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results and unknown request codes fall through to the base class; the handled
        // cases return early and skip it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.STAFF:
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    return;
                case Constants.Request.DEPT: {
                    // A "delete" extra means the shown department is gone, so the screen closes
                    // instead of reloading it.
                    if (data != null && data.hasExtra("delete")) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        // A "data" extra carries the new department name, so after a rename the
                        // title updates without reopening the screen.
                        if (data != null && data.hasExtra("data")) {
                            String name = data.getStringExtra("data");
                            mActivity.setTitle(name);
                        }
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
                    }
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(DeptUserListBean response, int loadType, int currentPage) {
        // Sub-departments are replaced on every response, whatever the loadType. Staff rows go
        // through handleData with paging details taken from the response.
        mDepartments.clear();
        mDepartments.addAll(response.getList());
        if (mDepartments.isEmpty()) {
            mDeptHeader.setVisibility(View.GONE);
        } else {
            mDeptHeader.setVisibility(View.VISIBLE);
        }
        mDeptQuickAdapter.notifyDataSetChanged();
        // The page info's loadFinish for this page becomes the loadFinish flag, and its page size
        // is passed along as well.
        handleData(mList, response.getUserList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        if (mList.isEmpty()) {
            mStaffHeader.setVisibility(View.GONE);
        } else {
            mStaffHeader.setVisibility(View.VISIBLE);
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetApplyNum(Integer response) {

    }

    @Override
    protected <T> void handleData(List<T> rootList, List<T> currentLise, int loadType, boolean loadFinish, int pageSize) {
        super.handleData(rootList, currentLise, loadType, loadFinish, pageSize);
        // 1: empty state, 0: content state
        if (rootList.isEmpty() && mDepartments.isEmpty()) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_staff_invite) {
            // Same branch restriction as staff editing, applied here to adding staff.
            if (DeptStaffUtilsKt.isBranch(mBranch)) {
                ToastUtil.toast("分公司没有新增员工的权限，请前往总公司新增员工，分配至当前分公司");
                return true;
            }
            mStaffHeader.showInviteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.settting_fragment_staff_under_dept;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_staff_invite;
    }
}
