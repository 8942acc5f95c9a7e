/*
 * Holds one page of business log entries, added to BasePageData paging. Each entry is a set of
 * public Strings, and some of them can also be read through getters.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class BizLogListBean extends BasePageData {
    public List<BizLogItem> list;

    /**
     * The fields are public, so the getters are only an alternative way to read them; five of the
     * nine fields have one, and there are no setters.
     */
    public static class BizLogItem implements Serializable {
        public String createTime;
        public String operName;

        public String getJsonData() {
            return jsonData;
        }

        public String jsonData;

        public String getDescription() {
            return description;
        }

        public String description;
        public String deviceTypeStr;

        public String getRealName() {
            return realName;
        }

        public String realName;
        public String operTypeStr;
        public String moduleName;
        public String attachmentUrl;

        public String getCreateTime() {
            return createTime;
        }

        public String getOperName() {
            return operName;
        }
    }
}
