/*
 * Supplies tab titles and an underline indicator for a MagicIndicator navigator tied to a
 * ViewPager. The title list gives both the tab count and the labels. The type value picks one of
 * three colour schemes, used for both the title colours and the indicator line, and the
 * adjust-mode flag decides whether titles get side padding. Clicking a title switches the
 * ViewPager to that index, so the list order must match the pager's page order.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommonNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    /**
     * These are the colour scheme values compared against type; any value other than
     * TYPE_BG_PRIMARY or TYPE_BG_TRANS falls through to the white-background colours. The fields
     * are not final, so reassigning one changes which scheme a given type value selects.
     */
    public static int TYPE_BG_WHITE = 0;
    public static int TYPE_BG_PRIMARY = 1;
    public static int TYPE_BG_TRANS = 2;


    private List<String> mList;
    private ViewPager mViewPager;
    private boolean mIsAdjustMode;
    private int type;

    /**
     * The list and the pager are kept by reference, not copied.
     */
    public CommonNavigatorAdapter(boolean isAdjustMode, int type, List<String> list, ViewPager mViewPager) {
        this.mList = list;
        this.mViewPager = mViewPager;
        this.type = type;
        this.mIsAdjustMode = isAdjustMode;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // In adjust mode titles get no padding; otherwise each title gets 18dp on both sides, e.g.
        // 54px each at a density of 3.
        if (mIsAdjustMode) {
            simplePagerTitleView.setPadding(0, 0, 0, 0);
        } else {
            int padding = UIUtil.dip2px(context, 18);
            simplePagerTitleView.setPadding(padding, 0, padding, 0);
        }
        simplePagerTitleView.setText(mList.get(index));
        simplePagerTitleView.setTextSize(15);
        // Each scheme sets a normal and a selected colour: primary uses two whites, transparent
        // uses sub and main text, and the default uses aux and main text.
        if (type == TYPE_BG_PRIMARY) {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_p));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else if (type == TYPE_BG_TRANS) {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.tv_color_sub_text));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tv_color_main_text));
        } else {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.tv_color_aux_text));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tv_color_main_text));
        }
        // index is final and captured, so each title moves the pager to its own position.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // During page moves the start edge accelerates and the end edge decelerates with factor
        // 1.6, so the line stretches and then catches up.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        // The line colour follows the same three schemes: white on primary, the main text colour
        // on transparent, and the primary colour otherwise.
        if (type == TYPE_BG_PRIMARY) {
            indicator.setColors(ContextCompat.getColor(context, R.color.white));
        } else if (type == TYPE_BG_TRANS) {
            indicator.setColors(ContextCompat.getColor(context, R.color.tv_color_main_text));
        } else {
            indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // MODE_EXACTLY with a 25dp width gives the line a fixed length instead of the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 25));
        return indicator;
    }
}
