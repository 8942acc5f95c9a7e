/*
 * Represents one selectable tag with a fixed name and id and a changeable int status.
 */
package cn.selvolix.puma.bean.common;

/**
 * 标签选择中的一个标签. tagStatus 1 = 选中, 0 = 未选中.
 */
public class TabTagItem {

    private String tagName;
    private String tagId;
    private int tagStatus;

    /**
     * This constructor leaves tagStatus at its default 0, so the tag starts unselected.
     */
    public TabTagItem(String tagName, String tagId) {
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public TabTagItem(String tagName, String tagId, int tagStatus) {
        this.tagName = tagName;
        this.tagId = tagId;
        this.tagStatus = tagStatus;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    /**
     * Returns true only when tagStatus is exactly 1. A status such as 2 counts as unselected.
     */
    public boolean isSelected() {
        return tagStatus == 1;
    }
}
