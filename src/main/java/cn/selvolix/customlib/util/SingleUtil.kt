package cn.selvolix.customlib.util

import com.google.gson.Gson

class SingleUtil {

    companion object {
        /**
         * 全局唯一 Gson, 不必每次都需要反复创建 new Gson()
         */
        val gson = Gson()
        /**
         * true:Apk 应用正在提交应用市场App Store审查，处理特殊操作逻辑
         * false：Apk 应用正式发布上架，保持正常操作逻辑
         */
        var appIsInReview = true
        /**
         * 只是供基本的数据传值
         */
        var params: HashMap<String, Any> = HashMap()
    }
}
