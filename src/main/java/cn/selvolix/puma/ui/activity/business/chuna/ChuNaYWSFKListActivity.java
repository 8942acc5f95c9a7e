/*
 * Two-tab pager for business payment items: rpType "1" gives the receipt titles and any other
 * value gives the payment titles. Both tabs are ChuNaYWSFKListFragment instances that share rpType
 * and differ only in the status argument, "1" or "2".
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.business.chuna.ChuNaYWSFKListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChuNaYWSFKListActivity extends BaseViewPagerActivity {
    private List<String> mTitles;
    private String mRpType;

    public static Intent newIndexIntent(Context context, String rpType) {
        Intent intent = new Intent(context, ChuNaYWSFKListActivity.class);
        intent.putExtra("rpType", rpType);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        // mRpType is assigned only here, and initView reads it to pick titles. A missing extra
        // yields null, which TextUtils.equals treats as not "1", so the payment titles appear.
        mRpType = getIntent().getStringExtra("rpType");
        return R.layout.activity_chu_na_que_ren_list;
    }

    @Override
    protected void initView() {
        super.initView();
        if (TextUtils.equals("1", mRpType)) {
            mTitles = Arrays.asList("待收款", "已收款");
            setTitle("业务收款");
        } else {
            mTitles = Arrays.asList("待付款", "已付款");
            setTitle("业务付款");
        }
        List<Fragment> fl = new ArrayList<>();
        fl.add(ChuNaYWSFKListFragment.newInstance("1", mRpType));//1 待收 2：已收
        fl.add(ChuNaYWSFKListFragment.newInstance("2", mRpType));
        initViewPager(mTitles, fl);
    }

}
