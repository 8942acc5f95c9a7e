/*
 * Shows module permissions grouped under pinned section headers, inside a RoleFuncsSetActivity
 * host. The host pushes the data in through setResponse, and this fragment loads nothing itself.
 * Tapping a row of view type 0 opens RoleFuncsSelectActivity through the host, so the result goes
 * to the host activity. Flipping a row's switch builds a FuncsSettingBean with that module and
 * "all" or "none", then hands it to the host's intoOperate.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.FuncsSettingBean;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSelectActivity;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSetActivity;
import cn.selvolix.puma.ui.adapter.settting.RoleOperateFuncsSetAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.List;

/**
 * 模块权限设置
 */
public class RoleOperateFuncsFragment extends BaseListFragment<PinnedHeaderEntity<FuncsBean>> implements CustomOnCheckedChangeListener{

    /**
     * A typed reference to the host, set in onAttach. The cast throws ClassCastException if the
     * fragment is attached to any other activity.
     */
    private RoleFuncsSetActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (RoleFuncsSetActivity) context;
    }

    public static RoleOperateFuncsFragment newInstance() {
        RoleOperateFuncsFragment fragment = new RoleOperateFuncsFragment();
        Bundle bundle = new Bundle();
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
        // Pull-to-refresh is off because the list changes only when the host calls setResponse.
        mRefreshLayout.setEnableRefresh(false);
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The pinned-header decoration keeps section headers visible while scrolling and draws
        // dividers in the background_app color. The second decoration adds the standard item
        // spacing.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).
                setDividerId(R.color.background_app).enableDivider(true).create());
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    public BaseHeaderAdapter<PinnedHeaderEntity<FuncsBean>> getAdapter() {
        // The adapter is given this fragment as its checked-change listener, so switch toggles
        // come back to onCheckedChanged with the row position.
        return new RoleOperateFuncsSetAdapter(mList,this);
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only view type 0 launches the picker. Taps on rows of any other type do nothing.
                int type = mQuickAdapter.getItemViewType(i);
                if(type == 0){
                    PinnedHeaderEntity<FuncsBean> bean = mQuickAdapter.getData().get(i);
                    Intent intent = new Intent(RoleFuncsSelectActivity.newIndexIntent(mActivity,bean.getData()));
                    // The activity is started through mActivity with ROLE_CODE, so the host's
                    // onActivityResult receives the result, not this fragment.
                    mActivity.startActivityForResult(intent, Constants.Request.ROLE_CODE);
                }
            }
        });
    }

    public void setResponse(List<PinnedHeaderEntity<FuncsBean>> entities) {
        // FIRST_IN with true and 1 makes handleData treat the entities as a fresh, complete load.
        handleData(mList, entities, Constants.FIRST_IN, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // The position comes from the adapter and is used directly as an index into mList to find
        // the toggled module.
        FuncsBean item = mList.get(position).getData();
        FuncsSettingBean bean = new FuncsSettingBean();
        bean.setModule(item.getpModule());
        if(isChecked) {
            bean.setCodes("all");
        }else{
            bean.setCodes("none");
        }
        mActivity.intoOperate(bean);
    }
}
