package cn.selvolix.customlib.bean.rx;

/**
 * Carries no fields, so subscribers can only tell it apart by its class.
 */
public class RxEventBizChange {
    /*切企业 刷新所有页面*/
}
