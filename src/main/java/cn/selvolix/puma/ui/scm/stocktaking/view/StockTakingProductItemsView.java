/*
 * Shows the stock-taking line items of a document in a list and keeps three running totals under
 * it: quantity, gain and loss. Adding and editing a line each open a separate fragment screen
 * through a launcher; the result comes back to onProductAddResult or onProductEditResult, which
 * change mProductList and then call notifyDataSetChanged. That call refreshes the adapter, the
 * title count and the totals. setProductMap turns the list and the shown gain/loss totals into
 * request fields, so the totals it sends are the ones from the latest refresh.
 */
package cn.selvolix.puma.ui.scm.stocktaking.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.adapter.scm.StockTakingProdItemAdapter;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdAddFragment;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdEditFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class StockTakingProductItemsView extends BaseStockProductsView {

    private SuperMenuItemView mivTotalProfit;//盘赢合计
    private SuperMenuItemView mivTotalLoss;// 盘亏合计

    public StockTakingProductItemsView(Context context) {
        super(context);
    }

    @Override
    public void initView(ViewGroup container) {
        // The layout is inflated into container. Each view reference, including the base-class
        // fields mTvTitleProduct, mivTotal and mTvAdd, must be set here before
        // notifyDataSetChanged or setProductMap use them.
        View view = inflate(getMContext(), R.layout.widget_stock_taking_product_view, container);
        mTvTitleProduct = view.findViewById(R.id.tv_title_product);
        RecyclerView recyclerViewProduct = view.findViewById(R.id.nested_rv);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerViewProduct.addItemDecoration(new ItemDecoration(getMContext(), true));
        mQuickAdapter = getAdapter();
        recyclerViewProduct.setAdapter(mQuickAdapter);
        mivTotal = view.findViewById(R.id.miv_total);
        mivTotalProfit = view.findViewById(R.id.miv_total_profit);
        mivTotalLoss = view.findViewById(R.id.miv_total_loss);
        mTvAdd = view.findViewById(R.id.tv_add_mx);
        tvMoreProduct = view.findViewById(R.id.tv_more);
        // initEvent is called only for ADD and EDIT. ADD also hides all three total rows, since a
        // new document starts empty. Any other operate type gets no event wiring and loses the add
        // link.
        if (mOperateType == Constants.Operate.ADD) {
            initEvent();
            mivTotal.setVisibility(GONE);
            mivTotalProfit.setVisibility(GONE);
            mivTotalLoss.setVisibility(GONE);
        } else if (mOperateType == Constants.Operate.EDIT) {
            initEvent();
        } else {

            if (null != mTvAdd) {
                mTvAdd.setVisibility(GONE);
            }
        }
    }

    @Override
    protected BaseQuickAdapter<Product, BaseViewHolder> getAdapter() {
        // The adapter wraps mProductList itself rather than a copy, so changes to the list show up
        // after notifyDataSetChanged.
        return new StockTakingProdItemAdapter(mProductList, mOperateType) {
            @Override
            public int getItemCount() {
                // Whenever the base class's showMoreProductBtn() is true, the adapter reports
                // exactly 20 rows, so only the first 20 products are drawn and the rest sit behind
                // the more link.
                if (showMoreProductBtn()) {
                    return 20;
                }
                return super.getItemCount();
            }
        };
    }

    @Override
    public void addProduct() {
        // Nothing is launched when BizConfigHelper's mxExceed reports that one more line would
        // pass the limit for this biz type and the current list size.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size(), 1)) {
            return;
        }
        Intent intent;

        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setBizType(mBizType);
        paramsBean.setWarehouseItem(mWarehouseItem);
        // The current size is passed to the add screen together with the biz type and warehouse.
        paramsBean.setSize(mProductList.size());

        intent = IntentUtil.getTransFragmentIntent(getContext(), StockTakingProdAddFragment.class, paramsBean);

        IntentUtil.launch(getContext(), mAddProdLauncher, intent);
    }

    @Override
    public void onProductAddResult(ActivityResult activityResult) {

        // Cancelled or failed results, or a result with no Intent, leave the list untouched.
        if (Activity.RESULT_OK == activityResult.getResultCode()) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // The new line comes back as a Serializable under "data". A null product adds
                // nothing, but the "again" flag is still honoured.
                Product product = (Product) intent.getSerializableExtra("data");
                if (null != product) {
                    mProductList.add(product);
                    notifyDataSetChanged();
                }
                // With "again" set, the add screen opens straight away for the next line. This
                // goes through addProduct, so the line limit is checked again against the new
                // size.
                if (intent.getBooleanExtra("again", false)) {
                    addProduct();
                }
            }
        }
    }

    @Override
    public void editProduct(Product product) {
        Intent intent;
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setProduct(product);
        paramsBean.setBizType(mBizType);
        paramsBean.setWarehouseItem(mWarehouseItem);
        intent = IntentUtil.getTransFragmentIntent(getContext(), StockTakingProdEditFragment.class, paramsBean);

        IntentUtil.launch(getContext(), mEditProdLauncher, intent);
    }

    @Override
    public void onProductEditResult(ActivityResult activityResult) {
        if (Activity.RESULT_OK == activityResult.getResultCode()) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // On an edit result, "again" starts a new add before the edited line is stored.
                // The limit check therefore sees the size as it was before the replace, which is
                // the same, because the replace does not change the count.
                boolean again = intent.getBooleanExtra("again", false);
                if (again) {
                    addProduct();
                }
                Product product = (Product) intent.getSerializableExtra("data");
                if (null != product) {
                    // The edited product replaces the one at itemPosition by remove-then-insert,
                    // which keeps its place in the list.
                    mProductList.remove(itemPosition);
                    mProductList.add(itemPosition, product);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setProductMap(HashMap<String, Object> map) {
        // The gain and loss figures are read back from the total rows' text, not recomputed, so
        // they match the last notifyDataSetChanged call.
        map.put("profitNum", mivTotalProfit.getCenterRightTextString());
        map.put("lossNum", mivTotalLoss.getCenterRightTextString());
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("productId", product.getProductId());
            jsonObject.addProperty("quantity", product.getQuantity());
            jsonObject.addProperty("realQuantity", product.getRealQuantity());
            jsonObject.addProperty("quantityDiff", product.getQuantityDiff());
            jsonObject.addProperty("remark", product.getRemark());
            jsonObject.addProperty("unit", product.getUnit());
            jsonArray.add(jsonObject);
        }
        map.put("itemList", jsonArray);
    }

    @Override
    public void notifyDataSetChanged() {

        mQuickAdapter.notifyDataSetChanged();
        // The title shows the product count in full-width brackets, e.g. 3 lines give "产品服务（3）".
        mTvTitleProduct.setText("产品服务（" + mProductList.size() + "）");
        double total = 0;
        double profit = 0;
        double loss = 0;
        for (Product product : mProductList) {
            // The total sums each line's quantity, not its real quantity.
            total = MathUtil.add(total, product.getQuantity());
            double diff = product.getQuantityDiff();
            // A positive difference counts as gain. Zero or negative goes to loss, so the loss
            // total is zero or negative. For example, diffs 3, -2 and 0 give gain 3 and loss -2.
            if (diff > 0) {
                profit = MathUtil.add(profit, diff);
            } else {
                loss = MathUtil.add(loss, diff);
            }
        }
        mivTotal.setCenterRightTextString(FmtUtil.fmtNumNoTs(total));
        mivTotalProfit.setCenterRightTextString(FmtUtil.fmtNumNoTs(profit));
        mivTotalLoss.setCenterRightTextString(FmtUtil.fmtNumNoTs(loss));
    }
}
