/*
 * Serializable category or accounting subject node that also serves as a multi-type list item. It
 * carries id and name, authorised departments, reimbursement and pin flags, and a subject
 * hierarchy with parent code, parent id and a sub-list of child Category objects. Flag fields are
 * string codes compared through TextUtils, so null values read as false rather than throwing.
 * getItemType reports 2 for every instance.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable, MultiItemEntity {
    private String authScope;// 授权范围(0仅自己1仅自己部门2所有授权部门，3全公司)
    private String authScopeNames;// 部门名称
    private String deptNames;// 授权部门名称
    private String categoryName;
    private String categoryId;
    private String isReimburse;// 是否需要报销0否，1是
    private boolean isSelected;// 科目选择状态
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setDepts(String depts) {
        this.depts = depts;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public String getDepts() {
        return depts;
    }

    public String getIsReimburse() {
        return isReimburse;
    }

    private String depts;// "depts": "1,7,13"授权部门（逗号分隔）

    public Category() {
    }

    public Category(String name, String id) {
        categoryName = name;
        categoryId = id;
    }

    /**
     * Stores the comma-separated authorised department ids exactly as given, without parsing or
     * checking them.
     */
    public Category(String name, String id,String depts) {
        categoryName = name;
        categoryId = id;
        this.depts = depts;
    }


    private String corpId;
    private String status;
    private int tabIndex;

    private String stick;//是否置顶 0否 ，1是

    private String isDefault;

    private String subjectName;// 科目名称

    public String getIsDefault() {
        return isDefault;
    }

    private String rpType;// 费用类型(1收入，2支出,3报销)

    private String subjectCode;// 科目编码
    private String pSubjectCode;// 父科目编码
    private List<Category> subList;
    public void setSubList(List<Category> subList) {
        this.subList = subList;
    }

    private String subjectId;// 科目Id

    public String getSubjectCate() {
        return subjectCate;
    }

    private String subjectCate;// 科目属性(1一般，2重要,3核心)
    private String icon;

    /**
     * Readable through isParent(), but this class has no setter for it.
     */
    private boolean isParent;

    private String pSubjectName;// 父科目名称

    private String subjectType;// 科目类型（1资产，2负债，3所有者权益，4成本，5损益类）

    private String isLeaf;// 是否是末级科目 0否，1是

    private String pid;// 父科目id

    public void setIcon(String ico) {
        this.icon = ico;
    }

    public String getIcon() {
        return icon;
    }


    public void setCategoryId(String id) {
        this.categoryId = id;
    }


    public void setCategoryName(String name) {
        this.categoryName = name;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * True only when stick is exactly "1". "0", null or any other value reads as not pinned.
     */
    public boolean isStick() {
        return TextUtils.equals("1", stick);
    }

    public String getCorpId() {
        return corpId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getRpType() {
        return rpType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getpSubjectCode() {
        return pSubjectCode;
    }

    public String getSubjectId() {
        return subjectId;
    }




    public String getStatus() {
        return status;
    }


    public String getPid() {
        return pid;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Never returns null. A missing subList yields a fresh empty ArrayList on each call, so adding
     * to that result does not attach children to this Category; setSubList is the way to store
     * them.
     */
    public List<Category> getSubList() {
        return subList == null ? new ArrayList<>() : subList;
    }

    /**
     * This check and the two after it each compare subjectCode to one fixed code by exact string
     * match. A null code, or one with extra characters, matches none of them.
     */
    public boolean isXiaoShouFeiYong() {
        return TextUtils.equals("6601", subjectCode);
    }

    public boolean isGuanLiFeiYong() {
        return TextUtils.equals("6602", subjectCode);
    }

    public boolean isCaiWuFeiYong() {
        return TextUtils.equals("6603", subjectCode);
    }


    /**
     * Constant 2 for every Category, so a multi-item adapter maps all instances, parent or child,
     * to the same view type.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
