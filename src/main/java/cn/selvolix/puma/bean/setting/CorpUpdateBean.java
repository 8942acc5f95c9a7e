/*
 * Holds one public String, isHasTally, with no accessors or logic.
 */
package cn.selvolix.puma.bean.setting;

import java.io.Serializable;

/**
 * 修改企业 bean
 */
public class CorpUpdateBean implements Serializable {

    public String isHasTally;
}
