/*
 * Lets the user pick how an invoice is delivered and collects the recipient fields that match that
 * choice. The two-argument constructor inflates the layout, binds the child views, loads the
 * delivery-type choices from LocalModelUtil into a dialog list and wires the click. The
 * one-argument constructor does none of this, so the view fields stay null, the safe calls do
 * nothing and the dialog list stays empty. Picking a dialog row, or calling
 * setInvoiceDeliverTypeView directly, stores the type code and switches between the mail and
 * electronic groups. getParams later reads that code to choose which phone field fills
 * "receiverTel".
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import java.util.ArrayList
import java.util.HashMap

class ItemInvoiceDeliverView : FrameLayout {
    /**
     * Delivery-type code, documented as "0", "1" or "2"; it stays null until a type is set, and
     * getParams then sends "" for "sendType".
     */
    private var mSendType: String? = null
    private var mivSendType: SuperMenuItemView? = null

    /**
     * Group shown only for type "1" (mail).
     */
    private var mLlYouJi: LinearLayout? = null
    private var mivReceiver: SuperMenuItemView? = null
    private var mivReceiverTel: SuperMenuItemView? = null
    private var mivReceiverAddress: SuperMenuItemView? = null

    /**
     * Group shown only for type "2" (electronic).
     */
    private var mLlDianZi: LinearLayout? = null
    private var mivReceiverEmail: SuperMenuItemView? = null
    private var mivReceiverPhone: SuperMenuItemView? = null

    /**
     * Filled once in initData. Dialog row positions index straight into this list, so its order
     * must match the rows shown.
     */
    private val mInvoiceDeliverTypeDialogList = ArrayList<BuildDialogItem>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_item_invoice_deliver, this)
        mivSendType = this.findViewById<SuperMenuItemView>(R.id.miv_send_type)

        mLlYouJi = this.findViewById<LinearLayout>(R.id.ll_you_ji)
        mivReceiver = this.findViewById<SuperMenuItemView>(R.id.miv_receiver)
        mivReceiverTel = this.findViewById<SuperMenuItemView>(R.id.miv_receiver_tel)
        mivReceiverAddress = this.findViewById<SuperMenuItemView>(R.id.miv_receiver_address)

        mLlDianZi = this.findViewById<LinearLayout>(R.id.ll_dian_zi)
        mivReceiverEmail = this.findViewById<SuperMenuItemView>(R.id.miv_receiver_email)
        mivReceiverPhone = this.findViewById<SuperMenuItemView>(R.id.miv_receiver_phone)
    }

    private fun initData() {
        mInvoiceDeliverTypeDialogList.addAll(DialogUtil.getDialogItem(LocalModelUtil.getInstance().getInvoiceDeliverTypeMap()))
    }

    private fun initEvent() {
        mivSendType?.setOnClickListener { _ ->
            DialogUtil.show(context, mInvoiceDeliverTypeDialogList, mivInvoiceDeliverTypeListener)
        }
    }

    /**
     * Maps the tapped row position back to its BuildDialogItem and applies that item's id as the
     * type code, which updates both the label and the visible group.
     */
    private var mivInvoiceDeliverTypeListener = CustomOnItemClickListener { position, _, _ ->
        val buildDialogItem = mInvoiceDeliverTypeDialogList.get(position)
        setInvoiceDeliverTypeView(buildDialogItem.id)
    }

    /**
     * 设置寄送方式
     *
     * @param invoiceDeliverType（0:不需要，1:邮寄，2:电子）
     */
    fun setInvoiceDeliverTypeView(invoiceDeliverType: String?) {
        mSendType = invoiceDeliverType
        // The label comes from the same map that built the dialog; a code missing from the map
        // gives a null label.
        mivSendType?.setCenterLeftTextString(LocalModelUtil.getInstance().getInvoiceDeliverTypeMap()[invoiceDeliverType])
        // Any other code, including null, leaves both groups' visibility unchanged.
        when (mSendType) {
            "0" -> {
                mLlYouJi?.visibility = GONE
                mLlDianZi?.visibility = GONE
            }
            "1" -> {
                mLlYouJi?.visibility = VISIBLE
                mLlDianZi?.visibility = GONE
            }
            "2" -> {
                mLlYouJi?.visibility = GONE
                mLlDianZi?.visibility = VISIBLE
            }
        }
    }

    /**
     * 邮寄
     *
     * @param receiver 收件人
     * @param tel      收件人电话
     * @param address  收件人地址
     */
    fun setInvoiceDeliverMail(receiver: String?, tel: String?, address: String?) {
        // Null or empty arguments are skipped, so the existing text is kept rather than cleared.
        if (!TextUtils.isEmpty(receiver)) {
            mivReceiver?.setCenterLeftEditString(receiver)
        }
        if (!TextUtils.isEmpty(tel)) {
            mivReceiverTel?.setCenterLeftEditString(tel)
        }
        if (!TextUtils.isEmpty(address)) {
            mivReceiverAddress?.setCenterLeftEditString(address)
        }
    }

    /**
     * 电子
     *
     * @param email 收件人邮箱
     * @param phone 收件人电话
     */
    fun setInvoiceDeliverEMail(email: String?, phone: String?) {
        // As with mail, null or empty values leave the current text untouched.
        if (!TextUtils.isEmpty(email)) {
            mivReceiverEmail?.setCenterLeftEditString(email)
        }
        if (!TextUtils.isEmpty(phone)) {
            mivReceiverPhone?.setCenterLeftEditString(phone)
        }
    }

    /**
     * 获取邮寄参数
     *
     * @return HashMap<String, Any>
     */
    fun getParams(): HashMap<String, Any> {
        val paramMap = HashMap<String, Any>()
        // A null type is sent as "" rather than being left out.
        paramMap.put("sendType", if (mSendType != null) mSendType!! else "")
        mivReceiver?.let { paramMap.put("receiver", it.getCenterLeftEditString()) }
        // "receiverTel" comes from the tel field for mail and from the phone field for electronic;
        // for example, with type "2" it holds the phone field's text. For "0" or null the key is
        // absent.
        if (TextUtils.equals(mSendType, "1")) {
            mivReceiverTel?.let { paramMap.put("receiverTel", it.getCenterLeftEditString()) }
        } else if (TextUtils.equals(mSendType, "2")) {
            mivReceiverPhone?.let { paramMap.put("receiverTel", it.getCenterLeftEditString()) }
        }
        // Email and address are added for every type, so text in a hidden group is still included.
        mivReceiverEmail?.let { paramMap.put("receiverEmail", it.getCenterLeftEditString()) }
        mivReceiverAddress?.let { paramMap.put("receiverAddress", it.getCenterLeftEditString()) }
        mivReceiver?.let { paramMap.put("receiver", it.getCenterLeftEditString()) }
        return paramMap
    }
}
