/*
 * Shows a home signing panel with either the total signed amount or the signed count, plus a
 * ranked list of the top three sellers. The order mode, "totalAmount" or "cnt", is chosen in a
 * dialog opened from the type label. The choice is passed to the presenter, which is then asked to
 * reload with the last saved parameters. The presenter answers through onGetSuccess, which
 * rebuilds the shared list from the response. bindData then writes the headline figure for the
 * current mode and refreshes the adapter.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.TopSaleInfoListBean;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeContractsContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 签单面板
 */
public class HomeSignBillView extends BaseHomeView<HomeContractsContract.P> implements HomeContractsContract.View {

    protected RecyclerView mRecyclerView;
    protected QuickAdapter mQuickAdapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place so the adapter keeps
     * the same list, and notifyDataSetChanged in bindData shows the change.
     */
    protected ArrayList<BuildDialogItem> mList = new ArrayList<>();
    private TopSaleInfoListBean.SaleInfo mSaleInfo;

    private SuperMenuItemView mMivContractAmount;
    private SuperMenuItemView mMivContractQuantity;
    private TextView mTvSingleTitle;
    private TextView mTvType;
    private HashMap<String, Object> mParam;
    /**
     * Current ranking mode. It must match a case in onGetSuccess and bindData; otherwise the list
     * stays empty and no headline value is written.
     */
    private String orderBy = "totalAmount";

    /**
     * Dialog choices: index 0 maps to "totalAmount" and index 1 to "cnt" in onClick.
     */
    private String[] orderByArr = new String[]{"按金额", "按签单数"};
    protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;

    public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> callBack) {
        this.mOnClickCallBack = callBack;
    }

    public HomeSignBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeSignBillView(Context context) {
        this(context, null);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_contracts_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        mMivContractAmount = findViewById(R.id.miv_contracts_amount);
        mMivContractQuantity = findViewById(R.id.miv_contracts_quantity);
        mTvType = findViewById(R.id.tv_type);
        // The view itself handles the click, and onClick reacts only to this label.
        mTvType.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.nested_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDecoration(getContext()).setStartMarginRight(R.dimen.activity_horizontal_margin));
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_home_contracts) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_portrait_name, BizDataUtil.getRadiusRealName(item.getName()));
                // The value is already formatted text from onGetSuccess. dealHideInfo is applied
                // here, so each rebind applies it again to the stored text.
                helper.setText(R.id.tv_amount, dealHideInfo(String.valueOf(item.getValue())));
                // The rank icon chosen in onGetSuccess is drawn here.
                helper.setImageResource(R.id.view_color, item.getResId());
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The order is set on the presenter before the base initData runs, so any load it triggers
        // uses the default "totalAmount" mode.
        mPresenter.setOrderBy(orderBy);
        super.initData();
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        mTvSingleTitle.setText(panelItem.getPanelName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                DialogUtil.show(getContext(), orderByArr, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v, int tag) {
                        // Each mode shows only its own headline row. After that, the label, the
                        // presenter's order and a reload follow, using the parameters saved by the
                        // last loadData call.
                        switch (position) {
                            case 0:
                                orderBy = "totalAmount";
                                mMivContractAmount.setVisibility(VISIBLE);
                                mMivContractQuantity.setVisibility(GONE);
                                break;
                            case 1:
                                orderBy = "cnt";
                                mMivContractAmount.setVisibility(GONE);
                                mMivContractQuantity.setVisibility(VISIBLE);
                                break;
                        }
                        mTvType.setText(orderByArr[position]);
                        mPresenter.setOrderBy(orderBy);
                        loadData(mParam);
                    }
                });
                break;
        }
    }


    @Override
    public void loadData(HashMap<String, Object> paramBean) {
        // Kept so that a change of order mode can repeat the same request.
        mParam = paramBean;
        mPresenter.loadData(paramBean);
    }


    @Override
    public void onGetSuccess(TopSaleInfoListBean response) {
        mSaleInfo = response.saleInfo;
        // A missing seller list is treated as empty, which leaves the ranking blank.
        List<TopSaleInfoListBean.TopSaleInfo> list = (mSaleInfo.topSalerInfoList == null) ? new ArrayList<>() : mSaleInfo.topSalerInfoList;
        mList.clear();
        // Only indexes 0 to 2 add rows, so at most three sellers are listed, each with its rank
        // icon; five sellers give rows for the first three only. Amount mode formats amounts with
        // FmtUtil, while count mode shows the count as plain text.
        switch (orderBy) {
            case "totalAmount":
                for (int i = 0; i < list.size(); i++) {
                    TopSaleInfoListBean.TopSaleInfo info = list.get(i);
                    switch (i) {
                        case 0:
                            mList.add(new BuildDialogItem(info.getRealName(), FmtUtil.fmtAmount(info.getAmount()), "").setResId(R.drawable.icon_ranking_1));
                            break;
                        case 1:
                            mList.add(new BuildDialogItem(info.getRealName(), FmtUtil.fmtAmount(info.getAmount()), "").setResId(R.drawable.icon_ranking_2));
                            break;
                        case 2:
                            mList.add(new BuildDialogItem(info.getRealName(), FmtUtil.fmtAmount(info.getAmount()), "").setResId(R.drawable.icon_ranking_3));
                            break;
                    }
                }
                break;
            case "cnt":
                for (int i = 0; i < list.size(); i++) {
                    TopSaleInfoListBean.TopSaleInfo info = list.get(i);
                    switch (i) {
                        case 0:
                            mList.add(new BuildDialogItem(info.getRealName(), info.getCnt() + "", "").setResId(R.drawable.icon_ranking_1));
                            break;
                        case 1:
                            mList.add(new BuildDialogItem(info.getRealName(), info.getCnt() + "", "").setResId(R.drawable.icon_ranking_2));
                            break;
                        case 2:
                            mList.add(new BuildDialogItem(info.getRealName(), info.getCnt() + "", "").setResId(R.drawable.icon_ranking_3));
                            break;
                    }
                }

                break;
        }

        // bindData fills the headline and refreshes the list in one step.
        bindData();
    }

    @Override
    protected void bindData() {
        // Nothing is drawn before the first response; a later call redraws the stored result.
        if (mSaleInfo == null) {
            return;
        }
        // Only the headline row for the current mode is updated; the hidden row keeps its older
        // text.
        switch (orderBy) {
            case "totalAmount":
                mMivContractAmount.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(mSaleInfo.totalAmount)));
                break;
            case "cnt":
                mMivContractQuantity.setCenterLeftTextString(dealHideInfo(String.valueOf(mSaleInfo.cnt)));
                break;
        }
        mQuickAdapter.notifyDataSetChanged();
    }

}
