/*
 * Shows the home-screen counts of items waiting for approval and items copied to the user, and
 * opens the matching approval list when either row is tapped. loadData passes the parameters to
 * the presenter, onGetSuccess stores the counts, and bindData writes them through dealHideInfo.
 * The lists are opened through the launcher given to the first constructor.
 */
package cn.selvolix.puma.ui.widget.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.approval.TodoNumBean;
import cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeWorkFlowContract;

import java.util.HashMap;

/**
 * 首页待办总数
 */
@SuppressLint("NonConstantResourceId")
public class HomeWorkFlowView extends BaseHomeView<HomeWorkFlowContract.P> implements HomeWorkFlowContract.View {
    private TextView mTvSingleTitle;
    private TextView mTvPendingApproval;
    private TextView mTvCopyToMe;
    private TodoNumBean mResponse;
    /**
     * Set only by the launcher constructor; it opens the approval list for each tapped row.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public HomeWorkFlowView(Context context, ActivityResultLauncher<Intent> refreshDataLauncher) {
        // The cast selects the AttributeSet constructor, which runs init(); the launcher is stored
        // after init() returns.
        this(context, (AttributeSet) null);
        mRefreshLauncher = refreshDataLauncher;
    }

    public HomeWorkFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mTvPendingApproval = findViewById(R.id.tv_pending_approval);
        findViewById(R.id.ll_pending_approval).setOnClickListener(this);
        mTvCopyToMe = findViewById(R.id.tv_copy_to_me);
        findViewById(R.id.ll_copy_to_me).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pending_approval:
                mRefreshLauncher.launch(IntentUtil.getFragmentIntent(getContext(), ApprovalListFragment.class,
                        new ParamsBean().setTodoType("1").setStatus("0")));
                break;
            case R.id.ll_copy_to_me:
                mRefreshLauncher.launch(IntentUtil.getFragmentIntent(getContext(), ApprovalListFragment.class,
                        new ParamsBean().setTodoType("2").setStatus("")));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void loadData(HashMap<String, Object> param) {
        // The parameters are saved in the base view's field, then passed on unchanged.
        mParams = param;
        mPresenter.loadData(param);
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        // The title always comes from the panel name, with no tabs.
        mTvSingleTitle.setText(panelItem.getPanelName());
    }

    @Override
    protected void bindData() {
        // Until the first response arrives the two counts keep their layout text; each count is
        // turned into a string and passed through dealHideInfo.
        if (mResponse != null) {
            mTvPendingApproval.setText(dealHideInfo("" + mResponse.todoNum.getToApproveTotal()));
            mTvCopyToMe.setText(dealHideInfo("" + mResponse.todoNum.getToReadTotal()));
        }
    }

    @Override
    public void onGetSuccess(TodoNumBean response) {
        mResponse = response;
        // Redraws at once from the new counts.
        bindData();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_work_flow_view;
    }
}
