/*
 * Department picker that walks a department tree level by level and lets the user tick departments
 * in single or multi mode. onCreate fixes the mode and any preselected departments. Tapping a
 * row's node link makes it mCurDept, reloads with its deptId and pushes it onto mNodeTitles.
 * switchDept replays first pages cached in mHashMap by onSuccess. Ticking goes through switchItem,
 * which keeps mSelectedDepartments and the "已选择N个" counter in step. The confirm button returns
 * either the whole list or one department under "data" and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickDeptContract;
import cn.selvolix.puma.ui.setting.customer.CustomerGroupAddFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述: 选择部门 <p>
 */
public class PickDeptFragment extends BaseNodeListFragment<PickDeptContract.P, Department> implements PickDeptContract.View {

    /**
     * Confirm button; changeUI keeps its label fixed at "确定".
     */
    private Button mBtnConfirm;
    /**
     * Current selection, matched against rows with Department.equals through contains and remove;
     * in single mode it holds at most one entry.
     */
    private ArrayList<Department> mSelectedDepartments = new ArrayList<>();
    private boolean isMultiPick;
    private TextView mTvSelected;
    /**
     * Optional status filter, sent only when non-empty.
     */
    private String deptStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                deptStatus = paramsBean.getDeptStatus();
                Department singleSelectDept = paramsBean.getDepartment();
                // Mode is chosen in order: isMulti "1" means multi with any given list; otherwise
                // a single department means single with it preselected; otherwise a given list
                // still means multi; with none of these the picker is single mode with nothing
                // selected.
                if (TextUtils.equals(paramsBean.getIsMulti(), "1")) {
                    // 多选模式，且选择了多的默认选项
                    isMultiPick = true;
                    if (paramsBean.getDepartments() != null) {
                        mSelectedDepartments.addAll(paramsBean.getDepartments());
                    }
                } else if (singleSelectDept != null) {
                    // 单选模式，且选择了默认选项
                    mSelectedDepartments.clear();
                    mSelectedDepartments.add(singleSelectDept);
                    isMultiPick = false;
                } else if (paramsBean.getDepartments() != null) {
                    // 传入了默认选项列表时为多选模式
                    isMultiPick = true;
                    mSelectedDepartments.addAll(paramsBean.getDepartments());
                }
            }
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return -1;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_multi_staff_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initNodeTitleRvView(view);
        initRvView();
        setTitle("选择部门");
        mTvSelected = (TextView) view.findViewById(R.id.tv_selected);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        // changeUI needs mTvSelected and mBtnConfirm, so it runs only after both views are found;
        // with two preset departments the counter reads "已选择2个".
        changeUI();
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // At the top level no department is current, so no "deptId" is added.
        if (mCurDept != null) {
            String deptId = mCurDept.getDeptId();
            mParams.put("deptId", deptId);
        }
        if (!TextUtils.isEmpty(deptStatus)) {
            mParams.put("deptStatus", deptStatus);
        }

        super.loadData(loadType);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Row dividers are inset 54dp, converted to pixels for the screen.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 54)));
    }

    @Override
    protected BaseQuickAdapter<Department, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Department>(mList, R.layout.item_node_pick_checkbox) {

            @Override
            protected void convert(BaseViewHolder helper, final Department item) {
                helper.setText(R.id.tv_name, item.getDeptName());
                helper.addOnClickListener(R.id.tv_node);

                final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
                // The listener is detached before setChecked because recycled holders keep the old
                // listener, which would otherwise fire switchItem for the previous item.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectedDepartments.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click only flips the box; the change listener then routes it
                        // through switchItem.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
    }

    /**
     * Checking in single mode clears first, so choosing B after A leaves only B; unchecking
     * removes the item in either mode.
     */
    private void switchItem(boolean isChecked, Department item) {
        if (isChecked) {
            if (!isMultiPick) {
                mSelectedDepartments.clear();
            }
            mSelectedDepartments.add(item);
        } else {
            mSelectedDepartments.remove(item);
        }

        // A full refresh is needed so that, in single mode, the row that was checked before shows
        // as unchecked.
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        mTvSelected.setText(MessageFormat.format("已选择{0}个", mSelectedDepartments.size()));
        mBtnConfirm.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected :
                // 点击已选择数量不做处理
                break;
            case R.id.btn_confirm :
                Intent intent = new Intent();
                if (isMultiPick) {
                    intent.putExtra("data", mSelectedDepartments);
                } else {
                    // In single mode with nothing ticked, an empty Department("", "") is returned
                    // instead of no result, so the caller can treat it as a cleared choice.
                    if (mSelectedDepartments.isEmpty()) {
                        intent.putExtra("data", new Department("", ""));
                    } else {
                        intent.putExtra("data", mSelectedDepartments.get(0));
                    }
                }
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void switchDept(Department item) {
        super.switchDept(item);
        // Instead of asking the server again, the cached first page for that department is
        // replayed as a first load; if none was cached the lookup gives null, which onSuccess
        // stores and then passes over.
        onSuccess(mHashMap.get(item.getDeptId()),Constants.FIRST_IN,1);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.tv_node:
                        Department item = mList.get(position);
                        // mCurDept is set before loadData so the request carries the new
                        // department's deptId; the breadcrumb entry is added afterwards and the
                        // node adapter is refreshed to show it.
                        mCurDept = item;
                        mNodeAdapter.setCurNode(mCurDept);
                        loadData(Constants.FIRST_IN);
                        mNodeTitles.add(item);
                        mNodeAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void intoMenuAdd() {
        // Opens CustomerGroupAddFragment in a new activity with no arguments.
        startActivity(IntentUtil.getTransFragmentIntent(mActivity, CustomerGroupAddFragment.class, null));
    }

    @Override
    public void onSuccess(DeptUserListBean response, int loadType, int currentPage) {
        // First-page responses are cached per department id, with "-1" standing for the top level
        // where no department is current.
        String key = mCurDept == null? "-1" : mCurDept.getDeptId();
        // Only page 1 is cached, so going back through switchDept restores just the first page of
        // a level.
        if (currentPage == 1) {
            mHashMap.put(key,response);
        }
        if(response != null){
            // Here currentPage, not a page size, is passed as the last argument, and a null
            // response skips handleData but still refreshes the adapter.
            handleData(mList,response.getList(),loadType, response.getPageInfo().loadFinish(currentPage),currentPage);
        }
        mQuickAdapter.notifyDataSetChanged();
    }

}
