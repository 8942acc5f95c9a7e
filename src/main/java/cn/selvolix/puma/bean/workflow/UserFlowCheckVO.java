/*
 * Carries a check result as two strings, flag and msg. Both stay null until set, because no
 * constructor assigns them.
 */
package cn.selvolix.puma.bean.workflow;

/**
 * 修改员工时的审批流检查: flag "1" = 该员工在审批设置中, msg 为审批设置的名称.
 */
public class UserFlowCheckVO {
    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
