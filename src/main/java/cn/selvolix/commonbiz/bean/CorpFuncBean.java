/*
 * Serializable public-field record of a module code, a module name and a vip value.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class CorpFuncBean implements Serializable {

    public String moduleCode;
    public String moduleName;
    public String vip;
}
