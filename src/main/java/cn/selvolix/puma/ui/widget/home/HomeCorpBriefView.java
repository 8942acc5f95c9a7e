/*
 * A home-screen widget showing four company totals in a two-column grid: contract (or order)
 * amount, settlement, receipt and invoice amount. loadData stores the params and passes them to
 * the presenter. onGetSuccess turns the response into four icon-labelled items and swaps them into
 * the list the adapter draws from. Each cell shows the item's icon, name and value, with the value
 * passed through dealHideInfo.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeCorpBriefBean;
import cn.selvolix.puma.ui.widget.home.contract.HomeCorpBriefContract;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class HomeCorpBriefView extends BaseHomeView<HomeCorpBriefContract.P> implements
    HomeCorpBriefContract.View {


  protected RecyclerView mRecyclerView;
  protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;
  protected QuickAdapter mQuickAdapter;
  /**
   * The adapter keeps this same list, so contents are changed in place with clear/addAll rather
   * than by assigning a new list.
   */
  protected ArrayList<BuildDialogItem> mList = new ArrayList<>();

  public HomeCorpBriefView(Context context) {
    this(context, null);
  }

  public HomeCorpBriefView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> onClickCallBack) {
    this.mOnClickCallBack = onClickCallBack;
  }

  @Override
  public void loadData(HashMap<String, Object> params) {
    mParams = params;
    mPresenter.loadData(params);
  }

  @Override
  protected void initView() {
    super.initView();
    mRecyclerView = findViewById(R.id.nested_rv);
    // Two columns lay the four summary items out as a 2×2 grid.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList,
        R.layout.item_grid_home_qyjb) {
      @Override
      protected void convert(BaseViewHolder helper, BuildDialogItem item) {
        // The item layout's root view is a SuperMenuItemView, so the holder's itemView is cast
        // directly.
        SuperMenuItemView gridItem = (SuperMenuItemView) helper.itemView;
        gridItem.getLeftIv().setImageResource(item.getResId());
        gridItem.setTopLeftTextString(item.getName());
        // The value is converted to text first so dealHideInfo can decide whether it is shown or
        // masked.
        gridItem.setCenterLeftTextString(dealHideInfo(String.valueOf(item.getValue())));
      }
    };
    mRecyclerView.setAdapter(mQuickAdapter);
  }

  @Override
  protected void initEvent() {
    mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String id = mList.get(position).getId();
        switch (id) {
          case "10":
          default:
            break;
        }
      }
    });

  }

  @Override
  public void onGetSuccess(HomeCorpBriefBean response) {
    // The first cell's label depends on FuncDataUtil.isProjectTypeCorp(); every amount goes
    // through FmtUtil.fmtAmount before display.
    setList(new BuildDialogItem(FuncDataUtil.isProjectTypeCorp() ? "合同金额" : "订单金额",
        FmtUtil.fmtAmount(response.getContractAmount()), "")
        .setResId(R.drawable.icon_home_contract_amount),
        new BuildDialogItem("结算金额",
            FmtUtil.fmtAmount(response.getStmtAmount()), "")
            .setResId(R.drawable.icon_home_stmt_amount),
        new BuildDialogItem("收款金额",
            FmtUtil.fmtAmount(response.getRecvAmount()), "")
            .setResId(R.drawable.icon_home_receive_amount),
        new BuildDialogItem("开票金额",
            FmtUtil.fmtAmount(response.getInvoiceOutAmount()), "")
            .setResId(R.drawable.icon_home_invoice_amount));
  }

  /**
   * Replaces the whole grid in one step; calling it with no arguments leaves the grid empty.
   */
  public void setList(BuildDialogItem... item) {
    mList.clear();
    mList.addAll(Arrays.asList(item));
    mQuickAdapter.notifyDataSetChanged();
  }

  @Override
  protected void bindData() {
    // Reruns convert for the current items without fetching, so a change in dealHideInfo's result
    // shows up.
    mQuickAdapter.notifyDataSetChanged();
  }

  @Override
  protected int getResLayoutId() {
    return R.layout.widget_home_qyjb_view;
  }
}
