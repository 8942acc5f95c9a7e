/*
 * Displays a titled, wrapping row of CommonItemBean names with an add button, either in a
 * read-only check mode or in an editable mode with a delete icon on each item. setList copies the
 * given items into mList and redraws. setCheck picks the mode and should run before the list is
 * drawn, because notifyDataChange reads isCheck. Add and delete clicks are not acted on here:
 * onClick forwards them to the CallBack, which receives the live mList, so any removal is up to
 * the callback.
 */
package cn.selvolix.puma.ui.widget.setting.workflow

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.common.CommonItemBean
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import com.google.android.flexbox.FlexboxLayout

class ConditionalSettingPickView : FrameLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)

    private var tvTitle: TextView? = null
    private var mFlContainer: FlexboxLayout? = null
    private var mList = mutableListOf<CommonItemBean>()
    private var isCheck: Boolean? = false
    private var title: String? = null
    /**
     * Check mode hides the add button. Edit mode shows it and sets this view as its listener
     * directly, replacing the ClickProxy set in the constructor.
     */
    fun setCheck(check: Boolean) {
        this.isCheck = check
        if (check) {
            findViewById<View>(R.id.tv_add).visibility = View.GONE
        } else {
            findViewById<View>(R.id.tv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_add).setOnClickListener(this)
        }
    }

    interface CallBack {
        fun deleteData(list: MutableList<CommonItemBean>, deleteItem: CommonItemBean)
        fun addData()
    }

    private var callBack: ConditionalSettingPickView.CallBack? = null

    fun setCallBack(callBack: ConditionalSettingPickView.CallBack?) {
        this.callBack = callBack
    }

    fun notifyDataChange() {
        mFlContainer?.removeAllViews()
        // isCheck is nullable, so == true treats null like false and draws the editable chips.
        if (isCheck == true) {
            mList.indices.forEach {
                val view = ViewUtil.getContentView(context, R.layout.item_base_approve_check_view)

                view.findViewById<TextView>(R.id.tv_name).text = mList[it].name
                mFlContainer?.addView(view)
            }
            // In check mode an empty list shows a hint text instead of an empty row.
            if (mList.isEmpty()) {
                val textView = TextView(context)
                textView.setTextSize(14f)
                textView.setText("暂无设置")
                textView.setTextColor(ViewUtil.getColor(R.color.tv_color_hint_text))
                mFlContainer?.addView(textView)
            }
        } else {
            mList.indices.forEach {
                val view = ViewUtil.getContentView(context, R.layout.item_base_approve_view)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
                tvName.text = mList[it].name
                // This position tag is what onClick reads to find the item to delete.
                ivDelete.tag = it
                ivDelete.setOnClickListener(ClickProxy(this))
                mFlContainer?.addView(view)
            }
        }

    }

    /**
     * Returns mList itself, not a copy, so callers see later changes to it.
     */
    fun getList(): List<CommonItemBean>? = mList

    fun setList(list: List<CommonItemBean>?) {
            mList.clear()
            // A null list throws here, after mList has already been cleared.
            mList.addAll(list!!)
            notifyDataChange()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ConditionalSettingPickView)
        // Index 0 is the first attribute of the ConditionalSettingPickView styleable; if it is
        // missing, the layout's own title text stays.
        title = ta.getString(0)
        ta.recycle()
        inflate(context, R.layout.widget_conditional_setting_pick_view, this)
        tvTitle = findViewById(R.id.tv_title)
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }
        findViewById<View>(R.id.tv_add).setOnClickListener(ClickProxy(this))
        mFlContainer = findViewById(R.id.fl_approve)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_add) {
            callBack?.addData()
        } else if (v.tag is Int) {
            val tag = v.tag as Int
            callBack?.deleteData(mList, mList[tag])
        }
    }

    fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }

    }

}
