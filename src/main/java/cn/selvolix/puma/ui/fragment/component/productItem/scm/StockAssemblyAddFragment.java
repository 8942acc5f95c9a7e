/*
 * Edits one component product line of a stock document and hands it back to the calling activity
 * as a result. The biz type picks the pricing path: for "510" the cost price comes from a server
 * query (automatic or on tap) and is shown read-only next to the stock balance, and for "511" it
 * is typed in. initView fills the fields when editing, and onProductChanged resets them for a
 * newly chosen product. Text watchers and calculateAmount keep quantity, price and total in
 * mProduct in step with the fields. saveData checks the input and returns the product with "data",
 * "operate" and optional "again" extras, while delete returns the snapshot taken at edit start.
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
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.CommonDataHelper;
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper;
import cn.selvolix.puma.ui.activity.setting.product.ProductSnAddActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductSnsFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemPriceInputView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class StockAssemblyAddFragment extends BaseStockProdFragment {

    /**
     * Value returned by copyOf for the product when editing starts, before any field edits reach
     * mProduct; the delete action returns this rather than the edited mProduct.
     */
    private Product mOrgProduct;
    private ItemPriceInputView mMivPriceEt;
    /**
     * Raw costPrice string from the last successful cost query, before unit conversion; it is set
     * to null on product change, and unitSwitch redisplays the computed price only while it is
     * non-empty.
     */
    private String mCostPrice;
    /**
     * Opens ProductSnAddActivity for serial products under biz type "511"; its result replaces the
     * serial numbers and the quantity.
     */
    private ActivityResultLauncher<Intent> mProductSnsAddLauncher;


    @Override
    protected void initLauncher() {
        super.initLauncher();

        // Applied only for RESULT_OK with a non-null Intent holding a Product under "data"; the
        // serial list goes to both mSns and mProduct, and the returned quantity is shown formatted
        // in the quantity row.
        mProductSnsAddLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    Product product = (Product) data.getSerializableExtra("data");
                    if (product != null) {
                        mSns = product.getSns();
                        mProduct.setSns(product.getSns());
                        mProduct.setQuantity(product.getQuantity());
                        mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));
                    }
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivPriceEt = (ItemPriceInputView) findViewById(R.id.miv_price_et);

        //必填项设置
        mMivProdNum.setTvItemIsMust(true);
        mMivProdPrice.setTvItemIsMust(true);
        mMivProdPrice.getTvCenterRight().setHintTextColor(ViewUtil.getColor(R.color.colorPrimary));

        // "510" uses the computed, read-only price row and passes the trade time to the product
        // picker; "511" uses the editable price row and hides the stock balance row. Other biz
        // types keep the layout defaults.
        switch (mBizType) {
            case "510":
                mMivPriceEt.setVisibility(View.GONE);
                mMivProdPrice.setVisibility(View.VISIBLE);
                mMivProduct.setTradeTime(mParamsBean.getTradeTime());

                break;
            case "511":
                mMivPriceEt.setTvItemIsMust(true);
                mMivPriceEt.setVisibility(View.VISIBLE);
                mMivProdPrice.setVisibility(View.GONE);
                mivBalQuantity.setVisibility(View.GONE);

                break;
        }


        //填充默认数量
        mMivProdNum.setCenterRightEditString("1");

        //数据回显
        if (mParamsBean != null && mParamsBean.getOperateType() == Constants.Operate.EDIT) {
            mTvSaveAgain.setVisibility(View.GONE);

            // Edit mode: fields are filled from the product passed in the params.
            mProduct = mParamsBean.getProduct();
            mOrgProduct = copyOf(mProduct);
            if (mProduct != null) {
                mMivProduct.setValue(mProduct);
                mMivProdSpec.setCenterRightEditString(mProduct.getSpec());
                mMivProdUnit.setCenterRightTextString(mProduct.getUnit());

                //有序列号商品
                if (mProduct.isSerialNum()) {
                    mSns = mProduct.getSns();

                    // For a serial product the quantity follows the serial list, so the field is
                    // locked and a tap goes to onClick to edit the serial numbers.
                    mMivProdNum.setEditTextEnable(false);
                    mMivProdNum.setEtCenterRightTextColor(R.color.colorPrimary);
                    mMivProdNum.setOnClickListener(this);
                } else {
                    mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
                    mMivProdNum.setEditTextEnable(true);
                    mMivProdNum.setOnClickListener(null);
                }
                mMivProdNum.setCenterRightEditString(FmtUtil.fmtNumNoTs(mProduct.getQuantity()));

                //回显数据
                mMivPriceEt.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getCostPrice()));
                if (mProduct.isHeSuan()) {
                    mMivProdPrice.setCenterRightTextString(FmtUtil.fmtPriceNoTs(Double.valueOf(mProduct.getCostPrice())));
                }
                mMivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmountNoTs(mProduct.getCost()));
                mMivRemark.setCenterLeftEditString(mProduct.getRemark());

                //获取库存
                if ("510".equals(mBizType)) {
                    CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, mParamsBean.getTradeTime(), new CustomOnClickCallBack<ScmStockNumsBean>() {
                        @Override
                        public void callBack(ScmStockNumsBean response) {
                            if (response.getStocks() != null && !response.getStocks().isEmpty()) {
                                ScmStockNumsBean.StocksBean stocksBean = response.getStocks().get(0);
                                //查询结果回显
                                mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(stocksBean.getStock()));
                            }
                        }
                    });
                }
            }
            // Watchers are attached only after every value has been filled in, so filling the
            // fields does not trigger them.
            addWatcher();
        }

        // With the average flag set, onProductChanged queries the price automatically, so no tap
        // hint is shown; otherwise the hint prompts for the tap wired in initEvent.
        if (UserInfo.getInstance().isAverageFlag()) {
            mMivProdPrice.getTvCenterRight().setHint("");
        } else {
            mMivProdPrice.getTvCenterRight().setHint("立即核算");
        }
    }

    @Override
    protected void addWatcher() {
        super.addWatcher();

        // The typed price field gets the same mAmountTextWatcher that the base class uses, so
        // edits to the "511" price are watched too.
        mMivPriceEt.getEtCenterRight().setCustomTextWatcher(mAmountTextWatcher);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        //标题
        if (mParamsBean != null) {
            if (mParamsBean.getOperateType() == Constants.Operate.EDIT) {
                setTitle("编辑组件");
            } else {
                setTitle("添加组件");
            }
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        // The tap-to-query listener exists only when the average flag is off; with no product
        // chosen, a tap shows a toast and sends no query.
        if (!UserInfo.getInstance().isAverageFlag()) {
            //核算成本价图标点击事件
            mMivProdPrice.getTvCenterRight().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断前提
                    if (mProduct == null) {
                        ToastUtil.toast("请选择产品服务");
                        return;
                    }
                    getCostPrice();
                }
            }));
        }
    }

    /**
     * Sends warehouse, product, trade time, current unit, biz type and quantity (as a string) to
     * the cost helper; mProduct, mWarehouseItem and mParamsBean must be non-null. On success the
     * shown price is the raw price times the unit rate, e.g. "2.5" with rate 12 shows 30 in
     * fmtCostPrice format. The raw string is kept in mCostPrice, the product is marked accounted,
     * and the total is recalculated from the shown price.
     */
    private void getCostPrice() {
        //获取成本价
        HashMap params = new HashMap<>();

        params.put("warehouseId", mWarehouseItem.getWarehouseId());
        params.put("productId", mProduct.getProductId());
        params.put("tradeTime", mParamsBean.getTradeTime());
        params.put("unit", mProduct.getUnit());
        params.put("bizType", mBizType);
        params.put("quantity", mProduct.getQuantity() + "");

        ScmGetCostPriceHelper.getCostPrice(mActivity, params, new ScmGetCostPriceContract.View() {
            @Override
            public void onSuccess(CostPriceBean data) {
                //成本价 = 成本价格 * 单位转换率
                mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPrice(FmtUtil.parseDouble(data.costPrice) * mProduct.getUnitRate()));
                mCostPrice = data.costPrice;
                mProduct.setHeSuan(true);

                //计算总金额
                calculateAmount();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on the quantity row are handled here even for non-serial products, where they do
        // nothing; every other view goes to the base handler.
        if (v.getId() == R.id.miv_num) {
            //有序列号商品
            if (mProduct != null && mProduct.isSerialNum()) {
                //编辑出入库序列号
                if (TextUtils.equals(mBizType, "511")) {
                    Product product = new Product();
                    product.setSns(mSns);
                    product.setFlagBizType(mBizType);
                    product.setFlagCurSize(mParamsBean.getSize());
                    Intent intent = ProductSnAddActivity.newIndexIntent(mActivity, product);
                    mProductSnsAddLauncher.launch(intent);
                } else if (TextUtils.equals(mBizType, "510")) {
                    //编辑出入库序列号
                    int maxNum = FmtUtil.parseInt(mProduct.getBalQuantity());
                    int size = mParamsBean.getSize();
                    //序列号调整传参
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setBizType(mBizType);
                    paramsBean.setWarehouseId(mWarehouseItem.getWarehouseId());
                    paramsBean.setProductId(mProduct.getProductId());
                    paramsBean.setMaxNum(maxNum);
                    paramsBean.setSize(size);
                    paramsBean.setSns(mSns);

                    Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickProductSnsFragment.class, paramsBean);
                    IntentUtil.launch(mActivity, mPickProductSnsLauncher, intent);
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void unitSwitch(String[] strs, int position) {
        String selectUnit = strs[position];
        mMivProdUnit.setCenterRightTextString(selectUnit);

        //单位换算率
        double unitRate = getTransHelper().getUnitRate(mProduct.getUnit(), selectUnit);
        mProduct.setUnit(selectUnit);
        mProduct.setUnitRate(unitRate);


        // After a successful query, the computed price is the product's stored cost price times
        // the new rate; the total is then recalculated in either case.
        if (!TextUtils.isEmpty(mCostPrice)) {
            mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPrice(mProduct.getCostPrice() * mProduct.getUnitRate()));
        }

        calculateAmount();
    }

    @Override
    protected int getOptionMenuRes() {
        // Edit mode shows the delete menu handled in onOptionsItemSelected.
        if (mParamsBean != null && mParamsBean.getOperateType() == Constants.Operate.EDIT) {
            return R.menu.menu_delete;
        }
        return super.getOptionMenuRes();
    }

    /**
     * 商品发生改变时调用
     */
    @Override
    protected void onProductChanged(Product prod) {
        // mCostPrice is cleared because any earlier query was for another product. Watchers are
        // removed while fields are reset and added back at the end, so the in-between values
        // trigger no recalculation.
        mProduct = getTransHelper().transProd(prod);
        mCostPrice = null;
        removeWatcher();

        if (mMivProduct != null) {
            mMivProduct.setCenterLeftTextString(prod.getProductName());
        }
        if (mMivProdSpec != null) {
            mMivProdSpec.setCenterRightEditString(prod.getSpec());
        }

        if (mMivProdUnit != null) {
            mMivProdUnit.setCenterRightTextString(mProduct.getUnit());
            // The unit row accepts taps for a unit switch only when isFullUnit is true.
            if (mProduct.isFullUnit()) {
                mMivProdUnit.setRightImageVisibility(View.VISIBLE);
                mMivProdUnit.setOnClickListener(this);
            } else {
                mMivProdUnit.setRightImageVisibility(View.GONE);
                mMivProdUnit.setOnClickListener(null);
            }
        }
        //税率
        if (mMivProdTaxRate != null) {
            mMivProdTaxRate.setRate(mProduct.getTaxRate());
        }
        if (mMivProdNum != null) {
            // New serial products start locked at quantity "0", because the quantity comes from
            // the serial selection.
            if (serialIsEnable()) {//有序列号商品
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
        }
        //获取库存
        CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mWarehouseItem, mProduct, mParamsBean.getTradeTime(), new CustomOnClickCallBack<ScmStockNumsBean>() {
            @Override
            public void callBack(ScmStockNumsBean response) {
                if (response.getStocks() != null && !response.getStocks().isEmpty()) {
                    ScmStockNumsBean.StocksBean stocksBean = response.getStocks().get(0);
                    //查询结果回显
                    mivBalQuantity.setCenterRightTextString(FmtUtil.fmtNumNoTs(stocksBean.getStock()));
                }
            }
        });

        // If the computed row is visible and holds an edit text, it is only cleared. Otherwise the
        // average flag triggers an automatic cost query, and without the flag the price is cleared
        // until tapped. The hidden-row branch is the "511" layout.
        if (mMivProdPrice != null && mMivProdPrice.getVisibility() == View.VISIBLE) {
            if (mMivProdPrice.getEtCenterRight() != null) {
                //清空成本价
                mMivProdPrice.setCenterRightEditString("");
                calculateAmount();
            } else {
                //核算模式
                if (UserInfo.getInstance().isAverageFlag()) {
                    //结算成本价
                    getCostPrice();
                } else {
                    //立即核算
                    mMivProdPrice.setCenterRightTextString("");

                    calculateAmount();
                }
            }
        } else {
            //回显数据
            if (mProduct.getCostPrice() != 0 && mProduct.getCostPrice() != -1) {
                mMivPriceEt.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getCostPrice()));
            } else {
                mMivPriceEt.setCenterRightEditString("");
            }

            calculateAmount();
        }

        addWatcher();
    }

    @Override
    protected void calculateAmount() {
        // Makes sure mProduct exists so the setters below never see null; the values are read from
        // the fields, so this also runs before a product is chosen.
        if (mProduct == null) {
            mProduct = new Product();
        }

        String strNum = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String strPrice;
        // "511" reads the typed price; every other biz type reads the computed row.
        switch (mBizType) {
            case "511":
                strPrice = FmtUtil.removeTs(mMivPriceEt.getCenterRightEditString());
                break;
            default:
                strPrice = FmtUtil.removeTs(mMivProdPrice.getCenterRightTextString());
                break;
        }
        // If either value is empty, only the total is cleared, and mProduct keeps its earlier
        // quantity, price and cost.
        if (TextUtils.isEmpty(strNum) || TextUtils.isEmpty(strPrice)) {
            //金额
            mMivTotalAmount.setCenterRightTextString("");

            return;
        }

        double quantity = FmtUtil.parseDouble(strNum);
        double costPrice = FmtUtil.parseDouble(strPrice);

        // Quantity and price are rounded by formatting and re-parsing, but the cost uses the
        // unrounded values, e.g. quantity 3 at price 2.5 gives cost 7.5 at fmtAmount precision.
        // For "510" the stored cost price is the unit-converted price on display.
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(costPrice)));

        //存成相对应的固定保留位数字金额
        mProduct.setCost(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(quantity, costPrice))));
        mMivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(mProduct.getCost()));
    }

    @Override
    protected void intoSave() {
        saveData(false);
    }

    @Override
    protected void intoSaveAgain() {
        //序列号数量超出时不再保存
        if (BizConfigHelper.getInstance().mxExceedSnsZZCF(mBizType, getCurProdSize(), 1)) {
            return;
        }
        saveData(true);
    }

    @Override
    protected boolean paramsIsValid() {
        return true;
    }

    private void saveData(boolean isAgain) {
        if (mProduct == null) {
            ToastUtil.toast("请选择产品服务");
            return;
        }
        // The quantity is written to mProduct before the zero check, so a rejected save still
        // updates it.
        double quantity = FmtUtil.parseDouble(FmtUtil.removeTs(mMivProdNum.getCenterRightEditString()));
        //数量
        mProduct.setQuantity(quantity);
        if (quantity <= 0) {
            ToastUtil.toast("数量不能为0");
            return;
        }
        switch (mBizType) {
            case "510":
                // "510" rejects quantities above the product's stock and requires the computed
                // price; a non-empty result from ViewUtil.itemIsMust is treated as a blank
                // required row.
                if (quantity > mProduct.getStock()) {
                    ToastUtil.toast("数量不能大于库存剩余数量");
                    return;
                }
                //成本价/必填判断
                if (!TextUtils.isEmpty(ViewUtil.itemIsMust(mMivProdPrice))) {
                    ToastUtil.toast("成本价请立即核算");
                    return;
                }

                break;
            case "511":
                //成本价
                if (!TextUtils.isEmpty(ViewUtil.itemIsMust(mMivPriceEt))) {
                    ToastUtil.toast("请输入成本价");
                    return;
                }

                break;
        }
        //规格
        if (mMivProdSpec != null) {
            mProduct.setSpec(mMivProdSpec.getCenterRightEditString());
        } else {
            mProduct.setSpec("");
        }
        //商品描述
        if (mMivRemark != null) {
            mProduct.setRemark(mMivRemark.getCenterLeftEditString());
        } else {
            mProduct.setRemark("");
        }
        //核算成本价
        if (mParamsBean.getOperateType() == Constants.Operate.ADD) {
            mProduct.setHeSuan(true);
        }

        // The caller receives the product under "data", the operate type, and "again" = true only
        // for save-again; the activity then finishes.
        Intent data = new Intent();
        data.putExtra("data", mProduct);
        if (mParamsBean != null) {
            data.putExtra("operate", mParamsBean.getOperateType());
        }
        if (isAgain) {
            data.putExtra("again", true);
        }
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_comb_split_prod;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // After confirmation the edit-start snapshot is returned with DELETE, not the edited
            // product.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent data = new Intent();
                    data.putExtra("data", mOrgProduct);
                    data.putExtra("operate", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            });
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
