/*
 * Values for a message's activityType: "1" opens an in-app feature and "2" opens a web page.
 */
package cn.selvolix.puma.bean.msg

class ACTIVITY_TYPE {
    /**
     * Compile-time constants, read as ACTIVITY_TYPE.GO_URL without creating an instance.
     */
    companion object {
        /***
         * 直接进入到移动客户端具体功能
         */
        const val GO_CUSTOM = "1"
        /***
         * web
         */
        const val GO_URL = "2"
    }
}
