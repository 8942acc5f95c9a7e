/*
 * Reports usage-statistics events to the /v2/global/statDatas endpoint. redoStock maps a stock
 * document's bizType to a readable event label and passes it to onEvent. onEvent wraps the event
 * with the device id, user and corp ids, app version and channel into a one-element statDataList
 * and posts it as JSON.
 */
package cn.selvolix.puma.support.helper

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.helper.ImeiHelper
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.puma.AppData
import cn.selvolix.puma.bean.ListBean

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object BuriedPointHelper {


    /**
     * An unrecognised type still produces an event, labelled with the raw bizType appended.
     */
    fun redoStock(bizType: String) {
        var eventId = ""
        when (bizType) {
            "501" -> eventId = "重做销售出库单"
            "502" -> eventId = "重做采购退货出库单"
            "503" -> eventId = "重做其他出库单"
            "505" -> eventId = "重做采购入库单"
            "506" -> eventId = "重做销售退货入库单"
            "507" -> eventId = "重做其他入库单"
            "508" -> eventId = "重做入库成本调整"
            "510" -> eventId = "重做产品组装"
            "511" -> eventId = "重做产品拆分"
            "512" -> eventId = "重做盘点单"
            "514" -> eventId = "重做领料出库"
            "515" -> eventId = "重做退料入库"
            "516" -> eventId = "重做产成品入库"
            "542" -> eventId = "重做调拨出库"
            "543" -> eventId = "重做调拨入库"
            else -> eventId = "未知类型$bizType"
        }
        onEvent("重做库存单据", eventId)
    }

    /**
     * JvmOverloads lets Java callers leave out params; the default is a new empty map on each
     * call.
     */
    @JvmOverloads
    fun onEvent(moduleType: String, eventId: String, params: HashMap<String, Any?> = HashMap()) {
        var statDataList = JsonArray()
        var jsonParam = JsonObject()
        jsonParam.addProperty("datas", eventId)
        jsonParam.addProperty("uuid", ImeiHelper.getDeviceId())
        jsonParam.addProperty("userId", UserInfo.getInstance().userId)
        jsonParam.addProperty("corpId", UserInfo.getInstance().corpId)
        jsonParam.addProperty("moduleType", moduleType)
        jsonParam.addProperty("moduleType", moduleType)
        jsonParam.addProperty("appType", "android")
        jsonParam.addProperty("versionNo", AppUtil.getVersionCode(BaseApp.getContext()))
        jsonParam.addProperty("channel", AppUtil.getMetaDataChannel(BaseApp.getContext()))

        statDataList.add(jsonParam)
        // statDataList is written into the caller's own map, so a passed-in map is modified and
        // any existing statDataList entry is replaced.
        params.put("statDataList", statDataList)

        // onResponse is overridden with an empty body, so nothing here acts on the reply and the
        // caller learns nothing of success or failure.
        NetManager.getInstance().requestPostJson(
                AppData.getContext(), "/v2/global/statDatas", params, false, object : CommonResponseCallBack<ListBean>() {
            override fun onResponse(tag: Any?, response: BaseData<ListBean>?) {
            }
        })
    }

}
