/*
 * Project group with a name and id, compared and hashed by projectGroupId alone, so collections
 * treat entries with the same id as one group.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

public class ProjectGroupItem implements Serializable {
    private String projectGroupId;
    private String groupName;

    public void setProjectGroupId(String projectGroupId) {
        this.projectGroupId = projectGroupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getProjectGroupId() {
        return projectGroupId;
    }


    @Override
    public boolean equals(Object obj) {
        // A null argument gives false; otherwise the two projectGroupId values are compared with
        // TextUtils.equals, under which two nulls count as equal.
        ProjectGroupItem projectGroupItem = (ProjectGroupItem) obj;
        return projectGroupItem == null ? false : TextUtils.equals(projectGroupItem.getProjectGroupId(), getProjectGroupId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, keeping the hash in step with equals.
        return projectGroupId == null ? 0 : projectGroupId.hashCode();
    }

    public ProjectGroupItem(String groupName, String projectGroupId) {
        this.groupName = groupName;
        this.projectGroupId = projectGroupId;
    }

}
