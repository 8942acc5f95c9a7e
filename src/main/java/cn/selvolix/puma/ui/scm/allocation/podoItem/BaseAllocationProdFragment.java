/*
 * Edits one allocation product line. It makes quantity required and shows a required cost-price
 * row only when the user is not on average-cost and auto allocation stock-out is on. Tapping the
 * price row fetches a cost price for the current product, unit and quantity. The raw value is kept
 * in mCostPrice, scaled by the unit rate into mCostPriceWithUnit, shown, and written to mProduct
 * by calculateAmount. Choosing another product clears the fetched price, while switching unit
 * rescales it. When auto stock-out is on, the typed quantity is capped at the product's backup
 * quantity.
 */
package cn.selvolix.puma.ui.scm.allocation.podoItem;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.bean.scm.CostPriceBean;
import cn.selvolix.puma.contract.scm.ScmGetCostPriceContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.BaseStockProdFragment;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;

public class BaseAllocationProdFragment extends BaseStockProdFragment
{
    /**
     * Raw cost price from the last fetch; null before any fetch and "" after a product change, and
     * both block rescaling and price writes.
     */
    private String mCostPrice;
    /**
     * mCostPrice multiplied by the current unit rate and formatted; this is the value
     * calculateAmount stores as the product's cost price.
     */
    private String mCostPriceWithUnit;

    @Override
    protected void initView(View view)
    {
        super.initView(view);
        mMivProdNum.setTvItemIsMust(true);
        mMivProdNum.setCenterLeftTextString("调拨数量");
        // The price row exists only in this mode; when it is GONE, later price steps in
        // calculateAmount and onProductChanged are skipped.
        if(!UserInfo.getInstance().isAverageFlag() && BizConfigHelper.getInstance().isAutoAllocationStockOut())
        {
            mMivProdPrice.setVisibility(View.VISIBLE);
            mMivProdPrice.setTvItemIsMust(true);
        }
        else
        {
            mMivProdPrice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent(View view)
    {
        super.initEvent(view);
        mMivProdPrice.getTvCenterRight().setOnClickListener(new ClickProxy(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fetch needs a product id and unit, so it is refused until a product is chosen.
                if (mProduct == null)
                {
                    ToastUtil.toast("请选择产品服务");
                    return;
                }
                HashMap params = new HashMap<>();
                params.put("productId", mProduct.getProductId());
                params.put("tradeTime", mParamsBean.getTradeTime());
                params.put("unit", mProduct.getUnit());
                params.put("bizType", mBizType);
                // Sends the quantity mProduct currently holds, which is whatever calculateAmount
                // last stored.
                params.put("quantity", mProduct.getQuantity() + "");
                ScmGetCostPriceHelper.getCostPrice(mActivity, params, new ScmGetCostPriceContract.View()
                {
                    @Override
                    public void onSuccess(CostPriceBean response)
                    {
                        // The shown and stored price is scaled. mCostPrice keeps the raw value so
                        // a later unit switch can rescale it.
                        mCostPrice = response.costPrice;
                        showCostPriceWithUnit();
                        calculateAmount();
                    }
                });
            }
        }));
    }

    @Override
    protected boolean paramsIsValid()
    {
        // Product and quantity are checked first, and the message itemIsMust returns is shown as
        // is.
        String s = ViewUtil.itemIsMust(mMivProduct, mMivProdNum);
        if(!TextUtils.isEmpty(s))
        {
            ToastUtil.toast(s);
            return false;
        }
        // The price row gets its own check so a missing price produces the prompt to calculate the
        // cost price.
        if (!TextUtils.isEmpty(ViewUtil.itemIsMust(mMivProdPrice)))
        {
            ToastUtil.toast("请核算成本价");
            return false;
        }
        return super.paramsIsValid();
    }

    @Override
    protected void onProductChanged(Product product)
    {
        super.onProductChanged(product);
        if(mMivProdPrice != null)
        {
            // Clearing both the shown and the raw price keeps a price fetched for the old product
            // from being saved with the new one. It also makes unitSwitch and calculateAmount skip
            // pricing until a new fetch.
            if (mMivProdPrice.getVisibility() == View.VISIBLE)
            {
                mMivProdPrice.setCenterRightTextString("");
                mCostPrice = "";
            }
        }
    }

    @Override
    protected void unitSwitch(String[] unitArray, int position)
    {
        String unit = unitArray[position];
        mMivProdUnit.setCenterRightTextString(unit);
        // The rate is computed from the old unit to the new one, so it must run before setUnit
        // overwrites the old unit.
        double unitRate = getTransHelper().getUnitRate(mProduct.getUnit(), unit);
        mProduct.setUnit(unit);
        mProduct.setUnitRate(unitRate);
        // Rescales only after a fetch. It uses the raw server cost price kept in mCostPrice.
        if(!TextUtils.isEmpty(mCostPrice))
        {
            showCostPriceWithUnit();
        }
        calculateAmount();
    }

    /** Shows the raw cost price mCostPrice scaled to the line's unit, kept in mCostPriceWithUnit. */
    private void showCostPriceWithUnit()
    {
        // Example: raw cost 2.5 and unit rate 12 give 30 before formatting; the formatted value is
        // then parsed again for display.
        mCostPriceWithUnit = FmtUtil.fmtCostPrice(FmtUtil.parseDouble(mCostPrice) * mProduct.getUnitRate());
        mMivProdPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(FmtUtil.parseDouble(mCostPriceWithUnit)));
    }

    @Override
    protected void calculateAmount()
    {
        // Creates a blank product so the setters below work before any product is chosen.
        if (mProduct == null)
        {
            mProduct = new Product();
        }
        String quantity = FmtUtil.removeTs(mMivProdNum.getCenterRightEditString());
        // Empty input leaves the previously stored quantity untouched.
        if(!TextUtils.isEmpty(quantity))
        {
            double q = FmtUtil.parseDouble(quantity);
            // Example with auto stock-out on: backup quantity 10 and typed 15 resets the field to
            // 10 without firing its text events and stores 10.
            if(q > mProduct.getBackUpQuantity() && BizConfigHelper.getInstance().isAutoAllocationStockOut())
            {
                mMivProdNum.getEtCenterRight().setTextNoEvent(FmtUtil.fmtNumNoTs(mProduct.getBackUpQuantity()));
                mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNumNoTs(mProduct.getBackUpQuantity())));
            }
            else
            {
                // Below the cap, the quantity is formatted and reparsed rather than stored as
                // typed.
                mProduct.setQuantity((FmtUtil.parseDouble(FmtUtil.fmtNumNoTs(q))));
            }
        }
        // Hidden row or no fetched price leaves the product's cost price as it was.
        if(mMivProdPrice.getVisibility() == View.VISIBLE  && !TextUtils.isEmpty(mCostPrice))
        {
            mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(FmtUtil.parseDouble(mCostPriceWithUnit))));
        }
    }
}
