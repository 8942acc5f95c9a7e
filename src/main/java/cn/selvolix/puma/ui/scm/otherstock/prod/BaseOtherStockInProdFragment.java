/*
 * Sets up the product form for other stock-in. Product, unit, quantity, price and total are marked
 * as required, quantity is made directly editable, and the total field gets its label. Validation
 * rejects a missing required field or a quantity that parses to zero, then defers to the base
 * checks.
 */
package cn.selvolix.puma.ui.scm.otherstock.prod;

import android.view.View;

import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.BaseStockProdFragment;
import cn.selvolix.puma.util.FmtUtil;

public class BaseOtherStockInProdFragment extends BaseStockProdFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);

        mMivProduct.setTvItemIsMust(true);
        mMivProdUnit.setTvItemIsMust(true);
        mMivProdNum.setTvItemIsMust(true);
        mMivProdNum.setEtCenterRightTextColor(R.color.tv_color_main_text);
        mMivProdNum.setEditTextEnable(true);
        // With the click listener cleared, quantity is entered by typing only, not through a click
        // action on the row.
        mMivProdNum.setOnClickListener(null);
        mMivProdPrice.setTvItemIsMust(true);
        mMivTotalAmount.setTvItemIsMust(true);
        mMivTotalAmount.setCenterLeftTextString("总价");
    }

    @Override
    protected boolean paramsIsValid() {
        // Unit and total are marked as required in initView but are not part of this check.
        if (ViewUtil.itemIsIntercept(mMivProduct, mMivCategory, mMivProdNum, mMivProdPrice)) {
            return false;
        }
        if (mMivProdNum != null && (FmtUtil.parseDouble(mMivProdNum.getCenterRightEditString()) == 0)) {
            ToastUtil.toast("入库数量不能为0");
            return false;
        }
        return super.paramsIsValid();
    }
}
