/*
 * Stateless extension helpers for the report module. They merge filter parameter maps, build
 * intents that host a fragment class inside a container activity, and wrap adapter item clicks in
 * ItemClickProxy. They also swap empty text for a gray placeholder, show a popup after an optional
 * delay, and hand an Observable to the NetManager singleton.
 */
package cn.selvolix.puma.biz_report.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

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
import cn.selvolix.puma.biz_report.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.Observable

/**
 * A non-empty incoming value overwrites. An empty one removes the key only if the current value is
 * empty too, so a filled value survives. Example: {a=1, b=} merged with {a=, b=, c=3} gives {a=1,
 * c=3}.
 */
fun HashMap<String, String>.putValue(map: Map<String, String>) {
    for ((key, value) in map) {
        if (TextUtils.isEmpty(value)) {
            if (this.containsKey(key)) {
                if (TextUtils.isEmpty(this[key])) {
                    this.remove(key)
                }
            }
        } else {
            this[key] = value
        }
    }
}

/**
 * Both builders put params in a Bundle under "paramsBean", store it as extra "bundle" and add T's
 * canonical class name as "fragment". They differ only in the target activity.
 */
inline fun <reified T> Context.getFragmentIntent(params: ParamsBean) = Intent(this, FragmentTransContainerActivity::class.java)
        .putExtra("bundle", Bundle().apply {
            putSerializable("paramsBean", params)
        }).putExtra("fragment", T::class.java.canonicalName)

inline fun <reified T> Context.getFragmentPageIntent(params: ParamsBean) = Intent(this, FragmentContainerActivity::class.java)
        .putExtra("bundle", Bundle().apply {
            putSerializable("paramsBean", params)
        }).putExtra("fragment", T::class.java.canonicalName)


fun <DATA> BaseQuickAdapter<DATA, BaseViewHolder>.setOnItemProxyClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
    setOnItemClickListener(ItemClickProxy(listener))
}

/**
 * Null or empty input becomes "--" in the auxiliary text color; anything else is returned
 * unchanged.
 */
fun CharSequence?.getFilterListTextValue(): CharSequence? {
    if (TextUtils.isEmpty(this)) {
        return SpannableUtils.getBuilder("--").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create()
    }
    return this
}

/**
 * Same rule as getFilterListTextValue, with a different placeholder text.
 */
fun CharSequence?.getFilterMenuValue(): CharSequence? {

    if (TextUtils.isEmpty(this)) {
        return SpannableUtils.getBuilder("未填写").setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create()
    }
    return this
}

/**
 * A delay of zero or less shows the popup at once. A positive delay posts to the calling thread's
 * Looper, and on a thread without one nothing is posted. A null receiver does nothing.
 */
fun IPopup?.showWithDelay(delayTime: Long = 0) {
    if (delayTime > 0) {
        Looper.myLooper()?.let { Handler(it).postDelayed({ this?.showPopup() }, delayTime) }
    } else {
        this?.showPopup()
    }
}

/**
 * The receiver, context, dialog flag, message and callback are passed to NetManager unchanged.
 */
fun <T> Observable<BaseData<T>>.doRequest(context: Context, dialogIsShow: Boolean, dialogMsg: String, callBack: CommonResponseCallBack<T>) {
    return NetManager.getInstance().doRequest(this, context, dialogIsShow, dialogMsg, callBack)
}
