/*
 * Edits a product's opening stock per warehouse together with an opening unit cost, and keeps each
 * row's amount equal to quantity × unit cost. The mSnIsOpen flag chooses between two adapters over
 * the same mList. The first has editable quantity fields. The second has read-only rows whose
 * click opens the serial-number screen; its result comes back through onActivityResult_2, which
 * sets the row quantity from the returned serials. Rows come either from a product's saved opening
 * stocks in setEditData or from a warehouse fetch answered by onSuccess. Edits to the cost field
 * recompute all amounts through calculate.
 */
package cn.selvolix.puma.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.support.listener.IOnActivityResult;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.WarehouseListBean;
import cn.selvolix.puma.bean.setting.product.ProductManagerItem;
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract;
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.ItemNumInputView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品期初信息仓库数量--编辑添加
 */

public class ProductBeginStocksAddView extends FrameLayout implements PickWarehouseContract.GetDataView, IOnActivityResult {

    /**
     * The list that both adapters display; getList hands out this same instance, so changes made
     * by callers show in the rows.
     */
    public TextView mTvInitQuantity;
    private RecyclerView mRecyclerView;
    private SuperMenuItemView mMivInitUnitCostPrice;
    public ArrayList<WarehouseItem> mList = new ArrayList<>();
    /**
     * 是否启用序列号
     */
    private boolean mSnIsOpen;
    /**
     * The row whose click last opened the serial-number screen; onActivityResult_2 writes the
     * returned serials into it.
     */
    private WarehouseItem mWarehouseItem;
    /**
     * The adapter currently on the RecyclerView; each initRvEvent call replaces it with a new one
     * over mList.
     */
    private QuickAdapter<WarehouseItem> mQuickAdapter;

    public ProductBeginStocksAddView(Context context) {
        // This constructor does not inflate the layout, so every view field stays null.
        super(context);
    }

