/*
 * Shows a four-column grid of shortcut items, each with an icon, a name and a count badge, under a
 * title taken from the panel settings. loadData first fills the grid from
 * FuncDataUtil.getTallyMoreList(true) and then asks the presenter for totals. onGetSuccess writes
 * those totals into the matching items, which relies on the list having been filled first. A tap
 * reports the item to an optional callback and then passes it, with the refresh launcher, to
 * VipUpgradeManager.
 */
package cn.selvolix.puma.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.proxy.ItemClickProxy;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.RpTotalNumVO;
import cn.selvolix.puma.support.manager.VipUpgradeManager;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeRpNumContract;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @FileName: cn.selvolix.puma.ui.widget.home.HomeGridView.java
 */
public class HomeGridView extends BaseHomeView<HomeRpNumContract.P> implements HomeRpNumContract.View {
    protected QuickAdapter mQuickAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Items backing the grid. They are updated in place and then notifyDataSetChanged is called.
     */
    protected ArrayList<BuildDialogItem> mList = new ArrayList<>();
    private TextView mTvSingleTitle;
    /**
     * Null when the view is built through the AttributeSet constructor. It is only read when an
     * item is tapped.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;
    protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;

    public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> itemCustomOnClickCallBack) {
        this.mOnClickCallBack = itemCustomOnClickCallBack;
    }

    public HomeGridView(Context context, ActivityResultLauncher<Intent> refreshDataLauncher) {
        // The cast selects the AttributeSet constructor, because a bare null would fit both
        // two-argument constructors. As a result, init() runs before mRefreshLauncher is assigned.
        this(context, (AttributeSet) null);
        this.mRefreshLauncher = refreshDataLauncher;
    }

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        // The list is filled before the request, so onGetSuccess has items to update when the
        // totals arrive.
        setList(FuncDataUtil.getTallyMoreList(true));
        mPresenter.loadData(params);
    }

    @Override
    public void onGetSuccess(RpTotalNumVO response) {
        // A null response or an empty grid leaves every count as it was. Only items with id "407"
        // or "405" receive counts; the others keep theirs.
        if (response != null && !mList.isEmpty()) {
            for (BuildDialogItem item : mList) {
                if ("407".equals(item.getId())) {
                    item.setCount(response.getReceiptNum());
                } else if ("405".equals(item.getId())) {
                    item.setCount(response.getPayNum());
                }
            }
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        // mTvSingleTitle is looked up in initView, so this needs the view to be set up already.
        super.setPanelItem(panelItem);
        mTvSingleTitle.setText(panelItem.getPanelName());
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mRecyclerView = findViewById(R.id.nested_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_grid_home) {

            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem itemData) {
                // The item layout's root must be a BottomTabUnitView, otherwise this cast fails.
                BottomTabUnitView itemView = (BottomTabUnitView) helper.itemView;
                // A resId of -1 marks an item with no icon of its own; it falls back to a
                // placeholder drawable.
                if (itemData.getResId() != -1) {
                    itemView.setIvIcon(itemData.getResId());
                } else {
                    itemView.setIvIcon(R.drawable.shape_bg_search_view);
                }

                itemView.setTextName(itemData.getName());
                itemView.setUnReadMsg(itemData.getCount());
            }
        });
    }

    @Override
    protected void initEvent() {
        mQuickAdapter.setOnItemClickListener(new ItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback runs before the upgrade check. The Activity cast below needs the
                // view to have been created with an Activity context.
                BuildDialogItem item = mList.get(position);
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(item);
                }

                VipUpgradeManager.Companion.getInstance().checkAdvancedVipModule((Activity) getContext(), item, mRefreshLauncher);
            }
        }));
        mQuickAdapter.openLoadAnimation(2);
    }

    /**
     * Unlike the List overload, this one never changes visibility, so an empty call leaves an
     * empty grid on screen.
     */
    public void setList(BuildDialogItem... item) {
        mList.clear();
        mList.addAll(Arrays.asList(item));
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the whole widget when there is nothing to show, and shows it again once items return.
     */
    public void setList(List<BuildDialogItem> list) {
        mList.clear();
        mList.addAll(list);
        mQuickAdapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_grid_view;
    }

}
