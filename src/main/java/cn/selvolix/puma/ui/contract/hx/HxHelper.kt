/*
 * Turns RPMXBean rows into new, empty HeXiaoListBean rows, one per input.
 */
package cn.selvolix.puma.ui.contract.hx

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.RPMXBean

import java.util.ArrayList

object HxHelper {

    @JvmStatic
    fun fkDataChange(bizType: String, dataList: List<RPMXBean?>?): List<HeXiaoListBean?>? {
        dataList ?: return null
        val list = ArrayList<HeXiaoListBean>()
        for (bean in dataList) {
            val bean1 = HeXiaoListBean()
            bean1.apply {
                // This return leaves fkDataChange itself, so for these codes the whole result is
                // null.
                when (bizType) {
                    "368", "404" -> return null
                }
            }
            list.add(bean1)
        }

        return list
    }
}
