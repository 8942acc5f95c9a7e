/*
 * Lists the staff whose admin level is "1", showing each real name in a one-line row between a
 * fixed header layout and a fixed footer layout. Loading goes through the base list fragment with
 * "adminLevel" added to the request parameters. onSuccess treats each response as a single,
 * complete page. An OK REFRESH result reloads the list and passes OK on to the host activity.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.setting.SettingUsersContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RoleMainManagerFragment extends BaseMvpListFragment<SettingUsersContract.P,Staff> implements SettingUsersContract.View {



        /**
         * Creates the fragment with an empty arguments bundle. onCreate reads the bundle but takes
         * nothing from it.
         */
        public static RoleMainManagerFragment newInstance() {
            Bundle bundle = new Bundle();
            RoleMainManagerFragment fragment = new RoleMainManagerFragment();
            fragment.setArguments(bundle);
            return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("主管理员");
        // The header and footer are inflated here and attached to mQuickAdapter. The adapter must
        // already exist, so this has to run after super.initView.
        View view = ViewUtil.getContentView(mActivity, R.layout.main_manager_head_layout);
        View footViwe = ViewUtil.getContentView(mActivity, R.layout.main_manager_foot_layout);
        mQuickAdapter.addHeaderView(view);
        mQuickAdapter.addFooterView(footViwe);
    }

    @Override
    protected void loadData(int loadType) {
        // The parameter is put before super.loadData, so every request, first load or refresh,
        // filters on admin level "1". Putting it again just overwrites the same key.
        mParams.put("adminLevel","1");
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList,R.layout.item_line_one) {
            @Override
            protected void convert(BaseViewHolder helper, Staff item) {
                // The row's root view is cast directly, so the root of item_line_one must be a
                // SuperMenuItemView.
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getRealName());
            }
        };
    }

    @Override
    public void onSuccess(SettingUserListBean response, int loadType, int currentPage) {
        // Passing true and a page size of 1 marks loading as finished. No later page is requested,
        // however many rows come back.
        handleData(mList, response.getList(), loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;

            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
