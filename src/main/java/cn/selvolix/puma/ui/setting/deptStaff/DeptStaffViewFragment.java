/*
 * Shows one company branch's departments and its directly attached staff as a single paged list.
 * The department list is its own RecyclerView placed as a header of the staff adapter, above an
 * invite header, and each successful load from the presenter fills both lists at once. The current
 * branch comes from the fragment arguments and falls back to the default branch when it is absent
 * or has no name. It is sent as "branchId" on every load and is replaced when another branch is
 * picked. Child screens are started for a result, and an OK result reloads the list and the
 * pending application count. Adding or editing staff stops with a toast when the current branch
 * counts as a sub-branch.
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
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.bean.rx.RxEventBranchChange;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.settting.DeptManagerAdapter;
import cn.selvolix.puma.ui.adapter.settting.StaffManagerAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickBranchFragment;
import cn.selvolix.puma.ui.setting.deptStaff.contract.DepartmentStaffContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemQBadgeView;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 功能:部门与员工
 */

public class DeptStaffViewFragment extends BaseSearchListFragment<DepartmentStaffContract.P,
        Staff> implements DepartmentStaffContract.View, View.OnClickListener {

    /**
     * Current branch; may be null until getCorpName substitutes the default, and is replaced by
     * the branch picker's result.
     */
    private Branch mBranch;
    private SuperMenuItemView mMivCompany;
    private ItemQBadgeView mMivItemBadge;
    private View mDeptHeader;
    /**
     * Backing list of the department adapter; the department click handler reads it by position,
     * so it must stay in step with what the adapter shows.
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    private RecyclerView mDeptsRv;
    protected BaseQuickAdapter<Department, BaseViewHolder> mDeptQuickAdapter;
    private StaffInviteHeadView mStaffHeader;

    /**
     * The branch is stored under "data", the key onCreate reads back; passing null leaves mBranch
     * null so the default branch is used later.
     */
    public static DeptStaffViewFragment newInstance(Branch branch) {
        Bundle args = new Bundle();
        DeptStaffViewFragment fragment = new DeptStaffViewFragment();
        args.putSerializable("data", branch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            mBranch = (Branch) arguments.getSerializable("data");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("部门与员工");
        mMivCompany = (SuperMenuItemView) findViewById(R.id.miv_company_name);
        mMivCompany.setOnClickListener(this);
        mMivItemBadge = (ItemQBadgeView) findViewById(R.id.miv_item_badge);
        mMivItemBadge.getMivItem().setCenterLeftTextString("新成员申请");
        mMivItemBadge.setOnClickListener(this);
        // Puts a down arrow on the right of the company name to mark it as the tap target for
        // switching branch.
        ViewUtil.setTextViewDrawable(mMivCompany.getTvCenterLeft(), null, null, ViewUtil.getDrawable(mActivity,
                R.drawable._arrow_down), null);

        findViewById(R.id.tv_add_dept).setOnClickListener(this);
        findViewById(R.id.tv_add_staff).setOnClickListener(this);

        mMivCompany.setCenterLeftTextString(getCorpName());
    }

    // 设置公司(总公司和分公司名称)
    private String getCorpName() {
        // A branch without a name is treated like a missing one and replaced by the default
        // branch. The invite header is then pointed at the same branch so both views agree.
        if (mBranch == null || TextUtils.isEmpty(mBranch.getBranchName())) {
            mBranch = BizDataUtil.getDefaultBranch();
        }
        if (mStaffHeader != null) {
            mStaffHeader.setBranch(mBranch);
        }
        return mBranch.getBranchName();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        addDeptsView();
        // The pending application count is fetched apart from the list load, and its result
        // arrives in onGetApplyNum.
        mPresenter.getApplyNum();
    }


    @Override
    protected void loadData(int loadType) {
        if (mBranch != null) {
            // Put into the request parameters before the base load runs, so every page request,
            // including reloads after a branch switch, is scoped to the current branch. With a
            // null branch no "branchId" is written here.
            mParams.put("branchId", mBranch.getBranchId());
        }
        super.loadData(loadType);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The staff list gets the divider decoration; the department RecyclerView created in
        // addDeptsView gets none.
        mRecyclerView.addItemDecoration(new ItemDecoration(getContext()));
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new StaffManagerAdapter(mList);
    }

    protected void addDeptsView() {
        // The department list is inflated as a separate RecyclerView and added as a header of the
        // staff adapter, so departments and staff scroll as one list. The "部门" title sits inside
        // the department adapter, so onSuccess can hide it on its own.
        mDeptsRv = (RecyclerView) ViewUtil.getContentView(mActivity, R.layout.include_recycler_view);
        mDeptsRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mDeptQuickAdapter = new DeptManagerAdapter(mDepartments);
        mDeptsRv.setAdapter(mDeptQuickAdapter);
        mDeptHeader = ViewUtil.getContentView(mActivity, R.layout.item_setting_staff_head);
        ((TextView) mDeptHeader.findViewById(R.id.tv_head)).setText("部门");
        mDeptQuickAdapter.addHeaderView(mDeptHeader);
        // Header order sets the layout: the departments go in first, then the direct-staff header,
        // so departments appear above the staff title.
        mQuickAdapter.addHeaderView(mDeptsRv);
        // 直属成员
        mStaffHeader = new StaffInviteHeadView(mActivity);
        mStaffHeader.setTitle("公司直属成员");
        mStaffHeader.setBranch(mBranch);
        mQuickAdapter.addHeaderView(mStaffHeader);
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        // Tapping search only shows the search view; getSearchValueKey supplies "realName" as the
        // query field.
        showSearchView();
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // 点击部门后的事件
        mDeptQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Department department = mDepartments.get(position);
                ParamsBean params = new ParamsBean();
                params.setDepartment(department);
                params.setBranch(mBranch);
                // Opened with REFRESH, so an OK result from the department screen reloads this
                // one.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, StaffUnderDeptListFragment.class, params), Constants.Request.REFRESH);
            }
        });

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sub-branch check runs before the staff row is read, so from a sub-branch no
                // edit screen opens at all.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_company_name:
                // The picker gets the current branch preselected; its choice comes back under
                // BRANCH in onActivityResult.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickBranchFragment.class, new ParamsBean()
                        .setBranch(mBranch)), Constants.Request.BRANCH);
                break;
            case R.id.miv_item_badge:     // 新成员申请
                // Opening the application list needs an operation permission; when noAuth reports
                // none, nothing is opened.
                if (OperateAuthUtil.noAuth(mActivity, 1025, 1)) {
                    return;
                }
                startActivityForResult(StaffInviteListActivity.Companion.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
            case R.id.tv_add_dept: // 新增部门
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity,
                        DeptAddFragment.class, new ParamsBean()), Constants.Request.DEPT);
                break;
            case R.id.tv_add_staff: // 新增员工
                if (DeptStaffUtilsKt.isBranch(mBranch)) {
                    ToastUtil.toast("分公司没有新增员工的权限，请前往总公司新增员工，分配至当前分公司");
                    return;
                }
                startActivityForResult(StaffAddActivity.newIndexIntent(mActivity), Constants.Request.STAFF);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(DeptUserListBean response, int loadType, int currentPage) {
        // Staff rows are merged by handleData according to loadType, with paging finished or not
        // taken from the response's page info for currentPage.
        handleData(mList, response.getUserList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        // Departments are not paged: each response replaces the whole list, including loads of
        // later staff pages.
        mDepartments.clear();
        mDepartments.addAll(response.getList());
        mDeptQuickAdapter.notifyDataSetChanged();
        // With no departments the "部门" title is hidden; only the non-empty case sets the loading
        // layout to SUCCESS.
        if (mDepartments.isEmpty()) {
            mDeptHeader.setVisibility(View.GONE);
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
            mDeptHeader.setVisibility(View.VISIBLE);
        }
        // Shows the branch name with the total user count in full-width brackets, e.g. name
        // "Sales" and userNum 12 give "Sales（12）".
        mMivCompany.setCenterLeftTextString(
                getCorpName() + "（" + response.userNum + "）");
    }

    @Override
    public void onGetApplyNum(Integer applyNum) {
        // A null count is shown as 0, which clears the badge instead of keeping an old number.
        if (applyNum != null) {
            mMivItemBadge.setUnReadMsg(applyNum);
        } else {
            mMivItemBadge.setUnReadMsg(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_to_user) {
            changeUi();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changeUi() {
        // Assumes the host is DepartmentStaffActivity; any other host throws ClassCastException on
        // this cast.
        DepartmentStaffActivity staffActivity = (DepartmentStaffActivity) mActivity;
        staffActivity.toUsers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == Constants.Request.STAFF || requestCode == Constants.Request.DEPT ||
                    requestCode == Constants.Request.REFRESH) { // 部门或员工有变动
                // Marks the host's result OK so the screen that opened it also learns of the
                // change, then reloads.
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else if (requestCode == Constants.Request.BRANCH) { // 切换公司
                // The picked branch replaces mBranch, is broadcast over RxBus with its name and
                // id, and onRefresh reloads with the new "branchId".
                mBranch = (Branch) data.getSerializableExtra("data");
                mMivCompany.setCenterLeftTextString(mBranch.getBranchName());
                RxBus.getInstance().send(new RxEventBranchChange(mBranch.getBranchName(), mBranch.getBranchId()));
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            // Cancelled or failed results go to the base class untouched.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the list through the base class and also re-requests the application
        // badge count.
        super.onRefresh();
        // 申请人数
        mPresenter.getApplyNum();
    }

    public String getBranchId() {
        // Returns "0" when no branch is set; once getCorpName has run, the default branch's id is
        // returned instead.
        return mBranch == null ? "0" : mBranch.getBranchId();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.setting_fragment_department_staff;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_staff_to_user;
    }

    @Override
    protected String getSearchValueKey() {
        return "realName";
    }


}
