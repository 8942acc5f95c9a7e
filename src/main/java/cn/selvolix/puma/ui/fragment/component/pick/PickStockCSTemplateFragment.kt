/*
 * Lets the user name a stock template and save it with the current in and out items. onCreate
 * reads a ParamsBean from the arguments and attaches SingleUtil.params to it, and initView fills
 * the name field from "podoTemplateName". A save tap runs add(), which sends a GET name check and
 * either asks to overwrite or calls realAdd() directly; realAdd() posts the template and closes
 * the activity with RESULT_OK on success. Every request uses the same params map, and onDestroy
 * clears SingleUtil.params.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.clickProxy.ButtonClickProxy
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PickStockCSTemplateFragment : BaseFragment() {
    private var mivName: ItemInputView? = null
    private var btnSave: ButtonClickProxy? = null
    private var mParamsBean: ParamsBean? = null
    private var mBizType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // A missing "paramsBean" argument leaves mParamsBean null, and add() and realAdd()
            // then return without doing anything.
            mParamsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (mParamsBean != null) {
                // The SingleUtil.params attached here is the map that onDestroy clears.
                mParamsBean!!.setParams(SingleUtil.params)
            }
            // Read once here; getJsonArray copies this value into every item and checks it against
            // "511".
            mBizType = mParamsBean?.bizType
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_cs_template
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("新增模板")
        mivName = findViewById(R.id.miv_name)
        btnSave = findViewById(R.id.bw_btn_save)
        if (mParamsBean != null) {
            // The field is filled only when the key is present and its text is non-empty;
            // otherwise it stays blank.
            if (mParamsBean!!.params["podoTemplateName"] != null) {
                val templateName = mParamsBean!!.params["podoTemplateName"] as String
                if (!TextUtils.isEmpty(templateName)) {
                    if (mivName != null) {
                        mivName!!.setCenterRightEditString(templateName)
                    }
                }
            }
            // Dropping "remark" here keeps a remark already in the params out of the later check
            // and save requests.
            mParamsBean!!.params.remove("remark")
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The non-null assertion depends on initView having already found bw_btn_save in this
        // layout.
        btnSave!!.setOnClickListener { add() }
    }

    private fun add() {
        if (mParamsBean == null) {
            return
        }
        // A missing view gives a null name, which TextUtils.isEmpty rejects just like empty text.
        val templateName = if (mivName == null) null else mivName!!.centerRightEditString
        if (TextUtils.isEmpty(templateName)) {
            ToastUtil.toast("请输入名称")
            return
        }
        val params = mParamsBean!!.params
        // The name goes into the shared map, so it is sent with the name check and is still there
        // for the post in realAdd.
        params["name"] = templateName
        NetManager.getInstance().requestGet(mActivity, "/scm/podoTemplate/checkName", params,
                object : CommonResponseCallBack<String>() {
                    override fun onResponse(tag: Any?, response: BaseData<String>?) {
                        if (response != null) {
                            // "0" means a template with this name already exists
                            if ("0" == response.returnData) {
                                // Saving waits for the dialog callback, so realAdd runs only when
                                // that callback fires.
                                DialogUtil.showTwo(mActivity, "提示",
                                        "此模板名称已存在，是否覆盖之前的模板？"
                                ) { dialog, which -> realAdd(templateName) }
                            } else {
                                // Any other returnData, including null, saves at once; a null
                                // response does nothing.
                                realAdd(templateName)

                            }
                        }
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
    }

    private fun realAdd(templateName: String?) {
        if (mParamsBean == null) {
            return
        }
        val params = mParamsBean!!.params
        // The post carries no podoTemplateId, even if earlier params held one.
        params.remove("podoTemplateId")
        params["podoTemplateName"] = templateName
        // inData is true only here, so only in-items can carry cost fields.
        params["inItems"] = getJsonArray(mParamsBean!!.inItems, true)
        params["outItems"] = getJsonArray(mParamsBean!!.outItems, false)
        NetManager.getInstance().requestPostJson(mActivity, "/scm/podoTemplate", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
            override fun onSuccess(tag: Any?, response: IndexConfigsBean?) {
                super.onSuccess(tag, response)
                // The result carries no data Intent; the caller only learns that the save
                // succeeded.
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }

            override fun onExceptionCallBack(tag: Any, e: Throwable) {
                super.onExceptionCallBack(tag, e)
            }
        })
    }


    /**
     * Builds one JsonObject per product, and a null list gives an empty array. For example, with
     * bizType "511" an in-item gets cost and costPrice, while out-items never do.
     */
    private fun getJsonArray(products: List<Product>?, inData: Boolean): JsonArray {
        val array = JsonArray()
        if (products != null) {
            var productJson: JsonObject
            for (product in products) {
                productJson = JsonObject()
                productJson.addProperty("bizType", mBizType)
                productJson.addProperty("productId", product.productId)
                productJson.addProperty("quantity", product.quantity)
                productJson.addProperty("unit", product.unit)
                // Kotlin's == is null-safe, so a null mBizType simply leaves the cost fields out.
                if (mBizType == "511" && inData) {
                    productJson.addProperty("cost", product.cost)
                    productJson.addProperty("costPrice", product.costPrice)
                }
                productJson.addProperty("remark", product.remark)
                productJson.addProperty("spec", product.spec)
                array.add(productJson)
            }
        }
        return array
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared params map attached in onCreate, so its keys are not left behind for
        // the next user of SingleUtil.params.
        if (SingleUtil.params != null) {
            SingleUtil.params!!.clear()
        }
    }
}
