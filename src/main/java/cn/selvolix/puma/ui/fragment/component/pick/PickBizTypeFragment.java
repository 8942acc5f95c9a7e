/*
 * Shows a one-choice list of business types and hands the tapped one back to the calling activity.
 * onCreate reads an optional ParamsBean from the arguments, which can carry its own id-to-name map
 * and the current selection. initData turns the map into rows, with an all-types row first. The
 * adapter shows the right-hand icon on the row whose id matches the current selection. A tap puts
 * that row under "data" in the result intent and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择业务类型
 */

public class PickBizTypeFragment extends BaseListFragment<BuildDialogItem> {
    /**
     * Stays null when the fragment gets no arguments; initData then falls back to the shared local
     * map.
     */
    private ParamsBean mParamsBean;
    //已经选中的业务类型
    private BuildDialogItem mItemPick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both the bundle and the bean may be absent, which leaves mParamsBean and mItemPick
            // null.
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mItemPick = mParamsBean.getBuildDialogItem();
            }
        }
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        // The rows are built from a map already in memory, so pull-to-refresh is switched off.
        mRefreshLayout.setEnableRefresh(false);
        setTitle("选择业务类型");
    }

    @Override
    protected void initData(@NonNull View view) {
        super.initData(view);

        Map<String, String> bizTypeNameMap;
        // A map passed in the arguments wins over the app-wide map from LocalModelUtil, so a
        // caller can limit the choices.
        if (mParamsBean != null && mParamsBean.getBizTypeNameMap() != null) {
            bizTypeNameMap = mParamsBean.getBizTypeNameMap();
        } else {
            bizTypeNameMap = LocalModelUtil.getInstance().getBizTypeNameMap();
        }
        Set<Map.Entry<String, String>> entries = bizTypeNameMap.entrySet();
        List<BuildDialogItem> list = new ArrayList<>();
        // The all-types row has an empty id, so a caller that gets it back can tell no type was
        // chosen. For example, the map {"1":"Sales"} gives two rows: ("全部类型","") and
        // ("Sales","1").
        list.add(new BuildDialogItem("全部类型", ""));
        for (Map.Entry<String, String> entry : entries) {
            list.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }
        // Loads the rows into mList as a first load; the adapter is then told to redraw them.
        handleData(mList, list, Constants.FIRST_IN, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }


    @NonNull
    @Override
    protected BaseQuickAdapter<BuildDialogItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<BuildDialogItem>(mList, R.layout.item_line_one_pick) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull BuildDialogItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getName());
                ImageView rightIcon = itemView.getRightIv();
                // Only the row whose id equals the selection's id gets the icon. If the stored
                // selection has the id "", the all-types row is the one marked.
                if (mItemPick != null && item.getId().equals(mItemPick.getId())) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void initEvent(@NonNull View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built on mList, so the click position indexes it directly.
                BuildDialogItem buildDialogItem = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", buildDialogItem);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }
}
