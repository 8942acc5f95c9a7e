/*
 * Shows the product list in two tabs inside the shared toolbar and view-pager layout: a
 * ProductFragment built with 1 under the for-sale title and one built with 2 under the
 * for-purchase title.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.setting.product.ProductFragment;

public class ProductActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, ProductActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();

        setTitle("产品服务");

        // Tab titles and fragments are paired by array index, so both arrays must keep the same
        // length and order.
        initViewPager(new String[]{getString(R.string.product_for_sale), getString(R.string.product_for_purchase)},
                new Fragment[]{ProductFragment.newInstance(1), ProductFragment.newInstance(2)});
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }
}
