/*
 * Shows three task counts under a panel title, each count in its own clickable container. loadData
 * keeps the parameters and asks the presenter for task state. onSuccess stores the response and
 * calls bindData, which writes the three counts through dealHideInfo. Clicks on the three
 * containers are consumed here; any other click goes to the base class.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeMyTaskContract;
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState;

import java.util.HashMap;

/**
 * @FileName: cn.selvolix.puma.ui.widget.home.HomeMyTaskView.java
 */
public class HomeMyTaskView extends BaseHomeView<HomeMyTaskContract.P> implements HomeMyTaskContract.View {
    private TextView mTvYuQi;
    private TextView mTvWeiKaiShi;
    private TextView mTvZhiXingZhong;
    private TextView mTvSingleTitle;
    /**
     * Last response received, kept so bindData can redraw the counts without a new request.
     */
    private ProjectTaskState mResponse;
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public HomeMyTaskView(Context context, ActivityResultLauncher<Intent> refreshDataLauncher) {
        // The cast selects the AttributeSet constructor, because a bare null would fit both
        // two-argument constructors. init() runs before mRefreshLauncher is assigned.
        this(context, (AttributeSet) null);
        this.mRefreshLauncher = refreshDataLauncher;
    }

    public HomeMyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mTvYuQi = findViewById(R.id.tv_yuQi);
        // Passing this as the listener routes container taps to onClick below.
        findViewById(R.id.ll_yuQi).setOnClickListener(this);
        mTvWeiKaiShi = findViewById(R.id.tv_weiKaiShi);
        findViewById(R.id.ll_weiKaiShi).setOnClickListener(this);
        mTvZhiXingZhong = findViewById(R.id.tv_zhiXingZhong);
        findViewById(R.id.ll_zhiXingZhong).setOnClickListener(this);
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        // mTvSingleTitle is looked up in initView, so this needs the view to be set up already.
        super.setPanelItem(panelItem);
        mTvSingleTitle.setText(panelItem.getPanelName());
    }


    @Override
    public void loadData(HashMap<String, Object> params) {
        this.mParams = params;
        mPresenter.loadData(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on any of the three count containers ends here with no action; every other view id
        // reaches the base handler.
        if (id != R.id.ll_weiKaiShi && id != R.id.ll_yuQi && id != R.id.ll_zhiXingZhong) {
            super.onClick(v);
        }
    }

    @Override
    protected void bindData() {
        // Null until the first onSuccess, so an earlier bindData call leaves the three texts as
        // they are.
        if (this.mResponse != null) {
            mTvYuQi.setText(dealHideInfo(this.mResponse.getOverdueTaskNum()));
            mTvWeiKaiShi.setText(dealHideInfo(this.mResponse.getNotStartTaskNum()));
            mTvZhiXingZhong.setText(dealHideInfo(this.mResponse.getExecutionTaskNum()));
        }
    }

    @Override
    public void onSuccess(ProjectTaskState response) {
        // Stored before bindData, which reads it from the field rather than from the argument.
        this.mResponse = response;
        bindData();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_my_task_view;
    }

    @Override
    public boolean isFilterDateParam() {
        return true;
    }
}
