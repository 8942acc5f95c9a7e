/*
 * Lists Subject entries under pinned section headers. Each PinnedHeaderEntity is either a header
 * row showing its header name or a data row showing the subject's code and name. A data row shows
 * one of two action areas, chosen by whether the subject is a leaf. It registers clicks on that
 * area with the adapter's child click listener.
 */
package cn.selvolix.puma.ui.adapter.settting;

import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickSubjectAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<Subject>> {
    public PickSubjectAdapter(List<PinnedHeaderEntity<Subject>> data) {
        super(data);
        // The item types are registered here, right after the super call, so both layouts exist
        // before any row is bound.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.item_pick_subject_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinnedHeaderEntity<Subject> item) {
        // Read for every row but used only in the data case, so header rows never dereference it.
        Subject subjectModel = item.getData();
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case TYPE_HEADER:
                holder.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                holder.setText(R.id.tv_subject_name, subjectModel.getSubjectCodeAndName());
                // Leaf subjects show ll_is_has_sub and non-leaf subjects show ll_add_sub.
                // setVisible hides the other area with INVISIBLE, and only the shown area gets a
                // click listener.
                if (subjectModel.isLeaf()) {
                    holder.setVisible(R.id.ll_is_has_sub, true);
                    holder.setVisible(R.id.ll_add_sub, false);
                    holder.addOnClickListener(R.id.ll_is_has_sub);
                } else {
                    holder.setVisible(R.id.ll_is_has_sub, false);
                    holder.setVisible(R.id.ll_add_sub, true);
                    holder.addOnClickListener(R.id.ll_add_sub);
                }
                break;
        }
    }
}
