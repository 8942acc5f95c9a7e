/*
 * Product list widget for stock-taking in/out adjustments, built on BaseStockProductsView. It
 * shows the products in a RecyclerView and opens StockTakingInOutProdFragment to edit one row.
 * When the editor returns, it puts the edited product back into the list at the same index.
 * notifyDataSetChanged recomputes the title count and the total from the absolute quantity
 * difference times the cost price. setProductMap writes that total and one JSON object per product
 * into the request map. The ItemOneKeyHeSuanView is given the same list and calls back into
 * notifyDataSetChanged after it changes products.
 */
package cn.selvolix.puma.ui.scm.stocktaking.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.scm.StockTakingInOutProdItemAdapter;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingInOutProdFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.ItemOneKeyHeSuanView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StockTakingProductInOutItemsView extends BaseStockProductsView {
    private String[] snsArray;
    private ItemOneKeyHeSuanView mItemOneKeyHeSuanView;

    public StockTakingProductInOutItemsView(Context context) {
        super(context);
    }

    @Override
    public void initView(ViewGroup container) {
        View view = inflate(getContext(), R.layout.widget_stock_taking_in_out_product_view, container);
        mTvTitleProduct = view.findViewById(R.id.tv_title_product);
        RecyclerView rv = view.findViewById(R.id.nested_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new ItemDecoration(getContext(), true));
        // Assigns mQuickAdapter, which notifyDataSetChanged uses, so initView must run before any
        // refresh.
        rv.setAdapter(mQuickAdapter = getAdapter());
        mivTotal = view.findViewById(R.id.miv_total);
        mItemOneKeyHeSuanView = view.findViewById(R.id.item_one_key_he_suan);
        mItemOneKeyHeSuanView.setListener(new Function1<List<? extends Product>, Unit>() {
            @Override
            public Unit invoke(List<? extends Product> products) {
                // Refreshes the rows and the total after the component reports a change; the
                // Kotlin Unit return value can be null here.
                notifyDataSetChanged();
                return null;
            }
        });
        initEvent();
    }

    @Override
    protected BaseQuickAdapter<Product, BaseViewHolder> getAdapter() {
        return new StockTakingInOutProdItemAdapter(mProductList, mBizType);
    }

    @Override
    public void editProduct(Product product) {
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setProduct(product);
        paramsBean.setBizType(mBizType);
        paramsBean.setWarehouseItem(mWarehouseItem);
        paramsBean.setOperateType(mOperateType);
        // Reads the trade time from mParamsBean, so mParamsBean must be set before any row is
        // edited.
        paramsBean.setTradeTime(mParamsBean.getTradeTime());
        IntentUtil.launch(getContext(), mEditProdLauncher, IntentUtil.getTransFragmentIntent(getContext(), StockTakingInOutProdFragment.class, paramsBean));
    }

    @Override
    public void addProduct() {
        //现存量调整没有新建产品的功能
    }

    @Override
    public void onProductAddResult(ActivityResult result) {
        //现存量调整没有新建产品的功能
    }


    @Override
    public void onProductEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The "again" flag calls addProduct, which has no effect in this view.
                boolean again = data.getBooleanExtra("again", false);
                if (again) {
                    addProduct();
                }
                Product product = (Product) data.getSerializableExtra("data");
                if (product != null) {
                    // Removing and then inserting at itemPosition replaces the row in place and
                    // keeps the list order.
                    mProductList.remove(itemPosition);
                    mProductList.add(itemPosition, product);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setProductMap(HashMap<String, Object> map) {
        // The amount is read back from the total view's text, so it reflects the most recent
        // notifyDataSetChanged.
        map.put("amount", (mivTotal.getCenterRightTextString()));
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("productId", product.getProductId());
            jsonObject.addProperty("quantity", product.getQuantity());
            jsonObject.addProperty("categoryId", product.getCategoryId());
            jsonObject.addProperty("projectId", product.getProjectId());
            jsonObject.addProperty("costPrice", product.getCostPrice());
            // The cost uses the quantity, not the quantity difference: quantity 3 at a cost price
            // of 2.5 gives 7.5, formatted by fmtAmountNoTs.
            jsonObject.addProperty("cost", FmtUtil.fmtAmountNoTs(MathUtil.mul(product.getQuantity(), product.getCostPrice())));
            jsonObject.addProperty("unit", product.getUnit());
            jsonObject.addProperty("remark", product.getRemark());
            // TextUtils.isEmpty covers both null and empty, so snList is left out when there are
            // no serials. A value of "a,b" becomes ["a","b"].
            if (!TextUtils.isEmpty(product.getSns())) {
                String[] snsArray = product.getSns().split(",");
                JsonArray snsJsonArray = new JsonArray();
                for (String sns : snsArray) {
                    snsJsonArray.add(sns);
                }
                jsonObject.add("snList", snsJsonArray);
            }

            jsonArray.add(jsonObject);
        }
        map.put("itemList", jsonArray);
    }

    @Override
    public void notifyDataSetChanged() {
        mQuickAdapter.notifyDataSetChanged();
        mTvTitleProduct.setText("产品服务" + "（" + mProductList.size() + "）");
        double count = 0;
        for (Product product : mProductList) {
            // Both gains and losses add to the total through abs, and each line is rounded with
            // fmtAmount before it is summed. A diff of -2 at 10 gives 20 and a diff of 3 at 1.5
            // gives 4.5, for a total of 24.5.
            count = MathUtil.add(count, fmtAmount(MathUtil.mul(Math.abs(product.getQuantityDiff()), product.getCostPrice())));
        }
        mivTotal.setCenterRightTextString(FmtUtil.fmtAmountNoTs(count));
    }

    @Override
    public void setProductList(List<? extends Product> mProductList) {
        super.setProductList(mProductList);
        // The parameter shadows the field, so this.mProductList is the list as the base class
        // stored it in the call above, not the argument itself.
        mItemOneKeyHeSuanView.setProductList(this.mProductList, this.mBizType);
    }
}
