/*
 * Shows a home-screen line chart of monthly signing or purchase amounts, with a tab strip or a
 * single title, and a date-range picker. The panel item passed to setPanelItem decides the query
 * type and the selected child, loadData builds the request from those and the chosen date range,
 * and the presenter's onGetSuccess stores the response and redraws the chart. Tab clicks and date
 * choices change that shared state, then call loadData again with the map saved from the last
 * call. The view assumes setPanelItem and loadData have run before any tab or date change triggers
 * a reload.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.helper.chart.LineChartHelper;
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeSigningPurchaseTreadContract;
import cn.selvolix.puma.ui.widget.home.data.HomeSigningPurchaseTread;
import cn.selvolix.puma.ui.widget.home.data.SigningPurchaseTreadItem;
import cn.selvolix.puma.ui.widget.home.widget.SigningMarkView;
import cn.selvolix.puma.util.BizDataUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeSigningPurchaseTrendView extends BaseHomeView<HomeSigningPurchaseTreadContract.P> implements HomeSigningPurchaseTreadContract.View, CustomOnItemClickListener {

    private LineChart mLineChart;
    private TextView mTvSingleTitle;
    private MagicIndicator mMagicIndicator;
    /**
     * Placeholder titles; showTitleView replaces them with the panel children's names, in child
     * order.
     */
    private String[] mTitleArray = new String[]{"签单趋势", "采购趋势"};
    private HomeSigningPurchaseTread mHomeBean;
    private PanelItem mClickChildItem;
    private TextView mTvDate;
    private BuildDialogItem mSelectDateType;
    /**
     * Date-range choices for the picker; initData defaults to the third entry only when the list
     * has more than three.
     */
    private final List<BuildDialogItem> mDateDialogList = BizDataUtil.getHomeProfitDateTypes();
    /**
     * Overwritten by getQueryType whenever a child is selected, so it can become "" for an
     * unrecognised child code.
     */
    private String mQueryType = "sale";//查询类别：sale=签单 purchase=采购
    private HashMap<String, Object> mParams;
    /**
     * Owns the custom-range dialog; it is dismissed only after the picked range passes the
     * 12-month check in showCustomDateDialog.
     */
    private final HomeDateCustomHelper mDateCustomHelper = new HomeDateCustomHelper();

    public HomeSigningPurchaseTrendView(Context context) {
        this(context, null);
    }

    public HomeSigningPurchaseTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        mTvDate = findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(this);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mLineChart = findViewById(R.id.line_chart);
        // Attaches a marker view to the chart; setChartView links the marker back to the chart it
        // draws on.
        SigningMarkView mv = new SigningMarkView(getContext());
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        LineChartHelper.getInstance().setDefaultChartStyle(mLineChart);
    }

    @Override
    protected void initData() {
        super.initData();

        // Sets the default only while nothing is selected, so a later initData keeps the user's
        // choice; with three or fewer options no date is chosen and loadData sends no dateFrom or
        // dateTo.
        if (mSelectDateType == null && mDateDialogList.size() > 3) {
            mSelectDateType = mDateDialogList.get(2);
        }
        if (mSelectDateType != null) {
            mTvDate.setText(mSelectDateType.getName());
        }

    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        // String.valueOf turns a null panel code into "null", which matches no case, so nothing is
        // configured.
        switch (String.valueOf(panelItem.getPanelCode())) {
            case "signing_purchase_trend":
                List<PanelItem> children = panelItem.getChildren();
                if (children != null) {
                    // Two or more children show tabs with the first child preselected; exactly one
                    // shows its name as a plain title; zero children leave the query type at
                    // "sale".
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
        }
    }

    /**
     * Maps a child's panel code to the queryType sent to the server; unknown codes give "", which
     * loadData still sends.
     */
    private String getQueryType(PanelItem item) {
        if (item == null) {
            return "";
        }
        switch (String.valueOf(item.getPanelCode())) {
            case "signing_trend":
                return "sale";
            case "purchase_trend":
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
                // Titles are rebuilt in child order, so a tab index is also an index into
                // getChildren, as onItemClick relies on.
                mTitleArray = new String[children.size()];
                for (int i = 0; i < children.size(); i++) {
                    mTitleArray[i] = children.get(i).getPanelName();
                }
                MagicIndicatorHelper.setMagicIndicator(getContext(), mMagicIndicator, false, new FragmentContainerHelper(), mTitleArray, this);
                // Highlights the first tab to match mClickChildItem, which setPanelItem has
                // already set to child 0.
                mMagicIndicator.onPageSelected(0);
            }
            mTvSingleTitle.setVisibility(GONE);
            mMagicIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public void loadData(HashMap<String, Object> param) {
        // The caller's map is kept for later tab or date reloads; keys are written into a copy.
        mParams = param;
        param = new HashMap<>(param);
        // dateFrom and dateTo come from the selected option's value and value1; these and
        // queryType overwrite any same-named keys from the caller.
        if (mSelectDateType != null) {
            param.put("dateFrom", mSelectDateType.getValue());
            param.put("dateTo", mSelectDateType.getValue1());
        }
        if (mClickChildItem != null) {
            // A switch key is added only when the child gives a non-empty value, so empty switches
            // are left out of the request.
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch1()))
                param.put("switch1", mClickChildItem.getSwitch1());
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch2()))
                param.put("switch2", mClickChildItem.getSwitch2());
        }
        param.put("queryType", mQueryType);
        mPresenter.loadData(param);
    }

    @Override
    public void onGetSuccess(HomeSigningPurchaseTread response) {
        // Kept so that bindData can redraw the chart later without a new request.
        mHomeBean = response;
        switchPosition();
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // The clicked position indexes the panel's children in the same order as the tab titles;
        // the reload then uses the newly selected child and query type.
        if (mPanelItem != null && mPanelItem.getChildren() != null) {
            mClickChildItem = mPanelItem.getChildren().get(position);
            mQueryType = getQueryType(mClickChildItem);
        }
        loadData(mParams);
    }

    private void switchPosition() {
        // With no response yet the chart is left as it is.
        if (mHomeBean == null) return;
        List<SigningPurchaseTreadItem> aList = mHomeBean.getList();
        int length = aList == null ? 0 : aList.size();
        List<Entry> entries = new ArrayList<>();
        // Labels are sized to the full list, but a null item leaves a null label and adds no
        // entry; items at 0 and 2 with a null at 1 give entries at x=0 and x=2 and labels[1] null.
        String[] labels = new String[length];
        if (aList != null) {
            for (int i = 0; i < aList.size(); i++) {
                SigningPurchaseTreadItem item = aList.get(i);
                if (item != null) {
                    // Each label is the period's month followed by "月"; an amount of 125000 is
                    // plotted as 12.5.
                    labels[i] = PeriodUtil.getMonthByPeriod(item.getPeriod()) + "月";
                    // amounts are shown in units of ten thousand
                    entries.add(new Entry(i, (float) MathUtil.div(item.getAmount().doubleValue(), 10000.0)));
                }
            }
        }
        // Hands the x-axis labels and points to the shared chart helper for drawing.
        LineChartHelper.getInstance().setData(mLineChart, labels, entries);
    }

    @Override
    public void onClick(View v) {
        // Only the date text has its own action here; other clicks go to the base view.
        switch (v.getId()) {
            case R.id.tv_date:
                pickDateDialog();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void pickDateDialog() {
        // A preset range applies at once and reloads, while a custom entry first opens the range
        // dialog.
        DialogUtil.show(getContext(), mDateDialogList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int what) {
                // A custom range is kept only once confirmed (see showCustomDateDialog).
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

    private void showCustomDateDialog(BuildDialogItem type) {
        mDateCustomHelper.showCustomDateDialog(getContext(), type, new CustomOnClickCallBack<BuildDialogItem>() {
            @Override
            public void callBack(BuildDialogItem o) {
                CharSequence start = o.getValue();
                CharSequence end = o.getValue1();
                // A difference above 12 months is rejected with a toast and the dialog stays open;
                // a difference of exactly 12 is accepted.
                long monthDiff = DateUtil.getMonthDiff(start.toString(), end.toString());
                if (monthDiff > 12) {
                    ToastUtil.toast("请选择12个月以内的区间查询");
                    return;
                }
                mDateCustomHelper.dismissDialog();
                // The confirmed item becomes the selection, so its value and value1 are sent as
                // dateFrom and dateTo on this reload and later ones.
                mSelectDateType = o;
                mTvDate.setText(o.getName());
                loadData(mParams);
            }
        });
    }

    @Override
    protected void bindData() {
        // Redraws from the cached response, so it shows nothing new until onGetSuccess has stored
        // data.
        switchPosition();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_singing_purchase_trend_view;
    }
}
