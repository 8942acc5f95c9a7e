/*
 * Holds one help URL String behind a getter; nothing here assigns it.
 */
package cn.selvolix.puma.bean.setting;

import java.io.Serializable;

public class HelpCenterUrlBean implements Serializable{

    private String helpUrl;

    public String getHelpUrl() {
        return helpUrl;
    }
}
