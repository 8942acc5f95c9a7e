/*
 * Two-tab list of capital receipts or payments: getLayoutRes stores the bizType extra, and
 * initView then uses it to choose the titles and to pass it to both tab fragments, so initView
 * depends on getLayoutRes having run first.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.chuna.ChuNaCapitalListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 增减股列表
 */
public class ChuNaCapitalListActivity extends BaseViewPagerActivity {
    private List<String> mTitles;
    private String mBizType;

    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, ChuNaCapitalListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        mBizType = getIntent().getStringExtra("bizType");
        return R.layout.activity_chu_na_que_ren_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // Only "408" gives the receipt titles; any other value, null included, gives the payment
        // titles.
        if (TextUtils.equals("408", mBizType)) {
            mTitles = Arrays.asList("待收款", "已收款");
            setTitle("增股收款");
        } else {
            mTitles = Arrays.asList("待付款", "已付款");
            setTitle("减股付款");
        }

        List<Fragment> fragments = new ArrayList<>();
        // Fragment order matches mTitles: status "1" is the first tab and "2" the second.
        fragments.add(ChuNaCapitalListFragment.newInstance("1", mBizType));
        fragments.add(ChuNaCapitalListFragment.newInstance("2", mBizType));
        initViewPager(mTitles, fragments);
    }
}
