/*
 * Menu item for choosing how an approval is handled automatically. The attribute constructor makes
 * the right-side text single-line and ellipsized, loads the two options with auto-pass selected,
 * and opens the option dialog on tap. A pick is routed back through setSelectData, which updates
 * the shown name.
 */
package cn.selvolix.puma.ui.widget.menuItem

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem

class ItemApprovalUnloginView : SuperMenuItemView {


    val selectData: BuildDialogItem?
        get() = mSelectData
    private var mSelectData: BuildDialogItem? = null
    private val mDialogList = mutableListOf<BuildDialogItem>()

    private val DATA_AUTO= BuildDialogItem("自动通过", "1")
    private val DATA_AUTO_DELIVER = BuildDialogItem("自动转交主管理员", "2")

    /**
     * The context-only constructor skips all setup, so the option list stays empty and no default
     * or click handler is set.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        tvCenterRight.setSingleLine()
        tvCenterRight.ellipsize = TextUtils.TruncateAt.END
    }

    private fun initData() {
        mDialogList.add(DATA_AUTO)
        mDialogList.add(DATA_AUTO_DELIVER)
        setSelectData("1")
    }

    private fun initEvent() {
        setOnClickListener { DialogUtil.show(mContext, mDialogList, mMoreDialogItemListener) }
    }

    /**
     * 自动审批方式  默认1:自动通过, 2自动转交主管理员
     */
    fun setSelectData(unloginType: String?) {
        // Null or any value other than "2" selects auto-pass.
        mSelectData = when (unloginType) {
            "2" -> DATA_AUTO_DELIVER
            else -> DATA_AUTO
        }
        setCenterRightTextString(mSelectData!!.name)
    }

    /**
     * The dialog position maps into mDialogList, and the chosen item's id is fed back to
     * setSelectData.
     */
    private val mMoreDialogItemListener =  CustomOnItemClickListener { position: Int, _: View?, _: Int -> setSelectData(mDialogList[position].id) }
}
