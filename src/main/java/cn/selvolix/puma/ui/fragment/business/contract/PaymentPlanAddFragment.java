/*
 * Shows two child pages, ShouDongAddFragment and ZiDongAddFragment, in a ViewPager with
 * MagicIndicator tabs, handing both the same ParamsBean read from the "paramsBean" argument in
 * onCreate. initView takes the screen title from that bean, so the argument must be set.
 */
package cn.selvolix.puma.ui.fragment.business.contract;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.commonbiz.ui.adapter.FragmentAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PaymentPlanAddFragment extends BaseFragment {
    private ParamsBean mParamsBean;
    private FragmentAdapter mAdapter;
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payment_plan_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args!=null) {
            mParamsBean = (ParamsBean) args.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        setTitle(mParamsBean.getTitle());
        // The titles follow the fragment order, with the manually title first and the
        // autogeneration title second.
        List<String> titles = Arrays.asList(new String[]{getString(R.string.manually), getString(R.string.autogeneration)});
        List<Fragment> list = new ArrayList<>();
        list.add(ShouDongAddFragment.newInstance(mParamsBean));
        list.add(ZiDongAddFragment.newInstance(mParamsBean));

        mMagicIndicator = parent.findViewById(R.id.magic_indicator);
        mViewPager = parent.findViewById(R.id.view_pager);
        // The child fragment manager makes both pages belong to this fragment rather than to the
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), list, titles);
        mViewPager.setAdapter(mAdapter);
        //页数
        mViewPager.setOffscreenPageLimit(list.size()-1);
        // Binds the tabs to the pager with the same titles, in the white-background style.
        MagicIndicatorHelper.setMagicIndicator(mActivity, mMagicIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }
}
