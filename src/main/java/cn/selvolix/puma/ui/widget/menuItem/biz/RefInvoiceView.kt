/*
 * Shows a vertical list of referenced documents and opens the tapped one through BizIntentUtil.
 * Construction binds a QuickAdapter directly to mutableList, so the adapter, the click handlers
 * and setData all share that one list. Taps launch nothing until setData has supplied the
 * ActivityResultLauncher, since refreshLauncher starts as null.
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
import cn.selvolix.puma.bean.common.RefInvoiceItem
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.util.BizIntentUtil
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 引用单据列表
 * @property mQuickAdapter QuickAdapter<RefInvoiceItem>?
 * @property itemPosition Int
 * @property mutableList MutableList<RefInvoiceItem>
 * @property refreshLauncher ActivityResultLauncher<Intent>?
 */
class RefInvoiceView : FrameLayout {

    /**
     * Property initializers below run before this body, so mutableList already exists when
     * initView hands it to the adapter.
     */
    constructor(context: Context) : super(context, null) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView()
    }

    private fun initView() {
        // The included layout must contain a RecyclerView with id nested_rv, otherwise the cast
        // below throws ClassCastException.
        val view = inflate(context, R.layout.include_nest_rv, this).findViewById<View>(R.id.nested_rv)
        val recyclerView = (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ItemDecoration(context, false)
            )
        }
        // 给列表设置Adapter数据
        mQuickAdapter = object : QuickAdapter<RefInvoiceItem>(mutableList, R.layout.item_ref_invoice_view) {
            override fun convert(holder: BaseViewHolder, item: RefInvoiceItem) {
                // Each row from item_ref_invoice_view is cast to SuperMenuItemView: the left text
                // is the item name and the right text its document number.
                val holderView = holder.itemView as SuperMenuItemView
                holderView.run {
                    setCenterLeftTextString(item.name)
                    setCenterRightTextString(item.bizNo)
                }
            }
        }
        recyclerView.adapter = mQuickAdapter
        initEvent()
    }

    private fun initEvent() {
        mQuickAdapter?.let {
            // Only a tap on a child with id tv_delete changes anything: it drops the entry at the
            // tapped position from the shared list.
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
        // Items with noPermissionValid get permission value 3 and go through
        // doNoPermissionValidCheck, launching only when startPreCheck also returns true; other
        // items go straight through doCheck.
        mQuickAdapter?.let {
            // 条目整体点击事件
            it.setOnItemProxyClickListener { _, _, position ->
                mutableList[position].let { data ->
                    if (data.noPermissionValid) {
                        IntentBean.getInstance(
                            data.bizType,
                            data.bizId
                        ).also { bean ->
                            bean.setPermissionValid(3)
                            BizIntentUtil.doNoPermissionValidCheck(context, bean) { intent ->
                                if (BizIntentUtil.startPreCheck(context, bean, intent))
                                    refreshLauncher?.launch(intent)
                            }
                        }
                    } else {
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
    }


    /**
     * setData refills this list in place rather than replacing the reference, so the adapter keeps
     * reading the same instance.
     */
    private val mutableList = mutableListOf<RefInvoiceItem>()
    private var mQuickAdapter: QuickAdapter<RefInvoiceItem>? = null
    private var itemPosition = 0
    private var refreshLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * A null or empty list only hides the view and leaves earlier rows in mutableList; e.g.
     * setData(l, listOf(a, b)) then setData(l, null) keeps a and b while the view is GONE. The
     * launcher is stored either way.
     */
    fun setData(
        refreshLauncher: ActivityResultLauncher<Intent>,
        list: List<RefInvoiceItem>?
    ) {
        this.refreshLauncher = refreshLauncher
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            mutableList.clear()
            mutableList.addAll(list)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

}
