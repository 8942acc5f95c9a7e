/*
 * Builds one checkable row per entry of the module's code map and preselects the rows the module
 * already owns. The current choice is kept in mSelectList as the user toggles rows. On the yes
 * menu the choice is packed into a FuncsSettingBean, which is returned as the activity result. The
 * adapter reads mSelectList and each row's enable flag on every bind, so each change to the
 * selection is followed by a redraw. Rows "9" and "6" go out to a picker screen and come back
 * through onActivityResult, which depends on mItemCodesBean still pointing at the tapped row.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.FuncsSettingBean;
import cn.selvolix.puma.bean.setting.RoleCodesBean;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiWarehouseFragment;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the data permissions of one function module as checkable rows and returns the chosen codes
 * to the caller. Row "1" is always selected and locked. Checking "100" clears every other choice
 * except "1", and any other choice clears "100". Rows "9" and "6" count as selected only after a
 * department or warehouse picker returns.
 */
public class RoleDataFuncSetingFragment extends BaseListFragment<RoleCodesBean>{
    /**
     * Read from the "paramsBean" argument. initView, initData and intoSave all dereference it, so
     * the fragment cannot run without that argument.
     */
    private FuncsBean mFuncsBean;

    //checkbox被勾选的集合
    private ArrayList<RoleCodesBean> mSelectList = new ArrayList<>();
    /**
     * The rows shown on screen; the adapter is built over this same list object.
     */
    private ArrayList<RoleCodesBean> mList = new ArrayList<>();
    /**
     * Kept as fields so that the same lists are handed to each picker launch and refilled on each
     * picker result.
     */
    protected ArrayList<Department> mDepartments = new ArrayList<>();
    protected ArrayList<WarehouseItem> mWarehouses = new ArrayList<>();
    /**
     * The row of the most recent checkbox change, set before any picker is launched. A picker
     * result writes its values and ids into this row and adds the row to the selection.
     */
    private RoleCodesBean mItemCodesBean;

