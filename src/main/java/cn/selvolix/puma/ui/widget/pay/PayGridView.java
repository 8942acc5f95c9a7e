/*
 * A configurable-column grid of selectable option cells in which exactly one enabled, non-blank
 * cell can be chosen, and clicking the chosen one again does nothing. Items come in through either
 * setList overload and can be filtered against the current value set by setCurrValue, so
 * setCurrValue and showAllUserNum must be called before setList for the filter to use them. A
 * click updates the checked flags and computes valueIncreased before the click callback runs, so
 * the callback can read getSelectedItem and isValueIncreased. setSelect and setFirstSelect preset
 * a choice without firing the callback.
 */
package cn.selvolix.puma.ui.widget.pay;

import android.content.Context;
import android.content.res.TypedArray;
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
import java.util.Arrays;
import java.util.List;

public class PayGridView extends BaseGridView {

    private BuildDialogItem mLastClickItem;
    // 所有用户数量和动态用户数量
    private boolean showAllUserNum = true;
    /**
     * Numeric baseline parsed from a string key; it filters lists in setList and is compared with
     * a chosen item's id to set valueIncreased.
     */
    private int mCurrValue;

    /**
     * True when the last chosen item's numeric id is strictly greater than mCurrValue; equal
     * counts as false.
     */
    private boolean valueIncreased;

    private int mSpanCount;

    public PayGridView(Context context) {
        super(context);
    }

    public PayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayGridView);
        // Reads index 0 of the PayGridView styleable as the column count, defaulting to 3, which
        // must happen before initView builds the GridLayoutManager.
        mSpanCount = typedArray.getInt(0, 3);
        typedArray.recycle();
        initView();
        initEvent();
    }

    protected void initView() {
        inflate(getContext(), R.layout.widget_grid_check_recycler_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.nested_rv);

        mRecyclerView.addItemDecoration(
                new RecycleGridDivider(DimensionUtility.dip2px(getContext(), 16), ViewUtil.getColor(R.color.divide_line))
        );
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
        mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_pay_grid) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {
                // Each holder is kept out of the recycle pool, so a cell's colours are not carried
                // over by view reuse.
                helper.setIsRecyclable(false);
                RoundTextView textView = helper.getView(R.id.tv_item);
                textView.setText(item.getName());
                RoundViewDelegate delegate = textView.getDelegate();
                // A cell whose name and id are both empty is a blank filler: INVISIBLE keeps its
                // grid slot but shows nothing. Otherwise there are three styles: enabled and
                // checked get a blue fill with white text, enabled and unchecked get a white fill
                // with a divider stroke, and disabled gets a gray fill.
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

                // Blank filler, disabled and already-checked cells are ignored, so the selection
                // can move but never be cleared by a click.
                if (TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getId())) {
                    return;
                }

                //设置不可用
                if (!item.isEnable()) {
                    return;
                }

                //固定只可以选择一个
                if (item.isChecked()) {
                    return;
                }
                for (BuildDialogItem item1 : mList) {
                    item1.setChecked(false);
                }
                item.setChecked(true);


                // The flag is set before the callback so the listener sees the new value; for
                // example, with mCurrValue 50, choosing id "100" gives true, while "50" or "20"
                // gives false.
                valueIncreased = mCurrValue < FmtUtil.parseInt(item.getId());
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(item);
                }
                mLastClickItem = item;

                // A full refresh is used because the previously checked cell, wherever it is, must
                // be redrawn unchecked.
                mQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The varargs are copied into a new ArrayList because the fixed-size list from Arrays.asList
     * cannot have elements removed.
     */
    public void setList(BuildDialogItem... item) {
        mList.clear();

        List<BuildDialogItem> data = Arrays.asList(item);
        List<BuildDialogItem> datas = new ArrayList<>(data);

        if (!showAllUserNum) {
            // When showAllUserNum is false, items whose numeric id is below mCurrValue are
            // dropped; for example, with mCurrValue 50, ids 20, 50 and 100 leave 50 and 100.
            // Walking backwards keeps the indices of unvisited items valid while removing.
            for (int i = datas.size() - 1; i >= 0; i--) {
                BuildDialogItem buildDialogItem = datas.get(i);
                if (FmtUtil.parseInt(buildDialogItem.getId()) < mCurrValue) {
                    datas.remove(buildDialogItem);
                }
            }
        }

        mList.addAll(datas);
        mQuickAdapter.notifyDataSetChanged();
    }

    public void setList(ArrayList<BuildDialogItem> item) {
        mList.clear();

        if (!showAllUserNum) {
            for (int i = item.size() - 1; i >= 0; i--) {
                BuildDialogItem buildDialogItem = item.get(i);
                if (FmtUtil.parseInt(buildDialogItem.getId()) < mCurrValue) {
                    // Unlike the varargs overload, this removes from the caller's own list, so the
                    // caller sees the filtered list afterwards.
                    item.remove(buildDialogItem);
                }
            }
        }
        mList.addAll(item);
        mQuickAdapter.notifyDataSetChanged();
    }

    public void setFirstSelect() {
        if (mList.isEmpty()) {
            return;
        }

        // Sets only the first item's flag and redraws only that cell; it fires no callback and
        // leaves valueIncreased unchanged.
        mList.get(0).setChecked(true);
        mQuickAdapter.notifyItemChanged(0);
    }

    /**
     * 设置默认选择
     */
    public void setSelect(String buildId) {
        if (mList.isEmpty()) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            BuildDialogItem item = mList.get(i);
            // Checks the first item whose id equals buildId and updates valueIncreased as a click
            // would, without firing the callback; if nothing matches, nothing changes.
            if (TextUtils.equals(buildId, item.getId())) {
                item.setChecked(true);
                valueIncreased = mCurrValue < FmtUtil.parseInt(item.getId());
                mQuickAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the first checked item in list order, or null when none is checked or the list is
     * empty.
     */
    public BuildDialogItem getSelectedItem() {
        for (BuildDialogItem item : mList) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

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
