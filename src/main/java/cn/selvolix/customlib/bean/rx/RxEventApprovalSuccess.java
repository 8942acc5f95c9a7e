package cn.selvolix.customlib.bean.rx;

/**
 * Carries no fields, so subscribers can only tell it apart by its class.
 */
public class RxEventApprovalSuccess {
    /*审批成功后 更新数量接收广播*/
}
