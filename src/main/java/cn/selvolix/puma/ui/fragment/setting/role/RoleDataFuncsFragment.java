/*
 * Shows the function modules of a role as a sectioned list with pinned headers. The rows are
 * pushed in from outside through setResponse. A tap on a row of view type 0 stores its module and
 * routes by module code: "803" and "2101" have their own activities, and all other modules open
 * the generic data-permission list. Every target is started from the host activity with the
 * ROLE_CODE request.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsPickHomePageActivity;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSelectActivity;
import cn.selvolix.puma.ui.adapter.settting.RoleDataFuncsSetAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.List;

public class RoleDataFuncsFragment extends BaseListFragment<PinnedHeaderEntity<FuncsBean>> {
    /**
     * The module of the last tapped row. It is assigned before the switch because
     * defaultSettingRole reads it from here.
     */
    private FuncsBean mFuncsBean;

    public RoleDataFuncsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are an empty Bundle, and onCreate reads nothing from them.
     */
    public static RoleDataFuncsFragment newInstance() {
        RoleDataFuncsFragment fragment = new RoleDataFuncsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Refresh is off; rows arrive only through setResponse.
        mRefreshLayout.setEnableRefresh(false);
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Two decorations are stacked: pinned section headers with a divider in the background_app
        // colour, then the shared ItemDecoration.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true).create());
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    public BaseHeaderAdapter<PinnedHeaderEntity<FuncsBean>> getAdapter() {
        return new RoleDataFuncsSetAdapter(mList);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Taps on rows of any other view type do nothing.
                if (mQuickAdapter.getItemViewType(i) == 0) {
                    mFuncsBean = mQuickAdapter.getData().get(i).getData();
                    switch (mFuncsBean.getModuleCode()) {
                        case "803":
                            Intent intent = RoleFuncsSelectActivity.newIndexIntent(mActivity, mFuncsBean);
                            // Started from the host activity rather than the fragment, so Android
                            // delivers the result to the activity's onActivityResult.
                            mActivity.startActivityForResult(intent, Constants.Request.ROLE_CODE);
                            break;
                        case "2101":
                            mActivity.startActivityForResult(RoleFuncsPickHomePageActivity.newIndexIntent(mActivity, mFuncsBean), Constants.Request.ROLE_CODE);
                            break;
                        default:
                            defaultSettingRole();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wraps the tapped module in a ParamsBean; RoleDataFuncSetingFragment reads its module from
     * that bean in its arguments.
     */
    private void defaultSettingRole() {
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setFuncsBean(mFuncsBean);
        Intent intent = IntentUtil.getFragmentIntent(
                mActivity,
                RoleDataFuncSetingFragment.class,
                paramsBean
        );
        mActivity.startActivityForResult(intent, Constants.Request.ROLE_CODE);
    }

    /**
     * handleData treats each push as a first load; the list is then redrawn in full.
     */
    public void setResponse(List<PinnedHeaderEntity<FuncsBean>> aDatas) {
        handleData(mList, aDatas, Constants.FIRST_IN, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

}
