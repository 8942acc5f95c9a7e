/*
 * Lists related documents by number and opens the tapped one through BizIntentUtil.doCheck.
 * Construction inflates widget_relate_invoice_view and binds a QuickAdapter to mutableList, which
 * setData later refills in place. Row clicks read from that same list and use the launcher that
 * setData stores, so nothing launches before setData runs.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.RelateInvoiceItem
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.util.BizIntentUtil
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 关联单据列表
 * @property mQuickAdapter QuickAdapter<RelateInvoiceItem>?
 * @property itemPosition Int
 * @property mutableList MutableList<RelateInvoiceItem>
 * @property refreshLauncher ActivityResultLauncher<Intent>?
 */
@Deprecated("需求变更，暂时无用")
class RelateInvoiceView : FrameLayout {

    constructor(context: Context) : super(context, null) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView()
    }

    private fun initView() {
        // The layout must contain a RecyclerView with id nested_rv, otherwise the cast below
        // throws ClassCastException.
        val view = FrameLayout.inflate(context, R.layout.widget_relate_invoice_view, this)
            .findViewById<View>(R.id.nested_rv)
        val recyclerView = (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ItemDecoration(context, false)
            )
        }

        // 给列表设置Adapter数据
        mQuickAdapter = object : QuickAdapter<RelateInvoiceItem>(mutableList, R.layout.item_line_one_arrow) {
            override fun convert(holder: BaseViewHolder, item: RelateInvoiceItem) {
                (holder.itemView as SuperMenuItemView).run {
                    setCenterLeftTextString(item.bizNo)
                }
            }

        }
        recyclerView.adapter = mQuickAdapter
        initEvent()
    }

    private fun initEvent() {
        mQuickAdapter?.let {
            // Only a child with id tv_delete reacts, dropping the entry at the tapped position
            // from the shared list.
            it.setOnItemChildClickListener { _, view, position ->
                itemPosition = position
                when (view.id) {
                    R.id.tv_delete -> {
                        mutableList.removeAt(position)
                    }
                    else -> {
                    }
                }
            }
        }
        // Every row tap goes through doCheck with an IntentBean built from bizType and bizId, with
        // no separate no-permission path. The intent reaches the launcher only when doCheck
        // invokes the callback.
        mQuickAdapter?.let {
            // 条目整体点击事件
            it.setOnItemProxyClickListener { _, _, position ->
                mutableList[position].let { data ->
                    IntentBean.getInstance(
                        data.bizType,
                        data.bizId
                    ).also { bean ->
                        BizIntentUtil.doCheck(context, bean) { intent ->
                            refreshLauncher?.launch(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Property initializers run before each constructor body, so this list already exists when
     * initView passes it to the adapter.
     */
    private val mutableList = mutableListOf<RelateInvoiceItem>()
    private var mQuickAdapter: QuickAdapter<RelateInvoiceItem>? = null
    private var itemPosition = 0
    private var refreshLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Null or empty input hides the view but keeps earlier rows; e.g. after setData(l, listOf(a))
     * then setData(l, emptyList()), a stays in mutableList while the view is GONE. The launcher is
     * replaced in both cases.
     */
    fun setData(
        refreshLauncher: ActivityResultLauncher<Intent>,
        list: List<RelateInvoiceItem>?
    ) {
        this.refreshLauncher = refreshLauncher
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            mutableList.clear()
            mutableList.addAll(list)
            // This refreshes the whole list, so a change in item count is reported too.
            mQuickAdapter?.notifyDataSetChanged()
        }
    }


}
