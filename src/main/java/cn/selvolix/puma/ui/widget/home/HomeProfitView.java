/*
 * Shows a home-screen panel that charts income and expense per month as stacked bars with a
 * net-profit line, and lets the user pick the reporting period. loadData writes the chosen
 * period's start and end into the parameter map and hands it to the presenter. onGetSuccess caches
 * the response, and bindData turns it into chart entries. Picking a preset period from the dialog
 * reloads at once, while a custom range must first pass a twelve-month check. Tapping a bar or
 * point opens a bubble popup built from the data item attached to that entry.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.helper.chart.CombinedChartHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeProfitBean;
import cn.selvolix.puma.ui.widget.home.contract.HomeProfitContract;
import cn.selvolix.puma.ui.widget.home.widget.HomeProfitBubbleAttachPopup;
import cn.selvolix.puma.util.BizDataUtil;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeProfitView extends BaseHomeView<HomeProfitContract.P> implements HomeProfitContract.View {

    private CombinedChart mCombinedChart;

    /**
     * Parameter map from the most recent loadData call. A period change reuses it, so a reload
     * keeps the other filters. loadData writes dateFrom and dateTo into this same map rather than
     * a copy.
     */
    private HashMap<String, Object> mParams;

    /**
     * Period options shown in the date dialog; the position picked in the dialog indexes straight
     * into this list.
     */
    private final List<BuildDialogItem> mDateDialogList = BizDataUtil.getHomeProfitDateTypes();

    /**
     * Currently applied period; while it is null, requests go out without dateFrom and dateTo.
     */
    private BuildDialogItem mSelectDateType;

    private TextView mTvDate;
    /**
     * Last response received. bindData draws only from this, so a redraw needs no new request.
     */
    private HomeProfitBean mHomeProfitBean;

    private final HomeDateCustomHelper mDateCustomHelper = new HomeDateCustomHelper();


    public HomeProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeProfitView(Context context) {
        this(context, null);
    }

    @Override
    protected void initView() {
        super.initView();

        mCombinedChart = findViewById(R.id.combined_chart);
        mTvDate = findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to the third option only when no period is set yet and the list holds more than
        // three items. A later initData therefore keeps the user's choice.
        if (mSelectDateType == null && mDateDialogList.size() > 3) {
            mSelectDateType = mDateDialogList.get(2);
        }
        if (mSelectDateType != null) {
            mTvDate.setText(mSelectDateType.getName());
        }
    }

    @Override
    public boolean isFilterDateParam() {
        return true;
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        this.mParams = params;
        if (mSelectDateType != null) {
            // value holds the period start and value1 the end; the custom-range check reads the
            // same pair as date strings.
            params.put("dateFrom", mSelectDateType.getValue());
            params.put("dateTo", mSelectDateType.getValue1());
        }
        mPresenter.loadData(params);
    }

    @Override
    public void onGetSuccess(HomeProfitBean response) {
        this.mHomeProfitBean = response;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Only the date label is handled here; every other click goes to the base class.
        if (v.getId() == R.id.tv_date) {
            pickDateDialog();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 选择日期对话框
     */
    private void pickDateDialog() {
        DialogUtil.show(getContext(), mDateDialogList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // A custom range opens the range picker and is kept only once accepted (see
                // showCustomDateDialog); other options are kept and reload at once.
                BuildDialogItem picked = mDateDialogList.get(position);
                if (isCustomDate(picked)) {
                    showCustomDateDialog(picked);
                } else {
                    mSelectDateType = picked;
                    mTvDate.setText(mSelectDateType.getName());
                    loadData(mParams);
                }
            }
        });
    }


    private void showCustomDateDialog(BuildDialogItem dateType) {
        mDateCustomHelper.showCustomDateDialog(getContext(), dateType, new CustomOnClickCallBack<BuildDialogItem>() {
            @Override
            public void callBack(BuildDialogItem dateType) {
                // The picked range is read back as strings. A span over 12 months shows a toast
                // and returns before dismissing, so the picker stays open and the old period stays
                // in force.
                String dateStart = dateType.getValue().toString();
                String dateEnd = dateType.getValue1().toString();
                long monthDiff = DateUtil.getMonthDiff(dateStart, dateEnd);
                if (monthDiff > 12) {
                    ToastUtil.toast("请选择12个月以内的区间查询");
                    return;
                }

                // Only a range that passes the check closes the picker and replaces the selection.
                mDateCustomHelper.dismissDialog();
                mSelectDateType = dateType;
                mTvDate.setText(dateType.getName());
                loadData(mParams);
            }
        });
    }

    @Override
    protected void bindData() {
        // Nothing is drawn until a response has arrived.
        if (mHomeProfitBean == null) {
            return;
        }
        List<HomeProfitBean.ProfitItem> data = mHomeProfitBean.list;

        List<BarEntry> barEntryArray = new ArrayList<>();
        List<Entry> lineEntryArray = new ArrayList<>();
        List<String> xAxisStringList = new ArrayList<>();
        // The first pass finds the largest absolute expense and income across all items; these set
        // the height each bar is padded to.
        float maxExpense = 0;
        float maxIncome = 0;
        for (int i = 0; i < data.size(); i++) {
            HomeProfitBean.ProfitItem profitItem = data.get(i);
            if (maxExpense < Math.abs(profitItem.getExpense())) {
                maxExpense = Math.abs(profitItem.getExpense());
            }

            if (maxIncome < Math.abs(profitItem.getIncome())) {
                maxIncome = Math.abs(profitItem.getIncome());
            }
        }

        for (int i = 0; i < data.size(); i++) {
            HomeProfitBean.ProfitItem item = data.get(i);
            float in = item.getIncome();
            float out = item.getExpense();

            // Each bar stacks four values, coloured green, background, background and blue by the
            // colour array below, so the middle two act as invisible spacers. In the all-positive
            // case, income 5, expense 3, maxIncome 10 and maxExpense 8 give {5, 5, -5, -3}. The
            // positives sum to 10 and the negatives to -8, so every such bar spans the same extent
            // and only the green and blue parts vary. Negative income or expense switch to the
            // other spacer formulas.
            if (in >= 0 && out < 0) {
                // 收>0支<0
                barEntryArray.add(new BarEntry(i, new float[]{in,
                        0 - in, -(maxExpense - out), -(out)}, item));
            } else if (in < 0 && out >= 0) {
                // 收<0 支>0
                barEntryArray.add(new BarEntry(i, new float[]{in,
                        maxIncome - in, -(0 - out), -(out)}, item));
            } else if (in < 0 && out < 0) {
                // 收<0支<0
                barEntryArray.add(new BarEntry(i, new float[]{in,
                        0, 0, -(out)}, item));
            } else {
                // 收>0支>0
                barEntryArray.add(new BarEntry(i, new float[]{in,
                        maxIncome - in, -(maxExpense - out), -(out)}, item));
            }

            // For example, income 5 and expense 3 plot a profit of 2 on the line series, at the
            // same x index as the bar.
            float profit = in - out;  //x轴的净利
            lineEntryArray.add(new Entry(i, profit, item));
            // Labels are the item's month plus the 月 suffix. The shared index i keeps each label,
            // bar and line point aligned.
            xAxisStringList.add(item.month + "月");
        }
        CombinedChartHelper combinedChartHelper = new CombinedChartHelper(mCombinedChart);
        // 绘制气泡
        final XPopup.Builder builder = new XPopup.Builder(getContext())
                .isCenterHorizontal(true)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .watchView(mCombinedChart);

        // The listener is replaced on every bindData and uses one popup builder anchored on the
        // chart. Each selection makes a new bubble from the entry's attached data, which is the
        // ProfitItem stored in both bar and line entries.
        mCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                XPopup.fixLongClick(mCombinedChart);
                builder.asCustom(new HomeProfitBubbleAttachPopup(getContext(), e.getData())
                        .setArrowWidth(XPopupUtils.dp2px(getContext(), 10))
                        .setArrowHeight(XPopupUtils.dp2px(getContext(), 6))
                        .setArrowRadius(XPopupUtils.dp2px(getContext(), 3))
                        .setBubbleRadius(DimensionUtility.dip2px(getContext(), 8))
                        .setBubbleBgColor(ViewUtil.getColor(R.color.black_65))
                ).show();

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The four colours pair in order with the four stack slots built above, so both spacer
        // slots take the background colour.
        combinedChartHelper.showCombinedChart(xAxisStringList, barEntryArray, lineEntryArray,
                "直方图", "线性图",
                new int[]{ViewUtil.getColor(R.color.home_bar_char_green),
                        ViewUtil.getColor(R.color.background_app),
                        ViewUtil.getColor(R.color.background_app),
                        ViewUtil.getColor(R.color.text_blue)},
                ViewUtil.getColor(R.color.gray_9));
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_profit_view;
    }
}
