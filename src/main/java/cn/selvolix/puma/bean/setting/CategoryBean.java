/*
 * Pairs a Category with a subject name and an int isTally.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.common.Category;

/**
 * 科目类别修改返回值
 */
public class CategoryBean {
    public Category category;
    public String subjectName;
    public int isTally;
}
