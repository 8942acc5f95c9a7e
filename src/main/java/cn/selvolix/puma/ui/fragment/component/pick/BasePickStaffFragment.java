/*
 * Staff picker built on the department breadcrumb. Each load sends the current deptId and
 * branchId, and the response carries both the staff of that department and its child departments.
 * The children are listed in a header above the staff, and tapping one records it as the current
 * department, loads it and pushes it onto the breadcrumb. Jumping back to an earlier breadcrumb
 * level replays that level's cached first page instead of requesting it again.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.component.pick.PickStaffContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择员工界面
 */

public class BasePickStaffFragment<P extends PickStaffContract.P> extends BaseNodeListFragment<P, Staff> implements PickStaffContract.View {
    /**
     * Child departments of the current level, replaced on every response and shown in the header
     * list.
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    protected RecyclerView mDeptsRv;
    protected BaseQuickAdapter<Department, BaseViewHolder> mDeptQuickAdapter;

    /**
     * When set through paramsBean, the staff member flagged as common is left out of the displayed
     * list.
     */
    protected boolean removeCommonStaff;

    /**
     * Read from the same "paramsBean" argument as the base class's private field, which this
     * subclass cannot reach.
     */
    protected ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (mParamsBean != null){
                removeCommonStaff = mParamsBean.isRemoveCommonStaff();
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_staff_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Adds the root breadcrumb entry and its adapter, which the department taps below rely on.
        initNodeTitleRvView(view);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The department list is attached as a header of mQuickAdapter, so it is built after the
        // base list setup.
        addDeptsView();
    }

    /**
     * 添加部门列表
     */
    protected void addDeptsView() {
        mDeptsRv = (RecyclerView) ViewUtil.getContentView(mActivity, R.layout.include_recycler_view);
        mDeptsRv.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置分割线
        mDeptsRv.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 16)));
        mDeptQuickAdapter = new QuickAdapter<Department>(mDepartments, R.layout.item_node_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Department item) {
                helper.setText(R.id.tv_name, item.getDeptName());
                helper.addOnClickListener(R.id.tv_node);
            }
        };
        mDeptsRv.setAdapter(mDeptQuickAdapter);
        mDeptQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_node) {
                    Department department = mDepartments.get(position);
                    // mCurDept is set before loadData, so the request carries this department's
                    // deptId and the response is cached under it.
                    mCurDept = department;
                    mNodeAdapter.setCurNode(mCurDept);
                    loadData(Constants.FIRST_IN);
                    mNodeTitles.add(department);
                    mNodeAdapter.notifyDataSetChanged();
                }
            }
        });
        mQuickAdapter.addHeaderView(mDeptsRv);
        ViewUtil.setDefaultMargin(mDeptsRv, 0, DimensionUtility.dip2px(mActivity, 12), 0, DimensionUtility.dip2px(mActivity, 12));
    }

    @Override
    protected void switchDept(Department item) {
        super.switchDept(item);
        // Only first pages are cached. A level with nothing cached keeps whatever is on screen,
        // and no request is sent.
        DeptUserListBean deptUserListBean = mHashMap.get(item.getDeptId());
        if (deptUserListBean != null) {
            // Replaying through onSuccess with page 1 refreshes both the staff list and the child
            // departments, and stores the same response again.
            onSuccess(deptUserListBean, Constants.FIRST_IN, 1);
        }
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // With no department chosen, no deptId is sent, and the base request covers the branch
        // root.
        if (mCurDept != null){
            String deptId = mCurDept.getDeptId();
            mParams.put("deptId", deptId);
        }
        if (mCurBranch != null) {
            mParams.put("branchId", mCurBranch.getBranchId());
        }
        super.loadData(loadType);
    }

    @Override
    public void onQuerySuccess(SettingUserListBean response, int loadType, int curPage) {

    }

    @Override
    public void onSuccess(DeptUserListBean response, int loadType, int curPage) {
        // Only the first page is cached. The common staff entry is removed from a copy of the
        // list, so the cached response still holds the entry when replayed.
        if (curPage == 1) {
            // "-1" matches the id of the root breadcrumb entry, so returning to the root finds the
            // first response.
            mHashMap.put(mCurDept == null ? "-1" : mCurDept.getDeptId(), response);
        }
        List<Staff> userList = response.getUserList() == null ? null : new ArrayList<>(response.getUserList());
        removeCommonStaff(userList);
        //加载数据
        handleData(mList, userList, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();

        mDepartments.clear();
        mDepartments.addAll(response.getList());
        mDeptQuickAdapter.notifyDataSetChanged();
        // With no child departments the header's top margin drops to 0, keeping only the bottom
        // gap.
        if (mDepartments.isEmpty()) {
            ViewUtil.setDefaultMargin(mDeptsRv, 0, 0, 0, DimensionUtility.dip2px(mActivity, 12));
        } else {
            ViewUtil.setDefaultMargin(mDeptsRv, 0, DimensionUtility.dip2px(mActivity, 12), 0, DimensionUtility.dip2px(mActivity, 12));
        }
    }

    /**
     * Removes only the first staff member flagged as common. Nothing changes when the option is
     * off or the list is null.
     */
    private void removeCommonStaff(List<Staff> userList) {
        if(!removeCommonStaff || userList == null){
            return;
        }
        Staff staffRemove = null;
        for (Staff staff : userList) {
            if(staff.isCommonStaff()){
                staffRemove = staff;
                break;
            }
        }
        if(staffRemove != null){
            userList.remove(staffRemove);
        }
    }
}
