/*
 * Shows the product lines of a stock in/out document in a checkable list and turns the checked
 * lines into the itemList request parameter. initView builds the list, the select-all box and the
 * one-key view, then initEvent wires the taps. A tap on a serial-numbered product's quantity
 * stores that product in mProduct and, by the code in mBizType, opens ProductSnAddActivity or
 * PickProductSnsFragment through launchers the host supplies with setSnLauncher. The host passes
 * each launcher's result to onProductSnResult or onProductPickSnResult, which write serials and
 * quantity back into mProduct. setProductMap then reads the check state, inputQuantity and serials
 * of each line.
 */
package cn.selvolix.puma.ui.scm.stockinout.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.BizMxUtil;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity;
import cn.selvolix.puma.ui.adapter.scm.StockInOutProdItemAdapter;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductSnsFragment;
import cn.selvolix.puma.ui.scm.stockinout.RedoProductSnsListBean;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutHelper;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.ItemOneKeyHeSuanView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StockInOutProductItemsView extends BaseStockProductsView {


    private SuperCheckBox mCbSelectAll;

    /**
     * Same object as mQuickAdapter, kept with its concrete type so getCurrSelectNum can call
     * getCheckSize.
     */
    private StockInOutProdItemAdapter mProdItemAdapter;

    /**
     * Row last tapped in the list; both result handlers write into this product, so a result only
     * lands correctly after a tap has set it.
     */
    private Product mProduct;

    /**
     * Both launchers are supplied by the host through setSnLauncher and must be set before any
     * quantity tap, since the click handler launches through them.
     */
    protected ActivityResultLauncher<Intent> mProductSnLauncher;

    protected ActivityResultLauncher<Intent> mPickProductSnsLauncher;

    private ParamsBean mParamsBean;
    public StockInOutProductItemsView(Context context, ParamsBean paramsBean) {
        super(context);
        this.mParamsBean = paramsBean;
    }

    private ItemOneKeyHeSuanView mItemOneKeyHeSuanView;


    @Override
    public void initView(ViewGroup parent) {
        // mBizType and mOperateType are read below, so they must hold their values before initView
        // runs.
        View view = inflate(getContext(), R.layout.widget_stock_in_out_product_view, parent);

        mTvTitleProduct = view.findViewById(R.id.tv_title_product);
        mCbSelectAll = view.findViewById(R.id.cb_selectAll);

        RecyclerView mRecyclerView = view.findViewById(R.id.nested_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDecoration(getContext(), true));
        mQuickAdapter = getAdapter();
        mRecyclerView.setAdapter(mQuickAdapter);

        mItemOneKeyHeSuanView = view.findViewById(R.id.item_one_key_he_suan);
        // Three outcomes: VISIBLE with a refresh listener for these types in ADD or EDIT, GONE for
        // these types in other modes, and INVISIBLE for other types, which keeps its layout space.
        if (StockInOutHelper.INSTANCE.isHasHeSuan(mBizType)) {//必须是需要高级核算的类型
            if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
                mItemOneKeyHeSuanView.setVisibility(VISIBLE);
                mItemOneKeyHeSuanView.setListener(new Function1<List<? extends Product>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends Product> products) {
                        // The one-key view changes the products in place, so only the list and
                        // title need refreshing.
                        notifyDataSetChanged();
                        return null;
                    }
                });
            } else {
                mItemOneKeyHeSuanView.setVisibility(View.GONE);
            }
        } else {
            mItemOneKeyHeSuanView.setVisibility(INVISIBLE);
        }

        initEvent();
    }

    /**
     * Counts checked products through the adapter; the value travels as setSize or flagCurSize so
     * the serial screens know how many lines are already checked.
     */
    protected int getCurrSelectNum(List<Product> mProductList) {
        return mProdItemAdapter.getCheckSize(mProductList);
    }

    @Override
    protected void initEvent() {
        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (Product product : mProductList) {
                    product.setCheck(isChecked);
                }
                notifyDataSetChanged();
            }
        });

        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Recorded before any check so the result handlers know which row the returned
                // serials belong to.
                itemPosition = position;
                mProduct = mProductList.get(position);
                if (view.getId() == R.id.tv_quantity) {
                    // Only serial-numbered products open a serial screen; a tap on any other
                    // quantity does nothing here.
                    if (mProduct == null || !mProduct.isSerialNum()) {
                        return;
                    }
                    // These flags ride on the product itself, which is what ProductSnAddActivity
                    // receives in the 505, 507, 516, 506 and 515 branches.
                    int num = FmtUtil.parseInt(mProduct.getBalQuantity());
                    mProduct.setMaxQuantity(num);
                    mProduct.setFlagCurSize(getCurrSelectNum(mProductList));
                    mProduct.setFlagBizType(mBizType);
                    switch (mBizType) {
                        case "501":
                        case "503":
                        case "514":
                        case "542":
                            // The pick screen is scoped to a warehouse, so without one a toast is
                            // shown and nothing opens.
                            if (mWarehouseItem == null) {
                                ToastUtil.toast("请先选择仓库!");
                                return;
                            }
                            // Cap is the smaller of balance and stock, e.g. balance 5 and stock 3
                            // allow picking 3 serials.
                            int inNum = FmtUtil.parseInt(Math.min(mProduct.getBalQuantity(), mProduct.getStock()));
                            IntentUtil.launch(getContext(), mPickProductSnsLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickProductSnsFragment.class,
                                    new ParamsBean().setBizType(mBizType)
                                            .setWarehouseId(mWarehouseItem.getWarehouseId())
                                            .setProductId(mProduct.getProductId())
                                            .setMaxNum(inNum)
                                            .setSize(getCurrSelectNum(mProductList))
                                            .setSns(mProduct.getSns())));
                            break;
                        case "502":
                            if (mWarehouseItem == null) {
                                ToastUtil.toast("请先选择仓库!");
                                return;
                            }
                            // Lines marked with "1" in getHasRefDocu pick from the referenced
                            // document's serials; others pick from the warehouse like the codes
                            // above.
                            if (TextUtils.equals("1", mProduct.getHasRefDocu())) {
                                getRefundSnsList(mProduct);
                            } else {
                                int outBalNum = FmtUtil.parseInt(Math.min(mProduct.getBalQuantity(), mProduct.getStock()));
                                IntentUtil.launch(getContext(), mPickProductSnsLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickProductSnsFragment.class,
                                        new ParamsBean().setBizType(mBizType)
                                                .setWarehouseId(mWarehouseItem.getWarehouseId())
                                                .setProductId(mProduct.getProductId())
                                                .setMaxNum(outBalNum)
                                                .setSize(getCurrSelectNum(mProductList))
                                                .setSns(mProduct.getSns())));
                            }
                            break;
                        case "505":
                        case "507":
                        case "516":
                            // These codes enter serials by hand in ProductSnAddActivity instead of
                            // picking them.
                            mProductSnLauncher.launch(ProductSnAddActivity.newIndexIntent(getContext(), mProduct));
                            break;
                        case "506":
                        case "515":
                            if (TextUtils.equals("1", mProduct.getHasRefDocu())) {
                                getRefundSnsList(mProduct);
                            } else {
                                mProductSnLauncher.launch(ProductSnAddActivity.newIndexIntent(getContext(), mProduct));
                            }
                            break;
                        case "543":
                            // Here the serial list must already be on the product; with a null or
                            // empty list the tap does nothing.
                            if (mProduct.getPodoItemSnList() != null && mProduct.getPodoItemSnList().size() > 0) {
                                launchPickRefundSns(mProduct.getPodoItemSnList());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /** The serial pick limit: the balance, which only 502 also caps by the stock. */
    private int refundSnsMaxNum() {
        // Example: balance 5, stock 3 gives 3 for 502 and 5 for 506.
        return TextUtils.equals("502", mBizType)
                ? FmtUtil.parseInt(Math.min(this.mProduct.getBalQuantity(), this.mProduct.getStock()))
                : FmtUtil.parseInt(this.mProduct.getBalQuantity());
    }

    /** Opens the serial pick for mProduct with the given serial list, limited by refundSnsMaxNum. */
    private void launchPickRefundSns(ArrayList<ProductSnsListBean.ProductSnsItem> snList) {
        // No warehouse or product id is passed here; the choices come only from snList.
        IntentUtil.launch(getContext(), mPickProductSnsLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickProductSnsFragment.class,
                new ParamsBean().setBizType(mBizType)
                        .setSns(this.mProduct.getSns())
                        .setMaxNum(refundSnsMaxNum())
                        .setSize(getCurrSelectNum(mProductList))
                        .setPodoItemSnList(snList)));
    }

    private void getRefundSnsList(Product mProduct) {
        // Callers pass mProduct, so a tap that left it null ends here.
        if (mProduct == null) {
            return;
        }
        ArrayList<ProductSnsListBean.ProductSnsItem> podoItemSnList = mProduct.getPodoItemSnList();
        // A list already on the product is reused, so the request below runs only until a
        // successful response stores one.
        if (podoItemSnList != null && podoItemSnList.size() != 0) {
            launchPickRefundSns(podoItemSnList);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // In ADD the code in mBizType is mapped to a request code and the matching item id;
            // codes outside these three send neither key. Outside ADD the product's own
            // refItemType and refItemId are sent instead.
            if (mOperateType == Constants.Operate.ADD) {
                switch (mBizType) {
                    case "502":
                        params.put("bizType", "374");
                        params.put("bizItemIds", mProduct.getGoodItemId());
                        break;
                    case "506":
                        params.put("bizType", "372");
                        params.put("bizItemIds", mProduct.getGoodItemId());
                        break;
                    case "515":
                        params.put("bizType", "532");
                        params.put("bizItemIds", mProduct.getMeterialItemId());
                        break;
                    default:
                        break;
                }
            } else {
                params.put("bizType", mProduct.getRefItemType());
                params.put("bizItemIds", mProduct.getRefItemId());
            }
            // The warehouse filter is added only when one is chosen; the request still goes out
            // without it.
            if (mWarehouseItem != null) {
                params.put("warehouseId", mWarehouseItem.getWarehouseId());
            }
            NetManager.getInstance().requestGet(getContext(), "/scm/podoItemSns/forRefundRedo", params, getContext().getString(R.string.loading),
                    new CommonResponseCallBack<RedoProductSnsListBean>() {
                        @Override
                        public void onSuccess(Object requestCode, RedoProductSnsListBean response) {
                            // Only the first returned item's serial list is used and stored on the
                            // product, which makes the next tap skip the request.
                            if (response != null && response.getItemList() != null && response.getItemList().size() > 0) {
                                ArrayList<ProductSnsListBean.ProductSnsItem> snList = response.getItemList().get(0).getPodoItemSnList();
                                mProduct.setPodoItemSnList(snList);
                                launchPickRefundSns(snList);
                            } else {
                                // With nothing returned the picker still opens, but with an empty
                                // list and a maximum of 0.
                                IntentUtil.launch(getContext(), mPickProductSnsLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickProductSnsFragment.class,
                                        new ParamsBean().setBizType(mBizType)
                                                .setSns("")
                                                .setMaxNum(0)
                                                .setPodoItemSnList(new ArrayList<>())));
                            }
                        }

                    });
        }
    }


    public void setSnLauncher(ActivityResultLauncher<Intent> productSnLauncher, ActivityResultLauncher<Intent> mPickProductSnsLauncher) {
        // Stores the host's launchers; their results are expected back through onProductSnResult
        // and onProductPickSnResult.
        this.mProductSnLauncher = productSnLauncher;
        this.mPickProductSnsLauncher = mPickProductSnsLauncher;
    }

    public void onProductSnResult(ActivityResult result) {
        // Cancelled results or missing data leave mProduct unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The activity returns a whole Product under "data"; only its sns and quantity are
                // copied onto the tapped row.
                Product product = (Product) data.getSerializableExtra("data");

                if (product != null) {
                    mProduct.setSns(product.getSns());
                    mProduct.setQuantity(product.getQuantity());
                    // inputQuantity is set too because setProductMap sends inputQuantity, not
                    // quantity.
                    mProduct.setInputQuantity(product.getQuantity());
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void onProductPickSnResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The picker returns the serials as one string under "data" and the count under
                // "num", which falls back to 0 when absent.
                String temSn = data.getStringExtra("data");
                int updateNum = data.getIntExtra("num", 0);
                mProduct.setSns(temSn);
                mProduct.setQuantity(updateNum);
                mProduct.setInputQuantity(updateNum);
                //商品列表去更新商品序列号和数量
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BaseQuickAdapter<Product, BaseViewHolder> getAdapter() {
        // Anonymous subclass so the select-all box can follow individual row checks.
        mProdItemAdapter = new StockInOutProdItemAdapter(mProductList, mBizType) {

            // Reset on every change and recounted over the whole list, so it never carries a stale
            // count.
            int totalNum = 0;

            @Override
            protected void setCheckBoxChange(boolean isChecked, final View ll, Product bean, BaseViewHolder helper) {
                super.setCheckBoxChange(isChecked, ll, bean, helper);
                totalNum = 0;
                for (Product prod : StockInOutProductItemsView.this.mProductList) {
                    if (prod.isCheck()) {
                        totalNum++;
                    }
                }
                // setChecked would run the select-all listener in initEvent and overwrite every
                // row's state, so the box is set through setCheckedNoEvent; it ends up ticked only
                // when all rows are checked.
                mCbSelectAll.setCheckedNoEvent(totalNum == StockInOutProductItemsView.this.mProductList.size());
            }
        };
        return mProdItemAdapter;
    }


    @Override
    public void notifyDataSetChanged() {
        mQuickAdapter.notifyDataSetChanged();
        // The title count is the full list size, not the checked count.
        mTvTitleProduct.setText(BizMxUtil.INSTANCE.getTitle(mBizType, mProductList.size(), mOperateType));
    }

    @Override
    public void setProductMap(HashMap<String, Object> params) {
        JsonArray jsonArray = new JsonArray();
        // Builds one JSON object per checked line; unchecked lines are skipped entirely.
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            if (!product.isCheck()) {
                continue;
            }
            JsonObject jsonObject = new JsonObject();
            // Each code sends its source line id under its own key; in EDIT the stored refItemId
            // is sent instead. Codes not listed send no id key.
            switch (mBizType) {
                case "501":
                case "502":
                case "505":
                case "506":
                    if (mOperateType == Constants.Operate.EDIT) {
                        jsonObject.addProperty("goodItemId", product.getRefItemId());
                    } else {
                        jsonObject.addProperty("goodItemId", product.getGoodItemId());
                    }
                    break;

                case "503":
                case "507":
                    if (mOperateType == Constants.Operate.EDIT) {
                        jsonObject.addProperty("stockApplyItemId", product.getRefItemId());
                    } else {
                        jsonObject.addProperty("stockApplyItemId", product.getStockApplyItemId());
                    }
                    break;

                case "514":
                case "515":
                    if (mOperateType == Constants.Operate.EDIT) {
                        jsonObject.addProperty("meterialItemId", product.getRefItemId());
                    } else {
                        jsonObject.addProperty("meterialItemId", product.getMeterialItemId());
                    }
                    break;

                case "542":
                    if (mOperateType == Constants.Operate.EDIT) {
                        jsonObject.addProperty("refItemId", product.getRefItemId());
                    } else {
                        jsonObject.addProperty("refItemId", product.getStockAllocationItemId());
                    }
                    break;
                case "543":
                    if (mOperateType == Constants.Operate.EDIT) {
                        // An EDIT line without a refItemId falls back to podoItemId, as ADD does.
                        if (!TextUtils.isEmpty(product.getRefItemId())) {//针对无来源的单据
                            jsonObject.addProperty("refItemId", product.getRefItemId());
                        } else {
                            jsonObject.addProperty("refItemId", product.getPodoItemId());
                        }
                    } else {
                        jsonObject.addProperty("refItemId", product.getPodoItemId());
                    }
                    break;
                default:
                    break;
            }

            jsonObject.addProperty("productId", product.getProductId());
            // inputQuantity is what the result handlers and hand edits update, so it is the
            // submitted quantity.
            jsonObject.addProperty("quantity", product.getInputQuantity());
            jsonObject.addProperty("unit", product.getUnit());
            jsonObject.addProperty("remark", product.getRemark());
            jsonObject.addProperty("projectId", product.getProjectId());
            if (product.isSerialNum()) {
                // Serials are stored as one string on the product and converted into an array only
                // for serial-numbered lines.
                jsonObject.add("snList",
                        BizDataUtil.snsStringToArray(product.getSns()));
            }

            if (StockInOutHelper.INSTANCE.isHasHeSuan(mBizType)) {
                // costPrice is sent only for the types that show the one-key view.
                jsonObject.addProperty("costPrice", FmtUtil.fmtAmount(product.getCostPrice()));
            }

            jsonArray.add(jsonObject);
        }
        // Replaces any itemList already in params.
        params.put("itemList", jsonArray);
    }


    @Override
    public void setProductList(List<? extends Product> list) {
        // Applies only when the checked count exceeds the configured limit for this type.
        if (list != null && getCurrSelectNum(new ArrayList<>(list)) > BizConfigHelper.getInstance().getMxExceedNum(mBizType)) {
            // num counts non-serial products only, but once it passes the limit every later
            // product is unchecked, serial or not. Example with a limit of 2: A, B plain; C
            // serial; D plain; E serial gives counts 1, 2, 2, 3, 3, so D and E are unchecked.
            int num = 0;
            for (Product product : list) {
                if (!product.isSerialNum()) {
                    num++;
                }
                if (num > BizConfigHelper.getInstance().getMxExceedNum(mBizType)) {
                    product.setCheck(false);
                }
            }
        }
        super.setProductList(list);
        // The one-key view gets the same list object, which is why its listener only has to
        // refresh the display.
        mItemOneKeyHeSuanView.setProductList(this.mProductList, mBizType);
    }

    @Override
    public void setWarehouse(WarehouseItem warehouseItem) {
        super.setWarehouse(warehouseItem);
        // A null warehouse writes an empty id onto every product rather than leaving the old one.
        String warehouseId = "";
        if (warehouseItem != null) {
            warehouseId = warehouseItem.getWarehouseId();
        }
        // Every line is stamped with the chosen warehouse, checked or not.
        for (Product product : mProductList) {
            product.setWarehouseId(warehouseId);
        }
    }

}
