/*
 * A home-screen widget that shows contract receipt or payment progress: total, paid and remaining
 * amounts, plus a dial filled to paid ÷ total as a percentage. setPanelItem reads the panel code
 * and its children, then picks three things: a single title or a tab strip, the query type ("sale"
 * or "purchase"), and the child whose switch values are sent. loadData copies the caller's params,
 * adds those values and hands them to the presenter. onGetSuccess caches the result and redraws
 * through switchPosition. A tab tap picks another child and reloads with the stored params, so
 * setPanelItem must run before loadData for a request to go out.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeRpPlanBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.DashboardView;
import cn.selvolix.puma.ui.widget.home.contract.HomeContractRecPayContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeContractReceiptPaymentView extends BaseHomeView<HomeContractRecPayContract.P> implements
    HomeContractRecPayContract.View, CustomOnItemClickListener {

  /**
   * Default tab labels, replaced by the children's panel names whenever the tab strip is built.
   */
  private String[] mTitleArray = { "合同收款", "合同付款" };
  private MagicIndicator mMagicIndicator;
  private TextView mTvSingleTitle;
  private DashboardView mDashboardView;
  private SuperMenuItemView mMivPaidAmount, mMivBalAmount,mMivTotalAmount;
  private HomeRpPlanBean mHomeRpPlanBean;

  /**
   * switchPosition shows receipt labels only when this equals "sale"; "purchase" and "" both get
   * the payment labels.
   */
  private String mQueryType = "sale";
  /**
   * Child whose switch1/switch2 go into requests; "contract_receipt" panels leave it as it was.
   */
  private PanelItem mClickChildItem;


  public HomeContractReceiptPaymentView(Context context) {
    this(context, null);
  }

  public HomeContractReceiptPaymentView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }


  @Override
  protected void initView() {
    mMagicIndicator = findViewById(R.id.magic_indicator);
    mTvSingleTitle = findViewById(R.id.tv_single_title);
    mDashboardView = findViewById(R.id.dashboard_view);
    mMivTotalAmount=findViewById(R.id.miv_total_amount);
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
    // String.valueOf turns a null code into "null", which reaches default and leaves query type
    // and title untouched.
    switch (String.valueOf(panelItem.getPanelCode())) {
      case "contract_receipt":
        mQueryType = "sale";
        showTitleView(true, panelItem);
        break;
      case "contract_receipt_payment":
        // With two or more children the first is preselected and a tab strip is shown; with
        // exactly one, that child's own name is the single title; a null or empty list changes
        // nothing.
        List<PanelItem> list = panelItem.getChildren();
        if (list != null) {
          if (list.size() >= 2) {
            //显示顶部的UI
            mClickChildItem = list.get(0);
            mQueryType = getQueryType(mClickChildItem);
            showTitleView(false, panelItem);
          } else if (list.size() == 1) {
            mClickChildItem = list.get(0);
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
   * Maps a child's code to the server query type, e.g. "contract_payment" gives "purchase";
   * unknown codes and a null item give "".
   */
  private String getQueryType(PanelItem panelItem) {
    if (panelItem == null) {
      return "";
    }
    String queryType = "";
    switch (String.valueOf(panelItem.getPanelCode())) {
      case "contract_receipt":
        queryType = "sale";
        break;
      case "contract_payment":
        queryType = "purchase";
        break;
      default:
        queryType = "";
        break;
    }
    return queryType;
  }

  private void showTitleView(boolean titleView, PanelItem panelItem) {
    if (titleView) {
      mTvSingleTitle.setVisibility(VISIBLE);
      mMagicIndicator.setVisibility(GONE);
      mTvSingleTitle.setText(panelItem.getPanelName());
    } else {
      List<PanelItem> list = panelItem.getChildren();
      if (list != null) {
        // Titles are rebuilt from the children in list order, so tab index i matches
        // getChildren().get(i) in onItemClick.
        mTitleArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
          mTitleArray[i] = list.get(i).getPanelName();
        }
        MagicIndicatorHelper
            .setMagicIndicator(getContext(), mMagicIndicator, false, new FragmentContainerHelper(),
                mTitleArray, this);
        // Highlights tab 0 to agree with setPanelItem preselecting child 0.
        mMagicIndicator.onPageSelected(0);
      }
      mTvSingleTitle.setVisibility(GONE);
      mMagicIndicator.setVisibility(VISIBLE);
    }
  }

  @Override
  public void loadData(HashMap<String, Object> params) {
    if (mPanelItem == null) {
      return;
    }
    // Kept so a tab click can reload with the same parameters. The switches are written into a
    // copy, so a tab click starts again from the caller's map.
    mParams = params;
    params = new HashMap<>(params);
    if (mClickChildItem != null) {
      if (!TextUtils.isEmpty(mClickChildItem.getSwitch1())) {
        params.put("switch1", mClickChildItem.getSwitch1());
      }
      if (!TextUtils.isEmpty(mClickChildItem.getSwitch2())) {
        params.put("switch2", mClickChildItem.getSwitch2());
      }
    }
    // Written after the switches, so it replaces any "queryType" already in the caller's map.
    params.put("queryType", mQueryType);
    mPresenter.loadData( params);
  }

  @Override
  public void onGetSuccess(HomeRpPlanBean response) {
    mHomeRpPlanBean = response;
    switchPosition();
  }

  @Override
  public void onItemClick(int position, View view, int what) {

    // position is the tapped tab's index into the same children list the titles came from.
    if (mPanelItem != null && mPanelItem.getChildren() != null) {
      mClickChildItem = mPanelItem.getChildren().get(position);
      mQueryType = getQueryType(mClickChildItem);
    }
    loadData(mParams);
  }

  private void switchPosition() {
    if (mHomeRpPlanBean == null) {
      return;
    }
    mMivTotalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mHomeRpPlanBean.getAmount())));
    mMivTotalAmount.setTopLeftTextString("合同金额");
    if (TextUtils.equals(mQueryType, "sale")) {
      mMivPaidAmount.setTopLeftTextString("已收款金额");
      mMivBalAmount.setTopLeftTextString("待收余额");
      mDashboardView.setTitleDial("收款进度");
    } else {
      mMivPaidAmount.setTopLeftTextString("已付款金额");
      mMivBalAmount.setTopLeftTextString("待付余额");
      mDashboardView.setTitleDial("付款进度");
    }
    mMivPaidAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount( mHomeRpPlanBean.getPaidAmount())));
    mMivBalAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount( mHomeRpPlanBean.getBalAmount())));
    // Paid share as a percentage, e.g. paid 2500 of amount 10000 gives 0.25 × 100 = 25.
    double div = MathUtil.mul(MathUtil.div(mHomeRpPlanBean.getPaidAmount(), mHomeRpPlanBean.getAmount()), 100);

    // While amounts are hidden the dial stays at 0, so the ratio is not shown either.
    if (mHideAmount) {
      mDashboardView.setCompleteDegree(0);
    } else {
      mDashboardView.setCompleteDegree((float) div);
    }

  }

  @Override
  protected void bindData() {
    // Redraws from the cached response; does nothing before the first successful load.
    switchPosition();
  }

  @Override
  protected int getResLayoutId() {
    return R.layout.widget_home_rec_pay_plan_view;
  }
}
