/*
 * Reports a repeat check on serial numbers as a String flag plus the list of repeated values, both
 * with plain accessors.
 */
package cn.selvolix.puma.bean.scm;

import java.util.List;

/**
 * 入库单校验SN串号是否重复
 */
public class StockSnCheckBean {

    private String isRepeat;
    /**
     * Null when never assigned, so check it before use whatever the flag says.
     */
    private List<String> repeatSnList;

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public List<String> getRepeatSnList() {
        return repeatSnList;
    }

    public void setRepeatSnList(List<String> repeatSnList) {
        this.repeatSnList = repeatSnList;
    }
}