    public RoleDataFuncSetingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mFuncsBean = paramsBean.getFuncsBean();
            }
        }
    }


    /**
     * Pull-to-refresh is off; the rows are built locally in initData rather than loaded.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("设置角色 - " + mFuncsBean.getModuleName());
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        ArrayList<RoleCodesBean> aDatas = new ArrayList<>();

        HashMap<String, Object> listToMap = mFuncsBean.listToMap();
        //存储 后台返回的有数据权限id的集合
        List<String> ownList = DataFmtUtils.stringToList(mFuncsBean.getOwn(), ",");
        // Row order follows the iteration order of the HashMap from listToMap, which is
        // unspecified.
        for (Map.Entry<String, Object> entry : listToMap.entrySet()) {
            RoleCodesBean itemCodesBean = new RoleCodesBean((String) entry.getValue(), entry.getKey());
            aDatas.add(itemCodesBean);
            if (isDefaultSelect(itemCodesBean)) {
                itemCodesBean.setEnable(false);
                mSelectList.add(itemCodesBean);
            } else if (mFuncsBean.ownIsAll() || ownList.contains(entry.getKey().toString())) {

                // Other rows start selected when the module owns everything or when the key is in
                // the comma-separated own string. For example, own "3,9" preselects rows 3 and 9
                // only, and row 9 then carries no picked ids.
                mSelectList.add(itemCodesBean);
            }

        }

        handleData(mList, aDatas, Constants.FIRST_IN, true, 1);
        mQuickAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
    }

    @Override
    protected BaseQuickAdapter<RoleCodesBean, BaseViewHolder> getAdapter() {

        // A bind depends only on mSelectList and the item's enable flag, so notifyDataSetChanged
        // is enough to show any selection change.
        return new QuickAdapter<RoleCodesBean>(mList, R.layout.item_line_one_checkbox) {
            @Override
            protected void convert(BaseViewHolder helper, RoleCodesBean item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                CheckBox checkBox = itemView.getLeftCb();
                itemView.setCenterLeftTextString(item.getName());
                itemView.setCenterRightTextString(item.getValues());
                boolean enable = item.isEnable();
                boolean contains = mSelectList.contains(item);

                if (enable) {
                    checkBox.setEnabled(true);
                    itemView.setEnabled(true);
                    // The old listener is dropped before setChecked, so restoring a recycled
                    // view's state does not fire onCheckedChanged for the row that view showed
                    // earlier.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(contains);
                    if (contains) {
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_selected);
                    } else {
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_un_selected);
                    }
                    // A new listener captures this bind's item, so a tap reports the row now
                    // shown.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            RoleDataFuncSetingFragment.this.onCheckedChanged(item, isChecked);
                        }
                    });
                } else {
                    // Disabled rows get no listener. A selected disabled row, such as row "1",
                    // shows icon_check_box_enable instead of the usual selected icon.
                    checkBox.setOnCheckedChangeListener(null);
                    if (contains) {
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_enable);
                    } else {
                        checkBox.setButtonDrawable(R.drawable.icon_check_box_un_selected);
                    }
                    checkBox.setEnabled(false);
                    itemView.setEnabled(false);
                }
            }
        };

    }

    /**
     * Only action_yes is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_yes:
                intoSave();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each selected row's id goes into the codes string in selection order. Each row's ids go into
     * one of three fields, chosen by the row's id.
     */
    void intoSave() {
        FuncsSettingBean setSettingBean = new FuncsSettingBean();
        BizDataUtil.Builder idBuilder = new BizDataUtil.Builder(",");
        BizDataUtil.Builder nameBuilder = new BizDataUtil.Builder(",");
        for (RoleCodesBean selectBean : mSelectList) {
            idBuilder.addValue(selectBean.getId());
            nameBuilder.addValue(selectBean.getName());

            // Row "9" supplies department ids and row "6" supplies warehouse ids. Every other row
            // overwrites ids, so when there are several such rows, the last one in mSelectList
            // sets it, possibly to an empty string.
            switch (String.valueOf(selectBean.getId())) {
                case "9":
                    setSettingBean.setDeptIds(selectBean.getIds());
                    break;
                case "6":
                    setSettingBean.setWarehouseIds(selectBean.getIds());
                    break;
                default:
                    if (!TextUtils.isEmpty(selectBean.getIds())) {
                        setSettingBean.setIds(selectBean.getIds());
                    } else {
                        setSettingBean.setIds("");
                    }
                    break;
            }
        }

        Intent intent = new Intent();
        setSettingBean.setCodes(idBuilder.create().toString());

        //功能模块id
        setSettingBean.setModule(mFuncsBean.getModuleCode());
        intent.putExtra("data", setSettingBean);
        // The bean goes back under "data" together with the module code, so the caller can tell
        // which module the codes belong to.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }


    /**
     * Reached only through a row listener, and disabled rows have none, so row "1" never arrives
     * here.
     */
    public void onCheckedChanged(RoleCodesBean itemCodesBean, boolean isChecked) {

        // Recorded before the switch so that a later picker result can find its row.
        mItemCodesBean = itemCodesBean;
        if (isChecked) {
            switch (itemCodesBean.getId()) {
                case "100":
                    clearSelectedList();
                    mSelectList.add(itemCodesBean);
                    mQuickAdapter.notifyDataSetChanged();
                    break;
                // The row is not added to the selection here. Its checkbox stays checked on screen
                // until the picker result adds the row, or a cancelled result redraws it.
                case "9":
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setDepartments(mDepartments);
                    // The picker is handed the departments chosen last time.
                    Intent multiPickDept = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, paramsBean);
                    IntentUtil.startActivityForResult(
                            this,
                            multiPickDept,
                            Constants.Request.DEPT);
                    break;
                case "6":
                    ParamsBean paramsBean1 = new ParamsBean();
                    paramsBean1.setWarehouses(mWarehouses);
                    Intent selectPick = IntentUtil.getTransFragmentIntent(mActivity, PickMultiWarehouseFragment.class, paramsBean1);
                    IntentUtil.startActivityForResult(
                            this,
                            selectPick,
                            Constants.Request.WAREHOUSE);
                    break;
                default:

                    removeAllCompany();
                    mSelectList.add(itemCodesBean);
                    mQuickAdapter.notifyDataSetChanged();

                    break;
            }
        } else {
            // Unchecking "9" or "6" leaves the picked lists and the row's values untouched, so
            // they are offered to the picker again later.
            if (mSelectList.contains(itemCodesBean)) {
                mSelectList.remove(itemCodesBean);
                mQuickAdapter.notifyDataSetChanged();
            }

            // The extra redraw for "100" runs even if the row was not in the selection.
            switch (itemCodesBean.getId()) {
                case "100":
                    mQuickAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Keeps only row "1": walking back over [1, 3, 9], index 2 drops 9, index 1 drops 3, and index
     * 0 keeps 1, leaving [1].
     */
    private void clearSelectedList() {
        for (int i = mSelectList.size() - 1; i > -1; i--) {
            if (isDefaultSelect(mSelectList.get(i))) {
                continue;
            }
            mSelectList.remove(i);
        }
    }

    /**
     * 设置选择某种数据状态之后其他类型数据的状态
     *
     * @param status
     */
    private void setItemStatus(boolean status, String exceptId) {
        for (RoleCodesBean item : mList) {
            if (TextUtils.equals(item.getId(), exceptId)) {
                continue;
            } else if (isDefaultSelect(item)) {
                continue;
            }
            item.setEnable(status);
        }
    }



    /**
     * Compared as strings with TextUtils.equals, so a null id yields false.
     */
    private boolean isDefaultSelect(RoleCodesBean itemCodesBean) {
        return TextUtils.equals(itemCodesBean.getId(), "1");
    }

    /**
     * Drops "100" from the selection if it is present and never touches "1". Walks backwards so
     * that removing by index does not skip the next element.
     */
    private void removeAllCompany() {
        for (int i = mSelectList.size() - 1; i > -1; i--) {
            RoleCodesBean selectedBean = mSelectList.get(i);
            if (isDefaultSelect(selectedBean)) {
                continue;
            }
            if (TextUtils.equals("100", selectedBean.getId())) {
                mSelectList.remove(i);
            }
        }
    }

    /**
     * 14 is the department picker and 67 is the warehouse picker. The picked list replaces the
     * previous one, which is what the picker receives the next time it opens. Element 0 becomes
     * the row's shown values and element 1 its ids. The row then takes the place of "100" in the
     * selection, and every row is redrawn. A null list leaves everything unchanged; a cancelled
     * picker only redraws its row unchecked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Constants.Request.DEPT:
                        ArrayList<Department> deptList = (ArrayList<Department>) data.getSerializableExtra("data");
                        if (deptList != null) {
                            mDepartments.clear();
                            mDepartments.addAll(deptList);
                            String[] strings = BizDataUtil.deptsToIdAndNames(mDepartments);
                            mItemCodesBean.setValues(strings[0]);
                            mItemCodesBean.setIds(strings[1]);
                            // The picked row drops "100", as every other choice does.
                            removeAllCompany();
                            mSelectList.add(mItemCodesBean);
                            mQuickAdapter.notifyDataSetChanged();
                        }
                        break;
                    case Constants.Request.WAREHOUSE:
                        ArrayList<WarehouseItem> warehouseList = (ArrayList<WarehouseItem>) data.getSerializableExtra("data");
                        if (warehouseList != null) {
                            mWarehouses.clear();
                            mWarehouses.addAll(warehouseList);

                            String[] strings = BizDataUtil.warehousesToIdsAndNames(mWarehouses);
                            mItemCodesBean.setValues(strings[0]);
                            mItemCodesBean.setIds(strings[1]);
                            // The picked row drops "100", as every other choice does.
                            removeAllCompany();
                            mSelectList.add(mItemCodesBean);
                            mQuickAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                // A picker closed without a choice redraws its row, which the tap left checked.
                if (requestCode == Constants.Request.DEPT || requestCode == Constants.Request.WAREHOUSE) {
                    // notifyItemChanged rebinds only the tapped row, which reads mSelectList and
                    // so comes up unchecked.
                    mQuickAdapter.notifyItemChanged(mList.indexOf(mItemCodesBean));
                }
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }


    /**
     * Supplies the yes item that onOptionsItemSelected turns into intoSave.
     */
    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_yes;
    }

}
