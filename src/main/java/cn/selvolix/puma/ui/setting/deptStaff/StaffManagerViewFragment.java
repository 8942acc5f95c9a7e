/*
 * Lists staff with paging and a name search, optionally limited to the branch id given at
 * creation. That id is added to each load's params, and each response feeds the adapter and the
 * total-count label. Tapping a row opens StaffEditActivity unless isBranch reports the branch as a
 * sub-branch. A RESULT_OK from that activity refreshes the list and passes OK on to the host
 * activity. Back and the menu item switch the host DepartmentStaffActivity to its department view.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.setting.SettingUsersContract;
import cn.selvolix.puma.ui.adapter.settting.StaffManagerAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StaffManagerViewFragment extends BaseSearchListFragment<SettingUsersContract.P, Staff> implements SettingUsersContract.View {
    private TextView mTvTotalNum;
    /**
     * Null when no arguments were set; loadData then sends no branch filter.
     */
    private String mBranchId;

    public static StaffManagerViewFragment newInstance(String branchId) {
        Bundle args = new Bundle();
        args.putString("branchId", branchId);
        StaffManagerViewFragment fragment = new StaffManagerViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBranchId = arguments.getString("branchId");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
    }

    @Override
    public void loadData(int type) {
        // Only a non-empty id is sent, so null or "" lists staff without a branch filter.
        if (!TextUtils.isEmpty(mBranchId)) {
            mParams.put("branchId", mBranchId);
        }
        super.loadData(type);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.settting_fragment_staff_manager;
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new StaffManagerAdapter(mList);
    }

    @Override
    protected String getSearchValueKey() {
        // The search input is keyed as "realName".
        return "realName";
    }

    @Override
    protected void initEvent(View view) {
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The check builds a Branch with an empty name from mBranchId alone; if it counts
                // as a sub-branch, the edit is refused with a toast.
                if (DeptStaffUtilsKt.isBranch(new Branch("", mBranchId))) {
                    ToastUtil.toast("分公司没有编辑员工的权限，请前往总公司编辑员工，系统将自动同步到当前分公司");
                    return;
                }
                Staff item = mList.get(position);
                // Uses request code STAFF so onActivityResult can refresh the list after the edit.
                startActivityForResult(StaffEditActivity.newIndexIntent(mActivity, item), Constants.Request.STAFF);
            }
        });
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        // A search only reveals the search view here.
        showSearchView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    public boolean onBackPressed() {
        // When the base handles back, the host switches to the department view and false is
        // returned; otherwise true is returned.
        if (super.onBackPressed()) {
            intoChangeUi();
            return false;
        }
        return true;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_staff_to_dept;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_to_dept) {
            intoChangeUi();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Casts mActivity, so this fragment must be hosted by DepartmentStaffActivity or this throws
     * ClassCastException.
     */
    private void intoChangeUi() {
        ((DepartmentStaffActivity) mActivity).toUserDept();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for STAFF refreshes the list; everything else goes to the base.
        if ((resultCode == Activity.RESULT_OK) && requestCode == Constants.Request.STAFF) {
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(SettingUserListBean response, int type, int currType) {
        // handleData merges the page into mList according to the load type. The label uses the
        // total row count, so 25 rows show "共25名员工".
        handleData(mList, response.getList(), type, response.getPageInfo().loadFinish(currType), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        mTvTotalNum.setText("共" + response.getPageInfo().getRowCount() + "名员工");
    }

}
