/*
 * Keeps three per-company string flags in one GlobalMemoryIndex, held by a single lazily created
 * instance and backed by a cache entry keyed by corpId. Reads load from the cache on first use and
 * fall back to three "0" values with an error report; every setter writes the whole object back to
 * the cache.
 */
package cn.selvolix.puma.support.helper

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.support.manager.CacheManager
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.bean.home.GlobalMemoryIndex

class GlobalConfigHelper {

    /**
     * The getter never returns null: it loads once from the cache and otherwise substitutes the
     * default, so later reads reuse the held object even if corpId changes.
     */
    var globalMemoryIndex: GlobalMemoryIndex? = null
        get() {
            if (field == null) {
                field = CacheManager.getInstance().readFromCache(fileName, GlobalMemoryIndex::class.java)
            }
            if (field == null) {
                field = GlobalMemoryIndex("0", "0", "0")
                UploadEventManager.reportError(BaseApp.getContext(), "field ==null")
            }

            return field
        }
        set(globalMemoryIndex1) {
            field = globalMemoryIndex1
            // Goes through the getter, so the value saved is the one just assigned whenever it is
            // non-null.
            saveData(globalMemoryIndex)
        }

    val fileName: String
        get() = "GlobalMemoryIndex_" + UserInfo.getInstance().corpId

    companion object {
        private var globalConfigHelper: GlobalConfigHelper? = null

        val instance: GlobalConfigHelper
            get() {
                if (globalConfigHelper == null) {
                    globalConfigHelper = GlobalConfigHelper()
                }
                return globalConfigHelper!!
            }
    }

    var containDisableAccount: String?
        //当前用户是否勾选 包含停用科目
        get() = globalMemoryIndex?.value1
        set(containDisableAccount) {
            globalMemoryIndex?.value1 = containDisableAccount
            saveData(globalMemoryIndex)
        }

    var containBranch: String?
        //当前用户是否勾选 包含子公司
        get() = globalMemoryIndex?.value2
        set(containBranch) {
            globalMemoryIndex?.value2 = containBranch
            saveData(globalMemoryIndex)
        }

    var fake: String?
        //当前用户是否开启虚拟凭证查看
        get() = globalMemoryIndex?.value3
        set(fake) {
            globalMemoryIndex?.value3 = fake
            saveData(globalMemoryIndex)
        }

    private fun saveData(globalMemoryIndex: GlobalMemoryIndex?) {
        CacheManager.getInstance().setCache(fileName, globalMemoryIndex)
    }
}
