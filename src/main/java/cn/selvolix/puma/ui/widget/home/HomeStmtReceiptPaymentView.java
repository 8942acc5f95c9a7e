/*
 * Shows settlement totals for receipts or payments on the home screen: total, paid and outstanding
 * amounts plus a progress dial. setPanelItem picks the child panel and query type and builds
 * either tabs or a single title. loadData sends the query type and the child's switches to the
 * presenter, and onGetSuccess caches the response and fills the amounts and dial. A tab click
 * changes the selected child, then reloads using the map saved by the last loadData call.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeRpPlanBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.DashboardView;
import cn.selvolix.puma.ui.widget.home.contract.HomeStmtRecPayContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeStmtReceiptPaymentView extends BaseHomeView<HomeStmtRecPayContract.P> implements HomeStmtRecPayContract.View, CustomOnItemClickListener {

    private MagicIndicator mMagicIndicator;
    /**
     * Placeholder titles; showTitleView replaces them with the children's panel names.
     */
    private String[] mTitleArray = new String[]{"结算收款", "结算付款"};
    private TextView mTvSingleTitle;
    private DashboardView mDashboardView;
    private SuperMenuItemView mMivTotalAmount, mMivPaidAmount, mMivBalAmount;
    private HomeRpPlanBean mHomeRpPlanBean;
    /**
     * Drives both the request and the labels: "sale" shows receipt wording, and any other value,
     * "" included, shows payment wording.
     */
    private String mQueryType = "sale";//查询类别：sale=销售 purchase=采购
    private PanelItem mClickChildItem;
    private HashMap<String, Object> mParams;
    private int mClickItemPosition;

    public HomeStmtReceiptPaymentView(Context context) {
        this(context, null);
    }

    public HomeStmtReceiptPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mDashboardView = findViewById(R.id.dashboard_view);
        mMivTotalAmount = findViewById(R.id.miv_total_amount);
        mMivPaidAmount = findViewById(R.id.miv_paid_amount);
        mMivBalAmount = findViewById(R.id.miv_bal_amount);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        switch (String.valueOf(panelItem.getPanelCode())) {
            case "stmt_receipt_payment_chart":
                // Two or more children give tabs with child 0 preselected, one child gives a plain
                // title, and none leaves the default query type.
                List<PanelItem> children = panelItem.getChildren();
                if (children != null) {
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
     * Unknown child codes map to "", which loadData still sends as queryType.
     */
    private String getQueryType(PanelItem item) {
        if (item == null) {
            return "";
        }
        switch (String.valueOf(item.getPanelCode())) {
            case "stmt_receipt_chart":
                return "sale";
            case "stmt_payment_chart":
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
                mTitleArray = new String[children.size()];
                for (int i = 0; i < children.size(); i++) {
                    mTitleArray[i] = children.get(i).getPanelName();
                }
                MagicIndicatorHelper.setMagicIndicator(getContext(), mMagicIndicator, false, new FragmentContainerHelper(), mTitleArray, this);
                // post defers the first-tab highlight to a later pass of the UI thread, after
                // setMagicIndicator has finished setting up the indicator.
                mMagicIndicator.post(() -> mMagicIndicator.onPageSelected(0));
            }
            mTvSingleTitle.setVisibility(GONE);
            mMagicIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public void loadData(HashMap<String, Object> param) {
        // Nothing is requested or saved before setPanelItem has run, so mParams stays unchanged in
        // that case.
        if (mPanelItem == null) return;
        mParams = param;
        // The switches go into a copy, so a tab click starts again from the caller's map.
        param = new HashMap<>(param);
        if (mClickChildItem != null) {
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch1()))
                param.put("switch1", mClickChildItem.getSwitch1());
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch2()))
                param.put("switch2", mClickChildItem.getSwitch2());
        }
        // Always sent, and it overwrites any queryType in the caller's map.
        param.put("queryType", mQueryType);
        mPresenter.loadData(param);
    }

    @Override
    public void onGetSuccess(HomeRpPlanBean response) {
        mHomeRpPlanBean = response;
        switchPosition();
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        mClickItemPosition = position;
        if (mPanelItem != null && mPanelItem.getChildren() != null) {
            // Tab positions follow child order, because showTitleView built the titles from the
            // same list.
            mClickChildItem = mPanelItem.getChildren().get(position);
            mQueryType = getQueryType(mClickChildItem);
        }
        loadData(mParams);
    }

    private void switchPosition() {
        // Before the first response nothing is filled in.
        if (mHomeRpPlanBean == null) return;
        // Each amount is formatted by FmtUtil, then passed through dealHideInfo before it is
        // shown.
        mMivTotalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getAmount())));
        mMivTotalAmount.setTopLeftTextString("结算金额");

        if (TextUtils.equals(mQueryType, "sale")) {
            mMivPaidAmount.setTopLeftTextString("已收款金额");
            mMivBalAmount.setTopLeftTextString("待收余额");
            mDashboardView.setTitleDial("收款进度");
        } else {
            mMivPaidAmount.setTopLeftTextString("已付款金额");
            mMivBalAmount.setTopLeftTextString("待付余额");
            mDashboardView.setTitleDial("付款进度");
        }
        mMivPaidAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getPaidAmount())));
        mMivBalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getBalAmount())));

        // Progress is paid divided by total times 100; 3000 paid of 12000 gives 25.
        double mul = MathUtil.mul(MathUtil.div(mHomeRpPlanBean.getPaidAmount(), mHomeRpPlanBean.getAmount()), 100);
        // While amounts are hidden the dial shows 0, so the paid ratio is not shown either.
        if (mHideAmount) {
            mDashboardView.setCompleteDegree(0);
        } else {
            mDashboardView.setCompleteDegree((float) mul);
        }
    }

    @Override
    protected void bindData() {
        // Refills from the cached response, for example after the hide-amount setting changes.
        switchPosition();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_rec_pay_plan_view;
    }
}
