/*
 * Shows, read-only, a product's opening stock for each warehouse, followed by a "合计" total row and
 * a label with the opening unit cost. setData fills the list and shows the view, or hides the view
 * when there is no opening stock to show.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品期初信息仓库数量--查看
 */

public class ProductBeginStocksCheckView extends FrameLayout {


    private RecyclerView mRecyclerView;
    private TextView tvBeginCostPrice;
    public ArrayList<WarehouseItem> mList = new ArrayList<>();
    private QuickAdapter<WarehouseItem> mQuickAdapter;

    public ProductBeginStocksCheckView(Context context) {
        // This constructor does not inflate the layout, so the list and label stay null.
        super(context);
    }

    public ProductBeginStocksCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_product_begin_stocks_check, this);
        tvBeginCostPrice = (TextView) findViewById(R.id.tv_beginCostPrice);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_init_quantity);
        // The adapter is built once over mList; setData only changes the list contents and
        // refreshes.
        mRecyclerView.setAdapter(mQuickAdapter = getPickQuickAdapter());
        mRecyclerView.addItemDecoration(new ItemDecoration(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    /**
     * 获取期初数量适配器（只能查看）
     */
    private QuickAdapter<WarehouseItem> getPickQuickAdapter() {
        mQuickAdapter = new QuickAdapter<WarehouseItem>(mList, R.layout.item_product_begin_stocks_check) {


            @Override
            protected void convert(BaseViewHolder helper, WarehouseItem item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                // Each row prints the warehouse name, then on a new line the quantity and, as the
                // amount, the item's cost value.
                tvItem.setText(item.getWarehouseName() + "\n数量：" + FmtUtil.fmtNum(item.getQuantity()) + "     金额：" + FmtUtil.fmtAmount(item.getCost()));
            }
        };
        return mQuickAdapter;
    }

    /***
     *
     * @param stockType            是否为库存品 | 没有库存（不含服务品）
     * @param beginCostPrice       期初成本（单位成本价）
     * @param beginStocks          期初库存（各仓库数据）
     * @param stockTotalQuantity   库存总值（数量）
     * @param beginStockAmount     库存总值（金额）
     */
    public void setData(String stockType, double beginCostPrice, List<WarehouseItem> beginStocks, Double stockTotalQuantity, double beginStockAmount) {

        // The view is hidden when stockType is "0", when the cost is -1 (none) or 0, or when there
        // are no warehouse stocks.
        if (TextUtils.equals("0", stockType) || beginCostPrice == -1 || beginCostPrice == 0 || beginStocks == null || beginStocks.isEmpty()) {
            setVisibility(GONE);
        } else {
            mList.clear();
            mList.addAll(beginStocks);
            // The total row uses the totals passed in rather than a sum of the rows. Two
            // warehouses therefore give three rows.
            WarehouseItem warehouseItem = new WarehouseItem("合计", "");
            warehouseItem.setQuantity(stockTotalQuantity);
            warehouseItem.setCost(beginStockAmount);
            mList.add(warehouseItem);
            mQuickAdapter.notifyDataSetChanged();
            tvBeginCostPrice.setText("期初单位成本：" + FmtUtil.fmtCostPrice(beginCostPrice));
            setVisibility(VISIBLE);
        }
    }


}
