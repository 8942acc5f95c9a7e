/*
 * Shows a row of selectable tags in a horizontally scrolling list, styled from XML attributes.
 * Selection lives in the items' own tag status. A tap or setSelectedTag rewrites that status on
 * every item, then redraws the whole list. The adapter's convert picks the selected or plain
 * colors from isSelected, and getSelectedItem reads the same flag back. setList replaces the
 * backing list that the adapter shares, so the list must be changed only through these methods for
 * redraws to match.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Desc: 横向的Tab标签
 */
public class TabTagView extends LinearLayout {

    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private ArrayList<TabTagItem> mList = new ArrayList<>();
    private QuickAdapter mQuickAdapter;
    private RecyclerView mRecyclerView;
    private CustomOnClickCallBack<TabTagItem> mOnClickCallBack;

    /**
     * Sizes below are in pixels, read from attributes or from dimension resources; that is why
     * convert sets the text size with COMPLEX_UNIT_PX.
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

    public TabTagView(Context context) {
        this(context, null);
    }

    public TabTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to a resource default when absent, so a view built from code
        // with null attrs gets all the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabTagView);
        itemTextSize = typedArray.getDimensionPixelSize(R.styleable.TabTagView_tab_item_text_size, getResources().getDimensionPixelOffset(R.dimen.sp_15));
        itemPaddingLR = typedArray.getDimensionPixelSize(R.styleable.TabTagView_tab_item_padding_LR, getResources().getDimensionPixelOffset(R.dimen.dp_30));
        itemPaddingTB = typedArray.getDimensionPixelSize(R.styleable.TabTagView_tab_item_padding_TB, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        itemBackground = typedArray.getColor(R.styleable.TabTagView_tab_item_background, getResources().getColor(R.color.gray_2));
        itemSelectedBackground = typedArray.getColor(R.styleable.TabTagView_tab_item_selected_background, getResources().getColor(R.color.white));
        itemStroke = typedArray.getColor(R.styleable.TabTagView_tab_item_stroke, getResources().getColor(R.color.gray_2));
        itemSelectedStroke = typedArray.getColor(R.styleable.TabTagView_tab_item_selected_stroke, getResources().getColor(R.color.colorPrimary));
        itemTextColor = typedArray.getColor(R.styleable.TabTagView_tab_item_text_color, getResources().getColor(R.color.tv_color_aux_text));
        itemTextSelectedColor = typedArray.getColor(R.styleable.TabTagView_tab_item_text_selected_color, getResources().getColor(R.color.colorPrimary));
        itemMarginRight = typedArray.getDimensionPixelSize(R.styleable.TabTagView_tab_item_margin_right, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        typedArray.recycle();

        // The adapter is built in initEvent, which both constructors reach, so setList can be
        // called on a view built either way.
        initView();
        initEvent();
    }

    public void setOnClickCallBack(CustomOnClickCallBack<TabTagItem> itemCustomOnClickCallBack) {
        mOnClickCallBack = itemCustomOnClickCallBack;
    }

    private void initView() {
        // Inflates into this view, so the recycler view from the layout becomes a child of this
        // LinearLayout and can then be found by id.
        inflate(getContext(), R.layout.widget_tab_tag_recycler_view, TabTagView.this);
        mRecyclerView = findViewById(R.id.tab_tag_rv);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
        // The list wraps its content both ways and scrolls horizontally; nested scrolling is off,
        // so a parent scroll view keeps vertical drags.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    private void initEvent() {

        mQuickAdapter = new QuickAdapter<TabTagItem>(mList, R.layout.item_tab_tag) {
            @Override
            protected void convert(BaseViewHolder helper, TabTagItem item) {

                RoundTextView tv = helper.getView(R.id.tv_item);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                tv.setPadding(itemPaddingLR, itemPaddingTB, itemPaddingLR, itemPaddingTB);
                // The cast assumes the tag text view sits inside a LinearLayout in item_tab_tag;
                // only a right margin is set, so tags are spaced apart with no leading gap.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.setMargins(0, 0, itemMarginRight, 0);

                tv.setText(item.getTagName());
                RoundViewDelegate delegate = tv.getDelegate();
                // Colors are set in both branches, so a recycled view never keeps the previous
                // item's selected look.
                if (item.isSelected()) {
                    tv.setTextColor(itemTextSelectedColor);
                    delegate.setBackgroundColor(itemSelectedBackground);
                    delegate.setStrokeColor(itemSelectedStroke);
                } else {
                    tv.setTextColor(itemTextColor);
                    delegate.setBackgroundColor(itemBackground);
                    delegate.setStrokeColor(itemStroke);
                }
            }
        };
        mRecyclerView.setAdapter(mQuickAdapter);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TabTagItem itemBean = mList.get(position);

                // Tapping the tag that is already selected does nothing: no status change, no
                // callback and no redraw.
                if (itemBean.isSelected()) {
                    return;
                }

                // Clears every item first and then marks the tapped one, so at most one tag is
                // selected after a tap. For example, tapping index 2 of three tags leaves statuses
                // 0, 0, 1.
                for (TabTagItem tagItem :
                        mList) {
                    tagItem.setTagStatus(0);
                }
                itemBean.setTagStatus(1);

                // The callback runs after the statuses change but before the redraw, so
                // getSelectedItem inside the callback already returns the new tag.
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(itemBean);
                }

                mQuickAdapter.notifyDataSetChanged();

            }
        });
    }

    public void setList(TabTagItem... item) {
        mList.clear();
        mList.addAll(Arrays.asList(item));
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first item whose status reads selected, or null when the list is empty or
     * nothing is selected.
     */
    public TabTagItem getSelectedItem() {

        for (TabTagItem tagItem :
                mList) {
            if (tagItem.isSelected()) {
                return tagItem;
            }
        }
        return null;
    }

    public void setSelectedTag(String tagId) {

        for (TabTagItem tagItem :
                mList) {
            // TextUtils.equals is null-safe, so a null tagId selects only items whose id is null.
            // An id that matches no item leaves every tag unselected, and duplicate ids are all
            // selected.
            if (TextUtils.equals(tagId, tagItem.getTagId())) {
                tagItem.setTagStatus(1);
            } else {
                tagItem.setTagStatus(0);
            }
        }
        mQuickAdapter.notifyDataSetChanged();
    }
}
