/*
 * Lets the user pick one product from a paged list that can be searched, and returns it to the
 * caller. onCreate reads the preselected product, warehouse, stock flag, business type and the
 * whole ParamsBean. initData works out the category type and whether stock is switched on, and
 * these two values decide what each row shows after the product code. loadData builds the request
 * parameters, tells the presenter which address to use through setUrl(mBizType), and then lets the
 * base class load. onSuccess picks the list field according to the business type. A tapped row, or
 * a product just created through ProductAddActivity, is returned as "data" with RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.ProductListBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickProductContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class PickProductFragment extends BaseSearchListFragment<PickProductContract.P, Product>
        implements PickProductContract.View {

    /**
     * Decides the presenter address, the text after the product code on each row, and which
     * response list onSuccess reads.
     */
    private String mBizType;
    /**
     * Set in initData from mBizType. A value of 2 makes rows show the purchase price, and any
     * other value shows the sale price.
     */
    private int mCategoryType;
    /**
     * Read once in initData; when it is false, rows leave out the quantity except for the business
     * types that always show it.
     */
    private boolean mStockIsOpen;
    /**
     * Sent as "isStock" only when it is not empty.
     */
    private String mIsStock;
    private WarehouseItem mWarehouseItem;
    /**
     * The product chosen earlier; rows whose productId matches it show the check icon.
     */
    private Product mItemPick;
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mItemPick = mParamsBean.getProduct();
                mWarehouseItem = mParamsBean.getWarehouseItem();
                mIsStock = mParamsBean.getIsStock();
                mBizType = mParamsBean.getBizType();
            }
        }
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        setTitle("选择产品");
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);
        mCategoryType = BizDataUtil.getCategoryType(mBizType);
        // 库存功能是否开启（未开启时列表不显示数量）
        mStockIsOpen = BizConfigHelper.getInstance().stockIsOpen();
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters go in first, so the warehouse, stock and ParamsBean keys written below
        // replace any entries with the same names.
        if (mItemSearchBean != null) {
            HashMap<String, Object> searchParams = mItemSearchBean.getParams();
            if (searchParams != null) {
                mParams.putAll(searchParams);
            }
        }
        if (mWarehouseItem != null) {
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
        }
        if (!TextUtils.isEmpty(mIsStock)) {
            mParams.put("isStock", mIsStock);
        }
        if (mParamsBean != null) {
            // The department's id is sent under the name "categoryDeptId".
            if (mParamsBean.getDepartment() != null) {
                mParams.put("categoryDeptId", mParamsBean.getDepartment().getDeptId());
            }
            if (!TextUtils.isEmpty(mParamsBean.getTradeTime())) {
                mParams.put("tradeTime", mParamsBean.getTradeTime());
            }
            if (!TextUtils.isEmpty(mParamsBean.isSale)) {
                mParams.put("isSale", mParamsBean.isSale);
            }
            if (!TextUtils.isEmpty(mParamsBean.isPurchase)) {
                mParams.put("isPurchase", mParamsBean.isPurchase);
            }
            if (!TextUtils.isEmpty(mBizType)) {
                mParams.put("bizType", mBizType);
            }
        }
        // This runs on every load before super.loadData, so the presenter always has the address
        // for the current mBizType when the request is made.
        mPresenter.setUrl(mBizType);

        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected BaseQuickAdapter<Product, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Product>(mList, R.layout.item_product_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Product item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                // The title combines the name with the spec through BizDataUtil, and the subtitle
                // is the code followed by getPriceOrNum.
                itemView.setCenterLeftTextString(BizDataUtil.getProductName(item.getProductName(), item.getSpec()));
                itemView.setBottomLeftTextString("编号：" + item.getProductCode() + getPriceOrNum(item));
                ImageView rightIv = itemView.getRightIv();
                // Rows are compared with the preselected product by productId.
                if (mItemPick != null && item.getProductId().equals(mItemPick.getProductId())) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * The business types listed in the switch always get only the quantity. Other types get a
     * price that depends on mCategoryType and mStockIsOpen. For example, with a category type of 2
     * and stock on, the result is "   进价：" with the cost-formatted purchase price, followed by "
     * 数量：" with the quantity. With stock off, the quantity part is left out.
     */
    private String getPriceOrNum(Product product) {
        switch (mBizType) {
            case "371":
            case "372":
            case "373":
            case "374":
            case "508":
            case "510":
            case "511":
            case "512":
            case "531":
            case "532":
            case "533":
            case "535":
            case "536":
            case "539":
                return "   数量：" + FmtUtil.fmtNum(Double.valueOf(product.getQuantity()));
        }
        // If parsing or formatting a price or quantity throws, the suffix becomes empty and the
        // row shows only the code.
        try {
            if (mCategoryType == 2) {
                if (mStockIsOpen) {
                    return "   进价：" + FmtUtil.fmtAmountWithCostFuncs(product.getPurchasePrice()) +
                            "   数量：" + FmtUtil.fmtNum(Double.valueOf(product.getQuantity()));
                } else {
                    return "   进价：" + FmtUtil.fmtAmountWithCostFuncs(product.getPurchasePrice());
                }
            } else {
                if (mStockIsOpen) {
                    return "   售价：" + FmtUtil.fmtAmount(Double.valueOf(product.getSalePrice())) +
                            "   数量：" + FmtUtil.fmtNum(Double.valueOf(product.getQuantity()));
                } else {
                    return "   售价：" + FmtUtil.fmtAmount(Double.valueOf(product.getSalePrice()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Product product = mList.get(position);
                Intent intent = new Intent();
                // The caller receives product.clone() rather than the object held in mList.
                intent.putExtra("data", product.clone());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Returning true consumes the menu click even when permission is denied, so the base
            // class does not handle it.
            if (OperateAuthUtil.noAuth(mActivity, 1001, 2)) {
                return true;
            }
            Intent intent = ProductAddActivity.newIndexIntent(mActivity);
            startActivityForResult(intent, Constants.Request.PRODUCT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(ProductListBean response, int loadType, int currentPage) {

        // For business type "512" the rows come from getUnTakingItemList; every other type reads
        // getList. Here the last argument is the page size from the page info.
        switch (mBizType) {
            case "512":
                handleData(mList, response.getUnTakingItemList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
                break;
            default:
                handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
                break;
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected CharSequence getQueryHint() {
        return "";
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // ListSearchHelper supplies the default search fields for this picker.
        return ListSearchHelper.getPickProductList();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.PRODUCT) {
                // A newly created product is returned straight away as the choice and the picker
                // closes. If no product came back, the list is only refreshed.
                if (data != null && data.hasExtra("data")) {
                    Product newProduct = (Product) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("data", newProduct);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    onRefresh();
                }
            } else {
                // Other request codes, and results that are not RESULT_OK, go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
