// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): a ViewPager of pages made
// by a CBViewHolderCreator from a data list (setPages), telling an OnItemClickListener which page was
// tapped; startTurning flips to the next page (wrapping round when it may loop) every given interval until
// stopTurning; the page indicator is a plain "n/m" label.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging rests on a plain ViewPager whose count equals the data size, so the wrap in turn
 * jumps from the last page back to page 0 with a visible scroll, and swiping by hand stops at
 * either end. The library's loop pager instead scrolls on past the ends seamlessly.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private final TextView pointView;
    private boolean canLoop = true;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener itemClickListener;
    private long interval;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.isEmpty()) return;
            int next = pager.getCurrentItem() + 1;
            if (next >= data.size() && !canLoop) return;
            pager.setCurrentItem(next % data.size(), true);
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return creator == null ? 0 : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(creator.getLayoutId(), container, false);
                Holder<T> holder = creator.createHolder(view);
                holder.updateUI(data.get(position));
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new TextView(context);
        pointView.setTextColor(0xFFFFFFFF);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint();
            }
        });
    }

    private void showPoint() {
        pointView.setText(data.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + data.size());
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data.clear();
        if (datas != null) data.addAll(datas);
        pager.getAdapter().notifyDataSetChanged();
        showPoint();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        interval = autoTurningTime;
        turning = true;
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }
}
