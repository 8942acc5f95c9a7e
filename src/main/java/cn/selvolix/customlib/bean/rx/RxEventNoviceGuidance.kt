package cn.selvolix.customlib.bean.rx

/**
 * desc :   新手引导发送rx通知工具
 */
class RxEventNoviceGuidance
