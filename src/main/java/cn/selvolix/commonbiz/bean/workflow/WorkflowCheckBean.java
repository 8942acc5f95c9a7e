package cn.selvolix.commonbiz.bean.workflow;

import java.io.Serializable;

/**
 * Answer of a workflow setting check; ret is "ok" when it passes.
 */
public class WorkflowCheckBean implements Serializable {

    private String ret;

    public String getRet() {
        return ret;
    }
}
