/*
 * Holds a page of Subject entries as a plain list and, separately, a grouped list of
 * PinnedHeaderEntity wrappers; only the grouped list has a setter.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目列表
 */
public class SubjectListBean extends BasePageData {

    private List<Subject> list;
    /**
     * This class does not build it from list; it stays null until setSubjects is called.
     */
    private ArrayList<PinnedHeaderEntity<Subject>> subjects;

    public List<Subject> getList() {
        return list;
    }

    public ArrayList<PinnedHeaderEntity<Subject>> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<PinnedHeaderEntity<Subject>> subjects) {
        this.subjects = subjects;
    }
}
