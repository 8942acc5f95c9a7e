package cn.selvolix.commonbiz.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.manager.MagicIndicatorHelper;
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.commonbiz.ui.adapter.FragmentAdapter;

/**
 * Tabs over pages of fragments. The layout may hold R.id.magic_indicator and R.id.view_pager;
 * when it has none, the tab strip and pager are added under its content.
 */
public class BaseViewPagerActivity extends BaseActivity {
    protected MagicIndicator mMagicIndicator;
    protected ViewPager mViewPager;
    protected FragmentAdapter mAdapter;
    /** The tab strip and pager added under a layout that has none: gone until pages are set, so a screen that hosts its fragment in its own layout keeps the room. */
    private View mPagerPart;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        if (mViewPager == null) {
            ViewGroup content = findViewById(android.R.id.content);
            ViewGroup root = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) content.getChildAt(0) : content;
            View part = LayoutInflater.from(this).inflate(R.layout.commonbiz_view_pager_part, root, false);
            part.setVisibility(View.GONE);
            root.addView(part);
            mPagerPart = part;
            mViewPager = part.findViewById(R.id.view_pager);
            if (mMagicIndicator == null) {
                mMagicIndicator = part.findViewById(R.id.magic_indicator);
            } else {
                part.findViewById(R.id.magic_indicator).setVisibility(View.GONE);
            }
        }
    }

    protected void initViewPager(String[] titles, Fragment[] fragments) {
        initViewPager(Arrays.asList(titles), new ArrayList<>(Arrays.asList(fragments)));
    }

    protected void initViewPager(List<String> titles, List<? extends Fragment> fragments) {
        initViewPager(titles, fragments, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    protected void initViewPager(List<String> titles, List<? extends Fragment> fragments, int type) {
        initViewPager(titles, fragments, type, true);
    }

    /**
     * One page per fragment, all kept alive; a single page hides the tab strip.
     */
    protected void initViewPager(List<String> titles, List<? extends Fragment> fragments, int type, boolean isAdjustMode) {
        if (mPagerPart != null) {
            mPagerPart.setVisibility(View.VISIBLE);
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        mViewPager.setAdapter(mAdapter);
        if (mMagicIndicator != null) {
            MagicIndicatorHelper.setMagicIndicator(this, mMagicIndicator, mViewPager, titles, type, isAdjustMode);
            mMagicIndicator.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
