/*
 * Edits one finished-product line of a stock split and returns it to the calling activity as a
 * result. When editing, initView fills the widgets from the passed-in product; onProductChanged
 * resets them when another product is picked. calculateAmount keeps the product's quantity, cost
 * price and cost in step with the number and price fields. For serial-numbered products the
 * quantity is locked and tapping it opens a serial picker (biz type "511") or a serial entry
 * screen (biz type "510"), whose result overwrites the serials and quantity. intoSave checks the
 * line and returns mProduct; the delete menu returns the copy taken when editing started.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ScmStockNumsBean;
import cn.selvolix.puma.bean.scm.CostPriceBean;
import cn.selvolix.puma.contract.scm.ScmGetCostPriceContract;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper;
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductSnsFragment;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

/**
 * 商品条添加：
 */
public class StockSplitAddFragment extends BaseStockProdFragment {
    /**
     * Copy taken through copyOf before any widget or watcher touches mProduct; it is only sent
     * back by the delete action, so later edits to mProduct are not what the caller receives on
     * delete.
     */
    private Product mOrgProduct;// 列表选择的原始商品信息
    private ActivityResultLauncher<Intent> mProductSnsAddLauncher;
    /**
     * Raw cost price string from the last successful getCostPrice call; onProductChanged resets it
     * to null, and unitSwitch rescales the shown price only while it is non-empty.
     */
    private String mCostPrice; // 成本单价

