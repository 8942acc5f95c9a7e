/*
 * Shows branches under pinned section headers and puts a check icon on the branch whose ID matches
 * the one given at construction. Header entries only show their header name. Data entries fill a
 * SuperMenuItemView with the branch name and toggle its right icon.
 */
package cn.selvolix.puma.ui.adapter.component;

import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickBranchAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<Branch>> {
    /**
     * This is set only in the constructor, so each bind compares against the same picked branch.
     */
    private Branch mItemPick;

    public PickBranchAdapter(List<PinnedHeaderEntity<Branch>> data, Branch itemPick) {
        super(data);
        this.mItemPick = itemPick;
    }

    @Override
    protected void addItemTypes() {
        // 1: header row, 0: branch row
        addItemType(TYPE_HEADER, R.layout.adapter_item_sub_head);
        addItemType(TYPE_DATA, R.layout.item_line_one_pick);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<Branch> item) {
        Branch data = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA: {
                // The data layout's root view is cast directly, so item_line_one_pick must have a
                // SuperMenuItemView as its root.
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(data.getBranchName());
                ImageView rightIv = itemView.getRightIv();
                // A null branch ID never matches. With no picked branch, every check icon is
                // hidden. Setting GONE on the else path also resets recycled rows.
                if (mItemPick != null && data.getBranchId() != null && data.getBranchId().equals(mItemPick.getBranchId())) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            default:
                break;
        }
    }
}
