/*
 * Shows a searchable, paged list of stock movement records, with a warehouse filter and an in/out
 * direction filter above it. Choosing a warehouse in the picker screen or a direction in the
 * dialog stores the choice in mWarehouseItem or mSign and calls onRefresh. loadData then merges
 * the search params, warehouseId and sign into mParams before the presenter requests a page.
 * onSuccess merges each page into mList and, when the response has totals, writes the in, out and
 * net totals into the summary text.
 */
package cn.selvolix.puma.ui.scm.stockpodo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.scm.StockPdodDetailListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.scm.stockpodo.contract.StockPodoDetailsListContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class StockPodoDetailsListFragment extends BaseSearchListFragment<StockPodoDetailsListContract.P, StockPdodDetailListBean.PdodDetailItem> implements StockPodoDetailsListContract.View {
    /**
     * Read from the "paramsBean" argument in onCreate; it stays null when the fragment has no
     * arguments.
     */
    protected ParamsBean mParamsBean;
    /**
     * Null until the warehouse picker returns a result; after that its id goes out with every
     * load.
     */
    private WarehouseItem mWarehouseItem;
    private TextView mTvWarehouseType;
    private TextView mTvWarehouse;
    private TextView mTvTotal;
    /**
     * Direction filter sent as "sign" on each load: empty for the first dialog entry, "-1" for the
     * second and "1" for the third.
     */
    private String mSign = "";
    /**
     * Dialog positions 0 to 2 index into this array, so its order must match the sign switch in
     * onClick; the chosen entry also becomes the filter label.
     */
    private String[] warehouseTypeArr = new String[]{"全部", "出库", "入库"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_stock_podo_details_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("库存流水");
        mTvWarehouseType = (TextView) findViewById(R.id.tv_warehouse_type);
        mTvWarehouseType.setOnClickListener(new ClickProxy(this));
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mTvWarehouse.setOnClickListener(new ClickProxy(this));
        mTvTotal = (TextView) findViewById(R.id.tv_total);
    }


    @Override
    protected void initRvView() {
        super.initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        // Search params are merged first, so the warehouseId and sign written after them replace
        // any keys of the same name from the search.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        if (mWarehouseItem != null) {
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
        }
        // Put on every load, even when empty, so the request always carries the current direction
        // choice.
        mParams.put("sign", mSign);
        super.loadData(loadType);

    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_warehouse:
                // The request code must match the case in onActivityResult. The picker opens with
                // show-all enabled and the current warehouse passed in.
                IntentUtil.startActivityForResult(StockPodoDetailsListFragment.this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(true).setWarehouseItem(mWarehouseItem)),
                        Constants.Request.WAREHOUSE);
                break;
            case R.id.tv_warehouse_type:
                DialogUtil.show(mActivity, warehouseTypeArr, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        // Maps the dialog position to a sign value; a position outside 0 to 2
                        // leaves mSign unchanged.
                        switch (position) {
                            case 0:
                                mSign = "";
                                break;
                            case 1:
                                mSign = "-1";
                                break;
                            case 2:
                                mSign = "1";
                                break;
                        }
                        // mSign is already updated at this point, so the reload that onRefresh
                        // starts sends the new direction.
                        onRefresh();
                        mTvWarehouseType.setText(warehouseTypeArr[position]);
                    }
                });
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected BaseQuickAdapter<StockPdodDetailListBean.PdodDetailItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<StockPdodDetailListBean.PdodDetailItem>(mList, R.layout.item_stock_podo_detail) {
            @Override
            protected void convert(BaseViewHolder helper, StockPdodDetailListBean.PdodDetailItem stockItem) {
                // The displayed sign comes only from the item's sign and not from the quantity's
                // own sign: quantity -5 with sign 1 shows 5, and quantity 5 with sign -1 shows -5.
                double abs = Math.abs(stockItem.getQuantity());
                double sign = stockItem.getSign();
                helper.setText(R.id.tv_num, SpannableUtils.getBuilder(FmtUtil.fmtNum(abs * sign)).append(stockItem.getUnit()).create());
                // Builds the detail block: the product code, then the date, partner, project, cost
                // price and stock cost, each on its own line.
                SpannableStringBuilder stringBuilder = SpannableUtils.getBuilder("")
                        .append(stockItem.getProductCode())
                        .append("\n" + "日期：" + DateUtil.fmtDefaultDate(stockItem.getTradeTime())
                                + "\n" + "往来单位：" + DataExtKt.getFilterListTextValue(stockItem.getPayeeName())
                                + "\n" + "项目：" + DataExtKt.getFilterListTextValue(stockItem.getProjectName())
                                + "\n" + "成本价：" + FmtUtil.fmtFuncsCostPriceUnInit(stockItem.getCostPrice())
                                + "\n" + "库存成本：" + FmtUtil.fmtCostPriceWithFuncs(stockItem.getCost()))
                        .create();
                helper.setText(R.id.tv_product, BizDataUtil.getProductName("", stockItem.getProductName(), stockItem.getSpec()));
                helper.setText(R.id.tv_product_info, stringBuilder);
            }
        };
    }

    /*****
     * --------------------------------基础调用-----------------------------------
     **/
    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StockPdodDetailListBean.PdodDetailItem PdodDetailItem = mList.get(position);
            }
        });
    }


    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getStockPodoDetail();
    }

    @Override
    public void onSuccess(StockPdodDetailListBean response, int loadType, int currentPage) {
        // handleData merges this page into mList according to loadType, and
        // loadFinish(currentPage) tells it whether more pages remain; the adapter is notified
        // after the merge.
        handleData(mList, response.getStockPodoDetailList(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
        StockPdodDetailListBean.TotalStockBean totalMap = response.getTotalMap();
        // When the response has no totals, the summary keeps its previous text.
        if (totalMap != null) {
            // Each total is formatted with fmtNum, parsed back to a double and then formatted
            // again with fmtFuncsCostPriceUnInit.
            String inTotalQuantity = FmtUtil.fmtFuncsCostPriceUnInit(FmtUtil.parseDouble(FmtUtil.fmtNum(totalMap.inTotalQuantity)));
            String outTotalQuantity = FmtUtil.fmtFuncsCostPriceUnInit(FmtUtil.parseDouble(FmtUtil.fmtNum(totalMap.outTotalQuantity)));
            String netTotalQuantity = FmtUtil.fmtFuncsCostPriceUnInit(FmtUtil.parseDouble(FmtUtil.fmtNum(totalMap.netTotalQuantity)));
            mTvTotal.setText(SpannableUtils.getBuilder("合计入库：")
                    .append(inTotalQuantity).append("\n出库合计：")
                    .append(outTotalQuantity).append("\n库存合计：")
                    .append(netTotalQuantity).create());
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK goes to the base class unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    // Sends RESULT_OK back to the host activity so that its caller also learns
                    // that data changed.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                case Constants.Request.WAREHOUSE:
                    // The picked warehouse arrives in the "data" extra; the reload that follows
                    // sends its id through loadData.
                    mWarehouseItem = (WarehouseItem) data.getSerializableExtra("data");
                    mTvWarehouse.setText(mWarehouseItem.getWarehouseName());
                    onRefresh();

                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

}
