/*
 * Shows income amounts by category as a ring-shaped pie chart and a list, with a signed total
 * above them. loadData keeps the request parameters and asks the presenter for income data. Both
 * presenter success callbacks pass the list to handleData, which recomputes the totals and the
 * slices, gives each slice's item a palette color, and then refills the list. Rows read those
 * stored colors when drawn. bindData later redraws the total and the rows from stored state.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeInExListBean;
import cn.selvolix.puma.ui.widget.home.contract.HomeExInContract;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public class HomeIncomeView extends BaseHomeView<HomeExInContract.P> implements HomeExInContract.View {
    protected QuickAdapter mQuickAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter. The list is handed to the adapter once and then only cleared and
     * refilled in place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<HomeInExListBean.HomeInExItem> mList = new ArrayList<>();
    /**
     * One entry per non-negative amount, in response order, or a single placeholder when the
     * response is empty.
     */
    private List<PieEntry> mPieList = new ArrayList<>();
    private TextView mTvTotalAmount;
    /**
     * mTotalAmount is the signed sum of all items, kept for bindData. mPieTotalAmount sums only
     * the amounts that became slices.
     */
    private double mPieTotalAmount, mTotalAmount;
    protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;
    private SuperMenuItemView mMivContractAmount;
    private PieChart mPieChart;
    private FragmentContainerHelper mContainerHelper = new FragmentContainerHelper();
    private int currIndex;

    public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> itemCustomOnClickCallBack) {
        this.mOnClickCallBack = itemCustomOnClickCallBack;
    }

    public HomeIncomeView(Context context) {
        this(context, null);
    }

    public HomeIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        mPieChart = findViewById(R.id.pie_chart);
        PieChartHelper.getInstance().setDefaultChartStyle(mPieChart);
        // Set after the shared default style, so this radius is the one in effect.
        mPieChart.setHoleRadius(52f);

        mTvTotalAmount = findViewById(R.id.tv_total_amount);
        mMivContractAmount = findViewById(R.id.miv_contracts_amount);

        mRecyclerView = findViewById(R.id.nested_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<HomeInExListBean.HomeInExItem>(mList, R.layout.item_home_ex_in) {

            @Override
            protected void convert(BaseViewHolder helper, HomeInExListBean.HomeInExItem item) {
                helper.setText(R.id.tv_name, item.getCategoryName());
                helper.setText(R.id.tv_amount, dealHideInfo(FmtUtil.fmtAmount(item.getAmount())));
                helper.setText(R.id.tv_per, dealHideInfo(FmtUtil.fmtAmount(item.getPer()) + "%"));
                // Negative amounts are not in the chart, so their swatch is gray instead of a
                // slice color.
                if (item.getAmount() < 0) {
                    helper.setBackgroundColor(R.id.view_color, ViewUtil.getColor(R.color.gray_8_p));
                } else {
                    helper.setBackgroundColor(R.id.view_color, ViewUtil.getColor(item.getColorId()));
                }

            }
        });
    }

    @Override
    protected void initEvent() {
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeInExListBean.HomeInExItem item = mList.get(position);
            }
        });
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        this.mParams = params;
        mPresenter.loadInData(params);
    }

    /**
     * Both success callbacks share handleData, so either one rebuilds the same chart and list.
     */
    @Override
    public void onExSuccess(HomeInExListBean response) {
        handleData(response.list);
    }

    @Override
    public void onInSuccess(HomeInExListBean response) {
        handleData(response.list);
    }

    /**
     * Rebuilds everything from one response. For amounts 30, -10, 20: the slices are 30 and 20,
     * mPieTotalAmount is 50 and the displayed total is 40. Here colors are assigned only inside
     * the non-negative branch. So 30 gets blue (index 0), -10 gets no color and draws gray, and 20
     * gets green (index 1). A seventh or later slice falls outside the switch and keeps whatever
     * colorId its item already had.
     */
    private void handleData(List<HomeInExListBean.HomeInExItem> list) {
        // Reset first so that repeated loads don't add onto the previous response.
        mPieTotalAmount = 0;
        mTotalAmount = 0;
        mList.clear();
        mPieList.clear();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                HomeInExListBean.HomeInExItem item = list.get(i);
                // Zero counts as a slice; only negative amounts stay out of the chart.
                if (item.getAmount() >= 0) {
                    mPieList.add(new PieEntry((float) item.getAmount()));
                    mPieTotalAmount = MathUtil.add(mPieTotalAmount, item.getAmount());
                    // Colors are set by slice position for the first six slices, in the same
                    // order as the palette passed to setData.
                    switch (mPieList.size() - 1) {
                        case 0:
                            item.setColorId(R.color.chart_bar_blue);
                            break;
                        case 1:
                            item.setColorId(R.color.chart_bar_green);
                            break;
                        case 2:
                            item.setColorId(R.color.chart_bar_yel);
                            break;
                        case 3:
                            item.setColorId(R.color.chart_bar_org);
                            break;
                        case 4:
                            item.setColorId(R.color.chart_bar_purple);
                            break;
                        case 5:
                            item.setColorId(R.color.text_red);
                            break;
                    }
                }
                //总金额包括正负
                mTotalAmount = MathUtil.add(mTotalAmount, item.getAmount());
            }
        } else {
            // An empty response still draws a full ring: one placeholder entry of 100 fills the
            // chart while the total stays 0.
            mPieList.add(new PieEntry(Math.abs(100)));
        }
        mTvTotalAmount.setText(dealHideInfo(FmtUtil.fmtAmount(mTotalAmount)));

        // The palette order matches the switch cases, so slice n and the row given index n share
        // one color.
        PieChartHelper.getInstance().setData(mPieChart, mPieList, new Integer[]{getResources().getColor(R.color.chart_bar_blue),
                getResources().getColor(R.color.chart_bar_green), getResources().getColor(R.color.chart_bar_yel),
                getResources().getColor(R.color.chart_bar_org), getResources().getColor(R.color.chart_bar_purple),
                getResources().getColor(R.color.text_red)}, new OnChartValueSelectedListener() {


            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e instanceof PieEntry) {
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Rows are added only after the loop has set their colorIds, so the refresh draws them
        // with this pass's colors.
        mList.addAll(list);
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the total text and the rows from the last handleData pass. The chart is left
     * untouched.
     */
    @Override
    protected void bindData() {
        mTvTotalAmount.setText(dealHideInfo(FmtUtil.fmtAmount(mTotalAmount)));

        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_income_view;
    }

}
