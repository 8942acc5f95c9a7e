/*
 * Shows contracts of one biz type, taken from a ParamsBean extra, in five status tabs. Type "201"
 * uses the sales contract name and its titles, and type "202" uses the purchase contract name and
 * its titles. Each tab is a ContractListFragment with its own fresh ParamsBean that carries the
 * type and a page number from 1 to 5. The first tab also carries the end-time range when the
 * caller supplied one. setData flags every fragment the adapter has created to reload on its next
 * resume.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.ui.fragment.business.contract.ContractListFragment;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContractListActivity extends BaseViewPagerActivity {
    private String mBizType;
    private ParamsBean mParamsBean;
    /**
     * Starts empty and is replaced by a five-title list only for type "201" or "202".
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments;

    public static Intent newIndexIntent(Context context, ParamsBean bean) {
        Intent intent = new Intent(context, ContractListActivity.class);
        intent.putExtra("paramsBean", bean);
        return intent;
    }

    @Override
    protected void initView() {
        // A missing bean leaves mBizType null, so neither title branch below matches.
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        if (mParamsBean != null) {
            mBizType = mParamsBean.getBizType();
        }
        super.initView();
        if (TextUtils.equals(mBizType, "201")) {
            setTitle(FuncDataUtil.getSaleContractName());
            // The titles are in the same order as the page numbers 1 to 5 given to the fragments
            // below.
            mTitles = Arrays.asList("全部", "待审批", "待结算", "待收款", "已完成");
        } else if (TextUtils.equals(mBizType, "202")) {
            setTitle(FuncDataUtil.getPurchaseContractName());
            mTitles = Arrays.asList("全部", "待审批", "待结算", "待付款", "已完成");
        }
        mFragments = new ArrayList<>();
        if (mParamsBean != null && !TextUtils.isEmpty(mParamsBean.getEndTimeTo())) {//传入了到期时间范围时第一页按其筛选
            // Only the biz type, the page and the two end-time bounds are copied into the new
            // bean; no other field of the caller's ParamsBean is forwarded.
            mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(1).setEndTimeFrom(mParamsBean.getEndTimeFrom()).setEndTimeTo(mParamsBean.getEndTimeTo())));
        } else {
            mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(1)));
        }
        // Tabs 2 to 5 always get an unfiltered bean with only their page number.
        mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(2)));
        mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(3)));
        mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(4)));
        mFragments.add(ContractListFragment.newInstance(new ParamsBean().setBizType(mBizType).setPage(5)));
        initViewPager(mTitles, mFragments);
    }

    /**
     * The adapter returns null for a tab whose fragment has not been created yet, so those tabs
     * are skipped and get no flag.
     */
    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mAdapter.getFragment(i, ContractListFragment.class) != null) {
                mAdapter.getFragment(i, ContractListFragment.class).onResumeLoadData = true;
            }
        }
    }
}
