/*
 * Base page for a finished-good stock-in product line. Product, unit and quantity are marked
 * required in the form and checked again before base validation. Switching unit stores the new
 * unit and its conversion rate on mProduct, and calculateAmount copies the typed quantity onto
 * mProduct. No price is handled here.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.BaseStockProdFragment;
import cn.selvolix.puma.util.FmtUtil;

public class BaseFinishedGoodStockInProdFragment extends BaseStockProdFragment
{

    @Override
    protected boolean paramsIsValid()
    {
        // The first missing required item's message is shown, and the base checks run only when
        // all three are filled.
        String s = ViewUtil.itemIsMust(mMivProduct, mMivProdUnit, mMivProdNum);
        if(!TextUtils.isEmpty(s))
        {
            ToastUtil.toast(s);
            return false;
        }
        return super.paramsIsValid();
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);
        mMivProduct.setTvItemIsMust(true);
        mMivProdUnit.setTvItemIsMust(true);
        mMivProdNum.setTvItemIsMust(true);
    }

    @Override
    protected void setPageTitle()
    {
        ParamsBean.sProducts.size();
        setTitle("添加产品");
    }

    @Override
    protected void unitSwitch(String[] unitArray, int position)
    {
        String unit = unitArray[position];
        mMivProdUnit.setCenterRightTextString(unit);
        // Rate from the old unit to the new one; it is read before setUnit replaces the old unit.
        double unitRate = getTransHelper().getUnitRate(mProduct.getUnit(), unit);
        mProduct.setUnit(unit);
        mProduct.setUnitRate(unitRate);
        calculateAmount();
    }

    @Override
    protected void calculateAmount()
    {
        // A blank product stands in when none is chosen, so setQuantity cannot hit null.
        if (mProduct == null)
        {
            mProduct = new Product();
        }
        // There is no empty check or cap here, so whatever parseDouble returns for empty text is
        // stored.
        double quantity = FmtUtil.parseDouble(FmtUtil.removeTs(mMivProdNum.getCenterRightEditString()));
        mProduct.setQuantity(quantity);
    }
}