    @Override
    protected void initLauncher() {
        super.initLauncher();

        // Handles the serial entry screen launched for biz type "510": it replaces mSns and the
        // product's serials and quantity, then shows the new quantity. A cancelled result, a
        // missing intent or a missing product leaves everything unchanged.
        mProductSnsAddLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Product product = (Product) data.getSerializableExtra("data");

                        if (product != null) {
                            mSns = product.getSns();

                            mProduct.setSns(product.getSns());
                            mProduct.setQuantity(product.getQuantity());

                            // The field text matters because calculateAmount and intoSave both
                            // re-read the quantity from this field rather than from mProduct.
                            mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivProdNum.setTvItemIsMust(true);
        mMivProdPrice.setTvItemIsMust(true);
        mMivProdPrice.getTvCenterRight().setHintTextColor(ViewUtil.getColor(R.color.colorPrimary));
        mTvSaveAgain.setVisibility(View.GONE);

        // Biz type "511" passes the trade time to the product picker; "510" hides the balance,
        // price and total rows, so that type shows no price at all.
        switch (mBizType) {
            case "511":
                mMivProduct.setTradeTime(mParamsBean.getTradeTime());
                break;

            case "510":
                mivBalQuantity.setVisibility(View.GONE);
                mMivProdPrice.setVisibility(View.GONE);
                mMivTotalAmount.setVisibility(View.GONE);
                break;

        }

        // Default quantity for a new line; the edit branch below overwrites it with the saved
        // quantity.
        mMivProdNum.setCenterRightEditString("1");

        if (mParamsBean != null && mParamsBean.getOperateType() == Constants.Operate.EDIT) {
            mProduct = mParamsBean.getProduct();
            mOrgProduct = copyOf(mProduct);// 原始商品值，删除时回传

            if (mProduct != null) {
                mMivProduct.setValue(mProduct);
                mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
                mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
                mMivProdUnit.setCenterRightTextString(mProduct.getUnit());

                // A serial-numbered product gets its quantity from its chosen serials, so the
                // field is read-only and clicks go to this fragment's onClick; other products take
                // a typed quantity and have no click handler.
                if (mProduct.isSerialNum()) {
                    mSns = mProduct.getSns();
                    mMivProdNum.setEditTextEnable(false);
                    mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                    mMivProdNum.setOnClickListener(this);
                } else {
                    mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                    mMivProdNum.setEditTextEnable(true);
                    mMivProdNum.setOnClickListener(null);
                }

                mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));

                // Price and cost are restored only when the HeSuan flag is set, which getCostPrice
                // sets on success; otherwise the price row keeps its empty state or hint.
                if (mProduct.isHeSuan()) {// 只有核算的，才重新还原
                    mMivProdPrice.setCenterRightTextString(FmtUtil.fmtPriceNoTs(mProduct.getCostPrice()));
                    mMivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmountNoTs(mProduct.getCost()));
                }

                mMivRemark.setCenterLeftEditString(mProduct.getRemark());

                // 获取库存余量
                if ("511".equals(mBizType)) {
                    // Only "511" shows a stock balance when editing; the callback shows the first
                    // stock entry's stock and ignores a response with no entries.
                    CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, mParamsBean.getTradeTime(), new CustomOnClickCallBack<ScmStockNumsBean>() {
                        @Override
                        public void callBack(ScmStockNumsBean response) {
                            if (response.getStocks() == null || response.getStocks().isEmpty()) {
                                return;
                            }

                            ScmStockNumsBean.StocksBean item = response.getStocks().get(0);
                            mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(item.getStock()));
                        }
                    });
                }

                // Attached after the fields are filled, the same order onProductChanged uses when
                // it removes the watcher before resetting fields and adds it back at the end.
                addWatcher();
            }
        }

        // With the user's average flag set, onProductChanged fetches the price itself, so the tap
        // prompt hint is removed; without it the hint invites the tap handled in initEvent.
        if (UserInfo.getInstance().isAverageFlag()) {
            mMivProdPrice.getTvCenterRight().setHint("");
        } else {
            mMivProdPrice.getTvCenterRight().setHint("立即核算");
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        if (mParamsBean != null) {
            if (mParamsBean.getOperateType() == Constants.Operate.EDIT) {
                setTitle("编辑成品");
            } else {
                setTitle("添加成品");
            }
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // The tap-to-fetch handler is registered only without the average flag, matching the hint
        // chosen in initView; tapping before a product is picked only shows a toast.
        if (!UserInfo.getInstance().isAverageFlag()) {
            mMivProdPrice.getTvCenterRight().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProduct == null) {
                        ToastUtil.toast("请选择产品服务");
                        return;
                    }
                    // 获取立即核算价
                    getCostPrice();
                }
            }));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miv_num:
                // Taps on the quantity do nothing for non-serial products or for biz types other
                // than "511" and "510".
                if (mProduct != null && mProduct.isSerialNum()) {
                    if (TextUtils.equals(mBizType, "511")) {
                        // For "511" the picker is capped at the product's balance quantity parsed
                        // as an int, receives the current serials and list size, and reports back
                        // through mPickProductSnsLauncher.
                        int maxNum = FmtUtil.parseInt(mProduct.getBalQuantity());
                        int size = mParamsBean.getSize();

                        ParamsBean paramsBean = new ParamsBean()
                                .setBizType(mBizType)
                                .setWarehouseId(mWarehouseItem.getWarehouseId())
                                .setProductId(mProduct.getProductId())
                                .setMaxNum(maxNum)
                                .setIsMulti("0")
                                .setSize(size)
                                .setSns(mSns);

                        IntentUtil.launch(mActivity, mPickProductSnsLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickProductSnsFragment.class, paramsBean));
                    } else if (TextUtils.equals(mBizType, "510")) {
                        // For "510" a scratch Product carries the biz type, current serials and
                        // list size to the entry screen; its result comes back through
                        // mProductSnsAddLauncher registered in initLauncher.
                        Product product = new Product();
                        product.setFlagBizType(mBizType);
                        product.setSns(mSns);
                        product.setFlagCurSize(mParamsBean.getSize());

                        Intent intent = ProductSnAddActivity.newIndexIntent(mActivity, product);
                        mProductSnsAddLauncher.launch(intent);
                    }
                }
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_comb_split_cp;
    }

    @Override
    protected void unitSwitch(String[] unitArray, int which) {
        String unit = unitArray[which];
        mMivProdUnit.setCenterRightTextString(unit);

        // The rate is read before setUnit replaces the old unit, since getUnitRate takes the
        // previous unit and the new one.
        double unitRate = getTransHelper().getUnitRate(mProduct.getUnit(), unit);
        mProduct.setUnit(unit);
        mProduct.setUnitRate(unitRate);

        // The price is rescaled only once a cost price was fetched, e.g. a stored cost price of
        // 2.5 with a unit rate of 12 shows 30.
        if (!(TextUtils.isEmpty(mCostPrice))) {
            mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPrice(mProduct.getCostPrice() * mProduct.getUnitRate()));
        }

        calculateAmount();
    }

    @Override
    protected int getOptionMenuRes() {
        // The delete menu appears only in edit mode, where mOrgProduct exists to be sent back.
        if (mParamsBean != null && mParamsBean.getOperateType() == Constants.Operate.EDIT) {
            return R.menu.menu_delete;
        } else {
            return super.getOptionMenuRes();
        }
    }

    @Override
    protected void onProductChanged(Product product) {
        // The picked product goes through the trans helper, and the cached price is cleared so a
        // unit switch cannot rescale a price fetched for the previous product.
        mProduct = getTransHelper().transProd(product);
        mCostPrice = null;

        // The watcher is detached while fields are reset and re-attached as the last step of this
        // method.
        removeWatcher();

        if (mMivProduct != null) {
            mMivProduct.setCenterLeftTextString(product.getProductName());
        }

        if (mMivProdSpec != null) {
            mMivProdSpec.setCenterRightEditString(product.getSpec());
        }

        if (mMivProdUnit != null) {
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());

            if (mProduct.isFullUnit()) {
                mMivProdUnit.setRightImageVisibility(View.VISIBLE);
                mMivProdUnit.setOnClickListener(this);
            } else {
                mMivProdUnit.setRightImageVisibility(View.GONE);
                mMivProdUnit.setOnClickListener(null);
            }
        }

        if (mMivProdTaxRate != null) {
            mMivProdTaxRate.setRate(mProduct.getTaxRate());
        }

        if (mMivCategory != null && mMivCategory.getVisibility() == View.VISIBLE) {// 设置为可见才显示
            mMivCategory.setDefCategory(mBizType, mProduct);
        }

        if (mMivProdPrice != null && mMivProdPrice.getVisibility() == View.VISIBLE) {// 设置为可见才显示
            // A price row with an edit text is simply cleared; a text-only row either fetches a
            // price right away (average flag) or is cleared and the total recalculated.
            if (mMivProdPrice.getEtCenterRight() != null) { // 编辑
                mMivProdPrice.setCenterRightEditString("");
            } else { // 详情
                if (UserInfo.getInstance().isAverageFlag()) { // 账套为核算，立即获取成本单价
                    getCostPrice();
                } else {
                    mMivProdPrice.setCenterRightTextString("");
                    calculateAmount();
                }
            }
        }

        if (mMivProdNum != null && serialIsEnable()) {
            // A serial-numbered product starts at quantity "0" until serials are picked through
            // onClick.
            if (mProduct.isSerialNum()) {
                mMivProdNum.setEditTextEnable(false);
                mMivProdNum.setCenterRightEditString("0");
                mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                mMivProdNum.setOnClickListener(this);
            } else {
                mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                mMivProdNum.setEditTextEnable(true);
                mMivProdNum.setOnClickListener(null);
            }
        }

        // Unlike initView, the balance is refreshed here for every biz type; only the first stock
        // entry is shown and an empty response changes nothing.
        CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, mParamsBean.getTradeTime(), new CustomOnClickCallBack<ScmStockNumsBean>() {
            @Override
            public void callBack(ScmStockNumsBean response) {
                if (response.getStocks() == null || response.getStocks().isEmpty()) {
                    return;
                }

                ScmStockNumsBean.StocksBean item = response.getStocks().get(0);
                mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(item.getStock()));
            }
        });

        // Runs with the fields as just reset, e.g. an empty price clears the total and sets cost
        // to 0.
        calculateAmount();

        addWatcher();
    }


    // 自动获取立即核算参考成本价
    private void getCostPrice() {
        // The request carries warehouse, product, trade time, current unit, biz type and the
        // quantity as a string, e.g. 3.0 becomes "3.0".
        HashMap<String, String> params = new HashMap<>();
        params.put("warehouseId", mWarehouseItem.getWarehouseId());
        params.put("productId", mProduct.getProductId());
        params.put("tradeTime", mParamsBean.getTradeTime());
        params.put("unit", mProduct.getUnit());
        params.put("bizType", mBizType);
        params.put("quantity", mProduct.getQuantity() + "");

        ScmGetCostPriceHelper.getCostPrice(mActivity, params, new ScmGetCostPriceContract.View() {
            @Override
            public void onSuccess(CostPriceBean response) {
                // The returned price is multiplied by the unit rate before display, e.g. "2.5"
                // with rate 12 shows 30; setting HeSuan lets a later edit restore this price in
                // initView.
                mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPrice(FmtUtil.parseDouble(response.costPrice) * mProduct.getUnitRate()));
                mCostPrice = response.costPrice;
                mProduct.setHeSuan(true);

                calculateAmount();
            }
        });
    }

    @Override
    protected void intoSaveAgain() {

    }

    @Override
    protected void calculateAmount() {
        // An empty product is created so the cost can be stored even before a product is picked.
        if (mProduct == null) {
            mProduct = new Product();
        }

        String numStr = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String priceStr = FmtUtil.removeTs(mMivProdPrice.getCenterRightTextString());

        // If either field is empty the total is cleared and cost set to 0, while quantity and cost
        // price keep their previous values.
        if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(priceStr)) {
            mMivTotalAmount.setCenterRightTextString("");
            mProduct.setCost(0);
            return;
        }

        double quantity = FmtUtil.parseDouble(numStr);
        double price = FmtUtil.parseDouble(priceStr);

        // Stored quantity and price are rounded through the formatters, but the amount multiplies
        // the unrounded values before its own rounding, e.g. 3 × 2.5 gives a cost of 7.5.
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(price)));

        double amount = MathUtil.mul(quantity, price);
        mProduct.setCost(FmtUtil.parseDouble(FmtUtil.fmtAmount(amount)));

        mMivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(mProduct.getCost()));
    }

    @Override
    protected boolean paramsIsValid() {
        return true;
    }

    @Override
    protected void intoSave() {
        if (mProduct == null) {
            ToastUtil.toast("请选择产品服务");
            return;
        }

        // Quantity is taken again from the field after FmtUtil.removeTs, so a value typed since
        // the last recalculation is still used.
        double quantity = FmtUtil.parseDouble(FmtUtil.removeTs(mMivProdNum.getCenterRightEditString()));
        mProduct.setQuantity(quantity);

        if (quantity <= 0) {
            ToastUtil.toast("数量不能为0");
            return;
        }

        // Only "511" checks the quantity against getStock and requires the price row, which fails
        // when ViewUtil.itemIsMust returns a non-empty message.
        if (TextUtils.equals(mBizType, "511")) {
            if (quantity > mProduct.getStock()) {
                ToastUtil.toast("数量不能大于库存剩余数量");
                return;
            }

            if (!TextUtils.isEmpty(ViewUtil.itemIsMust(mMivProdPrice))) {
                ToastUtil.toast("成本价请立即核算");
                return;
            }
        }

        if (mMivProdSpec != null) {
            mProduct.setSpec(mMivProdSpec.getCenterRightEditString());
        } else {
            mProduct.setSpec("");
        }

        if (mMivRemark != null) {
            mProduct.setRemark(mMivRemark.getCenterLeftEditString());
        } else {
            mProduct.setRemark("");
        }

        // The caller gets the product under "data" and, when params exist, the operate type under
        // "operate", which tells an add from an edit.
        Intent intent = new Intent();
        intent.putExtra("data", mProduct);
        if (mParamsBean != null) {
            intent.putExtra("operate", mParamsBean.getOperateType());
        }

        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After confirmation the untouched original is returned with the DELETE operate, so the
        // caller receives the line as it was before this screen edited it.
        if (item.getItemId() == R.id.action_delete) { // 如果点击的删除，回退数据
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("data", mOrgProduct);
                    intent.putExtra("operate", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
