/*
 * Shows a home-screen panel with a project budget: total, spent and remaining amounts as text,
 * plus a two-slice pie of spent versus remaining with the usage rate in its centre. loadData
 * stores the parameters and asks the presenter. onGetSuccess caches the response, and bindData
 * rebuilds the pie entries from it. The panel title comes from the panel item given to
 * setPanelItem.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeProjectBudgetBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeProjectBudgetContract;
import cn.selvolix.puma.util.FmtUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeProjectBudgetView extends BaseHomeView<HomeProjectBudgetContract.P> implements HomeProjectBudgetContract.View {

    private TextView mTvSingleTitle;
    private PieChart mPieChart;
    /**
     * Pie entries reused across redraws; they are cleared at the start of every bindData.
     */
    private List<PieEntry> mList;
    private SuperMenuItemView mMivTotalAmount;
    private SuperMenuItemView mMivPaidAmount;
    private SuperMenuItemView mMivBalAmount;

    private HomeProjectBudgetBean mHomeProjectBudgetBean;

    public HomeProjectBudgetView(Context context) {
        this(context, null);
    }

    public HomeProjectBudgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mPieChart = findViewById(R.id.pie_chart);
        PieChartHelper.getInstance().setDefaultChartStyle(mPieChart);
        mMivTotalAmount = findViewById(R.id.miv_total_amount);
        mMivPaidAmount = findViewById(R.id.miv_paid_amount);
        mMivBalAmount = findViewById(R.id.miv_bal_amount);

    }

    @Override
    protected void initData() {
        // Created before the base initData runs. bindData clears this list, and a null list would
        // fail there.
        mList = new ArrayList<>();
        super.initData();
    }

    @Override
    public boolean isFilterDateParam() {
        return true;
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
    public void onGetSuccess(HomeProjectBudgetBean response) {
        this.mHomeProjectBudgetBean = response;
        bindData();
    }

    @Override
    protected void bindData() {
        if (mHomeProjectBudgetBean == null) {
            return;
        }
        mList.clear();
        double totalAmount = mHomeProjectBudgetBean.getTotalAmount();
        double expendAmount = mHomeProjectBudgetBean.getExpendAmount();
        double balanceAmount = mHomeProjectBudgetBean.getBalanceAmount();

        // Amounts are formatted and passed through dealHideInfo before display, while the pie
        // below uses the raw values.
        mMivTotalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(Double.valueOf(totalAmount))));
        mMivPaidAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(Double.valueOf(expendAmount))));
        mMivBalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(Double.valueOf(balanceAmount))));
        double rate;
        // With no budget and no spending, a single grey full slice is drawn and the centre reads
        // 0%.
        if (totalAmount == 0 && expendAmount == 0) {
            mList.add(new PieEntry(100));
            mPieChart.setCenterText(
                    SpannableUtils.getBuilder("使用率")
                            .setSize(26)
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .append("\n")
                            .append("0%")
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                            .create());
            mPieChart.setCenterTextSize(15);
            PieChartHelper.getInstance().setData(mPieChart, mList, new Integer[]{
                    getResources().getColor(R.color.gray_3),
                    getResources().getColor(R.color.gray_3)});
        } else {
            // A zero total with nonzero spending gives a rate of 0 instead of dividing by zero.
            if (totalAmount == 0) {
                rate = 0;
            } else {
                rate = expendAmount / totalAmount * 100;
            }
            // Rates at or below 0 give an all-grey pie and rates at or above 100 an all-blue one.
            // In between, the slices use the raw amounts: total 200, spent 50 and balance 150 give
            // rate 25 and slices 50 and 150, a quarter blue.
            if (rate <= 0) {
                mList.add(new PieEntry(0));
                mList.add(new PieEntry(100));
            } else if (rate >= 100) {
                mList.add(new PieEntry(100));
                mList.add(new PieEntry(0));
            } else {
                mList.add(new PieEntry((float) expendAmount));
                mList.add(new PieEntry((float) balanceAmount));
            }
            mPieChart.setCenterText(
                    SpannableUtils.getBuilder("使用率")
                            .setSize(26)
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .append("\n")
                            .append(FmtUtil.fmtNumTwo(rate) + "%")
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                            .setBold()
                            .create());
            mPieChart.setCenterTextSize(15);
            // The first colour goes to the spent slice and the second to the remaining one,
            // matching the entry order above.
            PieChartHelper.getInstance().setData(mPieChart, mList, new Integer[]{
                    getResources().getColor(R.color.text_blue),
                    getResources().getColor(R.color.gray_3)
            });
        }

    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_project_budget_view;
    }
}
