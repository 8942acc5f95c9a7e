/*
 * Abstract base for project lists with sticky headers. It stores the view-type string and
 * registers only the header layout. Subclasses override addItemTypes, call super, and add their
 * own data layout.
 */
package cn.selvolix.puma.ui.adapter.settting.project;

import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.puma.R;

import java.util.List;

public abstract class BaseProjectAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<Project>> {

    protected String mProjectViewType;

    public BaseProjectAdapter(List<PinnedHeaderEntity<Project>> data, String projectViewType) {
        super(data);
        mProjectViewType = projectViewType;
        // Item types are registered after mProjectViewType is assigned, so overrides run with the
        // field already set.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
    }
}
