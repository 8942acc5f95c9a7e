/*
 * Shows the members of one role, with the role taken from the "paramsBean" argument. Each row
 * gives the member's real name and role names. The inherited presenter loads the member list
 * filtered by roleId. A second SettingRoleUsersContract presenter, created in initData and
 * detached in onDestroy, adds and removes members. A long press leads to a delete choice, then a
 * confirmation, then remove with roleId and userId. The add menu opens PickMultiStaffFragment, and
 * the picked staff are sent through create. When either call succeeds, the list reloads and the
 * host activity's result is set to OK.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.setting.SettingUsersContract;
import cn.selvolix.puma.contract.setting.role.SettingRoleUsersContract;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 角色成员列表
 */
public class RoleStaffListFragment extends BaseMvpListFragment<SettingUsersContract.P,Staff>
        implements SettingUsersContract.View,SettingRoleUsersContract.View{

    /**
     * Stays null if the argument or its ParamsBean is missing. loadData, remove and create all
     * read it, so whoever launches this screen must supply a role.
     */
    private Role mRole;
    private SettingRoleUsersContract.P mSettingRoleUsersPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments !=null){
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if(bean !=null){
                mRole =bean.getRole();
            }
        }

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mActivity.setTitle("成员");
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The null check means the presenter is created and attached only once, even if initData
        // runs again.
        if (mSettingRoleUsersPresenter == null) {
            mSettingRoleUsersPresenter = new SettingRoleUsersContract.P();
            mSettingRoleUsersPresenter.attachView(mActivity, this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class is destroyed and then nulled, so it no
        // longer points at this view.
        if (mSettingRoleUsersPresenter != null) {
            mSettingRoleUsersPresenter.detachView(mActivity);
            mSettingRoleUsersPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_role_staff_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }

    @Override
    protected void loadData(int loadType) {
        // roleId is added before super.loadData, so every page request is filtered to this role's
        // members.
        mParams.put("roleId", mRole.getRoleId());
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList,R.layout.item_line_one) {
            @Override
            protected void convert(BaseViewHolder helper, Staff item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterRightTextColor(R.color.tv_color_aux_text);
                itemView.setCenterLeftTextString(item.getRealName());
                itemView.setCenterRightTextString(item.getRoleNames());
            }
        };
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
        mQuickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final Staff staff =mList.get(position);
                // The dialog has just one item, delete, so every item click goes straight to the
                // confirmation prompt.
                DialogUtil.show(mActivity, getBuildDialogList(), new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view,  int what) {
                        DialogUtil.showSettingDelTip(mActivity,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The map is cleared first so that "roleIds" and "userIds" left
                                // over from an earlier add request are not sent with the removal.
                                params.clear();
                                params.put("roleId",mRole.getRoleId());
                                params.put("userId",staff.getUserId());
                                mSettingRoleUsersPresenter.remove(params);
                            }
                        });
                    }
                });
                return true;
            }
        });
    }
    /**
     * A single map shared by the remove and create requests. Each caller clears it and refills it
     * just before its call.
     */
    final HashMap<String, Object> params = new HashMap<>();


    private List<BuildDialogItem> getBuildDialogList() {
        List<BuildDialogItem> list =new ArrayList<>();
        list.add(new BuildDialogItem("删除", "", R.color.text_red));
        return list;
    }


    @Override
    public void onSuccess(SettingUserListBean response, int loadType, int currentPage) {
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage),  response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }


    protected ArrayList<Staff> mSelectStaff = new ArrayList<>();
    @Override
    protected void intoMenuAdd() {
        // Opens the multi-staff picker under request code STAFF, with mSelectStaff passed in
        // through the ParamsBean. The picked list comes back in onActivityResult.
        IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickMultiStaffFragment.class,new ParamsBean(mSelectStaff)), Constants.Request.STAFF);
    }

 @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case Constants.Request.STAFF:
                    // The picker returns its selection in the "data" extra. If that list is null,
                    // the method returns without sending any request.
                    ArrayList<Staff> staffs = (ArrayList<Staff>) data.getSerializableExtra("data");
                    if(staffs ==null){
                        return;
                    }
                    params.clear();
                    params.put("roleIds",mRole.getRoleId());
                    // BizDataUtil turns the picked staff into a string array, and only its first
                    // element is sent as "userIds".
                    String[] arrayLists = BizDataUtil.getAuthScopes(staffs);
                    params.put("userIds",arrayLists[0]);
                   mSettingRoleUsersPresenter.create(params);
                    break;
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onSuccess() {
        onRefresh();
        mActivity.setResult(Activity.RESULT_OK);
    }
}
