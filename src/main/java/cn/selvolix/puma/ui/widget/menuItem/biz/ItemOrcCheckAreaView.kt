/*
 * A menu item for choosing an area from the local area map. The two-argument constructor loads the
 * map as dialog items and sets a click handler. The first click builds the dialog, and later
 * clicks reuse it. A choice stores the item id in mArea and shows that id's label from the map.
 * The one-argument constructor does neither step, so it has no items and no click handler.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData

import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.dialog.BuilderDialog

/**
 * 地区特殊性
 */

class ItemOrcCheckAreaView : SuperMenuItemView {

    constructor(context: Context) : super(context)
    /**
     * The body runs after the field initializers, so the list and the listener already exist when
     * initData and initEvent use them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData()
        initEvent()
    }

    private var mDialog: BuilderDialog? = null
    private val mAreaDialogList = ArrayList<BuildDialogItem>()
    var mArea: MutableLiveData<String> = MutableLiveData()

    private fun initData() {
        mAreaDialogList.addAll(
            DialogUtil.getDialogItem(
                LocalModelUtil.getInstance().getOrcAreaMap()
            )
        )
    }

    private fun initEvent() {
        this.setOnClickListener {
            if (mDialog == null) {
                // The dialog is built once, from the list contents at the time of the first click.
                mDialog = DialogUtil.show(mContext, mAreaDialogList, mivAreaListener)
            }
            mDialog?.show()
        }
    }

    private var mivAreaListener: CustomOnItemClickListener =
        CustomOnItemClickListener { position, _, _ ->
            setArea(mAreaDialogList[position].id)
        }


    /**
     * A null id, or one not in the map, gives a null label. LiveData.setValue must be called on
     * the main thread.
     */
    fun setArea(area: String?) {
        mArea.value = area
        setCenterLeftTextString(LocalModelUtil.getInstance().getOrcAreaMap()[area])
    }

    fun getArea(): String? {
        return mArea.value
    }
}
