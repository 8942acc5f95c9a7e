/*
 * Product form for other stock-out. Quantity is typed directly. When the auto stock-out setting is
 * on, a watcher caps the quantity at the product's backup quantity. The cost price row appears
 * only when a config flag is set. Tapping it fetches the cost price for the current product, trade
 * time, unit, business type and quantity, stores it, and recalculates the amount. calculateAmount
 * writes quantity, cost price and amount back into mProduct.
 */
package cn.selvolix.puma.ui.scm.otherstock.prod;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.scm.CostPriceBean;
import cn.selvolix.puma.contract.scm.ScmGetCostPriceContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.BaseStockProdFragment;
import cn.selvolix.puma.ui.scm.otherstock.OtherStockUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class BaseOtherStockOutProdFragment extends BaseStockProdFragment {
    /**
     * The cost price exactly as the server returned it, before any unit scaling.
     */
    protected String mCostPrice;
    /**
     * The cost price multiplied by the product's unit rate and formatted. calculateAmount uses
     * this value as the per-unit price.
     */
    protected String mCostPriceWithUnit;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivProduct.setTvItemIsMust(true);
        mMivProdUnit.setTvItemIsMust(true);
        mMivProdNum.setCenterLeftTextString("出库数量");
        mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
        mMivProdNum.setEditTextEnable(true);
        mMivProdNum.setOnClickListener(null);

        if (BizConfigHelper.getInstance().isAutoOtherStockOut()) {
            mMivProdNum.getEtCenterRight().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        // Text that fails to parse, such as an empty field, throws and is ignored,
                        // so the text stays as typed. For example, with a backup quantity of 5,
                        // typing 8 replaces the text with the backup quantity. That rewrite fires
                        // the watcher again, but the new value is not above the cap, so it stops
                        // there.
                        if (mProduct != null && Double.parseDouble(s.toString()) > mProduct.getBackUpQuantity()) {
                            mMivProdNum.setCenterRightEditString(mProduct.getBackUpQuantity() + "");
                        }
                    } catch (Exception e){
                    }
                }
            });
        }

        if (OtherStockUtil.INSTANCE.isShowHxCostPrice()) {
            mMivProdPrice.getTvCenterRight().setHintTextColor(ViewUtil.getColor(R.color.colorPrimary));
            // When the price row is shown it is required, and validation later rejects it while
            // its text is empty.
            mMivProdPrice.setTvItemIsMust(true);
            mMivProdPrice.setVisibility(View.VISIBLE);
        } else {
            mMivProdPrice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mMivProdPrice.getTvCenterRight().setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct == null) {
                    ToastUtil.toast("请选择产品服务");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("productId", mProduct.getProductId());
                params.put("tradeTime", mParamsBean.getTradeTime());
                params.put("unit", mProduct.getUnit());
                params.put("bizType", mBizType);
                // The quantity sent is the one stored in mProduct, not the text currently in the
                // quantity field.
                params.put("quantity", mProduct.getQuantity() + "");
                ScmGetCostPriceHelper.getCostPrice(mActivity, params, new ScmGetCostPriceContract.View() {
                    @Override
                    public void onSuccess(CostPriceBean costPriceBean) {
                        // For example, a server cost price of 2.5 with a unit rate of 12 gives 30,
                        // which is shown with display formatting and used for the amount.
                        mCostPriceWithUnit = FmtUtil.fmtCostPrice(FmtUtil.parseDouble(costPriceBean.costPrice) * mProduct.getUnitRate());
                        mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(FmtUtil.parseDouble(mCostPriceWithUnit)));
                        mCostPrice = costPriceBean.costPrice;
                        // The amount is recalculated at once so it reflects the new price.
                        calculateAmount();
                    }
                });
            }
        }));

    }

    @Override
    protected boolean paramsIsValid() {
        // The price row is left out of this check because it may be hidden; it is checked
        // separately below, and only when visible.
        if (ViewUtil.itemIsIntercept(mMivProduct, mMivCategory, mMivProdNum)) {
            return false;
        }

        if (mMivProdPrice != null && mMivProdPrice.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mMivProdPrice.getCenterRightTextString())) {
            ToastUtil.toast("请立即核算成本");
            return false;
        }
        if (mMivProdNum != null && (FmtUtil.parseDouble(mMivProdNum.getCenterRightEditString()) == 0)) {
            ToastUtil.toast("出库数量不能为0");
            return false;
        }
        return super.paramsIsValid();
    }

    @Override
    protected void calculateAmount() {
        // Creates an empty product if none exists, so the setters below have a target. Quantity is
        // read from the field and price from mCostPriceWithUnit. The amount is their product
        // computed with MathUtil.mul; for example, 4 × 30 gives 120. Each value is stored after a
        // round trip through its display format.
        if (mProduct == null) {
            mProduct = new Product();
        }
        String quantityStr = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        String costPriceStr = FmtUtil.removeTs(mCostPriceWithUnit);
        double quantity = FmtUtil.parseDouble(quantityStr);
        double costPrice = FmtUtil.parseDouble(costPriceStr);
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(costPrice)));
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(quantity, costPrice))));
    }

}
