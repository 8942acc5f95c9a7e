/*
 * Shows a home-screen card with receivable or payable figures. setPanelItem reads the panel code
 * to pick the query type and either a single title or a tab indicator built from child panels.
 * loadData adds the chosen child's switch flags to the request, and onGetSuccess stores the
 * presenter's bean and draws it through switchPosition. The query type decides whether the
 * receivable or the payable values of the stored bean are shown. The pie chart sets the overdue
 * part against the rest of the balance, with one placeholder slice when the amount and the overdue
 * value are both zero.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper;
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeArapBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeArapContract;
import cn.selvolix.puma.util.FmtUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeArApView extends BaseHomeView<HomeArapContract.P> implements HomeArapContract.View, CustomOnItemClickListener {
    private MagicIndicator mMagicIndicator;
    /**
     * Default tab titles; showTitleView replaces them with the child panel names when a panel has
     * two or more children.
     */
    private String[] mTitleArray = new String[]{"应收款", "应付款"};
    private PieChart mPieChart;
    private TextView mTvSingleTitle;
    private TextView mTvArapName;
    private TextView mTvArapBalValue;
    private TextView mTvOverdueName;
    private TextView mTvOverdueValue;
    private HomeArapBean mHomeArapBean;
    private List<PieEntry> mList;
    /**
     * switchPosition compares this with "sale"; any other value, including the empty string from
     * getQueryType, shows the payable figures.
     */
    private String mQueryType = "sale";//sale 销售  purchase 采购
    /**
     * Child panel whose switch1/switch2 values go into load params; set by setPanelItem and by tab
     * clicks, and left null for the plain "receivables" code.
     */
    private PanelItem mClickChildItem;

    public HomeArApView(Context context) {
        this(context, null);
    }

    public HomeArApView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mPieChart = findViewById(R.id.pie_chart);
        PieChartHelper.getInstance().setDefaultChartStyle(mPieChart);
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mTvArapName = findViewById(R.id.tv_arap_name);
        mTvArapBalValue = findViewById(R.id.tv_arap_value);
        mTvOverdueName = findViewById(R.id.tv_overdue_name);
        mTvOverdueValue = findViewById(R.id.tv_overdue_value);
    }

    @Override
    protected void initData() {
        // switchPosition clears and refills this one list on every render, so it is created once
        // here.
        mList = new ArrayList<>();
        super.initData();
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        // String.valueOf turns a null code into "null", which reaches the default branch and
        // leaves the query type and title unchanged.
        switch (String.valueOf(panelItem.getPanelCode())) {
            case "receivables":
                mQueryType = "sale";
                showTitleView(true, panelItem);
                break;
            case "receivables_account_paybale":
                List<PanelItem> children = panelItem.getChildren();
                if (children != null) {
                    // Two or more children preselect the first and build tabs from all of them;
                    // exactly one child shows its own name as a single title; a null or empty list
                    // changes nothing.
                    if (children.size() >= 2) {
                        mClickChildItem = children.get(0);
                        mQueryType = getQueryType(mClickChildItem);
                        showTitleView(false, panelItem);
                    } else if (children.size() == 1) {
                        mClickChildItem = children.get(0);
                        mQueryType = getQueryType(mClickChildItem);
                        showTitleView(true, mClickChildItem);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a child panel code to the query type; null or unknown codes give "", which
     * switchPosition treats as payable.
     */
    private String getQueryType(PanelItem panelItem) {
        if (panelItem == null) {
            return "";
        }
        switch (String.valueOf(panelItem.getPanelCode())) {
            case "receivables":
                return "sale";
            case "account_paybale":
                return "purchase";
            default:
                return "";
        }
    }

    private void showTitleView(boolean single, PanelItem panelItem) {
        if (single) {
            mTvSingleTitle.setVisibility(VISIBLE);
            mMagicIndicator.setVisibility(GONE);
            mTvSingleTitle.setText(panelItem.getPanelName());
        } else {
            List<PanelItem> children = panelItem.getChildren();
            if (children != null) {
                // Tab i is labelled with child i, so onItemClick can map a clicked position
                // straight back to a child.
                mTitleArray = new String[children.size()];
                for (int i = 0; i < children.size(); i++) {
                    mTitleArray[i] = children.get(i).getPanelName();
                }
                MagicIndicatorHelper.setMagicIndicator(getContext(), mMagicIndicator, false, new FragmentContainerHelper(), mTitleArray, this);
                // Selects the first tab to match the first child chosen in setPanelItem.
                mMagicIndicator.onPageSelected(0);
            }
            mTvSingleTitle.setVisibility(GONE);
            mMagicIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_ar_ap_view;
    }


    @Override
    public boolean isFilterDateParam() {
        return true;
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        // The switches are put into this same map, so they stay in mParams for later reloads; they
        // are added only if setPanelItem has already chosen a child.
        mParams = params;
        if (mClickChildItem != null) {
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch1())) {
                params.put("switch1", mClickChildItem.getSwitch1());
            }
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch2())) {
                params.put("switch2", mClickChildItem.getSwitch2());
            }
        }
        mPresenter.loadData(params);
    }

    @Override
    public void onGetSuccess(HomeArapBean response) {
        mHomeArapBean = response;
        // Always renders with position 0; the position only changes the colour order in the
        // all-zero case.
        switchPosition(0);
    }

    @Override
    public void onItemClick(int position, View v, int code) {
        if (mPanelItem != null && mPanelItem.getChildren() != null) {
            // The position comes from the indicator built over this same children list, so it
            // indexes the matching child.
            mClickChildItem = mPanelItem.getChildren().get(position);
            mQueryType = getQueryType(mClickChildItem);
        }
        switchPosition(position);
    }

    private void switchPosition(int position) {
        // Nothing is drawn until the first response arrives, so bindData before that does nothing.
        if (mHomeArapBean == null) {
            return;
        }
        double arpAmount;
        double arpBalAmount;
        double overdue;
        String typeName;
        // Cleared so that slices from the previous render do not add to the new ones.
        mList.clear();
        if (TextUtils.equals(mQueryType, "sale")) {
            // "应收款金额"
            arpAmount = mHomeArapBean.getTotalArAmount();
            // "应收款余额"
            arpBalAmount = mHomeArapBean.getTotalArBalAmount();
            // "应收逾期"
            overdue = mHomeArapBean.getArOverdueTotal();
            typeName = "应收余额";
        } else {
            // "应付款金额"
            arpAmount = mHomeArapBean.getTotalApAmount();
            // "应付款余额"
            arpBalAmount = mHomeArapBean.getTotalApBalAmount();
            // "应付逾期"
            overdue = mHomeArapBean.getApOverdueTotal();
            typeName = "应付余额";
        }
        mTvArapName.setText(typeName);
        mTvArapBalValue.setText(dealHideInfo(FmtUtil.fmtAmount(arpBalAmount)));
        mTvOverdueValue.setText(dealHideInfo(FmtUtil.fmtAmount(overdue)));

        // overdue share of the outstanding balance, in percent
        double rate = 0;
        // Placeholder case: one 100 slice and a "0%" centre; the position decides which of green
        // and blue is passed first.
        if (arpAmount == 0 && overdue == 0) {
            mList.add(new PieEntry(100));
            mPieChart.setCenterText(SpannableUtils.getBuilder("逾期")
                    .setSize(26)
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                    .append("\n")
                    .append("0%")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                    .create());
            mPieChart.setCenterTextSize(15f);
            if (position == 0) {
                PieChartHelper.getInstance().setData(mPieChart, mList, new Integer[]{getResources().getColor(R.color.chart_bar_green), getResources().getColor(R.color.text_blue)});
            } else {
                PieChartHelper.getInstance().setData(mPieChart, mList, new Integer[]{getResources().getColor(R.color.text_blue), getResources().getColor(R.color.chart_bar_green)});
            }
        } else {
            // With a zero balance the rate stays 0, e.g. overdue 50 and balance 0 give "0%" and
            // the rate <= 0 branch.
            if (arpBalAmount != 0) {
                // Example: overdue 30 and balance 120 give rate 25, so the centre shows 25
                // formatted by fmtNumTwo, and the slices are 30 and 90.
                rate = overdue / arpBalAmount * 100;
            }
            mPieChart.setCenterText(SpannableUtils.getBuilder("逾期")
                    .setSize(26)
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                    .append("\n")
                    .append(FmtUtil.fmtNumTwo(rate) + "%")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                    .setBold()
                    .create());
            mPieChart.setCenterTextSize(15f);

            // Rates at or below 0 give an all-blue chart, and rates of 100 or more an all-red one;
            // e.g. overdue 150 and balance 100 give 150, so the slices are 100 and 0.
            if (rate <= 0) {
                mList.add(new PieEntry(0));
                mList.add(new PieEntry(100f));
            } else if (rate >= 100f) {
                mList.add(new PieEntry(100f));
                mList.add(new PieEntry(0));
            } else {
                mList.add(new PieEntry((float) Math.abs(overdue)));
                mList.add(new PieEntry((float) Math.abs(arpBalAmount - overdue)));
            }

            // Red colours the first entry (overdue) and blue the second (the remaining balance).
            PieChartHelper.getInstance().setData(mPieChart, mList, new Integer[]{getResources().getColor(R.color.chart_bar_red), getResources().getColor(R.color.text_blue)});
        }
    }

    @Override
    protected void bindData() {
        // Redraws from the stored bean with position 0; does nothing before the first response.
        switchPosition(0);
    }
}
