/*
 * Lets the user pick staff from a department tree, with an optional limit, and returns them to the
 * calling activity. onCreate seeds mSelectStaff and maxNum from the inherited mParamsBean, and
 * loadData copies the optional string filters into the request params. Each row checkbox goes
 * through switchItem, and the optional pick-all header goes through pickAll; both enforce maxNum,
 * then rebind the list and call changeUI. A name search runs through queryTextSubmit and
 * onQuerySuccess, which also empties the department list. Confirm returns mSelectStaff under
 * "data" with RESULT_OK, but only while the selection is within maxNum.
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

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.component.pick.PickStaffContract;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 多选员工
 *
 */
public class PickMultiStaffFragment extends BasePickStaffFragment<PickStaffContract.P> {

    private TextView mTvSelected;
    private Button mBtnConfirm;
    private CheckBox mCheckBoxPickAll;
    // 选中的员工
    private ArrayList<Staff> mSelectStaff = new ArrayList<>();
    /**
     * Upper bound on the selection; after onCreate it is never zero, because zero is turned into
     * Integer.MAX_VALUE.
     */
    public int maxNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mParamsBean != null) {
            if (mParamsBean.getPickStaffs() != null)
                mSelectStaff.addAll(mParamsBean.getPickStaffs());
            // Read straight from the params; without a bean it stays zero, which then means no
            // limit.
            maxNum = mParamsBean.maxNum;
        }
        if (maxNum == 0)// 不限制
            maxNum = Integer.MAX_VALUE;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvSelected = view.findViewById(R.id.tv_selected);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        changeUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected:
                break;

            case R.id.btn_confirm:// 点击了确定
                // onCreate copies the preset staff without checking the limit, so, for example,
                // eight preset staff with maxNum 5 are refused here.
                if (mSelectStaff.size() > maxNum) {
                    ToastUtil.toast("最多可添加" + maxNum + "人");
                    return;
                }
                // 确定
                Intent intent = new Intent();
                intent.putExtra("data", mSelectStaff);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void loadData(int loadType) {
        // A filter is sent only when it is non-empty; an empty or null value leaves any earlier
        // value in mParams as it was.
        if (mParamsBean != null) {
            if (!TextUtils.isEmpty(mParamsBean.canLogin))
                mParams.put("canLogin", mParamsBean.canLogin);
            if (!TextUtils.isEmpty(mParamsBean.forSelect))
                mParams.put("forSelect", mParamsBean.forSelect);
            if (!TextUtils.isEmpty(mParamsBean.isContainBranch))
                mParams.put("isContainBranch", mParamsBean.isContainBranch);
            if (!TextUtils.isEmpty(mParamsBean.forSelect))
                mParams.put("forSelect", mParamsBean.forSelect);
            if (!TextUtils.isEmpty(mParamsBean.hide))
                mParams.put("hide", mParamsBean.hide);
            if (!TextUtils.isEmpty(mParamsBean.excludeCommonUser))
                mParams.put("excludeCommonUser", mParamsBean.excludeCommonUser);
            if (!TextUtils.isEmpty(mParamsBean.containLeave))
                mParams.put("containLeave", mParamsBean.containLeave);
        }
        super.loadData(loadType);
    }

    @Override
    protected void addDeptsView() {
        // The base class builds the department view first; the pick-all header then goes in at
        // header index 0, ahead of any header already added.
        super.addDeptsView();// 部门view
        // Without params, the pick-all header is shown by default.
        if (mParamsBean == null || mParamsBean.showPickAll) {
            View headView = ViewUtil.getContentView(mActivity, R.layout.item_pick_check_box_head);
            mCheckBoxPickAll = headView.findViewById(R.id.checkbox);
            mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
            mQuickAdapter.addHeaderView(headView, 0);
            ViewUtil.setDefaultMargin(headView, 0, DimensionUtility.dip2px(mActivity, 12), 0, 0);
        }
    }

    // == 私有方法（发生在UI上的改变）==

    private void pickAll(boolean isChecked) {
        if (isChecked) {// 选择
            // The whole loaded page must fit within the limit. For example, maxNum 5 with 6 loaded
            // staff is rejected, while 5 loaded staff are accepted.
            if (mList.size() > maxNum) {
                ToastUtil.toast("最多可添加" + maxNum + "人");
                // The listener is detached while the box is unchecked, so pickAll(false) does not
                // run and clear the existing selection.
                mCheckBoxPickAll.setOnCheckedChangeListener(null);
                mCheckBoxPickAll.setChecked(false);
                mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
            } else {
                // The selection is replaced, not merged, so earlier picks that are not in mList
                // are dropped.
                mSelectStaff.clear();
                mSelectStaff.addAll(mList);
                mQuickAdapter.notifyDataSetChanged();
            }
        } else {// 取消选择的
            // Unchecking clears the whole selection, including preset and built-in staff.
            mSelectStaff.clear();
            mQuickAdapter.notifyDataSetChanged();
        }
        changeUI();
    }

    private void switchItem(boolean isChecked, Staff item) {
        if (isChecked) {
            // With maxNum 3 and three staff selected, a fourth tap gives 4 > 3 and is refused; the
            // rebind then redraws that checkbox unchecked because the staff is not in
            // mSelectStaff.
            if (mSelectStaff.size() + 1 > maxNum) {
                ToastUtil.toast("最多可添加" + maxNum + "人");
                mQuickAdapter.notifyDataSetChanged();
                return;
            }
            mSelectStaff.add(item);
        } else {
            // Unchecking is never limited.
            mSelectStaff.remove(item);
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        mTvSelected.setText(MessageFormat.format("已选择{0}人", mSelectStaff.size()));
        mBtnConfirm.setText("确定");
        // Confirm stays disabled until at least one staff is selected.
        mBtnConfirm.setEnabled(!mSelectStaff.isEmpty());
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            pickAll(isChecked);
        }
    };

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 54)));
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList, R.layout.item_pick_staff_check_box) {
            @Override
            protected void convert(BaseViewHolder helper, final Staff item) {
                helper.setText(R.id.tv_radius_name, BizDataUtil.getRadiusRealName(item.getRealName()));
                helper.setText(R.id.tv_name, item.getRealName());
                final CheckBox checkBox = helper.getView(R.id.checkbox);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectStaff.contains(item));
                // 标记已经选中的内置人员
                int index = mSelectStaff.indexOf(item);
                if (index != -1) {
                    Staff select = mSelectStaff.get(index);
                    // A selected built-in staff gets a disabled row and its own box drawable; the
                    // enabled state is set in every branch because row views are recycled.
                    if (select.isBuiltIn()) {
                        helper.itemView.setEnabled(false);
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_enable);
                    } else {
                        helper.itemView.setEnabled(true);
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_selected);
                    }
                } else {
                    helper.itemView.setEnabled(true);
                    checkBox.setButtonDrawable(R.drawable.icon_check_box_un_selected);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap flips the checkbox, which runs switchItem through the listener
                        // above.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
    }

    @Override
    public void queryTextSubmit(String query) {
        // Keeps the query, filters by realName, and narrows to the current department unless its
        // id is "-1", in which case the deptId filter is dropped.
        mQueryTextString = query;
        mParams.put("realName", query);
        if (mCurDept != null) {
            String deptId = mCurDept.getDeptId();
            if (TextUtils.equals("-1", deptId)) {
                mParams.remove("deptId");
            } else {
                mParams.put("deptId", deptId);
            }
        }
        // The presenter receives the updated params before the query runs.
        mPresenter.setParams(mParams);
        mPresenter.query(5);
    }

    @Override
    public void onQuerySuccess(SettingUserListBean response, int loadType, int curPage) {
        handleData(mList, response.getList(), loadType,
                response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        // 更新完数据就清空部门
        mDepartments.clear();
        mDeptQuickAdapter.notifyDataSetChanged();
        if (mDepartments.isEmpty()) {
            // The list was just cleared, so this branch gives the department list only a 12dp
            // bottom margin.
            ViewUtil.setDefaultMargin(mDeptsRv, 0, 0, 0, DimensionUtility.dip2px(mActivity, 12));
        }else{
            ViewUtil.setDefaultMargin(mDeptsRv, 0, DimensionUtility.dip2px(mActivity, 12), 0, DimensionUtility.dip2px(mActivity, 12));
        }
    }

    @Override
    protected void onSearchCancel() {
        mRootSearch.setVisibility(View.GONE);
        // Blanks the name filter rather than removing it; onRefresh then reloads with the
        // remaining params.
        mParams.put("realName", "");
        onRefresh();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // Hides the base search bar; doSearch opens the fragment's own search view instead.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_multi_staff_list;
    }

    @Override
    protected CharSequence getQueryHint() {
        return "请输入员工姓名";
    }

}
