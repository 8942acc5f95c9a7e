/*
 * Edits one role: a header shows its name and staff count, and a view pager holds an
 * operate-permission tab and a data-permission tab. Loading is split across two presenters.
 * RoleFuncsAddEditContract.P loads the role's functions, and SettingUsersContract.P loads the
 * staff count; both use the Role passed under "role". Function results are pushed into the two
 * page fragments by index, and create or edit results trigger a reload while a delete finishes the
 * screen. Results from the name editor, the staff list and function pickers come back through
 * onActivityResult, where picker results become create calls chosen by the current tab.
 */
package cn.selvolix.puma.ui.activity.setting.role;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.FuncsSettingBean;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.setting.SettingUsersContract;
import cn.selvolix.puma.contract.setting.role.RoleFuncsAddEditContract;
import cn.selvolix.puma.ui.fragment.setting.role.RoleDataFuncsFragment;
import cn.selvolix.puma.ui.fragment.setting.role.RoleEditFragment;
import cn.selvolix.puma.ui.fragment.setting.role.RoleOperateFuncsFragment;
import cn.selvolix.puma.ui.fragment.setting.role.RoleStaffListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoleFuncsSetActivity extends BaseViewPagerActivity implements RoleFuncsAddEditContract.View, View.OnClickListener {

    private RoleFuncsAddEditContract.P mPresenter;
    private SuperMenuItemView mivName;
    private SuperMenuItemView mivStaffNum;
    private Role mRole;
    /**
     * Tab titles in page order. Index 0 is the operate page and index 1 the data page, matching
     * the fragment list in initView and the getFragment calls below.
     */
    private List<String> mTitles = Arrays.asList("操作权限", "数据权限");
    private SettingUsersContract.P mSettingUsersPresenter;

    /**
     * The "role" key is what initView reads back.
     */
    public static Intent newInstance(Context context, Role role) {
        Intent intent = new Intent(context, RoleFuncsSetActivity.class);
        intent.putExtra("role", role);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_role_funcs_set;
    }

    @Override
    protected void initView() {
        super.initView();
        // Set up front, so the caller gets RESULT_OK even when the user just backs out; later
        // paths set it again.
        setResult(RESULT_OK);
        mRole = (Role) getIntent().getSerializableExtra("role");
        mivName = (SuperMenuItemView) findViewById(R.id.miv_name);

        mivName.setOnClickListener(this);
        mivStaffNum = (SuperMenuItemView) findViewById(R.id.miv_staff_num);
        mivStaffNum.setOnClickListener(this);
        setTitle("设置角色");
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(RoleOperateFuncsFragment.newInstance());
        list.add(RoleDataFuncsFragment.newInstance());
        initViewPager(mTitles, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_staff_num:
                // Opens the staff list with the role in a ParamsBean; its STAFF result reloads the
                // staff count.
                Intent intent = IntentUtil.getFragmentIntent(mActivity, RoleStaffListFragment.class, new ParamsBean().setRole(mRole));
                startActivityForResult(intent, Constants.Request.STAFF);
                break;
            case R.id.miv_name:
                // Opens the name editor; its ROLE result either updates mRole or closes this
                // screen.
                intent = IntentUtil.getTransFragmentIntent(mActivity, RoleEditFragment.class, new ParamsBean().setRole(mRole));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.ROLE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (mRole != null) {
            mivName.setCenterRightTextString(mRole.getRoleName());
        }
        // Posted on the pager, so loading runs after its first layout has made the page
        // fragments' views. loadData reads mRole unguarded, so the "role" extra is required there.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Created lazily once and reused by reloads, delete and the create calls.
        if (mPresenter == null) {
            mPresenter = new RoleFuncsAddEditContract.P();
            mPresenter.attachView(mActivity, this);
        }
        // Writes into the shared params field, so each reload overwrites the same key rather than
        // building a new map.
        params.put("place_holder", mRole.getRoleId());
        mPresenter.setParams(params);
        mPresenter.loadData(Constants.FIRST_IN);
        getUsers();
    }

    private void getUsers() {
        // Created once. Its view handles only success, writing the row count from the result's
        // page info as the staff number; it ignores start, fail and error.
        if (mSettingUsersPresenter == null) {
            mSettingUsersPresenter = new SettingUsersContract.P();
            mSettingUsersPresenter.attachView(mActivity, new SettingUsersContract.View() {
                @Override
                public void onSuccess(SettingUserListBean response, int loadType, int currentPage) {
                    mivStaffNum.setCenterRightTextString("" + response.getPageInfo().getRowCount());
                }

                @Override
                public void onListError(int loadType) {

                }

                @Override
                public void onListFail(int loadType) {

                }

                @Override
                public void onListStart(int loadType) {

                }
            });
        }
        // Builds a fresh map on each call, keyed by roleId, unlike loadData's shared map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", mRole.getRoleId());
        mSettingUsersPresenter.setParams(params);
        mSettingUsersPresenter.loadData(Constants.FIRST_IN);
    }

    @Override
    public void onRoleFuncsSuccess(Role response) {
        // Each fragment gets its data only when the adapter returns it. Converted operate
        // functions go to page 0 and converted data functions go to page 1.
        if (mAdapter.getFragment(0, RoleOperateFuncsFragment.class) != null) {
            mAdapter.getFragment(0, RoleOperateFuncsFragment.class).setResponse(response.getConvertRoleFuncs());
        }
        if (mAdapter.getFragment(1, RoleDataFuncsFragment.class) != null) {
            mAdapter.getFragment(1, RoleDataFuncsFragment.class).setResponse(response.getConvertRoleDatas());
        }
    }

    private void refresh() {
        loadData();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Creating or editing functions reloads both tabs and the staff count through loadData.
     */
    @Override
    public void onCreateSuccess() {
        refresh();
    }

    @Override
    public void onEditSuccess() {
        refresh();
    }


    /**
     * List state callbacks are forwarded to both pages with the same null checks.
     */
    @Override
    public void onListStart(int loadType) {
        if (mAdapter.getFragment(0, RoleOperateFuncsFragment.class) != null) {
            mAdapter.getFragment(0, RoleOperateFuncsFragment.class).onListStart(loadType);
        }
        if (mAdapter.getFragment(1, RoleDataFuncsFragment.class) != null) {
            mAdapter.getFragment(1, RoleDataFuncsFragment.class).onListStart(loadType);
        }
    }

    @Override
    public void onListFail(int loadType) {
        if (mAdapter.getFragment(0, RoleOperateFuncsFragment.class) != null) {
            mAdapter.getFragment(0, RoleOperateFuncsFragment.class).onListFail(loadType);
        }
        if (mAdapter.getFragment(1, RoleDataFuncsFragment.class) != null) {
            mAdapter.getFragment(1, RoleDataFuncsFragment.class).onListFail(loadType);
        }
    }

    @Override
    public void onListError(int loadType) {
        if (mAdapter.getFragment(0, RoleOperateFuncsFragment.class) != null) {
            mAdapter.getFragment(0, RoleOperateFuncsFragment.class).onListError(loadType);
        }
        if (mAdapter.getFragment(1, RoleDataFuncsFragment.class) != null) {
            mAdapter.getFragment(1, RoleDataFuncsFragment.class).onListError(loadType);
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation first and sends the role id under "place_holder", the same
        // key loadData uses.
        if (item.getItemId() == R.id.action_delete) {
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("place_holder", mRole.getRoleId());
                    mPresenter.delete(params);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. Any other result code, or an unmatched request
        // code, falls through to super.
        switch (resultCode) {

            case RESULT_OK:
                switch (requestCode) {
                    // A ROLE_CODE result carries a FuncsSettingBean under "data", and the tab
                    // shown now decides the call. Page 0 sends an operate create, and any other
                    // page sends a data-function create.
                    case Constants.Request.ROLE_CODE:
                        if (data == null) return;
                        FuncsSettingBean funcCodeBean = (FuncsSettingBean) data.getSerializableExtra("data");
                        if (mViewPager.getCurrentItem() == 0) {
                            intoOperate(funcCodeBean);
                        } else {
                            createDataFunc(funcCodeBean);
                        }
                        return;
                    case Constants.Request.ROLE:
                        // A ROLE result without a "data" extra closes this screen with RESULT_OK.
                        // Otherwise mRole takes the returned role, so later loads and saves use
                        // it.
                        if (data == null || !data.hasExtra("data")) {
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                        Role role = (Role) data.getSerializableExtra("data");
                        mRole = role;
                        if (role != null) {
                            mivName.setCenterRightTextString(role.getRoleName());
                        }
                        setResult(RESULT_OK);
                        return;
                    case Constants.Request.STAFF:
                        getUsers();
                        setResult(RESULT_OK);
                        return;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the module, the codes and the role id; the id is turned into a string here.
     */
    public void intoOperate(FuncsSettingBean funcCodeBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", funcCodeBean.getModule());
        params.put("codes", funcCodeBean.getCodes());

        params.put("roleId", mRole.getRoleId() + "");
        mPresenter.create(params);
    }

    /**
     * Besides module and codes, sends the ids, department ids and warehouse ids from the picked
     * bean, with the role id passed as getRoleId returns it.
     */
    public void createDataFunc(FuncsSettingBean funcCodeBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module", funcCodeBean.getModule());
        params.put("codes", funcCodeBean.getCodes());
        params.put("ids", funcCodeBean.getIds());
        params.put("deptIds", funcCodeBean.getDeptIds());
        params.put("warehouseIds", funcCodeBean.getWarehouseIds());
        params.put("roleId", mRole.getRoleId());
        mPresenter.createDataFunc(params);
    }

    /**
     * Shared by loadData across reloads. The local maps named params in getUsers, the delete
     * dialog and the create methods shadow this field and do not touch it.
     */
    private final HashMap<String, Object> params = new HashMap<>();
}
