/*
 * Pairs two StockAssemblySplitInfoBean values, one for assembly and one for splitting, behind
 * plain getters and setters. Because the class implements Serializable, both field types must also
 * be serializable for a filled instance to go through Java serialization.
 */
package cn.selvolix.puma.bean.scm;

import java.io.Serializable;

/**
 * 组装拆分检查
 */
public class StockAssemblySplitCheckBean implements Serializable {

    private StockAssemblySplitInfoBean assemblyInfo;
    private StockAssemblySplitInfoBean splitInfo;

    public StockAssemblySplitInfoBean getAssemblyInfo() {
        return assemblyInfo;
    }

    public void setAssemblyInfo(StockAssemblySplitInfoBean assemblyInfo) {
        this.assemblyInfo = assemblyInfo;
    }

    public StockAssemblySplitInfoBean getSplitInfo() {
        return splitInfo;
    }

    public void setSplitInfo(StockAssemblySplitInfoBean splitInfo) {
        this.splitInfo = splitInfo;
    }
}
