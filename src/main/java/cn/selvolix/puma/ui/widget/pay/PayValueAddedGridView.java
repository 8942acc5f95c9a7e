/*
 * A fixed two-column grid of option cells where at most one item is checked and clicking the
 * checked item clears it, so having no selection is allowed. Each click on an enabled, non-blank
 * cell updates the checked flags, sets valueIncreased from the clicked item's id against
 * mCurrValue, and then passes the clicked item to the callback whether it ended up checked or
 * unchecked. getSelectedItem reads the current choice from mList.
 */
package cn.selvolix.puma.ui.widget.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.RecycleGridDivider;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.round.RoundViewDelegate;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.base.BaseGridView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PayValueAddedGridView extends BaseGridView {

    private BuildDialogItem mLastClickItem;
    // 所有用户数量和动态用户数量
    private boolean showAllUserNum = true;
    private int mCurrValue;

    /**
     * Computed from the clicked item even when that click unchecked it, so read it together with
     * the item's checked state.
     */
    private boolean valueIncreased;

    public PayValueAddedGridView(Context context) {
        super(context);
    }

    public PayValueAddedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    protected void initView() {
        inflate(getContext(), R.layout.widget_grid_check_recycler_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.nested_rv);

        mRecyclerView.addItemDecoration(
                new RecycleGridDivider(DimensionUtility.dip2px(getContext(), 16), ViewUtil.getColor(R.color.divide_line))
        );
        // The column count is fixed at 2 here; no styled attribute is read.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_pay_grid) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {
                RoundTextView textView = helper.getView(R.id.tv_item);
                textView.setText(item.getName());
                RoundViewDelegate delegate = textView.getDelegate();
                // Blank fillers (empty name and id) stay INVISIBLE to hold their grid slot. Unlike
                // PayGridView, holders are recyclable, so each branch sets the text colour,
                // background and stroke to avoid showing a reused cell's old style.
                if (TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getId())) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (item.isEnable()) {
                        if (item.isChecked()) {
                            textView.setTextColor(ViewUtil.getColor(R.color.white));
                            delegate.setBackgroundColor(ViewUtil.getColor(R.color.text_blue));
                            delegate.setStrokeColor(ViewUtil.getColor(R.color.text_blue));
                        } else {
                            textView.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                            delegate.setBackgroundColor(ViewUtil.getColor(R.color.white));
                            delegate.setStrokeColor(ViewUtil.getColor(R.color.divide_line));
                        }
                    } else {
                        textView.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                        delegate.setBackgroundColor(ViewUtil.getColor(R.color.gray_2));
                        delegate.setStrokeColor(ViewUtil.getColor(R.color.divide_line));
                    }
                }
            }
        };
        mRecyclerView.setAdapter(mQuickAdapter);
    }

    protected void initEvent() {
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuildDialogItem item = mList.get(position);

                //设置不可用
                if (!item.isEnable() || (TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getId()))) {
                    return;
                }

                // Clicking the checked item unchecks it, and only that cell needs redrawing.
                // Choosing a new item clears every flag first, so a full refresh is used to redraw
                // the old selection too.
                if (item.isChecked()) {
                    item.setChecked(!item.isChecked());
                    mQuickAdapter.notifyItemChanged(position);
                } else {
                    for (BuildDialogItem item1 : mList) {
                        item1.setChecked(false);
                    }
                    item.setChecked(!item.isChecked());
                    mQuickAdapter.notifyDataSetChanged();
                }

                // For example, with mCurrValue 50, a click on id "80" gives true even if that
                // click deselected it.
                valueIncreased = mCurrValue < FmtUtil.parseInt(item.getId());

                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(item);
                }
                mLastClickItem = item;

            }
        });
    }

    /**
     * mList gets a copy of the caller's item references, while setNewData hands the adapter the
     * caller's list object itself. Checked flags stay shared between the two, but adding or
     * removing items in one list is not reflected in the other.
     */
    public void setList(ArrayList<BuildDialogItem> item) {
        mList.clear();

        mList.addAll(item);
        mQuickAdapter.setNewData(item);
    }

    /**
     * Returns the first checked item in list order, or null when nothing is selected.
     */
    public BuildDialogItem getSelectedItem() {
        for (BuildDialogItem item : mList) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sets the baseline used by the next click's valueIncreased; changing it does not recompute
     * the current flag.
     */
    public void setCurrValue(String key) {
        mCurrValue = FmtUtil.parseInt(key);
    }


    public int getCurrValue() {
        return mCurrValue;
    }

    public void showAllUserNum(boolean showAllUserNum) {
        this.showAllUserNum = showAllUserNum;
    }

    public boolean isValueIncreased() {
        return valueIncreased;
    }
}
