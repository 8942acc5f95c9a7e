/*
 * Shows a project's statistics under three tabs (profit, income, expense) and keeps exactly one
 * tab's content view inside a frame container. getStatsData stores the project id and asks the
 * presenter for profit figures. The presenter answers through onProfitSuccess,
 * onIncomeItemsSuccess or onExpenseItemsSuccess. Each of these caches its data and shows its view
 * only when its tab is the selected one. Tab clicks arrive in onItemClick, which replays cached
 * data or requests it. Taps on the income or expense grid come back through callBack, which opens
 * a matching list screen for the project with the REFRESH request code.
 */
package cn.selvolix.puma.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.support.helper.chart.BarChartHelper;
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.commonbiz.ui.adapter.FragmentAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.contract.purchasPlan.ProjectPurchasePlanListFragment;
import cn.selvolix.puma.ui.project.ProjectContractsListFragment;
import cn.selvolix.puma.ui.project.ProjectExListFragment;
import cn.selvolix.puma.ui.project.ProjectGoodsListFragment;
import cn.selvolix.puma.ui.project.ProjectInListFragment;
import cn.selvolix.puma.ui.project.ProjectInvoiceInActivity;
import cn.selvolix.puma.ui.project.ProjectInvoiceOutActivity;
import cn.selvolix.puma.ui.project.ProjectOtherArapsFragment;
import cn.selvolix.puma.ui.project.ProjectPayrollListFragment;
import cn.selvolix.puma.ui.project.ProjectPodoListFragment;
import cn.selvolix.puma.ui.project.ProjectReimburseListFragment;
import cn.selvolix.puma.ui.project.ProjectStmtListFragment;
import cn.selvolix.puma.ui.project.contract.ProjectStatsContract;
import cn.selvolix.puma.util.FmtUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

/****************************************************************************************
 * @文件名称: ProjectStatsView
 * @所在路径: cn.selvolix.puma.ui.widget
 * @内容摘要: 项目统计页
 ****************************************************************************************/

public class ProjectStatsView extends FrameLayout implements ProjectStatsContract.View, CustomOnItemClickListener, CustomOnClickCallBack<BuildDialogItem> {

    /**
     * Amount labels of the profit view; they are assigned only when getProfitView builds that view
     * and stay null before then.
     */
    private TextView mTvProfit;

    private TextView mTvIncome;

    private TextView mTvEx;

    /**
     * Content view of each tab. Each is built the first time its tab shows data and then reused
     * for later visits, so it is null until that point.
     */
    private View profitView;
    private View incomeView;

    private View expenseView;


    /**
     * Grids inside the income and expense views; both send taps to callBack on this view.
     */
    private GridCheckView mGridIncomeView;
    private GridCheckView mGridExpenseView;

    private ProjectStatsContract.P mPresenter;

    private FrameLayout mFlViewContainer;

    /**
     * Project id stored by getStatsData. Later tab loads and every screen opened by callBack reuse
     * it, so getStatsData must run before tabs are clicked.
     */
    private String mBizId;

    /**
     * Latest sale and cost totals from onProfitSuccess; getProfitView renders its labels and bars
     * from these two values.
     */
    private double incomeAmount;

    private double expenseAmount;

    /**
     * Cached item lists per tab. Null means not yet loaded, which makes onItemClick send a request
     * instead of replaying the list.
     */
    private ArrayList<BuildDialogItem> incomeItems, expenseItems;

    /**
     * Currently selected tab position: 0 is profit, 1 is income, 2 is expense.
     */
    private int mSelectedPosition;

    protected MagicIndicator mMagicIndicator;

    protected FragmentAdapter mAdapter;


