/*
 * Shows function entries grouped under pinned headers, followed by a footer row that has two
 * buttons. Function rows fill a BottomTabUnitView with an icon, a name and an unread count.
 * Headers get a white background and main-colour text. The footer only registers its two buttons
 * as child-click targets, so their taps reach the adapter's item-child-click listener.
 */
package cn.selvolix.puma.ui.adapter.home;

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoreFunctionsAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<BuildDialogItem>> {

    public MoreFunctionsAdapter(List<PinnedHeaderEntity<BuildDialogItem>> data) {
        super(data);
        // This registers the header, data and footer layouts declared below.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        // 1: header row, 0: function item, 3: footer row
        addItemType(TYPE_HEADER, R.layout.item_home_more_func_head);
        addItemType(TYPE_DATA, R.layout.item_home_more_funcs);
        addItemType(TYPE_FOOTER, R.layout.item_home_more_funcs_footer);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinnedHeaderEntity<BuildDialogItem> item) {
        BuildDialogItem data = item.getData();
        switch (holder.getItemViewType()) {
            case TYPE_DATA: {
                // The function layout's root is cast directly, so item_home_more_funcs must have a
                // BottomTabUnitView as its root.
                BottomTabUnitView buv = (BottomTabUnitView) holder.itemView;
                // A resource ID of -1 means the entry has no icon, so a fixed placeholder drawable
                // is shown instead.
                if (data.getResId() != -1) {
                    buv.setIvIcon(data.getResId());
                } else {
                    buv.setIvIcon(R.drawable.shape_bg_search_view);
                }
                buv.setTextName(data.getName());
                // The count is handed straight to the view, and the view decides how a zero count
                // looks.
                buv.setUnReadMsg(data.getCount());
                break;
            }
            case TYPE_HEADER:
                holder.setText(R.id.tv_head, item.getPinnedHeaderName());
                // The background and text colour are set in code on each header bind, overriding
                // anything the header layout declares.
                holder.setBackgroundColor(R.id.tv_head, ViewUtil.getColor(R.color.white));
                holder.setTextColor(R.id.tv_head, ViewUtil.getColor(R.color.tv_color_main_text));
                break;
            case TYPE_FOOTER:
                // Taps on tv_close and tv_open are handled by whoever set the adapter's
                // item-child-click listener, not by a listener here.
                holder.addOnClickListener(R.id.tv_close, R.id.tv_open);
                break;
            default:
                break;
        }
    }
}
