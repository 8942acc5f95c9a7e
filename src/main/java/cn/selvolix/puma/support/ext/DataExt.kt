/*
 * Extension helpers shared by UI code: merging string parameter maps, building Intents that open a
 * fragment by class name inside container activities, launching with a bottom slide animation,
 * wrapping adapter item clicks, swapping empty text for styled placeholders, delaying popup
 * display, and passing Observable requests to NetManager. The helpers keep no state of their own,
 * and each one hands its work to a framework or library call.
 */
package cn.selvolix.puma.support.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.manager.popup.IPopup
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.Observable

/**
 * 把map的参数添加进Hashmap<String,String>中
 */
fun HashMap<String, String>.putValue(map: Map<String, String>) {
    // 值为空时，若当前集合中该key的值也为空则移除该key，否则添加
    for (entry in map.entries) {
        // An empty value never overwrites an existing entry; it only drops the key when the stored
        // value is also empty. For example, merging {"a":"","b":"","c":"2"} into {"a":"1","b":""}
        // gives {"a":"1","c":"2"}.
        if (TextUtils.isEmpty(entry.value)) {
            if (containsKey(entry.key) && TextUtils.isEmpty(get(entry.key))) {
                remove(entry.key)
            }
        } else {
            put(entry.key, entry.value)
        }
    }
}

/**
 * 获取跳转FragmentTransContainerActivity的Intent
 */
internal inline fun <reified T : Any> Context.getFragmentIntent(params: ParamsBean?) = Intent(this, FragmentTransContainerActivity::class.java)
        .putExtra("bundle", Bundle().apply {
            // A null params still yields a bundle with the "paramsBean" key. The target fragment
            // travels only as its canonical class name in the "fragment" extra.
            putSerializable("paramsBean", params)
        })
        .putExtra("fragment", T::class.java.canonicalName)

/**
 * 获取跳转FragmentContainerActivity的Intent
 */
internal inline fun <reified T : Any> Context.getFragmentPageIntent(params: ParamsBean?) = Intent(this, FragmentContainerActivity::class.java)
        .putExtra("bundle", Bundle().apply {
            putSerializable("paramsBean", params)
        })
        .putExtra("fragment", T::class.java.canonicalName)

/**
 * 底部动画打开
 */
internal fun ActivityResultLauncher<Intent>.launchBottomIn(context: Context, intent: Intent?) {
    this.launch(intent)
    // The animation is applied right after launch so it affects the new screen; non-Activity
    // contexts launch with the default transition.
    if (context is Activity) {
        context.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
    }
}

/**
 * adapter点击事件加锁
 */
internal fun <DATA> BaseQuickAdapter<DATA, BaseViewHolder>.setOnItemProxyClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
    setOnItemClickListener(ItemClickProxy(listener))
}

/**
 * 筛选列表内容
 */
internal fun CharSequence?.getFilterListTextValue(): CharSequence? {
    // TextUtils.isEmpty treats both null and "" as empty, so either one becomes a grey "--".
    return if (TextUtils.isEmpty(this)) {
        SpannableUtils.getBuilder("--").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create()
    } else {
        this
    }
}

/**
 * 筛选列表标题
 */
fun CharSequence?.getFilterMenuValue(): CharSequence? {
    return if (TextUtils.isEmpty(this)) {
        SpannableUtils.getBuilder("未填写").setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text)).create()
    } else {
        this
    }
}

/**
 * 筛选延迟显示
 */
internal fun IPopup?.showWithDelay(delayTime: Long = 0) {
    if (delayTime > 0) {
        Looper.myLooper()?.let {
            // The Handler posts to the calling thread's looper; on a thread without a looper
            // nothing is posted and the popup is never shown.
            Handler(it).postDelayed({
                this?.showPopup()
            }, delayTime)
        }
    } else {
        this?.showPopup()
    }
}

/**
 * 统一扩展请求
 */
fun <T> Observable<BaseData<T>>.doRequest(context: Context, dialogIsShow: Boolean, dialogMsg: String, callBack: CommonResponseCallBack<T>) {
    // Hands the receiver Observable, the dialog settings and the callback to the shared NetManager
    // instance.
    NetManager.getInstance().doRequest(this, context, dialogIsShow, dialogMsg, callBack)
}
