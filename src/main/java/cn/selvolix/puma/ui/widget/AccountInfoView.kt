/*
 * Edits a payee account whose type is picked from a dialog of locally stored types, and that type
 * decides whether the bank row shows. The current type lives in itemAccountType, written by
 * updateView, the dialog and setAccountInfo. params reads it with the edited texts, and
 * isIntercept and emptyTip report the first empty required row.
 */
package cn.selvolix.puma.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.selvolix.commonbiz.bean.PayeeAccountsItem
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R

class AccountInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ItemRequiredInterface {
    lateinit var mivAccountType: SuperMenuItemView
    lateinit var mivBank: SuperMenuItemView
    lateinit var mivAccountName: SuperMenuItemView
    lateinit var mivAccountNo: SuperMenuItemView
    var itemAccountType: BuildDialogItem? = null

    /**
     * Built on first use with one dialog item per entry of the local type map (key as id, value as
     * name), in map iteration order; init reads index 0, so the map needs at least one entry.
     */
    val accountTypes: ArrayList<BuildDialogItem> by lazy {
        var localList = ArrayList<BuildDialogItem>()
        for ((id, name) in LocalModelUtil.getInstance().getPayeeAccountTypeMap()) {
            localList.add(BuildDialogItem(name, id))
        }
        localList
    }


    init {
        inflate(context, R.layout.include_customer_account_items, this)
        itemAccountType = accountTypes[0]
        mivAccountType = findViewById<SuperMenuItemView>(R.id.miv_account_type)
        mivBank = findViewById<SuperMenuItemView>(R.id.miv_bank)
        mivAccountName = findViewById<SuperMenuItemView>(R.id.miv_account_name)
        mivAccountNo = findViewById<SuperMenuItemView>(R.id.miv_account_no)
        // updateView touches mivBank and mivAccountType, so it must run after the findViewById
        // calls; the first type is the default selection.
        updateView(itemAccountType)
        initEvent()
    }

    private fun initEvent() {
        mivAccountType.setOnClickListener {
            DialogUtil.show(context, accountTypes, object : CustomOnItemClickListener {
                override fun onItemClick(position: Int, view: View, what: Int) {
                    itemAccountType = accountTypes[position]
                    updateView(itemAccountType)
                }

            })
        }
    }

    /**
     * Records the item as the current type; a null item hides the bank row and passes a null name
     * to the type row.
     */
    fun updateView(item: BuildDialogItem?) {
        itemAccountType = item
        // Only account type "1" shows the bank field
        if ("1" == item?.id) {
            mivBank.setVisibility(View.VISIBLE)
        } else {
            mivBank.setVisibility(View.GONE)
        }
        mivAccountType.setCenterRightTextString(item?.name)
    }

    fun setAccountName(accountName: String) {
        mivAccountName.setCenterRightEditString(accountName)
    }

    /**
     * Bank is added only while its row is visible; for example, with type "2" the map holds just
     * accountType, accountName and accountNo.
     */
    fun params(): Map<String, Any?> {
        var map = HashMap<String, Any?>()
        map.put("accountType", itemAccountType?.id)
        map.put("accountName", mivAccountName.getCenterRightEditString())
        map.put("accountNo", mivAccountNo.getCenterRightEditString())
        if (mivBank.getVisibility() == View.VISIBLE) {
            map.put("bank", mivBank.getCenterRightEditString())
        }
        return map
    }

    /**
     * If no type id matches, the previous selection and bank visibility stay; the bank text is set
     * even when its row is hidden, and params then omits it.
     */
    fun setAccountInfo(accountsItem: PayeeAccountsItem) {
        accountTypes.forEach {
            if (it.id == accountsItem.accountType) {
                itemAccountType = it
                updateView(it)
            }
        }

        mivAccountName.setCenterRightEditString(accountsItem.accountName)
        mivAccountNo.setCenterRightEditString(accountsItem.accountNo)
        mivBank.setCenterRightEditString(accountsItem.bank)
    }

    override fun isIntercept(): Boolean {
        return mivBank.isIntercept() || mivAccountName.isIntercept() || mivAccountNo.isIntercept()
    }

    /**
     * Checks bank, then name, then number, and returns the first intercepting row's tip, or an
     * empty string when none intercepts.
     */
    override fun emptyTip(): String {
        var tip = ""
        if (mivBank.isIntercept()) {
            tip = mivBank.emptyTip()
        } else if (mivAccountName.isIntercept()) {
            tip = mivAccountName.emptyTip()
        } else if (mivAccountNo.isIntercept()) {
            tip = mivAccountNo.emptyTip()
        }
        return tip
    }
}
