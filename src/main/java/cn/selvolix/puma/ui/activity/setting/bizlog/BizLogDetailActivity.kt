/*
 * Shows one log entry that newInstance puts under the "data" extra. Six labelled rows come from
 * its fields, and below them its JSON data is re-indented by two spaces. If the extra is missing,
 * only the title is set and the rows keep their layout defaults.
 */
package cn.selvolix.puma.ui.activity.setting.bizlog

import android.content.Context
import android.content.Intent
import android.widget.TextView
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.BizLogListBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Detail of a business log entry with structured data: who did what, in which module, when and
 * from which device, then the description and the recorded data. The data is JSON text; it is
 * shown indented when it parses and as received otherwise.
 */
class BizLogDetailActivity : BaseActivity() {

    private var mItem: BizLogListBean.BizLogItem? = null

    override fun getLayoutRes(): Int = R.layout.activity_biz_log_detail

    override fun initView() {
        super.initView()
        setTitle("日志详情")
        // The extra key must match the one written in newInstance.
        mItem = intent.getSerializableExtra("data") as BizLogListBean.BizLogItem?
        val item = mItem ?: return
        setRow(R.id.miv_module, "模块", item.moduleName)
        setRow(R.id.miv_oper_type, "操作类型", item.operTypeStr)
        // The real name is preferred; the operator name is used only when it is null.
        setRow(R.id.miv_oper_name, "操作人", item.realName ?: item.operName)
        setRow(R.id.miv_create_time, "操作时间", DateUtil.fmtDefaultDateYearMonthHMS(item.createTime))
        setRow(R.id.miv_device, "设备", item.deviceTypeStr)
        setRow(R.id.miv_description, "描述", item.description)
        findViewById<TextView>(R.id.tv_content).text = fmtJson(item.jsonData)
    }

    private fun setRow(id: Int, title: String, value: String?) {
        findViewById<SuperMenuItemView>(id).apply {
            setTopLeftTextString(title)
            // A null value is shown as an empty string.
            setCenterLeftTextString(value ?: "")
        }
    }

    private fun fmtJson(json: String?): String {
        // Null or empty data leaves the text view blank.
        if (json.isNullOrEmpty()) {
            return ""
        }
        // The text is trimmed first so leading whitespace does not hide the opening brace or
        // bracket.
        val text = json.trim()
        return try {
            when {
                // An object such as {"a":1} becomes multi-line text with a two-space indent.
                text.startsWith("{") -> JSONObject(text).toString(2)
                text.startsWith("[") -> JSONArray(text).toString(2)
                else -> text
            }
        } catch (e: JSONException) {
            // Text that starts like JSON but fails to parse is shown trimmed, as received.
            text
        }
    }

    companion object {
        fun newInstance(context: Context, item: BizLogListBean.BizLogItem): Intent {
            return Intent(context, BizLogDetailActivity::class.java).putExtra("data", item)
        }
    }
}
