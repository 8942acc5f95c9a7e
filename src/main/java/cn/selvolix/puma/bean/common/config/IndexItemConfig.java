package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 一个配置项: open = 该项启用, required = 启用后必填. Serializable like the RequiredConfigs that hold it.
 */
public class IndexItemConfig implements Serializable {
    private boolean open;
    private boolean required;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