    public ProductBeginStocksAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_product_ware_init, this);
        mTvInitQuantity = (TextView) findViewById(R.id.tv_init_quantity);
        mMivInitUnitCostPrice = (SuperMenuItemView) findViewById(R.id.miv_init_unit_cost_price);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_init_quantity);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // mSnIsOpen is still false here, so the view starts with the editable adapter.
        initEvent();
    }


    /**
     * 获取期初数量适配器（可编辑）
     */
    private QuickAdapter<WarehouseItem> getEditQuickAdapter() {
        // Editable mode. A typed quantity sets quantity and amount = quantity × unit cost, for
        // example 3 × 2.5 = 7.5. A cleared quantity becomes null, and an empty cost counts as 0.
        // Text that is not yet a number, such as "3.", leaves the item as it was.
        mQuickAdapter = new QuickAdapter<WarehouseItem>(mList, R.layout.item_product_warehouse_init) {

            @Override
            protected void convert(final BaseViewHolder helper, final WarehouseItem item) {
                final ItemNumInputView mivItem = helper.getView(R.id.miv_item);
                mivItem.setTopLeftTextString(item.getWarehouseName());
                mivItem.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));

                final EditTextWithDel etCenterLeft = mivItem.getEtCenterLeft();
                mivItem.setEditTextEnable(true);
                ViewUtil.dealEditTextRecycle(etCenterLeft, new EditTextWatcher() {
                            @Override
                            public void afterTextChanged(final Editable editable) {
                                // Notifying an item change while RecyclerView is computing a
                                // layout throws an IllegalStateException, so in that case the
                                // update is posted to run after the pass. The adapter position is
                                // read when the posted code runs.
                                if (mRecyclerView.isComputingLayout()) {
                                    mRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.isEmpty(editable) || RegularUtil.IsPNDNumber(editable.toString())) {
                                                setItemQuantity(item, editable.toString());
                                                notifyItemChanged(helper.getAdapterPosition());
                                            }
                                        }
                                    });
                                } else if (TextUtils.isEmpty(editable) || RegularUtil.IsPNDNumber(editable.toString())) {
                                    setItemQuantity(item, editable.toString());
                                    int adapterPosition = helper.getAdapterPosition();
                                    notifyItemChanged(adapterPosition);
                                }

                            }

                            @Override
                            public void initEditTextContent() {
                                // A row with no quantity shows a hint; otherwise the stored
                                // quantity is written into the field.
                                if (item.getQuantity() == null) {
                                    mivItem.setCenterLeftEditHint("请输入");
                                } else {
                                    etCenterLeft.setText(FmtUtil.fmtNumNoTs(item.getQuantity()));
                                }
                            }
                        }

                );
            }


        };
        return mQuickAdapter;
    }

    private void setItemQuantity(WarehouseItem item, String text) {
        Double quantity = RegularUtil.IsPNDNumber(text) ? FmtUtil.parseDouble(text) : null;
        item.setQuantity(quantity);
        // Cost is read from the unit-cost field at the moment the quantity is typed; later cost
        // edits reach this row through calculate.
        String cost = mMivInitUnitCostPrice.getCenterLeftEditString();
        double univalent = RegularUtil.IsPNDNumber(cost) ? FmtUtil.parseDouble(cost) : 0.0;
        item.setAmount(quantity == null ? 0.0 : quantity * univalent);
    }

    /**
     * 获取期初数量适配器（不可编辑）多用于点击批量序列号并且点击具体某项
     */
    private QuickAdapter<WarehouseItem> getPickQuickAdapter() {
        // Read-only mode for serial-numbered products: quantities here change only through the
        // serial-number result, never by typing.
        mQuickAdapter = new QuickAdapter<WarehouseItem>(mList, R.layout.item_product_warehouse_init) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseItem item) {
                ItemNumInputView itemNumInputView = helper
                        .getView(R.id.miv_item);
                itemNumInputView.setTopLeftTextString(item.getWarehouseName());
                itemNumInputView.setTopRightTextString(FmtUtil
                        .fmtAmount(item.getAmount()));
                itemNumInputView.getEtCenterLeft();
                if (item.getQuantity() == null) {
                    itemNumInputView.setCenterLeftEditHint("请选择");
                } else {
                    itemNumInputView.setCenterLeftEditString(FmtUtil
                            .fmtNumNoTs(item.getQuantity()));
                }
                // Input is disabled so a quantity can't differ from the number of serials picked
                // for the row.
                itemNumInputView.setEditTextEnable(false);
            }
        };
        return mQuickAdapter;
    }


    private void initEvent() {

        initRvEvent();

        // 期初成本价输入监听,同时修改其它的期初数量的成本和金额
        mMivInitUnitCostPrice.getEtCenterLeft().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                calculate(editable);
            }
        });

    }


    /**
     * 设置与选择相关的事件
     */
    private void initRvEvent() {
        // Builds a new adapter for the current mode on the same mList and installs it, which also
        // replaces mQuickAdapter.
        mRecyclerView.setAdapter(isSnIsOpen() ? getPickQuickAdapter() : getEditQuickAdapter());

        //当启用序列号时设置条目点击事件
        if (isSnIsOpen())
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSnIsOpen) {
                    // Remembers the row so the result can be applied to it. getContext() must be
                    // an Activity, and the request code is matched in onActivityResult_2.
                    mWarehouseItem = mList.get(position);
                    Product productItem = new Product();
                    productItem.setSns(mWarehouseItem.getSns());
                    ((Activity) getContext()).startActivityForResult(ProductSnAddActivity.newIndexIntent(getContext(), productItem), Constants.Request.SNS);
                }
            }
        });
        else mQuickAdapter.setOnItemClickListener(null);
    }


    /**
     * 计算期初数量舍成本
     *
     * @param editable
     */
    private void calculate(CharSequence editable) {
        // Cost text that fails the number check counts as 0. Rows with a null quantity keep their
        // old amount. For example, cost "2" with quantities 3 and null gives amounts 6 and
        // unchanged.
        double univalent = 0.0;
        if (RegularUtil.IsPNDNumber(editable.toString())) {
            univalent = FmtUtil.parseDouble(editable.toString());
        }
        for (WarehouseItem item : mList) {
            if (item.getQuantity() != null) {
                item.setAmount(item.getQuantity() * univalent);
            }
        }
        // Refreshes every row, because any row's amount may have changed.
        mQuickAdapter.notifyDataSetChanged();
    }


    public void setSnIsOpen(boolean snIsOpen) {
        // The adapter is rebuilt for the new mode before the refresh, so the refresh reaches the
        // new adapter.
        mSnIsOpen = snIsOpen;
        initRvEvent();
        mQuickAdapter.notifyDataSetChanged();
    }

    public boolean isSnIsOpen() {
        return mSnIsOpen;
    }


    /**
     * 获取仓库列表数据
     */
    public void getWarehouses() {
        // Results arrive in onSuccess or onListError on this view.
        PickWarehouseContract.GetDataP getDataP = new PickWarehouseContract.GetDataP();
        getDataP.attachView(getContext(), this);
        getDataP.getData();
    }


    @Override
    public void onSuccess(WarehouseListBean response) {
        // The fetched warehouses replace any rows already present. The whole view is hidden when
        // none come back and shown otherwise.
        mList.clear();
        mList.addAll(response.getWarehouses());
        mQuickAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onListError(Throwable e) {

    }

    public String getBeginCostPrice() {
        return FmtUtil.removeTs(mMivInitUnitCostPrice.getCenterLeftEditString());
    }

    /**
     * Returns the live list the rows are bound to, with the quantities and amounts as edited.
     */
    public ArrayList<WarehouseItem> getList() {
        return mList;
    }

    /**
     * 编辑商品设置数据
     *
     * @param product
     */
    public void setEditData(ProductManagerItem product) {
        // The unit goes into the quantity title. The mode is set before rows are filled so the
        // right adapter is bound.
        mTvInitQuantity.setText(MessageFormat.format("期初库存数量（{0}）", product.getUnit()));
        setSnIsOpen(product.isSerialNum());
        // A cost of -1 means the product has no opening stock. In that case, and when the stock
        // list is null, rows come from the warehouse fetch so quantities can be entered.
        if (product.getBeginCostPrice() != -1) {
            mMivInitUnitCostPrice.setCenterLeftEditString(FmtUtil.fmtCostPrice(product.getBeginCostPrice()));
            List<WarehouseItem> beginStocks = product.getBeginStocks();
            if (beginStocks != null) {
                mList.clear();
                mList.addAll(beginStocks);
            } else {
                //没有期初数量可以手动添加
                getWarehouses();
            }
        } else {
            //没有期初库存
            getWarehouses();
        }
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Returns true only when the result was handled. A result that isn't OK, or that has
        // another request code, is left to others.
        if (resultCode != Activity.RESULT_OK)
            return false;
        switch (requestCode) {
            case Constants.Request.SNS:
                // A missing intent still counts as handled, but the row is not changed.
                if (data == null)
                    return true;
                String sns = data.getStringExtra("data");
                // Empty serials leave the remembered row as it was.
                if (!TextUtils.isEmpty(sns)) {
                    mWarehouseItem.setSns(sns);
                    // The quantity becomes the number of entries stringToList yields for the comma
                    // separator. Amounts are then recomputed with the current cost text, and every
                    // row is refreshed.
                    mWarehouseItem.setQuantity((double) DataFmtUtils.stringToList(sns, ",").size());
                    calculate(mMivInitUnitCostPrice.getCenterLeftEditString());
                }
                return true;
        }
        return false;
    }


}
