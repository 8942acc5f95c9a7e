/*
 * Lets the user pick staff and whole departments together from a department tree, and returns both
 * to the calling activity. onCreate seeds mSelectStaff and mSelectedDepartments from the inherited
 * mParamsBean. addDeptsView puts a department list with checkboxes above the staff list as a
 * header, and every checkbox routes through one of the switchItem overloads. Tapping a department
 * name drills into it and reloads the staff for that department. The confirm button packs both
 * lists into a new ParamsBean under "data", and changeUI shows the sum of picked staff and
 * departments.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickStaffContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 多选员工， 带部门的
 *
 */
public class PickMultiStaffDeptsFragment extends BasePickStaffFragment<PickStaffContract.P> {

    private TextView mTvSelected;
    private CheckBox mCheckBoxPickAll;
    private Button mBtnConfirm;
    // 选中的员工
    private ArrayList<Staff> mSelectStaff = new ArrayList<>();
    /**
     * Departments chosen as a whole; their count is added to the staff count in the label.
     */
    private ArrayList<Department> mSelectedDepartments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParamsBean belongs to the base class, so it is read only after super.onCreate.
        if (mParamsBean != null) {
            if (mParamsBean.getPickStaffs() != null)
                mSelectStaff.addAll(mParamsBean.getPickStaffs());
            if (mParamsBean.getDepartments() != null)
                mSelectedDepartments.addAll(mParamsBean.getDepartments());
        }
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
                // 确定
                ParamsBean bean = new ParamsBean();
                // The new bean carries only the two selections; no other field of the incoming
                // params is passed back.
                bean.setDepartments(mSelectedDepartments);
                bean.setPickStaffs(mSelectStaff);
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void addDeptsView() {
        // The department list is its own RecyclerView, added below as a header of the staff
        // adapter so it scrolls with the staff rows.
        RecyclerView recyclerView = (RecyclerView) ViewUtil.getContentView(mActivity, R.layout.include_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mDeptQuickAdapter = new QuickAdapter<Department>(mDepartments, R.layout.item_node_pick_checkbox) {
            @Override
            protected void convert(BaseViewHolder helper, Department item) {
                helper.setText(R.id.tv_name, item.getDeptName());
                helper.addOnClickListener(R.id.tv_node);
                CheckBox checkBox = helper.getView(R.id.checkbox);
                // The listener is cleared before setChecked so that binding a recycled row to a
                // new department does not fire switchItem for it.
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
                        // Tapping anywhere on the row flips the checkbox, which then runs the
                        // listener set above.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
        recyclerView.setAdapter(mDeptQuickAdapter);
        mDeptQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_node:
                        final Department department = mDepartments.get(position);
                        // Drilling in makes the tapped department current in both mCurDept and the
                        // node bar, loads the first page of its staff, and appends it to the
                        // breadcrumb titles.
                        mCurDept = department;
                        mNodeAdapter.setCurNode(mCurDept);
                        loadData(Constants.FIRST_IN);
                        mNodeTitles.add(department);
                        mNodeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mQuickAdapter.addHeaderView(recyclerView);
    }

    // == 私有方法（发生在UI上的改变）==

    private void switchItem(boolean isChecked, Department item) {
        if (isChecked) {
            mSelectedDepartments.add(item);
        } else {
            mSelectedDepartments.remove(item);
        }
        // Notifies the staff adapter, which hosts the department list as its header.
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    /**
     * Checking appends every staff in mList to the selection; unchecking removes each of them,
     * leaving staff picked in other departments in place.
     */
    private void pickAll(boolean isChecked) {
        if (isChecked) {
            mSelectStaff.addAll(mList);
            mQuickAdapter.notifyDataSetChanged();
        } else {
            for (Staff item : mList) {
                // ArrayList.remove drops only the first equal entry, once for each loaded staff.
                mSelectStaff.remove(item);// 影响数量
            }
            mQuickAdapter.notifyDataSetChanged();
        }
        changeUI();
    }

    private void switchItem(boolean isChecked, Staff item) {
        if (isChecked) {
            mSelectStaff.add(item);
        } else {
            mSelectStaff.remove(item);
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        // For example, 3 staff and 2 departments show a count of 5.
        mTvSelected.setText(MessageFormat.format("已选择{0}人", mSelectStaff.size() + mSelectedDepartments.size()));
        mBtnConfirm.setText("确定");
    }

    /**
     * Forwards the state of a pick-all checkbox to pickAll.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            pickAll(isChecked);
        }
    };

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList, R.layout.item_pick_staff_check_box) {
            @Override
            protected void convert(BaseViewHolder helper, final Staff item) {
                helper.setText(R.id.tv_radius_name, item.getRealName());
                // Both the round avatar text and the name show the full real name.
                helper.setText(R.id.tv_name, item.getRealName());
                final CheckBox checkBox = helper.getView(R.id.checkbox);
                // Detaching first lets the recycled checkbox take its state from mSelectStaff
                // without calling switchItem.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectStaff.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap flips the checkbox, and the listener above then updates the
                        // selection.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        // Same layout as the other multi pickers; it supplies tv_selected and btn_confirm.
        return R.layout.fragment_pick_multi_staff_list;
    }


}
