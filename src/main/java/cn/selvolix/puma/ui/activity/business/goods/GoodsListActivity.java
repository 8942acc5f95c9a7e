/*
 * Shows the goods documents of one biz type as five tabbed GoodsListFragment pages, each built
 * with that type and a tab code from "1" to "5". Type "371" gets the sales titles and every other
 * type gets the purchase titles. setData marks each page that already exists to reload when it
 * next resumes.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.ui.fragment.business.good.GoodsListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListActivity extends BaseViewPagerActivity {

	private List<Fragment> mFragments;
	private List<String> mTitles;
	private String mBizType;

	public static Intent newIndexIntent(Context context, String bizType) {
		Intent intent = new Intent(context, GoodsListActivity.class);
		intent.putExtra("bizType", bizType);
		return intent;
	}

	@Override
	protected void initView() {
		// The biz type is read first so that every fragment built below receives it.
		mBizType = getIntent().getStringExtra("bizType");
		super.initView();

		mFragments = new ArrayList<>();
		mFragments.add(GoodsListFragment.newInstance(mBizType, "1"));
		mFragments.add(GoodsListFragment.newInstance(mBizType, "2"));
		mFragments.add(GoodsListFragment.newInstance(mBizType, "3"));
		mFragments.add(GoodsListFragment.newInstance(mBizType, "4"));
		// Both branches add the same fifth page with code "5" and differ only in titles and screen
		// title. Each title list has five entries, matching the five fragments in order.
		if (TextUtils.equals(mBizType, "371")) {
			mTitles = Arrays.asList("全部", "待审批", "待发货", "已发货", "停止发货");
			setTitle("销货单");
			mFragments.add(GoodsListFragment.newInstance(mBizType, "5"));
		} else {
			mTitles = Arrays.asList("全部", "待审批", "待收货", "已收货", "停止收货");
			setTitle("购货单");
			mFragments.add(GoodsListFragment.newInstance(mBizType, "5"));
		}

		initViewPager(mTitles, mFragments);
	}

	public void setData() {
		for (int i = 0; i < mFragments.size(); i++) {
			// getFragment can return null for a page that has not been created yet; such pages are
			// skipped and no flag is set for them.
			if(mAdapter.getFragment(i,GoodsListFragment.class)!=null){
				mAdapter.getFragment(i,GoodsListFragment.class).onResumeLoadData = true;
			}
		}
	}
}
