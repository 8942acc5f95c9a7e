package cn.selvolix.customlib.bean.rx

/**
 * desc :   推送消息到达事件
 */
class RxEventPushMsgReach
