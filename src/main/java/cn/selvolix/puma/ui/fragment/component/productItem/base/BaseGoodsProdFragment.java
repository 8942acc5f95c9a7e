/*
 * Adjusts the statement product screen for a few goods biz types. After the base views exist, it
 * marks unit, quantity, price and amount as required and relabels fields for types 371 to 374.
 * When the user's average flag is set, each product change also resets the category field.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.base;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.puma.ui.fragment.component.productItem.BaseStmtProdFragment;

public class BaseGoodsProdFragment extends BaseStmtProdFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        // mBizType is matched as a string, so any other value, null included, falls to default and
        // changes nothing.
        switch (String.valueOf(mBizType)) {
            case "371":
            case "373":
                mMivProdUnit.setTvItemIsMust(true);
                mMivProdNum.setTvItemIsMust(true);
                mMivProdPrice.setTvItemIsMust(true);
                mMivProdPrice.setCenterLeftTextString("单价");
                mMivTotalAmount.setTvItemIsMust(true);
                mMivTotalAmount.setCenterLeftTextString("金额");
                break;
            // These two types are handled like 371 and 373, but the quantity label is changed to
            // the returns-quantity text.
            case "372":
            case "374":
                mMivProdUnit.setTvItemIsMust(true);
                mMivProdNum.setTvItemIsMust(true);
                mMivProdNum.setCenterLeftTextString("退货数量");
                mMivProdPrice.setTvItemIsMust(true);
                mMivProdPrice.setCenterLeftTextString("单价");
                mMivTotalAmount.setTvItemIsMust(true);
                mMivTotalAmount.setCenterLeftTextString("金额");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onProductChanged(Product product) {
        super.onProductChanged(product);
        // The category is reset only under the average flag. Types 371 and 372 take the default
        // category for the product, while every other type, 373 and 374 included, gets a fixed
        // category with an empty id.
        if (UserInfo.getInstance().isAverageFlag()) {
            if (TextUtils.equals(mBizType, "371") || TextUtils.equals(mBizType, "372"))
                mMivCategory.setDefCategory(mBizType, mProduct);
            else
                mMivCategory.setValue(new Category("材料采购", ""));
        }
    }
}
