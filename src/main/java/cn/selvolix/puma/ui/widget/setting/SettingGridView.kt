/*
 * Shows a title above a four-column grid of BuildDialogItem entries. setData replaces the contents
 * of mList, which the adapter shares, and then refreshes the grid. A tap on a cell passes the
 * matching item to the registered callback.
 */
package cn.selvolix.puma.ui.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseViewHolder

class SettingGridView : FrameLayout {

    /**
     * The adapter is built over this same list, so setData fills it in place rather than replacing
     * the reference.
     */
    private val mList = ArrayList<BuildDialogItem>()

    private var mTvTitle: TextView? = null
    private var mOnClickCallBack: CustomOnClickCallBack<BuildDialogItem>? = null
    private var mRecyclerView: RecyclerView? = null
    private var mQuickAdapter: QuickAdapter<BuildDialogItem>? = null

    fun setOnClickCallBack(itemCustomOnClickCallBack: CustomOnClickCallBack<BuildDialogItem>?) {
        mOnClickCallBack = itemCustomOnClickCallBack
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.widget_setting_grid_view, this)
        initView()
        initEvent()
    }

    /**
     * Inflates nothing, so every view and the adapter stay null; safe calls make setData only
     * refill mList.
     */
    constructor(context: Context) : super(context) {}

    private fun initView() {
        mTvTitle = findViewById(R.id.tv_title)
        mRecyclerView = findViewById(R.id.nested_rv)
        mRecyclerView?.layoutManager = GridLayoutManager(context, 4)
        mRecyclerView?.apply {
            mQuickAdapter = object : QuickAdapter<BuildDialogItem>(
                mList, R.layout.item_grid_home
            ) {
                override fun convert(helper: BaseViewHolder, itemData: BuildDialogItem) {
                    // The root of item_grid_home must be a BottomTabUnitView, or this cast throws.
                    val convertView: BottomTabUnitView = helper.itemView as BottomTabUnitView
                    // A resId of -1 means no icon, and a placeholder drawable is shown instead.
                    if (itemData.resId!= -1) {
                        convertView.setIvIcon(itemData.resId)
                    }else{
                        convertView.setIvIcon(R.drawable.shape_bg_search_view)
                    }
                    convertView.setTextName(itemData.name)
                }

            }
            adapter = mQuickAdapter
        }
    }



    /**
     * Must run after initView, which creates mQuickAdapter; the click position indexes mList
     * directly.
     */
    private fun initEvent() {
        //GridView子项点击
        mQuickAdapter?.setOnItemClickListener(ItemClickProxy { _, _, position->
            val buildDialogItem = mList[position]
            mOnClickCallBack?.callBack(buildDialogItem)
        })
    }

    fun setData(title: String, list: List<BuildDialogItem>) {
        mTvTitle?.text = title
        mList.clear()
        mList.addAll(list)
        // The full refresh redraws every cell after the list is cleared and refilled.
        mQuickAdapter?.notifyDataSetChanged()

    }

}
