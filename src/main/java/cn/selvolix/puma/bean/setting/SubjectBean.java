/*
 * Pairs a Subject with a nextSubjectCode String, both public.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.common.Subject;

/**
 * 添加或更新科目
 */
public class SubjectBean {
    public Subject subject;
    public String nextSubjectCode;
}
