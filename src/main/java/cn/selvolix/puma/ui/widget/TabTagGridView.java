/*
 * Lays out tag chips in a three-column RecyclerView grid and styles each chip as selected or not
 * from its item's own state. Tapping an unselected chip clears the status of every item, marks the
 * tapped one, notifies the callback and redraws the grid. setList replaces the items, and
 * setSelectedTag marks items by id without notifying the callback. getSelectedItem returns the
 * first selected item in list order, or null.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.round.RoundViewDelegate;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.TabTagItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Describe:类似app筛选列表框
 */
public class TabTagGridView extends LinearLayout {

    private RecyclerView mRecyclerView;

    /**
     * List handed to the adapter when it is created; setList refills this same instance instead of
     * assigning a new one.
     */
    private ArrayList<TabTagItem> mList = new ArrayList<>();

    private QuickAdapter mQuickAdapter;

    private CustomOnClickCallBack<TabTagItem> mOnClickCallBack;

    /**
     * Chip style values are resolved once in the constructor: sizes as pixel offsets and colors as
     * ints. Background, stroke and text color each have a normal and a selected variant.
     */
    private int itemTextSize;
    private int itemPaddingLR;
    private int itemPaddingTB;
    private int itemBackground;
    private int itemSelectedBackground;
    private int itemStroke;
    private int itemSelectedStroke;
    private int itemTextColor;
    private int itemTextSelectedColor;
    private int itemMarginRight;

    public void setOnClickCallBack(CustomOnClickCallBack<TabTagItem> itemCustomOnClickCallBack) {
        this.mOnClickCallBack = itemCustomOnClickCallBack;
    }

    public TabTagGridView(Context context) {
        this(context, null);
    }


    /**
     * This constructor reads the style values and creates the adapter; the one-argument constructor
     * delegates here. setList and the selection methods dereference mQuickAdapter.
     */
    public TabTagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        itemTextSize = getResources().getDimensionPixelOffset(R.dimen.sp_14);
        itemPaddingLR = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        itemPaddingTB = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        itemBackground = getResources().getColor(R.color.gray_2);
        itemSelectedBackground = getResources().getColor(R.color.white);
        itemStroke = getResources().getColor(R.color.gray_2);
        itemSelectedStroke = getResources().getColor(R.color.colorPrimary);
        itemTextColor = getResources().getColor(R.color.tv_color_aux_text);
        itemTextSelectedColor = getResources().getColor(R.color.colorPrimary);
        itemMarginRight = getResources().getDimensionPixelOffset(R.dimen.dp_3);

        initView();
        initEvent();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_tab_tag_recycler_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.tab_tag_rv);

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mRecyclerView.setLayoutParams(params);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

    }

    private void initEvent() {
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<TabTagItem>(mList, R.layout.item_tab_tag_grid) {
            @Override
            protected void convert(BaseViewHolder helper, TabTagItem item) {
                // Every bind sets text color, background and stroke in both branches, because a
                // recycled view keeps whatever the previous item set. The bottom margin is fixed
                // at dp_8, while the right margin comes from itemMarginRight.
                RoundTextView textView = (RoundTextView) helper.getView(R.id.tv_item);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.setMargins(0, 0, itemMarginRight, getResources().getDimensionPixelOffset(R.dimen.dp_8));
                textView.setText(item.getTagName());
                RoundViewDelegate delegate = textView.getDelegate();
                if (item.isSelected()) {
                    textView.setTextColor(itemTextSelectedColor);
                    delegate.setBackgroundColor(itemSelectedBackground);
                    delegate.setStrokeColor(itemSelectedStroke);
                } else {
                    textView.setTextColor(itemTextColor);
                    delegate.setBackgroundColor(itemBackground);
                    delegate.setStrokeColor(itemStroke);
                }
            }
        });
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the chip that is already selected does nothing: no callback and no
                // redraw. Example: with A selected and B and C unselected, tapping C sets A and B
                // to status 0 and C to 1, calls back with C, then redraws. The callback runs
                // before the redraw.
                TabTagItem item = mList.get(position);
                if (item.isSelected()) {
                    return;
                }
                for (TabTagItem tabTagItem : mList) {
                    tabTagItem.setTagStatus(0);
                }
                item.setTagStatus(1);
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(item);
                }
                mQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each item's own selected state is kept as passed, so the initial selection must be marked on
     * the items beforehand. Calling it with no arguments empties the grid.
     */
    public void setList(TabTagItem... item) {
        mList.clear();
        mList.addAll(Arrays.asList(item));
        mQuickAdapter.notifyDataSetChanged();
    }


    public TabTagItem getSelectedItem() {
        for (TabTagItem tabTagItem : mList) {
            if (tabTagItem.isSelected()) {
                return tabTagItem;
            }
        }
        return null;
    }

    /**
     * Matches with TextUtils.equals, so a null tagId matches items whose id is null. Every
     * non-matching item is deselected, so an unknown id leaves nothing selected, and duplicate ids
     * all end up selected. The click callback is not called.
     */
    public void setSelectedTag(String tagId) {

        for (TabTagItem tabTagItem : mList) {

            if (TextUtils.equals(tagId, tabTagItem.getTagId())) {

                tabTagItem.setTagStatus(1);

            } else {
                tabTagItem.setTagStatus(0);
            }

        }

        mQuickAdapter.notifyDataSetChanged();
    }
}
