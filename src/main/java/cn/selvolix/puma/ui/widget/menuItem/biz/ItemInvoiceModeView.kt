/*
 * A menu item that lets the user pick an invoice mode from a dialog and publishes the chosen id
 * through the mInvoiceMode LiveData. The option list and each label come from LocalModelUtil's
 * invoice e-type map, and the clicked position is turned back into the item's id. setInvoiceType
 * locks the mode to "0" for some invoice types.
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

class ItemInvoiceModeView : SuperMenuItemView {
    private val mInvoiceModeDialogList = ArrayList<BuildDialogItem>()
    private lateinit var mivInvoiceModeListener: CustomOnItemClickListener
    var mInvoiceMode = MutableLiveData<String>()

    constructor(context: Context) : super(context) {
        // Maps the clicked position to that dialog item's id, so the dialog list and the position
        // index must stay in the same order.
        mivInvoiceModeListener = CustomOnItemClickListener { position, _, id -> setInvoiceMode(mInvoiceModeDialogList[position].id) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mivInvoiceModeListener = CustomOnItemClickListener { position, _, id -> setInvoiceMode(mInvoiceModeDialogList[position].id) }
        initData()
        initEvent()
    }

    val invoiceMode: String?
        get() = mInvoiceMode.value

    private fun initData() {
        // Sets "0" before the list is filled; the label comes straight from the map, so a missing
        // key shows a null label.
        setInvoiceMode("0")
        mInvoiceModeDialogList.addAll(DialogUtil.getDialogItem(LocalModelUtil.getInstance().getInvoiceETypeMap()))
    }

    private fun initEvent() {
        // DialogUtil.show runs again on every tap and is not cached, unlike in
        // ItemInvoiceTypeView.
        this.setOnClickListener { DialogUtil.show(mContext, mInvoiceModeDialogList, mivInvoiceModeListener) }
    }

    fun setInvoiceMode(invoiceEType: String?) {
        // Writing LiveData.value must happen on the main thread, and observers are notified even
        // when the id is unchanged.
        mInvoiceMode.value = invoiceEType
        setCenterLeftTextString(LocalModelUtil.getInstance().getInvoiceETypeMap()[invoiceEType])
    }

    fun setInvoiceType(invoiceType: String?) {
        // "1" and "2" re-enable picking; "3" and "9" disable it and force mode "0"; any other
        // value, including null, leaves both the state and the mode unchanged.
        when (invoiceType) {
            "1", "2" -> setEnabledNoAlpha(true)
            "3", "9" -> {
                setEnabledNoAlpha(false)
                setInvoiceMode("0")
            }
        }
    }
}
