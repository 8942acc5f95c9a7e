/*
 * Builds a search form at runtime from the SearchDataItem list carried in the "paramsBean"
 * argument, with one row per item in mLlRoot, and returns the filled-in query to the calling
 * activity. Clicking a pick row stores that row in mMenuItemView and its item in mItemPickData,
 * then opens a picker screen, a dialog or a time picker. The answer arrives in onActivityResult by
 * request code or in a launcher callback from initLauncher, and it writes the chosen name to the
 * row and the id and name to the item's backup fields. Search copies every row into mParams and
 * back into its item, then finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonTypeItem;
import cn.selvolix.commonbiz.bean.common.ContractGroup;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.CommonSearchContract;
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity;
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity;
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskItemBean;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickBranchFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickCommonTypeFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickContractGroupFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiBizTypeFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiBranchFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiCustomerGroupFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiProjectFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiProjectGroupFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductGroupV2Fragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectGroupFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectTaskFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickReimburseCategoryFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickSearchDateFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.util.BizDataUtil;

import com.bigkoo.pickerview.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter registers the fragment under this path. The class is its own click listener for the two
 * bottom buttons and for every pick row. It is also the View side of CommonSearchContract, and its
 * presenter turns an item's stored selection into lists for the multi-pickers.
 */
@Route(path = "/app/SearchFragment")
public class SearchFragment extends BaseMvpFragment<CommonSearchContract.P> implements View.OnClickListener, CommonSearchContract.View {

    /**
     * Row that opened the current pick. Every picker result handler, the dialog listener and the
     * point-date listener write display text to this row. It must still point at the clicking row
     * when the result comes back, so a click on another row before then moves the result to that
     * row.
     */
    private SuperMenuItemView mMenuItemView;
    /**
     * Holds one child per displayed item, in list order. Unknown item types are skipped, so a
     * child's index can be lower than its item's index in the list. doSearch reads values from
     * these children through their tags, and the saved pick index refers to a position here.
     */
    private LinearLayout mLlRoot;
    /**
     * Created lazily on the first date click and reused for later point date clicks with the same
     * date format.
     */
    private TimePickerView mTimePickerViewPointDate;
    /**
     * Date pattern the cached point-date picker was built for. A click on a row with a different
     * pattern, say "yyyy" after "yyyy-MM", rebuilds the picker, while a row with the same pattern
     * reuses it.
     */
    private String mPointDateFormat;
    /**
     * Item behind mMenuItemView. Result handlers put the chosen id and name into its backup
     * fields, which addPickParams later turns into a query parameter.
     */
    private SearchDataItem mItemPickData;
    /**
     * Item list taken from the ParamsBean. The same list object goes into the search result, and
     * doReset refills it in place rather than replacing it.
     */
    private List<SearchDataItem> mSearchDataList;
    /**
     * Date range of the last range-date pick. It is passed to the range picker as the starting
     * value and replaced by the picker's result. The item keeps its own reference through
     * setSearchDateItem.
     */
    protected SearchDateItem mRangeDataItem;
    /**
     * Kept after onCreate because doReset reads its backup list from it. It stays null when there
     * are no arguments or no "paramsBean" entry, and then reset does nothing.
     */
    private ParamsBean mParamsBean;


    /**
     * Reads the arguments before any view exists. The item list drives addViews, and any preset
     * params are copied into mParams so that keys without a row still reach the result. mParams
     * has a field initializer, so it already exists here even though it is declared below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or ParamsBean leaves mSearchDataList null, and addViews treats that
            // as an empty form.
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mSearchDataList = mParamsBean.getSearchDataList();
                HashMap<String, Object> params = mParamsBean.getParams();
                if (params != null) {
                    // putAll copies the mappings into this fragment's own map, so later puts in
                    // doSearch change mParams and not the map held by mParamsBean. A row whose key
                    // matches a preset key overwrites that preset at search time.
                    mParams.putAll(params);
                }
            }
        }
    }

    /**
     * Query parameters returned by doSearch. They are seeded once in onCreate and then updated key
     * by key on each search. Entries are never removed here, so a value set on one search stays
     * until the same key is written again.
     */
    protected HashMap<String, Object> mParams = new HashMap<>();


