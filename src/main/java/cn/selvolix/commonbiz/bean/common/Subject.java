/*
 * Models one node in a tree of subjects that carry a code, a name and string flags. pid holds the
 * parent id, level starts at 1, and isExpand, index and two separate child lists (list and
 * subList) hold display and hierarchy state that callers set. Code that builds the tree fills
 * these through setters. The helper methods turn the string fields into booleans or a combined
 * label.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Subject implements Serializable {


    /**
     * A string flag. isLeaf reads this field, not the isLeaf string field below.
     */
    private String hasChild;
    private String corpId;
    private String subjectName;
    //父节点的id
    private String pid;
    private int rank;
    private String subjectCode;
    private String pSubjectCode;
    private String subjectCate;
    private String drcr;
    private String stick;
    private String remark;
    private String updateTime;
    private String createTime;
    private String status;
    private String isLeaf;
    private String subjectId;
    /**
     * Starts at 1 for every new object; callers set deeper levels with setLevel.
     */
    private int level = 1;
    private boolean isExpand;
    private String pSubjectName;
    /**
     * Kept apart from subList: setList and setSubList each store their own list reference, and
     * neither one changes the other.
     */
    private List<Subject> list;
    private boolean isParent;
    private List<Subject> subList;
    private int index;

    public Subject() {
    }

    /**
     * Fills only the name and id; level is 1 and every other field is null, false or 0.
     */
    public Subject(String subjectName, String subjectId) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
    }

    /**
     * Marks the object as a parent when built, with no id or code, and leaves level at 1.
     */
    public Subject(String subjectName, boolean isParent) {
        this.subjectName = subjectName;
        this.isParent = isParent;

    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Subject> getSubList() {
        return subList;
    }

    public void setSubList(List<Subject> subList) {
        this.subList = subList;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setpSubjectCode(String pSubjectCode) {
        this.pSubjectCode = pSubjectCode;
    }

    public void setSubjectCate(String subjectCate) {
        this.subjectCate = subjectCate;
    }

    public void setDrcr(String drcr) {
        this.drcr = drcr;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setList(List<Subject> list) {
        this.list = list;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setpSubjectName(String pSubjectName) {
        this.pSubjectName = pSubjectName;
    }

    /**
     * Joins code and name with two spaces. Null parts come out as the text "null" through string
     * concatenation. For example, code "1001" with name "Cash" gives "1001  Cash", and a null code
     * gives "null  Cash".
     */
    public String getSubjectCodeAndName() {
        return subjectCode + "  " + subjectName;
    }

    public boolean isLeaf() {
        // True exactly when hasChild equals "1". A null or any other value gives false, and the
        // separate isLeaf string is not consulted.
        return TextUtils.equals("1", hasChild);
    }

    public boolean isForbidden() {
        // True only when status is exactly "0"; null or any other status gives false.
        return TextUtils.equals("0", status);
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getPid() {
        return pid;
    }

    public int getRank() {
        return rank;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getpSubjectCode() {
        return pSubjectCode;
    }

    public String getSubjectCate() {
        return subjectCate;
    }

    public String getDrcr() {
        return drcr;
    }

    public String getStick() {
        return stick;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public String getHasChild() {
        return hasChild;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<Subject> getList() {
        return list;
    }

    public boolean isParent() {
        return isParent;
    }

    public String getpSubjectName() {
        return pSubjectName;
    }
}
