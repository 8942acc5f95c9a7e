/*
 * Paged bean whose only payload is a list of RPMXBean entries, null until set.
 */
package cn.selvolix.commonbiz.bean;

import java.util.List;

public class ArapsBean extends BasePageData {
    private List<RPMXBean> araps;

    public List<RPMXBean> getAraps() {
        return araps;
    }

    public void setAraps(List<RPMXBean> araps) {
        this.araps = araps;
    }
}
