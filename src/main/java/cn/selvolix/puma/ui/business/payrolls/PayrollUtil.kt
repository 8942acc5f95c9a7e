/*
 * Parses a payroll JSON response into a PayrollCheckBean, then reads the same text again as loose
 * key-value maps so that fields the bean lacks can be read by key. nums2Map puts those maps on the
 * payroll info and on each of its items, then passes the bean to the callback before returning.
 * customFiledMap2customFields then copies map values onto CustomFields whose bindField matches a
 * key.
 */
package cn.selvolix.puma.ui.business.payrolls

import cn.selvolix.commonbiz.bean.common.CustomFields
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.puma.bean.payrolls.PayrollCheckBean
import cn.selvolix.puma.bean.payrolls.PayrollCustomFiled
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

object PayrollUtil {
    fun nums2Map(
        response: String?,
        callBack: CustomOnClickCallBack<PayrollCheckBean>
    ) {
        val bean = SingleUtil.gson.fromJson(response, PayrollCheckBean::class.java)
        // Throws JSONException when the body is missing, is not JSON, or has no payrollInfo
        // object.
        val jSONObject = JSONObject(response).getJSONObject("payrollInfo")
        val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.getType()
        // The whole payrollInfo object, including its payrollItemList array, becomes the
        // info-level map.
        bean?.payrollInfo?.customFiledMap = SingleUtil.gson.fromJson<HashMap<String, Any>?>(
            jSONObject.toString(),
            type
        )
        val jSONArray = jSONObject.getJSONArray("payrollItemList")
        val length = jSONArray.length()
        var i = 0
        if (length > 0) {
            do {
                val s = jSONArray[i].toString()
                val customFiledMap = SingleUtil.gson.fromJson<HashMap<String, Any>>(
                    s,
                    type
                )
                // Attach each raw item map to the parsed item with the same payrollItemId
                bean?.payrollInfo?.payrollItemList?.let { payrollItemList ->
                    for (item in payrollItemList) {
                        // Ids are compared as doubles, so a raw id of 12 matches an item id of 12
                        // whether either side holds it as a whole number or a decimal. If several
                        // raw entries share an id, the last one wins.
                        if (customFiledMap["payrollItemId"]?.toString()?.toDouble() == item.payrollItemId?.toDouble()
                        ) {
                            item.customFiledMap = customFiledMap
                        }
                    }
                }
            } while (++i < length)
        }
        callBack.callBack(bean)
    }

    fun customFiledMap2customFields(response: PayrollCustomFiled?, list: ArrayList<CustomFields>): List<CustomFields> {
        val customFieldsList: MutableList<CustomFields> = java.util.ArrayList()
        // The result keeps the order of list and holds only fields whose bindField is a key of the
        // map, so a null response gives an empty list. Matched input objects are changed in place,
        // not copied.
        list.forEach{
            response?.customFiledMap?.entries?.forEach {entry ->
                if (it.bindField == entry.key) {
                    it.bindFieldValue = entry.value?.toString()
                    customFieldsList.add(it)
                }
            }
        }
        return customFieldsList
    }

}
