package cn.selvolix.customlib.bean.rx;

/**
 * Carries no fields, so subscribers can only tell it apart by its class.
 */
public class RxEventApprovalRefresh {
    /* 审批成功后 更新视图接收广播*/
}
