/*
 * A menu item that lets the user pick an invoice type from a dialog built from LocalModelUtil's
 * invoice type map. The current id sits in the plain field mInvoiceType, while
 * mInvoiceTypeLiveData is written only when the user picks from the dialog. Because of this, the
 * default "1" and any setInvoiceType calls update the label and the getter but reach no observer.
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

class ItemInvoiceTypeView : SuperMenuItemView {
    var mInvoiceType: String? = ""
    /**
     * Observers see only dialog picks; setInvoiceType never writes to this LiveData.
     */
    var mInvoiceTypeLiveData = MutableLiveData<String>()
    private val mInvoiceTypeDialogList = ArrayList<BuildDialogItem>()
    /**
     * Created on the first tap and reused on later taps, so the dialog reflects the list as it
     * stood at that first tap.
     */
    private var mDialog: BuilderDialog? = null
    private lateinit var mivInvoiceTypeListener: CustomOnItemClickListener

    constructor(context: Context) : super(context) {
        // Turns the clicked position into the dialog item's id and routes it through
        // setInvoiceTypeValue, so the pick is also published.
        mivInvoiceTypeListener = CustomOnItemClickListener { position, _, id -> setInvoiceTypeValue(mInvoiceTypeDialogList[position].id) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mivInvoiceTypeListener = CustomOnItemClickListener { position, _, id -> setInvoiceTypeValue(mInvoiceTypeDialogList[position].id) }
        initData()
        initEvent()
    }

    val invoiceType: String?
        get() = mInvoiceType

    private fun initData() {
        // "1" is set before the dialog list is filled; its label is looked up in the map, and a
        // missing key gives a null label.
        setInvoiceType("1")
        mInvoiceTypeDialogList.addAll(DialogUtil.getDialogItem(LocalModelUtil.getInstance().getInvoiceTypeMap()))
    }

    /**
     *初始化弹窗事件
     */
    private fun initEvent() {
        this.setOnClickListener {
            if (mDialog == null) {
                mDialog = DialogUtil.show(mContext, mInvoiceTypeDialogList, mivInvoiceTypeListener)
            }
            mDialog?.show()
        }
    }

    /**
     * 给选中的invoiceType赋值
     */
    private fun setInvoiceTypeValue(invoiceType: String?) {
        setInvoiceType(invoiceType)
        // The field and the label are updated first, so an observer that calls invoiceType already
        // gets the new id.
        mInvoiceTypeLiveData.value = invoiceType
    }

    fun setInvoiceType(invoiceType: String?) {
        mInvoiceType = invoiceType
        setCenterLeftTextString(LocalModelUtil.getInstance().getInvoiceTypeMap()[invoiceType])
    }
}
