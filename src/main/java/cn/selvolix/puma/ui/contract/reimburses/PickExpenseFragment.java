/*
 * Lets the user pick expense records from a paged, searchable list filtered by project and
 * department, and returns the chosen set to the calling activity. onCreate seeds the selection and
 * staff from the "paramsBean" argument. loadData puts the filters into mParams before each load,
 * and onSuccess merges each page into mList. The adapter ticks rows from mSelectItems, and
 * switchItem and pickAll change that list. changeUI then redraws the count and amount summary and
 * the header checkbox. Picking a project or a department resets the filter and calls onRefresh,
 * and confirm sends the selection back under "data".
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizExpenseListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.contract.reimburses.contract.PickBizExpenseListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiProjectFragment;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择费用
 */
public class PickExpenseFragment extends BaseSearchListFragment<PickBizExpenseListContract.P, BizExpenseItem>
        implements PickBizExpenseListContract.View, View.OnClickListener {

    private SuperCheckBox mCheckBoxPickAll;
    /**
     * Holds the selection across pages, refreshes and filter changes, so it can contain items that
     * are not in mList; all matching against rows goes through BizExpenseItem.equals.
     */
    private ArrayList<BizExpenseItem> mSelectItems = new ArrayList<>();
    private TextView mTvSelected;
    private Button mBtnConfirm;
    private ActivityResultLauncher<Intent> mPickMultiProjectLauncher;
    /**
     * Holds the last projects returned by the picker and is passed back to it so the picker opens
     * with them preselected.
     */
    private ArrayList<Project> mPickProjects;
    private FrameLayout mFlProject;
    private TextView mTvProject;
    private FrameLayout mFlDept;
    private TextView mTvDept;
    private ParamsBean mParamsBean;
    private Staff mStaff;
    private Department mDepartment;
    /**
     * Holds the comma-joined ids of the picked projects; until a pick returns, loadData sends this
     * empty string as "projectIds".
     */
    private String mProjectIds = "";

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // The launcher must be registered here, during fragment setup, so that onClick can start
        // it later. On RESULT_OK it joins the ids and names with commas, falls back to the "项目"
        // label when the names are empty and reloads the list.
        mPickMultiProjectLauncher = IntentUtil.registerForActivityResult(mFragment, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                mPickProjects = (ArrayList<Project>) data.getSerializableExtra("data");

                BizDataUtil.Builder projectIdBuilder = new BizDataUtil.Builder(",");
                BizDataUtil.Builder projectNameBuilder = new BizDataUtil.Builder(",");
                if (mPickProjects != null && !mPickProjects.isEmpty()) {
                    for (Project project : mPickProjects) {
                        projectIdBuilder.addValue(project.getProjectId());
                        projectNameBuilder.addValue(project.getProjectName());
                    }
                }
                mProjectIds = projectIdBuilder.create().toString();

                if (!TextUtils.isEmpty(projectNameBuilder.create().toString())) {
                    mTvProject.setText(projectNameBuilder.create().toString());
                } else {
                    mTvProject.setText("项目");
                }

                onRefresh();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Supplies mStaff, which loadData needs for "userId", and any expenses already chosen
            // so they show as ticked.
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mStaff = mParamsBean.getStaff();
                ArrayList<BizExpenseItem> expenses = mParamsBean.getExpenses();
                if (expenses != null) {
                    mSelectItems.addAll(expenses);
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("选择费用");

        mFlProject = (FrameLayout) findViewById(R.id.fl_project);
        mFlProject.setOnClickListener(this);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mFlDept = (FrameLayout) findViewById(R.id.fl_dept);
        mFlDept.setOnClickListener(this);
        mTvDept = (TextView) findViewById(R.id.tv_dept);


        mTvSelected = (TextView) view.findViewById(R.id.tv_selected);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // Runs once so the summary shows the preselected count and amount before any data loads.
        changeUI();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        View headerView = ViewUtil.getContentView(mActivity, R.layout.header_pick_expense);
        mCheckBoxPickAll = (SuperCheckBox) headerView.findViewById(R.id.checkbox);
        mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
        // The select-all checkbox is part of a header row at position 0, not part of the fragment
        // layout.
        mQuickAdapter.addHeaderView(headerView, 0);
        ViewUtil.setDefaultMargin(headerView, 0, DimensionUtility.dip2px(mActivity, 6), 0,
                DimensionUtility.dip2px(mActivity, 6));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected:

                break;
            case R.id.btn_confirm:
                // Sends back a fresh ParamsBean that carries only the expense list, including
                // preselected items that were never loaded.
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setExpenses(mSelectItems);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", paramsBean);
                mActivity.setResult(Activity.RESULT_OK, resultIntent);
                mActivity.finish();
                break;

            case R.id.fl_project:
                ParamsBean bean = new ParamsBean();
                bean.setProjects(mPickProjects);
                // Sets containDisabled to true on the request to the project picker.
                bean.setContainDisabled(true);
                Intent intent = IntentUtil.getTransFragmentIntent(getContext(), PickMultiProjectFragment.class, bean);
                IntentUtil.launch(mActivity, mPickMultiProjectLauncher, intent);
                break;

            case R.id.fl_dept:
                Intent trans = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment));
                // The department picker uses the request-code path, so its result arrives in
                // onActivityResult under Constants.Request.DEPT, not through a launcher.
                IntentUtil.startActivityForResult(this, trans, Constants.Request.DEPT);
                break;
        }
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires only for user taps, because changeUI and pickAll detach or bypass this
            // listener when they set the box themselves.
            pickAll(isChecked);
        }
    };

    @Override
    protected void loadData(int type) {
        // The search screen's params are merged first, so the project, department, user and "from"
        // values below overwrite any keys with the same names.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        mParams.put("projectIds", mProjectIds);
        if (mDepartment != null) {
            mParams.put("deptId", mDepartment.getDeptId());
        }
        // Expects onCreate to have set mStaff from the paramsBean argument.
        mParams.put("userId", mStaff.getUserId());
        mParams.put("from", "2");
        super.loadData(type);
    }

    private void pickAll(boolean pick) {
        if (pick) {
            // When mxExceed for "316" is true for the loaded row count, the selection is replaced
            // by the first getMxExceedNum rows. The header is then left unticked without firing
            // its listener, so the capped selection stays.
            if (BizConfigHelper.getInstance().mxExceed("316", mList.size(), 0)) {
                int mxExceedNum = BizConfigHelper.getInstance().getMxExceedNum("316");
                mSelectItems.clear();
                mSelectItems.addAll(mList.subList(0, mxExceedNum));

                mCheckBoxPickAll.setCheckedNoEvent(false);
                mQuickAdapter.notifyDataSetChanged();
                changeUI();
                return;
            }

            mSelectItems.clear();
            mSelectItems.addAll(mList);
        } else {
            // Unticking select-all removes only the loaded rows, so preselected items that are not
            // loaded stay in the selection.
            for (BizExpenseItem expenseItem : mList) {
                mSelectItems.remove(expenseItem);
            }
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void switchItem(boolean checked, BizExpenseItem bizExpenseItem) {
        if (checked) {
            // When mxExceed says one more item would pass the limit, the item is not added.
            // Refreshing the adapter rebinds the tapped row from mSelectItems, which turns its
            // checkbox back off, and changeUI is skipped because nothing changed.
            if (BizConfigHelper.getInstance().mxExceed("316", mSelectItems.size(), 1)) {
                mQuickAdapter.notifyDataSetChanged();
                return;
            }

            mSelectItems.add(bizExpenseItem);
        } else {
            mSelectItems.remove(bizExpenseItem);
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        // Shows the count, then a second line with the amount. For two items of 12.5 and 7.5 it
        // shows "已选择2条", then "金额：" at size 13 and fmtAmount(20.0) at size 17.
        String selectCount = MessageFormat.format("已选择{0}条", mSelectItems.size());
        double amount = 0;
        for (BizExpenseItem item : mSelectItems) {
            amount = MathUtil.add(amount, item.getAmount());
        }

        SpannableUtils.Builder builder = SpannableUtils.getBuilder(selectCount)
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                .append("\n")
                .append("金额：").setSize(13).setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append(FmtUtil.fmtAmount(amount)).setSize(17).setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text));
        mTvSelected.setText(builder.create());

        // The box is ticked only when every loaded row is selected. Preselected items that are
        // not in the loaded list do not count.
        if (!mList.isEmpty() && mSelectItems.containsAll(mList)) {
            // The listener is removed while the box is set here, so this call cannot reach
            // pickAll. Otherwise, unticking after a row change would deselect every loaded row.
            mCheckBoxPickAll.setOnCheckedChangeListener(null);
            mCheckBoxPickAll.setChecked(true);
            mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
        } else {
            mCheckBoxPickAll.setOnCheckedChangeListener(null);
            mCheckBoxPickAll.setChecked(false);
            mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
        }
    }

    @Override
    protected BaseQuickAdapter<BizExpenseItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<BizExpenseItem>(mList, R.layout.item_pick_expense) {
            @Override
            protected void convert(BaseViewHolder helper, final BizExpenseItem item) {
                // Converts the item's icon value into a drawable through
                // BizDataUtil.getCategoryIconBean.
                helper.setImageResource(R.id.iv_icon, BizDataUtil.getCategoryIconBean(item.getIcon()).drawable);
                TextView textView = (TextView) helper.getView(R.id.tv_category);
                textView.setMaxEms(5);
                textView.setText(DataExtKt.getFilterListTextValue(item.getCategoryName()));

                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getTradeTime()));
                // A tax rate of zero leaves the label blank, and any other rate shows "税率："
                // followed by the rate and a percent sign.
                if (item.getTaxRate() == 0) {
                    helper.setText(R.id.tv_tax_amount, "");
                } else {
                    helper.setText(R.id.tv_tax_amount, "税率：" + item.getTaxRate() + "%");
                }

                BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
                builder.addValue(item.getRealName());
                builder.addValue(item.getDeptName());
                builder.addValue(item.getProjectName());
                // Joins the staff name, department and project with commas into one description
                // line.
                helper.setText(R.id.tv_desc, builder.create());

                // The flag shows only when the expense has at least one invoice.
                helper.setVisible(R.id.tv_flag, item.getInvoiceNum() > 0);
                CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
                // Recycled row views still hold the previous item's listener. Clearing it before
                // setChecked stops binding from calling switchItem for the wrong item.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectItems.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row toggles the checkbox, which runs the listener
                        // above and so switchItem.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
    }

    @Override
    public void onSuccess(BizExpenseListBean response, int type, int page) {
        handleData(mList, response.expenseList, type,
                response.getPageInfo().loadFinish(page), page);
        // The header state is recomputed after each page. For example, if page 2 adds unselected
        // rows, a ticked select-all box becomes unticked.
        changeUI();
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void intoMenuAdd() {
        // Opens the add screen with the same params, and the REFRESH request code makes a
        // successful add reload the list.
        startActivityForResult(BizExpenseAddActivity.newIndexIntent(mActivity, mParamsBean), Constants.Request.REFRESH);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getPickExpense();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case Constants.Request.REFRESH:
                    onRefresh();
                    break;

                case Constants.Request.DEPT:
                    // A null department leaves the label as it was, but the list is still
                    // refreshed.
                    Department department = (Department) data.getSerializableExtra("data");
                    mDepartment = department;
                    if (mDepartment != null) {
                        if (TextUtils.isEmpty(mDepartment.getDeptName())) {
                            mTvDept.setText("部门");
                        } else {
                            mTvDept.setText(mDepartment.getDeptName());
                        }

                    }
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Results that are not OK, and request codes not handled here, go to the base
            // fragment.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_expense_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }
}
