/*
 * Shows a home-screen panel with three project task counts: overdue, not started and in progress.
 * loadData stores the parameters and asks the presenter, onSuccess caches the result, and bindData
 * writes the counts. Clicks on the three rows go to the click handler inherited from the base
 * class.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeProjectTaskContract;
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState;

import java.util.HashMap;

public class HomeProjectTaskView extends BaseHomeView<HomeProjectTaskContract.P> implements HomeProjectTaskContract.View {

    private TextView mTvSingleTitle;
    private TextView mTvYuQi;
    private TextView mTvWeiKaiShi;
    private TextView mTvZhiXingZhong;
    private ProjectTaskState mResponse;

    public HomeProjectTaskView(Context context) {
        this(context, null);
    }

    public HomeProjectTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mTvYuQi = findViewById(R.id.tv_yuQi);
        View llYuQi = findViewById(R.id.ll_yuQi);
        // Listeners go on the row containers rather than the count text, so the whole row responds
        // to taps.
        llYuQi.setOnClickListener(this);
        mTvWeiKaiShi = findViewById(R.id.tv_weiKaiShi);
        View llWeiKaiShi = findViewById(R.id.ll_weiKaiShi);
        llWeiKaiShi.setOnClickListener(this);
        mTvZhiXingZhong = findViewById(R.id.tv_zhiXingZhong);
        View llZhiXingZhong = findViewById(R.id.ll_zhiXingZhong);
        llZhiXingZhong.setOnClickListener(this);
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        this.mParams = params;
        mPresenter.loadData(params);
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        mTvSingleTitle.setText(panelItem.getPanelName());
    }

    @Override
    protected void bindData() {
        // 不重新从接口请求,在onSuccess中调用
        if (mResponse != null) {
            // A missing count shows as 0, and each value passes through dealHideInfo before
            // display.
            mTvYuQi.setText(dealHideInfo(mResponse.getOverdueTaskNum() == null ? "0" : mResponse.getOverdueTaskNum()));
            mTvWeiKaiShi.setText(dealHideInfo(mResponse.getNotStartTaskNum() == null ? "0" : mResponse.getNotStartTaskNum()));
            mTvZhiXingZhong.setText(dealHideInfo(mResponse.getExecutionTaskNum() == null ? "0" : mResponse.getExecutionTaskNum()));
        }
    }

    @Override
    public void onSuccess(ProjectTaskState response) {
        // Stored before binding; bindData skips drawing while this is still null.
        mResponse = response;
        bindData();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_my_task_view;
    }
}
