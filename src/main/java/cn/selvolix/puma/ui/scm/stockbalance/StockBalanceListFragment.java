/*
 * Shows a paged list of stock balances with quantity and amount totals, filtered by warehouse,
 * product group, cut-off date and an optional search bean. lazyInit first reads a stored global
 * setting into stockNonzero. A main corp then loads at once, while any other corp first fetches
 * its warehouses and preselects the first one. Every loadData call merges the current filters into
 * mParams before the base load. Picker results and date choices trigger a refresh, and tapping a
 * row copies the same filters into the item before opening its detail screen.
 */
package cn.selvolix.puma.ui.scm.stockbalance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GlobalMemoryItem;
import cn.selvolix.puma.bean.common.WarehouseListBean;
import cn.selvolix.puma.bean.scm.StockBalanceListBean;
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductGroupV2Fragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.scm.stockbalance.contract.StockBalanceListContract;
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 库存余额 - 列表
 */
public class StockBalanceListFragment
        extends BaseSearchListFragment<StockBalanceListContract.P, StockBalanceListBean.StockBalanceItem>
        implements StockBalanceListContract.View {

    /**
     * Filled from the "paramsBean" fragment argument in onCreate; stays null when there are no
     * arguments.
     */
    protected ParamsBean mParamsBean;
    private TextView mTvTotalNum;
    private TextView mTvTotalAmount;
    private StockListTipTextView mTvDesc;
    private TextView mTvWarehouse;
    private TextView mTvProductGroup;
    private TextView mTvDeadLineTime;
    /**
     * Null means no warehouse filter. It is set by the warehouse picker result or, for a non-main
     * corp, by the first fetched warehouse.
     */
    private WarehouseItem mWarehouseItem;
    private ProductGroupItem mProductGroupItem;
    /**
     * Created on the first tap of the date label and reused on later taps.
     */
    private TimePickerView mTimePickerView;
    /**
     * Formatted cut-off date; while null or empty, no deadLineTime parameter is sent.
     */
    private String deadLineTime;
    /**
     * Either "1" or "0". It is sent with loads that have no search bean and seeds the default
     * search items.
     */
    private String stockNonzero = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mActivity.setTitle("库存余额");
        mTvDesc = (StockListTipTextView) findViewById(R.id.tv_desc);
        mTvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        mTvWarehouse.setOnClickListener(this);
        mTvProductGroup = (TextView) findViewById(R.id.tv_product_group);
        mTvProductGroup.setOnClickListener(this);
        mTvDeadLineTime = (TextView) findViewById(R.id.tv_deadLineTime);
        mTvDeadLineTime.setOnClickListener(this);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
    }

    @Override
    protected void initData(View v) {
        super.initData(v);
        mTvDesc.init("6");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }

    @Override
    protected void lazyInit() {
        // The setting must be known before the first load, so the base lazyInit is only reached
        // from inside this callback.
        mPresenter.getMemory(new CommonCallBack<GlobalMemoryItem>() {
            @Override
            public void callBack(GlobalMemoryItem globalMemoryItem) {
                // 记录全局变量
                if (globalMemoryItem == null) {
                    stockNonzero = "0";
                } else if (TextUtils.equals(globalMemoryItem.getValue(), "1")) {
                    stockNonzero = "1";
                } else {
                    stockNonzero = "0";
                }
                // A non-main corp never loads without a warehouse. It fetches warehouses with the
                // argument "1" and waits for the answer before loading.
                if (UserInfo.getInstance().isMainCorp()) {
                    StockBalanceListFragment.super.lazyInit();
                } else {
                    mLoadingLayout.setStatus(LoadingLayout.LOADING);
                    PickWarehouseContract.GetDataP getDataP = new PickWarehouseContract.GetDataP();
                    getDataP.attachView(mActivity, new PickWarehouseContract.GetDataView() {
                        @Override
                        public void onSuccess(WarehouseListBean response) {
                            List<WarehouseItem> warehouses = response.getWarehouses();
                            // With no warehouses the screen shows the empty state, and the list is
                            // never loaded.
                            if (warehouses.isEmpty()) {
                                mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                            } else {
                                mWarehouseItem = warehouses.get(0);
                                mTvWarehouse.setText(mWarehouseItem.getWarehouseName());
                                // The qualified super call reaches the base lazyInit from inside
                                // the anonymous class instead of calling this override again.
                                StockBalanceListFragment.super.lazyInit();
                            }
                        }

                        @Override
                        public void onListError(Throwable t) {
                            mLoadingLayout.setStatus(LoadingLayout.ERROR);
                        }
                    });
                    getDataP.getData("1");
                }
            }
        });
    }

    @Override
    protected void loadData(int type) {
        // When a search bean exists, its params are merged and stockNonzero is not put here, so
        // the bean's own params decide that filter. This method only adds keys to mParams.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        } else {
            mParams.put("stockNonzero", stockNonzero);

        }
        // Warehouse, group and date are put after the search params, so they replace any entries
        // with the same keys.
        if (mWarehouseItem != null) {
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
        }
        if (mProductGroupItem != null) {
            mParams.put("productGroupId", mProductGroupItem.getProductGroupId());
        }
        if (!TextUtils.isEmpty(deadLineTime)) {
            mParams.put("deadLineTime", deadLineTime);

        }
        super.loadData(type);
        mTvDesc.getRecalculateStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deadLineTime:
                // The first tap builds the picker through showYearMonthDay; later taps call show
                // on the same instance.
                if (mTimePickerView == null) {
                    mTimePickerView = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // A picked date becomes the cut-off, is shown on the label, and
                            // reloads the list from the start.
                            deadLineTime = DateUtil.fmtDate(date);
                            mTvDeadLineTime.setText("截止：" + deadLineTime);
                            onRefresh();
                        }
                    });
                } else {
                    mTimePickerView.show();
                }
                break;
            case R.id.tv_product_group:
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickProductGroupV2Fragment.class, new ParamsBean(mProductGroupItem).setListShowAll(true)),
                        Constants.Request.PRODUCT_GROUP);
                break;
            case R.id.tv_warehouse:
                // The warehouse picker opens with the current selection and status "1". Its choice
                // comes back under the WAREHOUSE request code.
                ParamsBean paramsBean = new ParamsBean().setListShowAll(true).setWarehouseItem(mWarehouseItem).setStatus("1");
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, paramsBean),
                        Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected BaseQuickAdapter<StockBalanceListBean.StockBalanceItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<StockBalanceListBean.StockBalanceItem>(mList, R.layout.item_stock_balance) {
            @Override
            protected void convert(BaseViewHolder helper, StockBalanceListBean.StockBalanceItem item) {
                String numStr = "库存  " + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
                String productCode = item.getProductCode();
                String fullNumber = item.getFullNumber();
                // A zero quantity with a non-zero cost price shows the amount in red. For example,
                // quantity 0 and cost price 5 take this branch, while quantity 0 and cost price 0
                // do not.
                if (item.getQuantity() == 0 && item.getCostPrice() != 0) {
                    SpannableStringBuilder builder = SpannableUtils.getBuilder("库存金额：")
                            .append(FmtUtil.fmtAmountWithCostFuncs(item.getCost())).setForegroundColor(ViewUtil.getColor(R.color.text_red))
                            .create();
                    helper.setText(R.id.tv_costPrice, "成本价：" + FmtUtil.fmtFuncsCostPriceUnInit(item.getCostPrice()))
                            .setText(R.id.tv_cost, builder);
                } else {
                    helper.setText(R.id.tv_costPrice, "成本价：" + FmtUtil.fmtFuncsCostPriceUnInit(item.getCostPrice()))
                            .setText(R.id.tv_cost, "库存金额：" + FmtUtil.fmtAmountWithCostFuncs(item.getCost()));
                }
                // Recycled rows need the explicit empty text, or another item's full-unit number
                // would stay visible.
                if (TextUtils.equals("1", item.getIsFullUnit())) {
                    helper.setText(R.id.tv_quantity, fullNumber);
                } else {
                    helper.setText(R.id.tv_quantity, "");
                }
                // The name is built from an empty prefix, the product name and its spec.
                helper.setText(R.id.tv_name, BizDataUtil.getProductName("", item.getProductName(), item.getSpec()))
                        .setText(R.id.tv_num, numStr)
                        .setText(R.id.tv_no, productCode);
            }
        };
    }

    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // The tapped list item is changed in place before the detail opens. It gets the
                // warehouse id, or "" when no warehouse is chosen, and the cut-off date.
                StockBalanceListBean.StockBalanceItem sbItem = mList.get(i);
                if (mWarehouseItem != null) {
                    sbItem.setWarehouseId(mWarehouseItem.getWarehouseId());
                } else {
                    sbItem.setWarehouseId("");
                }
                if (mItemSearchBean != null) {
                    HashMap<String, Object> params = mItemSearchBean.getParams();
                    if (params != null) {
                        // isContainBranch and stockType are copied only when the search params
                        // contain them, as strings.
                        if (params.get("isContainBranch") != null) {
                            sbItem.setIsContainBranch(params.get("isContainBranch").toString());
                        }
                        if (params.get("stockType") != null) {
                            sbItem.setStockType(params.get("stockType").toString());
                        }
                    }
                }
                sbItem.setDeadLineTime(deadLineTime);
                startActivity(StockBalanceCheckActivity.Companion.newIndexIntent(mActivity, sbItem));
            }
        });
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Built from stockNonzero, so the default search reflects the setting read in lazyInit.
        return ListSearchHelper.getStockBalance(stockNonzero);
    }

    @Override
    public void onSuccess(StockBalanceListBean response, int loadType, int pageNum) {
        // Paging is decided by pageInfo.loadFinish for the requested page.
        handleData(mList, response.getProductStockList(), loadType, response.getPageInfo().loadFinish(pageNum), pageNum);
        mQuickAdapter.notifyDataSetChanged();
        StockBalanceListBean.TotalStockBean total = response.getProductTotalStock();
        // Totals change only when the response includes them; otherwise the previous totals stay
        // on screen.
        if (total != null) {
            mTvTotalNum.setText("库存数量合计：" + FmtUtil.fmtNum(total.totalQuantity));
            mTvTotalAmount.setText("库存金额合计：" + FmtUtil.fmtAmountWithCostFuncs(total.totalCost));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. Anything else goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    // After a refresh request, RESULT_OK is also set on this activity, so its own
                    // caller sees the change.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                case Constants.Request.PRODUCT_GROUP:
                    // Pickers return their selection under "data"; the chosen filter replaces the
                    // old one and the list reloads.
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    mTvProductGroup.setText(mProductGroupItem.getGroupName());
                    onRefresh();
                    break;
                case Constants.Request.WAREHOUSE:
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

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_stock_balance_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }
}
