/*
 * Shows a home panel for receipt or payment plans: total, paid and balance amounts plus a dial of
 * paid progress. setPanelItem uses the panel code to choose between a single title and a tab strip
 * of child panels, and to pick the query type ("sale" or "purchase"). loadData adds that type and
 * the chosen child's switches to a copy of the caller's parameters and passes it to the presenter.
 * The presenter answers through onGetSuccess, which stores the bean and renders it through
 * switchPosition. Tab clicks change the child and query type and reload, while bindData re-renders
 * the stored bean.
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
import cn.selvolix.puma.bean.home.HomeRecPayPlanBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.DashboardView;
import cn.selvolix.puma.ui.widget.home.contract.HomeRecPayPlanContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Description: 回款计划 付款计划
 */
public class HomeReceiptPaymentPlanView extends BaseHomeView<HomeRecPayPlanContract.P> implements HomeRecPayPlanContract.View, CustomOnItemClickListener {
    private MagicIndicator mMagicIndicator;
    private FragmentContainerHelper mContainerHelper;
    /**
     * Default tab titles; showTitleView replaces the array with the child panel names before the
     * tab strip is built.
     */
    private String[] mTitleArray = new String[]{"回款计划", "付款计划"};
    private TextView mTvSingleTitle;
    private DashboardView mDashboardView;
    private SuperMenuItemView mMivTotalAmount;
    private SuperMenuItemView mMivPaidAmount;
    private SuperMenuItemView mMivBalAmount;
    private HashMap<String, Object> mParams;
    /**
     * Sent as "queryType" on every load and also picks the sale or payment labels in
     * switchPosition; it is changed only by setPanelItem and tab clicks.
     */
    private String mQueryType = "sale";
    /**
     * Last response, kept so bindData can redraw without a new request.
     */
    private HomeRecPayPlanBean mHomeRpPlanBean;
    /**
     * Child panel whose switch1 and switch2 values are added to requests; it stays null for a
     * plain "receipt_plan" panel, so no switches are sent then.
     */
    private PanelItem mClickChildItem;


    public HomeReceiptPaymentPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public HomeReceiptPaymentPlanView(Context context) {
        this(context, null);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_rec_pay_plan_view;
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mContainerHelper = new FragmentContainerHelper();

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
    public void setPanelItem(PanelItem rootItem) {
        super.setPanelItem(rootItem);
        // String.valueOf turns a null code into "null", which falls to default, so nothing is set
        // up. Example: "receipt_payment_plan" with children [payment_plan, receipt_plan] selects
        // the first child, sets "purchase" and shows tabs. With one child, that child's name
        // becomes the single title. With no children, the query type and title are left as they
        // were.
        switch (String.valueOf(rootItem.getPanelCode())) {
            case "receipt_plan":
                mQueryType = "sale";
                showTitleView(true, rootItem);
                break;

            case "receipt_payment_plan":
                List<PanelItem> children = rootItem.getChildren();
                if (children != null) {
                    if (children.size() >= 2) {
                        mClickChildItem = children.get(0);
                        mQueryType = getQueryType(mClickChildItem);
                        showTitleView(false, rootItem);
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
     * 根据子的item获取查询type
     */
    private String getQueryType(PanelItem child) {
        // Null or unknown children give an empty type, which switchPosition labels like a payment
        // plan because it only tests for "sale".
        if (child == null) {
            return "";
        }
        switch (String.valueOf(child.getPanelCode())) {
            case "receipt_plan":
                return "sale";
            case "payment_plan":
                return "purchase";
            default:
                return "";
        }
    }

    // 是否显示单标题
    private void showTitleView(boolean showSingle, PanelItem rootItem) {
        if (showSingle) {
            mTvSingleTitle.setVisibility(View.VISIBLE);
            mMagicIndicator.setVisibility(View.GONE);
            mTvSingleTitle.setText(rootItem.getPanelName());
        } else {
            List<PanelItem> children = rootItem.getChildren();
            if (children != null) {
                mTitleArray = new String[children.size()];
                for (int i = 0; i < children.size(); i++) {
                    mTitleArray[i] = children.get(i).getPanelName();
                }
                MagicIndicatorHelper.setMagicIndicator(getContext(), mMagicIndicator, false, new FragmentContainerHelper(), mTitleArray, this);
                mMagicIndicator.onPageSelected(0); // 默认取第一页的数据
            }
            mMagicIndicator.onPageSelected(0); // 默认取第一页的数据
            mTvSingleTitle.setVisibility(View.GONE);
            mMagicIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        // Nothing is requested while no panel item is held, and mParams keeps its previous value.
        if (mPanelItem == null) {
            return;
        }
        mParams = params;
        params = new HashMap<>(params);
        if (mClickChildItem != null) {
            // Empty switches are left out rather than sent as empty values.
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch1())) {
                params.put("switch1", mClickChildItem.getSwitch1());
            }
            if (!TextUtils.isEmpty(mClickChildItem.getSwitch2())) {
                params.put("switch2", mClickChildItem.getSwitch2());
            }
        }

        // Only the copy is changed. The caller's map is kept in mParams and reused for tab reloads.
        params.put("queryType", mQueryType);
        mPresenter.loadData(params);
    }


    @Override
    public void onGetSuccess(HomeRecPayPlanBean homeRecPayPlanBean) {
        mHomeRpPlanBean = homeRecPayPlanBean;
        switchPosition();
    }


    @Override
    public void onItemClick(int position, View v, int tag) {
        if (mPanelItem != null && mPanelItem.getChildren() != null) {
            // The tab index matches the child index because the tab titles were built from the
            // children in the same order.
            mClickChildItem = mPanelItem.getChildren().get(position);
            mQueryType = getQueryType(mClickChildItem);
        }
        // The switches and query type of the newly chosen child are added again inside loadData.
        loadData(mParams);
    }


    /**
     * 显示切换数据
     */
    private void switchPosition() {
        if (mHomeRpPlanBean == null) {
            return;
        }

        mMivTotalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getAmount())));

        // The labels are chosen from the query type at render time, so they follow the current
        // tab.
        if (TextUtils.equals(mQueryType, "sale")) {
            mMivPaidAmount.setTopLeftTextString("回款金额");
            mDashboardView.setTitleDial("回款进度");
        } else {
            mMivPaidAmount.setTopLeftTextString("付款金额");
            mDashboardView.setTitleDial("付款进度");
        }
        mMivPaidAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getPaidAmount())));
        mMivBalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getBalAmount())));

        // 计算的值
        double degree = MathUtil.mul(MathUtil.div(mHomeRpPlanBean.getPaidAmount(), mHomeRpPlanBean.getAmount()), 100);
        // degree is the paid share in percent: paid 300 of amount 1200 gives 0.25 × 100 = 25. When
        // amounts are hidden, the dial is set to 0 so that its progress does not reveal them.
        if (mHideAmount) {
            mDashboardView.setCompleteDegree(0);
        } else {
            mDashboardView.setCompleteDegree((float) degree);
        }
    }


    @Override
    protected void bindData() {
        // Redraws from the stored bean, so it does nothing before the first successful load.
        switchPosition();
    }


}