    /**
     * Registers one result callback for each multi-select picker, plus the project-task and
     * expense-category pickers. Every callback ignores results other than RESULT_OK. Each one
     * writes into mMenuItemView and mItemPickData, which pickItemClick sets just before launching,
     * so the answer lands on the row that was clicked.
     */
    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Customer groups. Each returned group adds its id to one builder and its name to another.
        // Both builders use a comma separator and receive values in the same order, so the nth id
        // pairs with the nth name.
        mPickMultiCustomerGroupsLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // The picker returns its selection as an ArrayList under the "data"
                            // key. A null or empty list is handled as no selection.
                            ArrayList<CustomerGroupItem> groupNameItems = (ArrayList<CustomerGroupItem>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            // With no selection, the item's value becomes an empty string and
                            // neither builder receives anything. The row text and both backup
                            // fields are then set from these unfilled builders, which replaces the
                            // old choice.
                            if (groupNameItems == null || groupNameItems.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (CustomerGroupItem groupNameItem : groupNameItems) {
                                    idBuilder.addValue(groupNameItem.getCustomerGroupId());
                                    nameBuilder.addValue(groupNameItem.getGroupName());
                                }
                            }
                            // The row shows the names. The ids go to backupsId, which
                            // addPickParams sends when the item's parameter type is id; otherwise
                            // the names are sent.
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Project groups, handled like customer groups, with getProjectGroupId as the id.
        mPickMultiProjectGroupsLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<ProjectGroupItem> groupNameItems = (ArrayList<ProjectGroupItem>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (groupNameItems == null || groupNameItems.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (ProjectGroupItem groupNameItem : groupNameItems) {
                                    idBuilder.addValue(groupNameItem.getProjectGroupId());
                                    nameBuilder.addValue(groupNameItem.getGroupName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Departments from the multi-select department pick, paired as getDeptId and getDeptName.
        mPickMultiDeptLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<Department> departments = (ArrayList<Department>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (departments == null || departments.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (Department department : departments) {
                                    idBuilder.addValue(department.getDeptId());
                                    nameBuilder.addValue(department.getDeptName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Projects, paired as getProjectId and getProjectName.
        mPickMultiProjectLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<Project> projects = (ArrayList<Project>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (projects == null || projects.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (Project project : projects) {
                                    idBuilder.addValue(project.getProjectId());
                                    nameBuilder.addValue(project.getProjectName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Staff, paired as getUserId and getRealName. These are the same fields the single staff
        // pick reads in onActivityResult.
        mPickMultiStaffLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<Staff> staffs = (ArrayList<Staff>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (staffs == null || staffs.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (Staff staff : staffs) {
                                    idBuilder.addValue(staff.getUserId());
                                    nameBuilder.addValue(staff.getRealName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Branches, paired as getBranchId and getBranchName.
        mPickMultiBranchesLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<Branch> branches = (ArrayList<Branch>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (branches == null || branches.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (Branch branch : branches) {
                                    idBuilder.addValue(branch.getBranchId());
                                    nameBuilder.addValue(branch.getBranchName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Business types come back as dialog items, and each one contributes getId and getName.
        mPickMultiBizTypeLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<BuildDialogItem> staffs = (ArrayList<BuildDialogItem>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (staffs == null || staffs.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (BuildDialogItem staff : staffs) {
                                    idBuilder.addValue(staff.getId());
                                    nameBuilder.addValue(staff.getName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Common types contribute their type code as the id and their type name as the name.
        mPickMultiCommonTypeLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            ArrayList<CommonTypeItem> items = (ArrayList<CommonTypeItem>) data.getSerializableExtra("data");
                            BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
                            BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");

                            if (items == null || items.isEmpty()) {
                                mItemPickData.setValue("");
                            } else {
                                for (CommonTypeItem item : items) {
                                    idBuilder.addValue(item.getTypeCode());
                                    nameBuilder.addValue(item.getTypeName());
                                }
                            }
                            mMenuItemView.setCenterRightTextString(nameBuilder.create().toString());
                            mItemPickData.setBackupsId(idBuilder.create().toString());
                            mItemPickData.setBackupsName(nameBuilder.create().toString());
                        }
                    }
                });
        // Single project task. Unlike the multi-select callbacks, a null result changes nothing,
        // so the previous choice stays on the row.
        mPickProjectTaskLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // Kept in mTaskManagerItem so the next click on a task row opens the
                            // picker with this task preselected.
                            mTaskManagerItem = (ProjectTaskItemBean) data.getSerializableExtra("data");
                            if (mTaskManagerItem != null) {
                                mMenuItemView.setCenterRightTextString(mTaskManagerItem.getTaskName());
                                mItemPickData.setBackupsId(mTaskManagerItem.getProjectTaskId());
                                mItemPickData.setBackupsName(mTaskManagerItem.getTaskName());
                            }
                        }
                    }
                });
        // Expense category result. It is kept in mPickExpenseCategory, apart from mCategory, so
        // the category rows and the expense-type rows preselect independently.
        mPickExpenseCategoryLauncher = IntentUtil.registerForActivityResult(mFragment,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            mPickExpenseCategory = (Category) data.getSerializableExtra("data");
                            if (mPickExpenseCategory != null) {
                                mMenuItemView.setCenterRightTextString(mPickExpenseCategory.getCategoryName());
                                mItemPickData.setBackupsId(mPickExpenseCategory.getCategoryId());
                                mItemPickData.setBackupsName(mPickExpenseCategory.getCategoryName());
                            }
                        }
                    }
                });

    }

    /**
     * Launchers created in initLauncher. The multi-select ones are started through
     * IntentUtil.launch; the project-task and expense-category ones are started with launch
     * directly.
     */
    private ActivityResultLauncher<Intent> mPickExpenseCategoryLauncher;
    private ActivityResultLauncher<Intent> mPickProjectTaskLauncher;
    private ActivityResultLauncher<Intent> mPickMultiCommonTypeLauncher;
    private ActivityResultLauncher<Intent> mPickMultiBizTypeLauncher;
    private ActivityResultLauncher<Intent> mPickMultiBranchesLauncher;
    private ActivityResultLauncher<Intent> mPickMultiStaffLauncher;
    private ActivityResultLauncher<Intent> mPickMultiProjectLauncher;
    private ActivityResultLauncher<Intent> mPickMultiDeptLauncher;
    private ActivityResultLauncher<Intent> mPickMultiProjectGroupsLauncher;
    private ActivityResultLauncher<Intent> mPickMultiCustomerGroupsLauncher;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_search;
    }

    /**
     * Supplies the menu whose action_yes item onOptionsItemSelected maps to the same search as the
     * right bottom button.
     */
    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_yes;
    }

    /**
     * Finds the row container and wires the two bottom buttons to onClick. setHasOptionsMenu lets
     * onOptionsItemSelected receive the menu's confirm action. Rows are added later, in initData.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setHasOptionsMenu(true);
        mActivity.setTitle("查询");
        mLlRoot = findViewById(R.id.ll_root);
        View btRight = findViewById(R.id.bw_btn_right);
        View btLeft = findViewById(R.id.bw_btn_left);
        btRight.setOnClickListener(this);
        btLeft.setOnClickListener(this);
    }

    /**
     * Builds the rows once the views exist, because addViews depends on mLlRoot, which initView
     * assigns.
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        addViews();
    }

    /**
     * Rebuilds the form from mSearchDataList. Each row is inflated for its item type and tagged
     * with its item; pickItemClick and doSearch later find a row's item through that tag. Pick
     * rows also re-create the cached picker objects from the item's backup name and id, so the
     * matching picker opens preselected.
     */
    private void addViews() {
        // Cleared first so that a reset through doReset replaces the rows instead of appending to
        // them.
        mLlRoot.removeAllViews();
        if (mSearchDataList == null) {
            return;
        }
        for (SearchDataItem searchDataItem : mSearchDataList) {
            View root = null;
            // Item types are compared as exact strings. A type that matches none of these cases
            // falls to default and gets no row.
            switch (searchDataItem.getItemType()) {
                case "pick": {
                    SuperMenuItemView menuItemView = (SuperMenuItemView) ViewUtil.getContentView(mActivity, R.layout.search_item_pick);
                    // Only pick rows listen for clicks. onClick passes them to pickItemClick
                    // through its default branch.
                    menuItemView.setOnClickListener(this);
                    menuItemView.setCenterLeftTextString(searchDataItem.getName());
                    // Shows the stored value, or the item's default name when the value is null or
                    // empty. This default text is also what a point-date row sends if it is never
                    // picked.
                    if (TextUtils.isEmpty(searchDataItem.getValue())) {
                        menuItemView.setCenterRightTextString(searchDataItem.getDefaultValueName());
                    } else {
                        menuItemView.setCenterRightTextString(searchDataItem.getValue());
                    }
                    // Re-creates the object a single picker uses as its preselection, but only
                    // when both the backup name and the backup id are non-empty. Otherwise the
                    // field keeps what it held before. Other pick types build their preselection
                    // at click time or get it from the presenter; accounts use only the last
                    // ACCOUNT result.
                    switch (searchDataItem.getPickType()) {
                        case "pick_category":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mCategory = new Category(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_dept":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mDepartment = new Department(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_product_group":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mProductGroupItem = new ProductGroupItem(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_project_task":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mTaskManagerItem = new ProjectTaskItemBean(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_expense_type":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mPickExpenseCategory = new Category(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_product":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                // Product and branch are filled through setters. The other types
                                // here use two-argument constructors that take the name first and
                                // then the id.
                                mProduct = new Product();
                                mProduct.setProductName(searchDataItem.getBackupsName());
                                mProduct.setProductId(searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_project_group":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mProjectGroupItem = new ProjectGroupItem(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                        case "pick_branch":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mBranch = new Branch();
                                mBranch.setBranchName(searchDataItem.getBackupsName());
                                mBranch.setBranchId(searchDataItem.getBackupsId());
                            }
                            break;
                        case "pickContractGroup":
                            if (!TextUtils.isEmpty(searchDataItem.getBackupsName()) &&
                                    !TextUtils.isEmpty(searchDataItem.getBackupsId())) {
                                mContractGroupItem = new ContractGroup(searchDataItem.getBackupsName(), searchDataItem.getBackupsId());
                            }
                            break;
                    }
                    // The tag ties the row to its item for pickItemClick, doSearch and state
                    // restore.
                    menuItemView.setTag(searchDataItem);
                    root = menuItemView;
                    break;
                }
                case "switch": {
                    SuperMenuItemView menuItemView = (SuperMenuItemView) ViewUtil.getContentView(mActivity, R.layout.search_item_switch);
                    menuItemView.setCenterLeftTextString(searchDataItem.getName());
                    // The switch is on when the stored value equals the item's check value as
                    // TextUtils.equals compares them, so two nulls also count as equal. Any other
                    // value, including the uncheck value, leaves it off.
                    menuItemView.getRightSwitch().setChecked(TextUtils.equals(searchDataItem.getSwitchCheckValue(), searchDataItem.getValue()));
                    menuItemView.setTag(searchDataItem);
                    root = menuItemView;
                    break;
                }
                // Amount, mobile and string rows differ only in their layout. All three show the
                // item's value in the edit field and are read back the same way in doSearch.
                case "input_amount": {
                    ItemInputView menuItemView = (ItemInputView) ViewUtil.getContentView(mActivity, R.layout.search_item_input_amount);
                    menuItemView.setCenterLeftTextString(searchDataItem.getName());
                    menuItemView.setCenterRightEditString(searchDataItem.getValue());
                    menuItemView.setTag(searchDataItem);
                    root = menuItemView;
                    break;
                }
                // Range row. The minimum field shows value and the maximum field shows value1, and
                // doSearch reads them back under key and key1.
                case "input_amount_range": {
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.search_item_input_amount_range);
                    TextView tv_name = contentView.findViewById(R.id.tv_name);
                    EditTextWithDel et_minAmount = contentView.findViewById(R.id.et_minAmount);
                    EditTextWithDel et_maxAmount = contentView.findViewById(R.id.et_maxAmount);
                    tv_name.setText(searchDataItem.getName());
                    et_minAmount.setText(searchDataItem.getValue());
                    et_maxAmount.setText(searchDataItem.getValue1());
                    contentView.setTag(searchDataItem);
                    root = contentView;
                    break;
                }
                case "input_mobile": {
                    ItemInputView menuItemView = (ItemInputView) ViewUtil.getContentView(mActivity, R.layout.search_item_input_mobile);
                    menuItemView.setCenterLeftTextString(searchDataItem.getName());
                    menuItemView.setCenterRightEditString(searchDataItem.getValue());
                    menuItemView.setTag(searchDataItem);
                    root = menuItemView;
                    break;
                }
                case "input_string": {
                    ItemInputView menuItemView = (ItemInputView) ViewUtil.getContentView(mActivity, R.layout.search_item_input_string);
                    menuItemView.setCenterLeftTextString(searchDataItem.getName());
                    menuItemView.setCenterRightEditString(searchDataItem.getValue());
                    menuItemView.setTag(searchDataItem);
                    root = menuItemView;
                    break;
                }
                // Divider rows carry no tag, so doSearch skips them and they never add a
                // parameter.
                case "divide": {
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.search_item_divide);
                    root = contentView;
                    break;
                }
                default:
                    // unknown item types get no view
                    continue;
            }
            // Reached only through a break from a case that assigned root. The default case skips
            // this line with continue.
            mLlRoot.addView(root);
        }
    }

    /**
     * The two bottom buttons are matched by id. Any other view that reaches here is a pick row,
     * because addViews and initView give this listener only to those rows and the two buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bw_btn_right: {
                doSearch();
                break;
            }
            case R.id.bw_btn_left: {
                doReset();
                break;
            }
            default: {
                pickItemClick(view);
            }
        }
    }

    /**
     * Saves which pick is in progress, so a result that arrives after the fragment is recreated
     * still has a target. The row is saved as its index in mLlRoot. indexOfChild gives -1 when the
     * row is no longer a child, for example after a reset rebuilt the rows, and restore treats -1
     * as no row.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set only after a pick click, so a fresh screen saves nothing here.
        if (mItemPickData != null) {
            outState.putSerializable("itemPickData", mItemPickData);
        }
        if (mMenuItemView != null && mLlRoot != null) {
            outState.putInt("itemPickIndex", mLlRoot.indexOfChild(mMenuItemView));
        }
    }

    /**
     * Restores the pending pick target. The deserialized item is used first. It is then replaced
     * by the tag of the row at the saved index, when that row is a SuperMenuItemView with an item
     * tag, so results update the same item object that doSearch reads from the row. For example,
     * index 2 selects the third row.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable itemPickData = savedInstanceState.getSerializable("itemPickData");
            // The instanceof check also rejects a missing key, leaving the field as it was.
            if (itemPickData instanceof SearchDataItem) {
                mItemPickData = (SearchDataItem) itemPickData;
            }
            int index = savedInstanceState.getInt("itemPickIndex", -1);
            // A null mLlRoot or a negative index gives no row. getChildAt returns null for an
            // index past the end, which the instanceof check below also rejects.
            View child = (mLlRoot == null || index < 0) ? null : mLlRoot.getChildAt(index);
            if (child instanceof SuperMenuItemView && child.getTag() instanceof SearchDataItem) {
                mMenuItemView = (SuperMenuItemView) child;
                mItemPickData = (SearchDataItem) child.getTag();
            }
        }
    }

    /**
     * Last chosen or restored object for each single-pick type, passed to the matching picker as
     * its preselection. One field is shared by all rows of the same pick type, so two category
     * rows preselect each other's last choice. mCategory backs pick_category and
     * mPickExpenseCategory backs pick_expense_type.
     */
    protected Account mAccount;
    protected Category mCategory;
    protected Department mDepartment;
    protected ProductGroupItem mProductGroupItem;
    protected ProjectGroupItem mProjectGroupItem;
    private ProjectTaskItemBean mTaskManagerItem;
    private Product mProduct;
    private Branch mBranch;
    protected Category mPickExpenseCategory;
    protected ContractGroup mContractGroupItem;

    /**
     * Starts the picker for a clicked pick row. The row and its item are stored first, because the
     * picker's answer arrives later with only a request code or a launcher callback to go on.
     * Single pickers receive the current choice as preselection, and multi pickers receive the
     * presenter's list for the item.
     */
    private void pickItemClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof SearchDataItem) {
            mItemPickData = (SearchDataItem) tag;
            // The cast holds because only SuperMenuItemView pick rows carry both an item tag and
            // this click listener.
            mMenuItemView = (SuperMenuItemView) view;
            switch (mItemPickData.getPickType()) {
                case "pick_payee":
                case "pick_payee1":
                    Payee payee = null;
                    // Preselection here needs only a non-empty backup name; the id may be empty.
                    // The staff, project and warehouse cases below use the same test.
                    if (!TextUtils.isEmpty(mItemPickData.getBackupsName())) {
                        payee = new Payee(mItemPickData.getBackupsName(), mItemPickData.getBackupsId());
                    }
                    // An empty show type becomes "5" through getShowPayeeType. The default
                    // selected payee type is passed through unchanged.
                    ParamsBean paramsBean = new ParamsBean(getShowPayeeType(mItemPickData.getShowPayeeType()), payee).setDefSelectedPayeeType(mItemPickData.getDefSelectedPayeeType());
                    Intent intentPayee = PickPayeesActivity.newInstance(mActivity, paramsBean);
                    // Payee and category types 1 and 2 use the fragment's own
                    // startActivityForResult. The other single pickers go through IntentUtil, and
                    // their results come back under the same request codes.
                    startActivityForResult(intentPayee, Constants.Request.CUSTOMER);
                    break;
                case "pick_staff":
                case "pick_staff1": {
                    Staff staff = null;
                    if (!TextUtils.isEmpty(mItemPickData.getBackupsName())) {
                        staff = new Staff(mItemPickData.getBackupsName(), mItemPickData.getBackupsId());
                    }
                    ParamsBean paramsBean1 = new ParamsBean(staff);
                    // The apiParams entries "hide" and "forSelect" are copied as strings when the
                    // keys are present. String.valueOf turns a null value into the text "null".
                    HashMap<String, Object> apiParams = mItemPickData.getApiParams();
                    if (apiParams != null) {
                        if (apiParams.containsKey("hide")) {
                            paramsBean1.hide = String.valueOf(apiParams.get("hide"));
                        }
                        if (apiParams.containsKey("forSelect")) {
                            paramsBean1.forSelect = String.valueOf(apiParams.get("forSelect"));
                        }
                    }
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intent, Constants.Request.STAFF);
                    break;
                }
                case "pick_project": {
                    Project project = null;
                    if (!TextUtils.isEmpty(mItemPickData.getBackupsName())) {
                        project = new Project(mItemPickData.getBackupsName(), mItemPickData.getBackupsId());
                    }
                    Intent intentProject = IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class, new ParamsBean(project));
                    IntentUtil.startActivityForResult(this, intentProject, Constants.Request.PROJECT);
                    break;
                }
                case "pick_account": {
                    // The account pick also lists disabled accounts, and an empty scope on the
                    // item is sent as "0". Preselection comes from mAccount, which only an ACCOUNT
                    // result sets.
                    ParamsBean paramsBean1 = new ParamsBean(mAccount);
                    paramsBean1.setContainDisabled(true);
                    paramsBean1.setScope(TextUtils.isEmpty(mItemPickData.getScope()) ? "0" : mItemPickData.getScope());
                    Intent intentAccount = IntentUtil.getTransFragmentIntent(mActivity, PickAccountFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intentAccount, Constants.Request.ACCOUNT);
                    break;
                }
                case "pick_category": {
                    // Category type 1 or 2 opens the category screen with that type. Any other
                    // value, such as 0, opens the reimbursement category picker. All three answer
                    // under the CATEGORY request code.
                    switch (mItemPickData.getShowCategoryType()) {
                        case 1:
                            Intent intent1 = PickCategoryActivity.newInstance(mActivity, new ParamsBean(mCategory).setCategoryType(1));
                            startActivityForResult(intent1, Constants.Request.CATEGORY);
                            break;
                        case 2:
                            Intent intent2 = PickCategoryActivity.newInstance(mActivity, new ParamsBean(mCategory).setCategoryType(2));
                            startActivityForResult(intent2, Constants.Request.CATEGORY);
                            break;
                        default:
                            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickReimburseCategoryFragment.class, new ParamsBean(mCategory));
                            IntentUtil.startActivityForResult(this, intent, Constants.Request.CATEGORY);
                            break;
                    }
                    break;
                }
                case "pick_expense_type": {
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickReimburseCategoryFragment.class, new ParamsBean(mPickExpenseCategory));
                    // Goes through its own launcher, and its result fills mPickExpenseCategory
                    // rather than mCategory.
                    mPickExpenseCategoryLauncher.launch(intent);
                    break;
                }
                case "pick_product_group": {
                    Intent intent1 = IntentUtil.getTransFragmentIntent(mActivity, PickProductGroupV2Fragment.class, new ParamsBean(mProductGroupItem));
                    IntentUtil.startActivityForResult(this, intent1, Constants.Request.PRODUCT_GROUP);
                    break;
                }
                case "pick_dept": {
                    ParamsBean paramsBean1 = new ParamsBean(mDepartment);
                    // The single and the multi department picks both send the fixed status "3".
                    paramsBean1.setDeptStatus("3");
                    Intent intentDept = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intentDept, Constants.Request.DEPT);
                    break;
                }
                case "pick_product": {
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickProductFragment.class, new ParamsBean().setProduct(mProduct));
                    IntentUtil.startActivityForResult(this, intent, Constants.Request.PRODUCT);
                    break;
                }
                case "pick_branch": {
                    // Whether the main company appears is taken from the item's isShowMainCorp.
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickBranchFragment.class, new ParamsBean().setBranch(mBranch).setShowMainCorp(mItemPickData.isShowMainCorp()));
                    IntentUtil.startActivityForResult(this, intent, Constants.Request.BRANCH);
                    break;
                }
                case "pickContractGroup": {
                    ParamsBean paramsBean1 = new ParamsBean().setContractGroup(mContractGroupItem).setListShowAll(true);
                    Intent intent1 = IntentUtil.getTransFragmentIntent(mActivity, PickContractGroupFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intent1, Constants.Request.CONTRACT_GROUP);
                    break;
                }
                case "pick_project_group": {
                    ParamsBean paramsBean1 = new ParamsBean().setProjectGroupItem(mProjectGroupItem).setListShowAll(true);
                    Intent intent1 = IntentUtil.getTransFragmentIntent(mActivity, PickProjectGroupFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intent1, Constants.Request.PROJECT_GROUP);
                    break;
                }
                case "pick_warehouse": {
                    WarehouseItem warehouseItem = null;
                    if (!TextUtils.isEmpty(mItemPickData.getBackupsName())) {
                        warehouseItem = new WarehouseItem(mItemPickData.getBackupsName(), mItemPickData.getBackupsId());
                    }
                    ParamsBean paramsBean1 = new ParamsBean().setListShowAll(true).setWarehouseItem(warehouseItem);
                    // The warehouse status is sent as an empty string, as it is for the common
                    // type pick below.
                    paramsBean1.setStatus("");
                    Intent intent1 = IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(this, intent1, Constants.Request.WAREHOUSE);
                    break;
                }
                case "pick_range_date": {
                    // The item's stored range becomes both mRangeDataItem and the picker's
                    // starting value. The item's date style type selects the picker type.
                    mRangeDataItem = mItemPickData.getSearchDateItem();
                    ParamsBean paramsBean1 = new ParamsBean().setDateItem(mRangeDataItem).setType(mItemPickData.getDateStyleType());
                    Intent intent1 = IntentUtil.getFragmentIntent(mActivity, PickSearchDateFragment.class, paramsBean1);
                    startActivityForResult(intent1, Constants.Request.DATE);
                    break;
                }
                case "pick_dialog": {
                    // The dialog lists the item's dialog items. When an entry is tapped, the
                    // listener looks it up again by position and reads mItemPickData at that
                    // moment, not as it was when the dialog opened.
                    BuilderDialog builderDialog = DialogUtil.show(mActivity, mItemPickData.getDialogItems(), new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            BuildDialogItem buildDialogItem = mItemPickData.getDialogItems().get(position);
                            mMenuItemView.setCenterRightTextString(buildDialogItem.getName());
                            // A tap stores the choice at once; no request code or result intent is
                            // involved.
                            mItemPickData.setBackupsId(buildDialogItem.getId());
                            mItemPickData.setBackupsName(buildDialogItem.getName());
                        }
                    });
                    // More than ten entries set a dialog height of 0.6f, so 11 items change the
                    // height and 10 leave the dialog's own size.
                    if (mItemPickData.getDialogItems() != null && mItemPickData.getDialogItems().size() > 10) {
                        builderDialog.setDialogHeight(0.6f);
                    }
                    break;
                }
                case "pick_multi_project_group": {
                    // Multi pickers start from the list the presenter builds for the item. They
                    // answer through their launcher callbacks in initLauncher, not through
                    // onActivityResult.
                    ArrayList<ProjectGroupItem> groupItems = mPresenter.getProjectGroups(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setProjectGroupItems(groupItems);
                    Intent intentMultiProjectGroups = IntentUtil.getTransFragmentIntent(getContext(), PickMultiProjectGroupFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiProjectGroupsLauncher, intentMultiProjectGroups);
                    break;
                }
                case "pick_multi_customer_group": {
                    ArrayList<CustomerGroupItem> groupItems = mPresenter.getCustomerGroups(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setListShowCommonGroup(false);
                    paramsBean1.setCustomerGroupItems(groupItems);
                    Intent intentMultiCustomerGroups = IntentUtil.getTransFragmentIntent(getContext(), PickMultiCustomerGroupFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiCustomerGroupsLauncher, intentMultiCustomerGroups);
                    break;
                }
                case "pick_multi_project": {
                    ArrayList<Project> projects = mPresenter.getProjects(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setProjects(projects);
                    // Disabled projects are offered only when the item allows them.
                    paramsBean1.setContainDisabled(mItemPickData.isContainDisabled());
                    Intent intentMultiProject = IntentUtil.getTransFragmentIntent(getContext(), PickMultiProjectFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiProjectLauncher, intentMultiProject);
                    break;
                }
                case "pick_multi_staff": {
                    ArrayList<Staff> staffs = mPresenter.getStaffs(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setPickStaffs(staffs);
                    HashMap<String, Object> apiParams = mItemPickData.getApiParams();
                    if (apiParams != null) {
                        if (apiParams.containsKey("hide")) {
                            paramsBean1.hide = String.valueOf(apiParams.get("hide"));
                        }
                        if (apiParams.containsKey("forSelect")) {
                            paramsBean1.forSelect = String.valueOf(apiParams.get("forSelect"));
                        }
                    }
                    Intent intentMultiStaffs = IntentUtil.getTransFragmentIntent(getContext(), PickMultiStaffFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiStaffLauncher, intentMultiStaffs);
                    break;
                }
                case "pick_multi_dept": {
                    ParamsBean paramsBean1 = new ParamsBean();
                    ArrayList<Department> departments = mPresenter.getDepts(mItemPickData);
                    paramsBean1.setDepartments(departments);
                    // The multi department pick reuses the single department picker with isMulti
                    // set to "1", and its launcher callback expects a list back.
                    paramsBean1.setIsMulti("1");
                    paramsBean1.setDeptStatus("3");
                    Intent intentMultiDepts = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiDeptLauncher, intentMultiDepts);
                    break;
                }
                case "pick_multi_branch": {
                    ArrayList<Branch> branches = mPresenter.getBranches(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setBranchs(branches);
                    Intent intentMultiBranches = IntentUtil.getTransFragmentIntent(getContext(), PickMultiBranchFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiBranchesLauncher, intentMultiBranches);
                    break;
                }
                case "pick_multi_biztype": {
                    ArrayList<BuildDialogItem> bizTypes = mPresenter.getBizTypes(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    // The picker gets two lists: the current selection from the presenter and all
                    // options from the item's dialog items.
                    paramsBean1.setSelectDialogList(bizTypes);
                    paramsBean1.setBuildDialogList(mItemPickData.getDialogItems());
                    Intent intentMultiBranches = IntentUtil.getTransFragmentIntent(getContext(), PickMultiBizTypeFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiBizTypeLauncher, intentMultiBranches);
                    break;
                }
                case "pick_common_type": {
                    ArrayList<CommonTypeItem> commonTypes = mPresenter.getCommonTypes(mItemPickData);
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setCommonTypes(commonTypes);
                    paramsBean1.setStatus("");
                    // Common types are picked with multi-select on, an empty status and the item's
                    // own type.
                    paramsBean1.setMultiSelect(true);
                    paramsBean1.setType(mItemPickData.getType());
                    Intent intentMultiBranches = IntentUtil.getTransFragmentIntent(getContext(), PickCommonTypeFragment.class, paramsBean1);
                    IntentUtil.launch(mActivity, mPickMultiCommonTypeLauncher, intentMultiBranches);
                    break;
                }
                // The time picker is built through PickViewHelper on the first click and whenever
                // the date format changes, and only shown on later clicks. Its listener reads
                // mMenuItemView when a date is chosen,
                // so the date goes to the row clicked most recently. If the date format is none of
                // the three handled here, no picker is built and the next click tries again.
                case "pick_point_date": {
                    if (mTimePickerViewPointDate == null || !TextUtils.equals(mPointDateFormat, mItemPickData.getDateFormat())) {
                        String dateFormat = mItemPickData.getDateFormat();
                        // Cleared before rebuilding, so an unhandled format leaves nothing cached,
                        // and a picker built for another format is never shown for this row.
                        mTimePickerViewPointDate = null;
                        // The new format is recorded right away, so the next click with the same
                        // format reuses whatever is built here.
                        mPointDateFormat = dateFormat;
                        switch (dateFormat) {
                            case "yyyy-MM-dd":
                                mTimePickerViewPointDate = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        // Only the row text changes. addPickParams copies that
                                        // text into the item and the parameters at search time.
                                        mMenuItemView.setCenterRightTextString(DateUtil.fmtDate(date, dateFormat));
                                    }
                                });
                                break;
                            case "yyyy-MM":
                                mTimePickerViewPointDate = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        mMenuItemView.setCenterRightTextString(DateUtil.fmtDate(date, dateFormat));
                                    }
                                });
                                break;
                            case "yyyy":
                                mTimePickerViewPointDate = PickViewHelper.showYear(mActivity, new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        mMenuItemView.setCenterRightTextString(DateUtil.fmtDate(date, dateFormat));
                                    }
                                });
                                break;
                        }
                    } else {
                        // Reuse path. The cached picker is shown again with its old listener,
                        // which still writes to whatever mMenuItemView holds when a date is
                        // chosen.
                        mTimePickerViewPointDate.show();
                    }
                    break;
                }
                case "pick_project_task": {
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setListShowAll(true);
                    // The previous task, from a result or re-created in addViews, is passed as the
                    // common name and id.
                    if (mTaskManagerItem != null) {
                        paramsBean1.commonName = mTaskManagerItem.getTaskName();
                        paramsBean1.commonId = mTaskManagerItem.getProjectTaskId();
                    }
                    // Marks the task picker as opened from search.
                    paramsBean1.setWhareFrom(PickProjectTaskFragment.WhereFrom.Companion.getSEARCH());
                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickProjectTaskFragment.class, paramsBean1);
                    // Task results arrive in the launcher callback registered in initLauncher.
                    mPickProjectTaskLauncher.launch(intent);
                    break;
                }
            }
        }
    }

    /**
     * Returns the item's payee type, or "5" when it is null or empty. For example, "2" stays "2".
     */
    private String getShowPayeeType(String showPayeeType) {
        return TextUtils.isEmpty(showPayeeType) ? "5" : showPayeeType;
    }

    /**
     * Gathers the query and ends the screen. Rows are visited in display order. Each tagged row
     * writes to mParams under its item's key and also updates its item's value, so the returned
     * list reopens with what was entered. The ItemSearchBean carries mParams and mSearchDataList
     * back as the "data" extra with RESULT_OK.
     */
    private void doSearch() {
        int childCount = mLlRoot.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = mLlRoot.getChildAt(index);
            Object tag = child.getTag();
            if (tag instanceof SearchDataItem) {
                SearchDataItem item = (SearchDataItem) tag;
                switch (item.getItemType()) {
                    case "pick": {
                        // Pick rows already hold their choice in the item's backup fields or in
                        // the row text, and addPickParams turns that into parameters.
                        addPickParams(mParams, item, child);
                        break;
                    }
                    case "input_string":
                    case "input_mobile":
                    case "input_amount": {
                        // Text rows store the edit text under the item key exactly as entered;
                        // nothing here trims it or checks it as a number.
                        SuperMenuItemView superMenuItemView = (SuperMenuItemView) child;
                        mParams.put(item.getKey(), superMenuItemView.getCenterRightEditString());
                        item.setValue(superMenuItemView.getCenterRightEditString());
                        break;
                    }
                    case "input_amount_range": {
                        EditTextWithDel et_minAmount = child.findViewById(R.id.et_minAmount);
                        EditTextWithDel et_maxAmount = child.findViewById(R.id.et_maxAmount);
                        // Concatenating with an empty string turns each Editable into a String.
                        // The minimum goes under key and into value, and the maximum goes under
                        // key1 and into value1.
                        mParams.put(item.getKey(), "" + et_minAmount.getText());
                        mParams.put(item.getKey1(), "" + et_maxAmount.getText());
                        item.setValue("" + et_minAmount.getText());
                        item.setValue1("" + et_maxAmount.getText());
                        break;
                    }
                    case "switch": {
                        SuperMenuItemView menuItemView = (SuperMenuItemView) child;
                        // The switch stores the item's check value or uncheck value, not a
                        // boolean.
                        mParams.put(item.getKey(), menuItemView.getRightSwitch().isChecked() ? item.getSwitchCheckValue() : item.getSwitchUncheckValue());
                        item.setValue(menuItemView.getRightSwitch().isChecked() ? item.getSwitchCheckValue() : item.getSwitchUncheckValue());
                        break;
                    }
                }
            }
        }
        // Rows without an item tag, such as dividers, have added nothing by this point.
        ItemSearchBean searchBean = new ItemSearchBean();
        searchBean.setParams(mParams);
        searchBean.setDataItems(mSearchDataList);
        Intent intent = new Intent();
        intent.putExtra("data", searchBean);
        // The host activity gets the result and closes, so the caller receives the data through
        // its own activity result.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Turns a pick row into query parameters. Point dates come from the row text and range dates
     * from the item's date range. Every other pick uses the backup id or name that the result
     * handlers stored.
     */
    private void addPickParams(HashMap<String, Object> params, SearchDataItem item, View child) {
        switch (item.getPickType()) {
            case "pick_point_date": {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) child;
                // The point-date listener writes only to the row, so the row text is the value. A
                // row that was never picked sends whatever it displays, which may be the default
                // name set in addViews.
                params.put(item.getKey(), superMenuItemView.getCenterRightTextString());
                item.setValue(superMenuItemView.getCenterRightTextString());
                break;
            }
            case "pick_range_date": {
                SearchDateItem rangeDataItem = item.getSearchDateItem();
                // A range adds two keys, from and to. With no range stored, both are sent as empty
                // strings and the value is cleared.
                if (rangeDataItem != null) {
                    params.put(item.getDateFromKey(), rangeDataItem.getDateFrom());
                    params.put(item.getDateToKey(), rangeDataItem.getDateTo());
                    item.setValue(rangeDataItem.getDateFullName());
                } else {
                    params.put(item.getDateFromKey(), "");
                    params.put(item.getDateToKey(), "");
                    item.setValue("");
                }
                break;
            }
            default: {
                // The item decides whether the query uses the id or the display name. For a multi
                // pick, these are the comma-joined lists built in initLauncher.
                if (item.isParameterTypeId()) {
                    params.put(item.getKey(), item.getBackupsId());
                } else {
                    params.put(item.getKey(), item.getBackupsName());
                }
                // The value, which addViews shows on the next rebuild, changes only for a
                // non-empty name, so a pick without a name keeps its earlier value.
                if (!TextUtils.isEmpty(item.getBackupsName())) {
                    item.setValue(item.getBackupsName());
                }
                break;
            }
        }
    }

    /**
     * Restores the form from the backup list in mParamsBean and redraws it. Only the item list and
     * the rows are reset; mParams and the cached picker objects keep their contents, except where
     * addViews re-creates them from backup names and ids. Nothing happens without a ParamsBean or
     * a backup list.
     */
    private void doReset() {
        if (mParamsBean != null) {
            if (mParamsBean.getSearchDataListBak() != null) {
                // The list is cleared and refilled in place, so doSearch still returns the same
                // list object.
                mSearchDataList.clear();
                mSearchDataList.addAll(mParamsBean.getSearchDataListBak());
                addViews();
            }
        }
    }

    /**
     * The menu's confirm action runs the same search as the right bottom button. Other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_yes: {
                doSearch();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles single-pick results by request code. Each case returns early when the intent or its
     * "data" extra is missing, then casts the extra to the type that picker returns. It shows the
     * name on mMenuItemView and stores the id and name on mItemPickData. Cached objects such as
     * mAccount or mCategory are replaced by the result even when it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.STAFF: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    Staff staff = (Staff) data.getSerializableExtra("data");
                    // A null staff returns here instead of breaking out; either way the row and
                    // item stay unchanged.
                    if (staff == null) {
                        return;
                    }
                    mMenuItemView.setCenterRightTextString(staff.getRealName());
                    mItemPickData.setBackupsId(staff.getUserId());
                    mItemPickData.setBackupsName(staff.getRealName());
                    break;
                }
                case Constants.Request.ACCOUNT: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mAccount = (Account) data.getSerializableExtra("data");
                    if (mAccount != null) {
                        mMenuItemView.setCenterRightTextString(mAccount.getAccountName());
                        mItemPickData.setBackupsId(mAccount.getAccountId());
                        mItemPickData.setBackupsName(mAccount.getAccountName());
                    }
                    break;
                }
                case Constants.Request.CUSTOMER: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    Payee payee = (Payee) data.getSerializableExtra("data");
                    if (payee != null) {
                        mMenuItemView.setCenterRightTextString(payee.getPayeeName());
                        mItemPickData.setBackupsId(payee.getPayeeId());
                        mItemPickData.setBackupsName(payee.getPayeeName());
                    }
                    break;
                }
                case Constants.Request.CATEGORY: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mCategory = (Category) data.getSerializableExtra("data");
                    if (mCategory != null) {
                        mMenuItemView.setCenterRightTextString(mCategory.getCategoryName());
                        mItemPickData.setBackupsId(mCategory.getCategoryId());
                        mItemPickData.setBackupsName(mCategory.getCategoryName());
                    }
                    break;
                }
                case Constants.Request.PROJECT: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    Project project = (Project) data.getSerializableExtra("data");
                    if (project != null) {
                        mMenuItemView.setCenterRightTextString(project.getProjectName());
                        mItemPickData.setBackupsId(project.getProjectId());
                        mItemPickData.setBackupsName(project.getProjectName());
                    }
                    break;
                }
                case Constants.Request.PRODUCT: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mProduct = (Product) data.getSerializableExtra("data");
                    if (mProduct != null) {
                        mMenuItemView.setCenterRightTextString(mProduct.getProductName());
                        mItemPickData.setBackupsId(mProduct.getProductId());
                        mItemPickData.setBackupsName(mProduct.getProductName());
                    }
                    break;
                }
                case Constants.Request.DEPT: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mDepartment = (Department) data.getSerializableExtra("data");
                    if (mDepartment != null) {
                        mMenuItemView.setCenterRightTextString(mDepartment.getDeptName());
                        mItemPickData.setBackupsId(mDepartment.getDeptId());
                        mItemPickData.setBackupsName(mDepartment.getDeptName());
                    }
                    break;
                }
                case Constants.Request.PRODUCT_GROUP: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    if (mProductGroupItem != null) {
                        mMenuItemView.setCenterRightTextString(mProductGroupItem.getGroupName());
                        mItemPickData.setBackupsId(mProductGroupItem.getProductGroupId());
                        mItemPickData.setBackupsName(mProductGroupItem.getGroupName());
                    }
                    break;
                }
                case Constants.Request.PROJECT_GROUP: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mProjectGroupItem = (ProjectGroupItem) data.getSerializableExtra("data");
                    if (mProjectGroupItem != null) {
                        mMenuItemView.setCenterRightTextString(mProjectGroupItem.getGroupName());
                        mItemPickData.setBackupsId(mProjectGroupItem.getProjectGroupId());
                        mItemPickData.setBackupsName(mProjectGroupItem.getGroupName());
                    }
                    break;
                }
                case Constants.Request.BRANCH: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mBranch = (Branch) data.getSerializableExtra("data");
                    if (mBranch != null) {
                        mMenuItemView.setCenterRightTextString(mBranch.getBranchName());
                        mItemPickData.setBackupsId(mBranch.getBranchId());
                        mItemPickData.setBackupsName(mBranch.getBranchName());
                    }
                    break;
                }
                case Constants.Request.WAREHOUSE: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    WarehouseItem warehouseItem = (WarehouseItem) data.getSerializableExtra("data");
                    if (warehouseItem != null) {
                        mMenuItemView.setCenterRightTextString(warehouseItem.getWarehouseName());
                        mItemPickData.setBackupsId(warehouseItem.getWarehouseId());
                        mItemPickData.setBackupsName(warehouseItem.getWarehouseName());
                    }
                    break;
                }
                case Constants.Request.CONTRACT_GROUP: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    mContractGroupItem = (ContractGroup) data.getSerializableExtra("data");
                    if (mContractGroupItem != null) {
                        mMenuItemView.setCenterRightTextString(mContractGroupItem.getContractGroupName());
                        mItemPickData.setBackupsId(mContractGroupItem.getContractGroupId());
                        mItemPickData.setBackupsName(mContractGroupItem.getContractGroupName());
                    }
                    break;
                }
                case Constants.Request.DATE: {
                    if (data == null || !data.hasExtra("data")) {
                        return;
                    }
                    // The range is stored on the item too, because addPickParams reads it from
                    // there. A null range clears both the row text and the item's range, and the
                    // search then sends empty dates.
                    mRangeDataItem = (SearchDateItem) data.getSerializableExtra("data");
                    mItemPickData.setSearchDateItem(mRangeDataItem);
                    if (mRangeDataItem == null) {
                        mMenuItemView.setCenterRightTextString("");
                    } else {
                        mMenuItemView.setCenterRightTextString(mRangeDataItem.getDateFullName());
                    }
                    break;
                }
                // Request codes not handled here go to the base class.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled or failed results leave the row and the item untouched.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
