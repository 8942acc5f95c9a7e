/*
 * Shows a paged list of roles, each row giving the role name, a permission summary, and a pin
 * icon. Three screens are opened for a result with Constants.Request.REFRESH: a row tap opens
 * RoleFuncsSetActivity for that role, the add menu opens RoleAddFragment, and the main-manager
 * item opens RoleMainManagerFragment. When one of them returns OK, the list reloads and the host
 * activity's result is set to OK, so the screen that opened it can refresh too. Presenter pages
 * arrive in onSuccess and are merged into mList, which is the list the adapter draws.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.RoleListBean;
import cn.selvolix.puma.contract.setting.role.RoleContract;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSetActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 角色
 */
public class RoleListFragment extends BaseMvpListFragment<RoleContract.P,Role> implements RoleContract.View,View.OnClickListener{

    private SuperMenuItemView mivMainManger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mActivity.setTitle("角色/权限");
        mivMainManger = (SuperMenuItemView) findViewById(R.id.miv_main_manager);
        mivMainManger.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.miv_main_manager:
                // This fragment is passed as the caller, so the result comes back to this
                // fragment's onActivityResult.
                IntentUtil.startActivityForResult(this,IntentUtil.getTransFragmentIntent(mActivity, RoleMainManagerFragment.class,new ParamsBean()),
                            Constants.Request.REFRESH);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_role_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }

    @Override
    protected BaseQuickAdapter<Role, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Role>(mList,R.layout.item_role) {
            @Override
            protected void convert(BaseViewHolder helper, Role item) {
                helper.setText(R.id.tv_name,item.getRoleName());
                helper.setText(R.id.tv_desc,ownToCode(item));
                // The icon shows only when isStick is exactly "1". Any other value, including
                // null, hides it.
                helper.setVisible(R.id.iv_is_stick, TextUtils.equals(item.getIsStick(), "1"));
            }
        };
    }

    /**
     * Turns the role's funcs name into the description text. "all" becomes the full-permission
     * label, "none" becomes an empty string, and any other value, null included, is returned
     * unchanged.
     */
    private String ownToCode(Role item) {
        if(TextUtils.equals("all",item.getFuncsName())){
            return "全部权限";
        }else if(TextUtils.equals("none",item.getFuncsName())){
            return "";
        }else{
            return item.getFuncsName();
        }
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mList.
                Role role = mList.get(position);
                Intent intent = RoleFuncsSetActivity.newInstance(mActivity,role);
                startActivityForResult(intent,Constants.Request.REFRESH);

            }
        });
    }

    @Override
    public void onSuccess(RoleListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) tells handleData whether this was the last page. The page size
        // is passed along with it.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage),  response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void intoMenuAdd() {
        Intent intent = IntentUtil.getFragmentIntent(mActivity, RoleAddFragment.class, new ParamsBean());
        startActivityForResult(intent, Constants.Request.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for REFRESH are handled here. Non-OK results go to the base class, and
        // OK results with any other request code are dropped.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case Constants.Request.REFRESH:
                    onRefresh();
                    // Marks the host activity's result as OK, so the screen that opened this list
                    // also sees the change.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
            }

        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
