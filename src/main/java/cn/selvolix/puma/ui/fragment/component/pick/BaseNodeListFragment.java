/*
 * Base for picker screens that browse a company's department tree through a horizontal breadcrumb.
 * Its first entry is always a root node with id "-1", named after the current branch. Selecting a
 * breadcrumb entry trims every entry after it, and back steps up one level. A menu action toggles
 * between the branch passed in and the main company, resetting the breadcrumb and the
 * per-department cache each time. Subclasses fill the cache and push new levels onto the
 * breadcrumb.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.component.NodeTitleAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BaseNodeListFragment<P extends BaseListPresenter, DATA> extends BaseSearchListFragment<P, DATA> {

    /**
     * Branch being browsed: taken from paramsBean in onCreate, or the default branch if none was
     * given, and swapped by the switch menu action.
     */
    protected Branch mCurBranch;
    /**
     * Starts false, meaning the passed-in branch is shown. Each press of the switch action flips
     * it.
     */
    private boolean mIsMainCorp;

    /**
     * Breadcrumb path from the root to the current department. Index 0 is always the branch root.
     */
    protected ArrayList<Department> mNodeTitles = new ArrayList<>();
    protected RecyclerView mHNodeRv;
    protected NodeTitleAdapter mNodeAdapter;
    protected Department mCurDept;
    /**
     * Responses cached by department id; the root is stored under "-1". The cache is emptied when
     * the branch changes, because the ids belong to the other branch.
     */
    protected LinkedHashMap<String, DeptUserListBean> mHashMap = new LinkedHashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (mParamsBean != null){
                mCurBranch = mParamsBean.getBranch();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (menuIsShow()) setHasOptionsMenu(true);
        if (mParamsBean != null && !TextUtils.isEmpty(mParamsBean.getTitle())){
            setTitle(mParamsBean.getTitle());
        }else {
            setTitle("选择员工");
        }
    }

    private ParamsBean mParamsBean;

    /**
     * The menu shows only when a branch was passed and its id is not "0".
     */
    protected boolean menuIsShow() {
        if (mParamsBean == null) return false;
        Branch branch = mParamsBean.getBranch();
        if (branch != null && !TextUtils.equals("0", branch.getBranchId())){
            return true;
        }
        return false;
    }

    /**
     * The layout must contain R.id.h_rv. This call must run before switchDept or corpChanged,
     * which both use mNodeAdapter.
     */
    protected void initNodeTitleRvView(View view) {
        if (mCurBranch == null) {
            mCurBranch = BizDataUtil.getDefaultBranch();
        }
        Department department = new Department(mCurBranch.getBranchName(), "-1");
        mNodeTitles.add(department);
        mHNodeRv = view.findViewById(R.id.h_rv);
        mHNodeRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mNodeAdapter = new NodeTitleAdapter(mNodeTitles, mCurDept);
        mHNodeRv.setAdapter(mNodeAdapter);
        mNodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switchDept(mNodeTitles.get(position));
            }
        });
    }

    protected void switchDept(Department item) {
        mCurDept = item;
        mNodeAdapter.setCurNode(item);
        clearDeptData(item);
    }

    /**
     * Removes every entry after the selected one. For example, [root, A, B] with A selected leaves
     * [root, A]. An item missing from the list gives index -1 and empties the whole breadcrumb.
     */
    private void clearDeptData(Department item){
        int i = mNodeTitles.indexOf(item);
        int size = mNodeTitles.size();
        for (int j = size - 1; j > i; j--) {
            mNodeTitles.remove(j);
        }
        mNodeAdapter.notifyDataSetChanged();
    }

    @Override
    protected CharSequence getQueryHint() {
        return "";
    }

    @Override
    protected void doSearch() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_switch) {
            // The item's title is set to name the next action. mCurBranch is set before
            // corpChanged, which builds the new root from it, and mIsMainCorp flips only after
            // that.
            if (mIsMainCorp) {
                item.setTitle("切换总公司");
                mCurBranch = mParamsBean.getBranch();
            } else {
                item.setTitle("切换分公司");
                mCurBranch = BizDataUtil.getMainCorp();
            }
            corpChanged();
            mIsMainCorp = !mIsMainCorp;
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A branch change resets the breadcrumb to a single root entry for the new branch and drops
     * the lists cached for the other one.
     */
    protected void corpChanged(){
        mHashMap.clear();
        mNodeTitles.clear();
        Department root = new Department(mCurBranch.getBranchName(), "-1");
        mNodeTitles.add(0, root);
        mCurDept = root;
        mNodeAdapter.setCurNode(root);
        mNodeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        // With more than one level, back selects the parent entry and returns false. For example,
        // [root, A, B] moves to A. At the root it returns true.
        if (mNodeTitles.size() > 1) {
            switchDept(mNodeTitles.get(mNodeTitles.size() - 2));
            return false;
        }
        return true;
    }
}
