package cn.selvolix.commonbiz.ui.adapter.base.stickAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a list with pinned section headers: the row data, its item type (header or a data
 * row type of the adapter) and the name of the section it belongs to.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {

    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
