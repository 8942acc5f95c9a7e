/*
 * A menu item for choosing an invoice type from the local VAT type map. The two-argument
 * constructor turns the map into dialog items and sets a click handler. The dialog is built on the
 * first click and reused after that. A choice stores the item id in mInvoiceType and shows its
 * label. Instances made with only a context get neither the items nor the click handler.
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
 * 发票类型
 */

class ItemOrcCheckVATTypeView : SuperMenuItemView {

    constructor(context: Context) : super(context)
    /**
     * Field initializers have run before this body, so mInvoiceTypeDialogList and the listener are
     * ready.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData()
        initEvent()
    }

    private var mDialog: BuilderDialog? = null
    private val mInvoiceTypeDialogList = ArrayList<BuildDialogItem>()
    var mInvoiceType: MutableLiveData<String> = MutableLiveData()

    private fun initData() {
        mInvoiceTypeDialogList.addAll(
            DialogUtil.getDialogItem(
                LocalModelUtil.getInstance().orcVATTypeMap
            )
        )
    }

    private fun initEvent() {
        this.setOnClickListener {
            if (mDialog == null) {
                // The dialog is built only once, so it keeps the items that were loaded at
                // construction.
                mDialog = DialogUtil.show(mContext, mInvoiceTypeDialogList, mivInvoiceTypeListener)
            }
            mDialog?.show()
        }
    }

    private var mivInvoiceTypeListener: CustomOnItemClickListener =
        CustomOnItemClickListener { position, _, _ ->
            setInvoiceType(mInvoiceTypeDialogList[position].id)
        }


    /**
     * An id that is missing from orcVATTypeMap, or is null, shows a null label. Setting the
     * LiveData value requires the main thread.
     */
    fun setInvoiceType(invoiceType: String?) {
        mInvoiceType.value = invoiceType
        setCenterLeftTextString(LocalModelUtil.getInstance().orcVATTypeMap[invoiceType])
    }

    fun getInvoiceType(): String? {
        return mInvoiceType.value
    }
}
