/*
 * Menu item for choosing the multi-person approval mode. initData fills the dialog options by
 * approver type and picks a default. When the item is built with attributes, tapping it shows the
 * option dialog. Each pick goes back through setSelectData, which updates the right-side text and
 * notifies the listener.
 */
package cn.selvolix.puma.ui.widget.menuItem

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem

class ItemApprovalOrderView : SuperMenuItemView {

    val selectData: BuildDialogItem?
        get() = mSelectData
    private var mSelectData: BuildDialogItem? = null
    private val mDialogList = mutableListOf<BuildDialogItem>()


    private val DATA_ORDER = BuildDialogItem("依次审批", "1")
    private val DATA_AND = BuildDialogItem("会签（需所有审批人同意）", "2")
    private val DATA_OR = BuildDialogItem("或签（一名审批人同意即可）", "3")
    /**
     * The default listener does nothing. Because setSelectData calls it, selections made before
     * setListener are not reported anywhere.
     */
    private var mListener: ((mode: String) -> Unit) =  {}

    /**
     * The context-only constructor skips initEvent, so tapping the item opens no dialog.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initEvent()
    }

    fun initData(workflowApprovalerType: String) {
        // Clearing first keeps repeated calls from duplicating options. Types "3" and "5" offer
        // only the AND and OR options, and "4" hides the item but still selects "2". Any other
        // type offers all three and selects "1".
        mDialogList.clear()
        when (workflowApprovalerType) {
            "3" -> {
                mDialogList.add(DATA_AND)
                mDialogList.add(DATA_OR)
                setSelectData("2")
            }
            "5" -> {
                mDialogList.add(DATA_AND)
                mDialogList.add(DATA_OR)
                setSelectData("2")
            }
            "4" -> {
                visibility = View.GONE
                setSelectData("2")
            }

            else -> {
                mDialogList.add(DATA_ORDER)
                mDialogList.add(DATA_AND)
                mDialogList.add(DATA_OR)
                setSelectData("1")
            }
        }
    }

    private fun initEvent() {
        setOnClickListener { DialogUtil.show(mContext, mDialogList, mMoreDialogItemListener) }
    }

    /**
     * 多人审批方式: "1"-依次审批   "2"-会签（需所有审批人同意） "3"-或签（一名审批人同意即可）
     */
    fun setSelectData(multiPersonMode: String) {
        // Any code other than "2" or "3", including null-like or unknown values, falls back to
        // sequential approval.
        mSelectData = when (multiPersonMode) {
            "2" -> DATA_AND
            "3" -> DATA_OR
            else -> DATA_ORDER
        }
        setCenterRightTextString(mSelectData!!.name)
        // The listener receives the mode string as passed in, not the resolved item's id. So "9"
        // is reported as "9" while the item shows sequential approval.
        mListener(multiPersonMode)
    }

    fun setListener(e: (String) -> Unit) {
        this.mListener = e
    }

    /**
     * The dialog position indexes the current mDialogList, so it resolves against whatever options
     * initData last loaded.
     */
    private val mMoreDialogItemListener =  CustomOnItemClickListener { position: Int, _: View?, _: Int -> setSelectData(mDialogList[position].id) }
}
