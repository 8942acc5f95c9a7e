/*
 * Strategy contract that the detail helper calls to draw each HeXiaoListBean row, react to the add
 * action and turn the current rows into request parameters, so each business type supplies its own
 * behaviour.
 */
package cn.selvolix.puma.ui.contract.hx.support

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.HeXiaoListBean

interface IHxDetail {

    /**
     * 获取核销单
     */
    fun getHxListView(activity: Activity, data: HeXiaoListBean, pos: Int): View

    /**
     * 添加核销项
     */
    fun addHxClick(activity: Activity, hxMxLauncher: ActivityResultLauncher<Intent>?, hxList: MutableList<HeXiaoListBean>)

    /**
     *  请求接口的核销参数拼接
     */
    fun getHxParams(hxList: MutableList<HeXiaoListBean>?): MutableMap<String, Any>

}