    public ProjectStatsView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and builds the three-tab indicator with this view as its click listener,
     * so tab taps reach onItemClick. It then attaches a new presenter. container is assigned
     * before the indicator setup that receives it.
     */
    public ProjectStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_project_stats_view, this);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mFlViewContainer = findViewById(R.id.fl_view_container);
        container = new FragmentContainerHelper();
        MagicIndicatorHelper.setMagicIndicator(getContext(), mMagicIndicator, true, container, new String[]{"利润", "收入", "支出"}, ProjectStatsView.this);
        mPresenter = new ProjectStatsContract.P();
        mPresenter.attachView(getContext(), this);
    }

    private FragmentContainerHelper container;


    /**
     * Loads only the profit figures up front; income and expense are requested the first time
     * their tab is clicked.
     */
    public void getStatsData(String bizId) {
        mBizId = bizId;
        getProfitData(bizId);
    }

    public void getProfitData(String bizId) {

        mPresenter.getMemory("project", bizId);

    }

    /**
     * exinType "2" is sent for the expense tab here, and getInData sends "1" for the income tab;
     * both pass the project id as projectId.
     */
    public void getExData(String bizId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", bizId);
        params.put("exinType", "2");
        mPresenter.loadData(params);
    }

    public void getInData(String bizId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", bizId);
        params.put("exinType", "1");
        mPresenter.loadData(params);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFail() {

    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Stores the totals before checking the tab, so a later return to tab 0 can redraw without a
     * new request. The view is shown only while tab 0 is still selected, because the answer can
     * arrive after the user has moved to another tab.
     */
    @Override
    public void onProfitSuccess(Double sale, Double cost) {

        incomeAmount = sale;
        expenseAmount = cost;
        if (mSelectedPosition != 0) {
            return;
        }
        // Clearing first keeps a single child in the container. Re-adding a view that is still
        // attached would make addView throw IllegalStateException.
        mFlViewContainer.removeAllViews();
        if (profitView == null) {
            profitView = getProfitView();
        }
        mFlViewContainer.addView(profitView);

    }

    @Override
    public void onIncomeItemsSuccess(ArrayList<BuildDialogItem> incomeItemList) {
        // Same pattern as onProfitSuccess: cache first, then show the income view only if tab 1 is
        // selected.
        incomeItems = incomeItemList;
        if (mSelectedPosition != 1) {
            return;
        }
        mFlViewContainer.removeAllViews();
        if (incomeView == null) {
            incomeView = getIncomeView();
        }
        mFlViewContainer.addView(incomeView);
    }

    @Override
    public void onExpenseItemsSuccess(ArrayList<BuildDialogItem> expenseItemList) {
        // Same pattern for tab 2; the cached list lets onItemClick replay it without a request.
        expenseItems = expenseItemList;
        if (mSelectedPosition != 2) {
            return;
        }
        mFlViewContainer.removeAllViews();
        if (expenseView == null) {
            expenseView = getExpenseView();
        }
        mFlViewContainer.addView(expenseView);
    }


    /**
     * Positions 0, 1 and 2 follow the tab titles. The position is recorded first because the
     * success callbacks compare against it. Example: the first click on tab 1 finds incomeItems
     * null and calls getInData; the reply reaches onIncomeItemsSuccess, which sees position 1 and
     * shows the grid. A second click on tab 1 replays the cached list directly.
     */
    @Override
    public void onItemClick(int position, View view, int what) {

        mSelectedPosition = position;
        switch (position) {
            case 0:
                // The profit tab is keyed on its view rather than on the amounts, because the
                // amounts are primitives with no "not loaded" marker.
                if (profitView == null) {
                    getProfitData(mBizId);
                } else {
                    onProfitSuccess(incomeAmount, expenseAmount);
                }
                break;
            case 1:
                if (incomeItems == null) {
                    getInData(mBizId);
                } else {
                    onIncomeItemsSuccess(incomeItems);
                }
                break;
            case 2:
                if (expenseItems == null) {
                    getExData(mBizId);
                } else {
                    onExpenseItemsSuccess(expenseItems);
                }
                break;
        }
    }


    /**
     * The list is bound only here, when the view is first built. Later calls to
     * onIncomeItemsSuccess reuse this view without calling setList again.
     */
    private View getIncomeView() {
        View view = ViewUtil.getContentView(getContext(), R.layout.view_project_stats_ex_in);
        mGridIncomeView = view.findViewById(R.id.grid_check_view);
        mGridIncomeView.setList(incomeItems);
        mGridIncomeView.setOnClickCallBack(this);
        return view;
    }

    /**
     * Uses the same layout as the income view but its own grid instance, so the two tabs keep
     * separate lists and separate grids.
     */
    private View getExpenseView() {
        View view = ViewUtil.getContentView(getContext(), R.layout.view_project_stats_ex_in);
        mGridExpenseView = view.findViewById(R.id.grid_check_view);
        mGridExpenseView.setList(expenseItems);
        mGridExpenseView.setOnClickCallBack(this);
        return view;
    }

    /**
     * Builds the profit tab from incomeAmount and expenseAmount. Example: income 1200 and expense
     * 800 show a profit of 400 and bars of 1200 and 800. The labels are filled only here, once per
     * built view.
     */
    private View getProfitView() {
        View view = ViewUtil.getContentView(getContext(), R.layout.view_project_stats_profit);
        mTvProfit = view.findViewById(R.id.tv_profit);
        mTvIncome = view.findViewById(R.id.tv_income);
        mTvEx = view.findViewById(R.id.tv_ex);
        BarChart mChart = view.findViewById(R.id.bar_chart);
        //赋值
        mTvIncome.setText(FmtUtil.fmtAmount(incomeAmount));
        mTvEx.setText(FmtUtil.fmtAmount(expenseAmount));
        mTvProfit.setText(FmtUtil.fmtAmount(incomeAmount - expenseAmount));
        //图表赋值(绑定值，X轴，颜色)
        ArrayList<Float> yVals = new ArrayList<>();
        ArrayList<Integer> colorVals = new ArrayList<>();
        XAxis xaxis = mChart.getXAxis();
        xaxis.setAxisLineColor(ViewUtil.getColor(R.color.gray_5));
        // This check is true only when both doubles are exactly zero. When only one is zero, both
        // bars are still drawn with the axis visible.
        if (incomeAmount == 0 && expenseAmount == 0) {
            //特殊处理，形象的显示无法比较
            yVals.add(0f);
            yVals.add(0f);
            xaxis.setEnabled(false);
        } else {
            // The doubles are narrowed to float for the chart data, which can drop precision on
            // very large amounts.
            yVals.add((float) incomeAmount);
            yVals.add((float) expenseAmount);
            xaxis.setEnabled(true);
        }
        // Colors pair with yVals by index: the first bar (income) is green and the second
        // (expense) is blue.
        colorVals.add(ContextCompat.getColor(getContext(), R.color.text_green));
        colorVals.add(ContextCompat.getColor(getContext(), R.color.text_blue));
        BarChartHelper.getInstance().setDefaultChartStyle(getContext(), mChart).setData(mChart, yVals, colorVals);
        return view;
    }


    /**
     * Receives the tapped grid item, and its id selects the screen to open. Every case carries the
     * project id and opens from the hosting Activity with Constants.Request.REFRESH. getContext()
     * must therefore be an Activity, or the cast throws ClassCastException. One screen class
     * serves paired ids told apart by type or contractType. Example: saleStmtAmount sets type "1"
     * and purchaseStmtAmount sets "2" for ProjectStmtListFragment. Unknown ids reach default and
     * do nothing, and a null id throws NullPointerException at the switch.
     */
    @Override
    public void callBack(BuildDialogItem buildDialogItem) {
        String key = buildDialogItem.getId();
        ParamsBean bean = new ParamsBean();
        bean.setBizId(mBizId);
        switch (key) {
            case "purchasePlanNum":
                // Only the purchase plan screen also receives a Project, built from an empty
                // string and the project id.
                bean.setProject(new Project("",mBizId));
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectPurchasePlanListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "purchaseStmtAmount":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectStmtListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "stockInCost":
                bean.setType("1");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectPodoListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "purchaseContractAmount":
                bean.setContractType("02");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectContractsListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "saleStmtAmount":
                bean.setType("1");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectStmtListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "stockOutCost":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectPodoListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "saleContractAmount":
                bean.setContractType("01");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectContractsListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "reimburseAmount":
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectReimburseListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "payrollAmount":
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectPayrollListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "otherAr":
                bean.setType("1");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectOtherArapsFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "otherAp":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectOtherArapsFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "otherExpenditure"://项目其他支出
                bean.setType("3");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectExListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "otherIncome"://项目其他收入
                bean.setType("3");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectInListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "paid":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectExListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "recv":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectInListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "invoiceIn":
                ((Activity)getContext()).startActivityForResult(ProjectInvoiceInActivity.newInstance(getContext(),mBizId),Constants.Request.REFRESH);
                break;
            case "invoiceOut":
                ((Activity)getContext()).startActivityForResult(ProjectInvoiceOutActivity.newInstance(getContext(),mBizId),Constants.Request.REFRESH);
                break;
            case "saleGoods":
                bean.setType("1");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectGoodsListFragment.class, bean),Constants.Request.REFRESH);
                break;
            case "purchaseGoods":
                bean.setType("2");
                ((Activity)getContext()).startActivityForResult(IntentUtil.getFragmentIntent(getContext(), ProjectGoodsListFragment.class, bean),Constants.Request.REFRESH);
                break;
            default:
                break;
        }
    }
}
