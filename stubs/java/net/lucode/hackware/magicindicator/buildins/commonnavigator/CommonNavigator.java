// Stand-in for MagicIndicator: ...buildins.commonnavigator.CommonNavigator, a row of titles from a
// CommonNavigatorAdapter with its indicator drawn over them. Adjust mode shares the width equally between
// titles; otherwise titles keep their own width and the row scrolls horizontally to keep the selected
// title in view. With skim-over, titles passed over while paging are told onLeave as the pager slides.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's CommonNavigator also offers settings such as setScrollPivotX, setFollowTouch,
 * setIndicatorOnTop and side padding. None of them exist here, so those behaviours are fixed.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private IPagerIndicator indicator;
    private LinearLayout titleContainer;
    private HorizontalScrollView scrollView;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    private void init() {
        removeAllViews();
        titles.clear();
        Context context = getContext();
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout row = new FrameLayout(context);
        row.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter == null ? null : adapter.getIndicator(context);
        if (indicator instanceof View) {
            // Because it is added after the title row, the indicator is drawn over the titles. The
            // library by default draws it beneath them unless setIndicatorOnTop is used.
            row.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            scrollView = null;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int start = selected < 0 ? 0 : Math.min(selected, Math.max(0, count - 1));
        selected = -1;
        if (count > 0) onPageSelected(start);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.contentLeft = data.left + m.getContentLeft();
                data.contentTop = data.top + m.getContentTop();
                data.contentRight = data.left + m.getContentRight();
                data.contentBottom = data.top + m.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positions.add(data);
        }
        if (indicator != null) indicator.onPositionDataProvide(positions);
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (scrollView == null || selected < 0 || selected >= positions.size()) return;
        PositionData p = positions.get(selected);
        // The row scrolls only here, after a selection or a layout, and centres the chosen title.
        // The library by default also scrolls along with the finger while the pager is being
        // dragged.
        scrollView.smoothScrollTo(Math.max(0, p.horizontalCenter() - getWidth() / 2), 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int total = titles.size();
        if (position < 0 || position >= total) return;
        titles.get(position).onLeave(position, total, positionOffset, true);
        if (position + 1 < total) titles.get(position + 1).onEnter(position + 1, total, positionOffset, true);
        if (skimOver) {
            for (int i = 0; i < total; i++) {
                if (i != position && i != position + 1 && i != selected) titles.get(i).onLeave(i, total, 1f, i < position);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == selected) return;
        selected = position;
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            if (i == position) titles.get(i).onSelected(i, total);
            else titles.get(i).onDeselected(i, total);
        }
        if (indicator != null) indicator.onPageSelected(position);
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
