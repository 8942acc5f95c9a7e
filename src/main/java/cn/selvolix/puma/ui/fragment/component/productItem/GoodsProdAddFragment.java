/*
 * Adds a sales or supply order line. It shows or hides the cost category item by user setting and
 * biz type, and hooks the product picker to the shared params. On save-again it appends the
 * current line to the shared static list and opens a fresh copy of itself for the next line.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.fragment.component.productItem.base.BaseGoodsProdFragment;

/**
 * <p>
 * 销售/供货单 添加明细界面
 */

public class GoodsProdAddFragment extends BaseGoodsProdFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xhd_ghd_add_edit;
    }

    protected void initView(View view) {
        super.initView(view);
        // The cost category row appears only when the averaging flag is set, and it is editable
        // only for biz types 371 and 372.
        if (UserInfo.getInstance().isAverageFlag()) {
            mMivCategory.setTopLeftTextString("成本类别");
            mMivCategory.setVisibility(View.VISIBLE);
            switch (mBizType) {
                case "371":
                case "372":
                    mMivCategory.setEnabled(true);
                    break;
                default:
                    mMivCategory.setEnabled(false);
                    break;
            }
        } else {
            mMivCategory.setVisibility(View.GONE);
        }
        if (mMivProduct != null) {
            // A missing params bean is created here so the picker always receives one that carries
            // this biz type.
            if (mParamsBean == null)
                mParamsBean = new ParamsBean();

            WarehouseItem item = mParamsBean.getWarehouseItem();
            mMivProduct.init(mParamsBean.setBizType(mBizType).setWarehouseItem(item), mProductLauncher);
        }

    }

    protected void intoSaveAgain() {
        // Checks the line limit for adding one more line before anything is appended; if the limit
        // is exceeded, nothing is stored and no new screen opens.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1))
            return;

        ParamsBean.sProducts.add(mProduct);

        mIntent = IntentUtil.getTransFragmentIntent(mActivity, GoodsProdAddFragment.class, mParamsBean);

        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);

    }

}
