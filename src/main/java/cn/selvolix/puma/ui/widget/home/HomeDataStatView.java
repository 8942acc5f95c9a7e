/*
 * A home-screen widget that shows a presenter-supplied list of named values in a two-column grid
 * under the panel's name. loadData stores the params and hands them to the presenter with the
 * current panel item. onGetSuccess swaps the returned items into the list the adapter draws from.
 * It reuses the bulletin cell layout with its own outer layout, and answers true to
 * isFilterDateParam.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeDataStatContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeDataStatView extends BaseHomeView<HomeDataStatContract.P> implements
    HomeDataStatContract.View {


  protected RecyclerView mRecyclerView;
  protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;
  protected QuickAdapter mQuickAdapter;
  /**
   * Shared with the adapter, so updates go through clear/addAll on this same instance.
   */
  protected ArrayList<BuildDialogItem> mList = new ArrayList<>();
  private TextView mTvSingleTitle;

  public HomeDataStatView(Context context) {
    this(context, null);
  }

  public HomeDataStatView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> onClickCallBack) {
    this.mOnClickCallBack = onClickCallBack;
  }


  @Override
  public void loadData(HashMap<String, Object> params) {
    mParams = params;
    // The panel item in use is sent with the params, so setPanelItem should have run first.
    mPresenter.loadData(params, mPanelItem);
  }

  @Override
  protected void initView() {
    super.initView();
    mTvSingleTitle = findViewById(R.id.tv_single_title);
    mRecyclerView = findViewById(R.id.nested_rv);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList,
        R.layout.item_grid_home_data_bulletin) {
      @Override
      protected void convert(BaseViewHolder helper, BuildDialogItem item) {
        helper.setText(R.id.tv_name, item.getName());
        // A null value is shown as "0".
        String value = item.getValue() == null ? "0" : item.getValue().toString();
        helper.setText(R.id.tv_value, dealHideInfo(value));
        // The divider shows only on odd positions, the right-hand column: cell 1 has one, cells 0
        // and 2 do not.
        helper.setGone(R.id.divide, helper.getLayoutPosition() % 2 == 0);
      }
    };
    mRecyclerView.setAdapter(mQuickAdapter);
  }

  @Override
  protected void initEvent() {
    mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BuildDialogItem item = mList.get(position);
      }
    });

  }

  @Override
  public void setPanelItem(PanelItem panelItem) {
    super.setPanelItem(panelItem);
    // Needs mTvSingleTitle from initView and a non-null panelItem.
    mTvSingleTitle.setText(panelItem.getPanelName());
  }


  @Override
  public void onGetSuccess(List<BuildDialogItem> response) {
    mList.clear();
    // A null response would make addAll throw; an empty one clears the grid.
    mList.addAll(response);
    mQuickAdapter.notifyDataSetChanged();
  }

  public void setList(BuildDialogItem... item) {
    mList.clear();
    mList.addAll(Arrays.asList(item));
    mQuickAdapter.notifyDataSetChanged();
  }

  @Override
  protected void bindData() {
    // Rebinds the existing items without fetching again.
    mQuickAdapter.notifyDataSetChanged();
  }


  @Override
  protected int getResLayoutId() {
    return R.layout.widget_home_data_stat_view;
  }

  @Override
  public boolean isFilterDateParam() {
    return true;
  }
}
