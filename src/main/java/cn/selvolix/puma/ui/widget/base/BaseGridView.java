/*
 * Shows items as a fixed two-column grid of name and value cells with divider lines, and forwards
 * cell taps to a callback. Subclasses must call initView, which builds the recycler view and
 * adapter, before initEvent or setList, because both use the adapter. setList keeps the count
 * even, so the last row is always full.
 */
package cn.selvolix.puma.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Desc: 适用于展示固定的两列
 */
public class BaseGridView extends FrameLayout {

    /**
     * Adapter and list are protected, so subclasses can style or read the same data; the adapter
     * holds mList by reference.
     */
    protected QuickAdapter<BuildDialogItem> mQuickAdapter;
    protected ArrayList<BuildDialogItem> mList = new ArrayList<>();
    protected CustomOnClickCallBack<BuildDialogItem> mOnClickCallBack;
    protected RecyclerView mRecyclerView;

    public BaseGridView(Context context) {
        super(context);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> itemCustomOnClickCallBack) {
        mOnClickCallBack = itemCustomOnClickCallBack;
    }

    protected void initView() {
        inflate(getContext(), R.layout.widget_grid_check_recycler_view, BaseGridView.this);
        mRecyclerView = findViewById(R.id.nested_rv);

        // A span count of 2 fixes the grid at two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_grid_check) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {

                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.getView(R.id.miv_item);
                superMenuItemView.setTopLeftTextString(item.getName());
                superMenuItemView.setCenterLeftTextString(item.getValue());
                // A color id of 0 means no color was set, so the cell keeps the color from its
                // layout.
                if (item.getColorId() != 0) {
                    superMenuItemView.setCenterLeftTextColor(item.getColorId());
                }
            }
        };

        mRecyclerView.setAdapter(mQuickAdapter);

        // Adds thin divider lines in the divide_line color between the cells.
        new DividerBuilder(getContext())
                .color(ViewUtil.getColor(R.color.divide_line))
                .size(1, 0)
                .build()
                .addTo(mRecyclerView);

    }

    protected void initEvent() {
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the blank padding cell that setList adds also reaches the callback, as
                // an item with empty name and value.
                BuildDialogItem itemBean = mList.get(position);
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.callBack(itemBean);
                }
            }
        });
    }

    public QuickAdapter<BuildDialogItem> getQuickAdapter() {
        return mQuickAdapter;
    }

    public void setList(BuildDialogItem... item) {
        mList.clear();
        mList.addAll(Arrays.asList(item));
        // An odd count gets one blank item appended so the second column of the last row is
        // filled. For example, 5 items become 6, while 4 stay 4.
        if (mList.size() % 2 == 1) {
            mList.add(new BuildDialogItem("", ""));
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Same as the varargs overload; the given list is copied into mList, so later changes to it do
     * not reach the grid.
     */
    public void setList(ArrayList<BuildDialogItem> item) {
        mList.clear();
        mList.addAll(item);
        if (mList.size() % 2 == 1) {
            mList.add(new BuildDialogItem("", ""));
        }
        mQuickAdapter.notifyDataSetChanged();
    }
}
