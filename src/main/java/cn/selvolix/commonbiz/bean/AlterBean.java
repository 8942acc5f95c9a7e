/*
 * Holds one changed item as a name, a content value and an altercontent value. Only the content
 * getter transforms data, substituting a placeholder when content is empty.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

public class AlterBean {
    private String alterName;
    private String content;
    private String altercontent;

    public AlterBean(String alterName, String content, String altercontent) {
        this.alterName = alterName;
        this.content = content;
        this.altercontent = altercontent;
    }

    public String getAlterName() {
        return alterName;
    }

    public void setAlterName(String alterName) {
        this.alterName = alterName;
    }

    public String getContent() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns "--";
        // setContent(null) followed by getContent() yields "--", while altercontent is returned
        // raw and may be null.
        if (TextUtils.isEmpty(content)) {
            return "--";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAltercontent() {
        return altercontent;
    }

    public void setAltercontent(String altercontent) {
        this.altercontent = altercontent;
    }
}
