/*
 * Serves as a base screen for entering a customer's details: it binds menu-item views, opens
 * pickers for contact, channel, country code, group, department and owner, and builds the request
 * map from what was entered. initLauncher must run before initView, because initView hands the
 * lateinit mPickChannelLauncher to mivChannel.init. Picker results arrive either through the
 * registered launchers or through onActivityResult, keyed by Constants.Request codes. Those
 * results are stored in mCustomerGroupItem, mDepartment, mStaff and branchId and shown as label
 * text. getParamsMap later reads these fields together with the views' current text.
 */
package cn.selvolix.puma.ui.setting.customer

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.helper.AsyncLayoutInflater
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.helper.XPopupHelper
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.indexList.search.IndexListItem
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.AsyncLayoutInflaterProxy
import cn.selvolix.puma.ui.activity.base.BaseAttachmentActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickCustomerGroupFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment
import cn.selvolix.puma.ui.widget.TabTagView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCommonTypeView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView
import cn.selvolix.puma.util.BizDataUtil
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Open and generic over the presenter type, so subclasses supply their own presenter and reuse the
 * form fields, pickers and map building. It is its own click listener for the group, department
 * and owner rows.
 */
open class BaseCustomerActivity<P : BasePresenter<*>?> : BaseAttachmentActivity<P>(), View.OnClickListener {

    protected lateinit var mivName: SuperMenuItemView
    protected lateinit var mivNo: ItemNoView
    protected lateinit var mivContact: SuperMenuItemView
    protected lateinit var mivMobile: SuperMenuItemView
    protected lateinit var mivTelNo: SuperMenuItemView
    protected var mivEmail: SuperMenuItemView? = null
    protected var mivAddress: SuperMenuItemView? = null
    protected var mivIsCommon: SuperMenuItemView? = null
    protected var mivStatus: SuperMenuItemView? = null
    protected lateinit var mivGroup: SuperMenuItemView
    protected lateinit var mivDept: SuperMenuItemView
    protected lateinit var mivOwner: SuperMenuItemView
    protected var mivRemark: SuperMenuItemView? = null
    protected lateinit var mivChannel: ItemCommonTypeView

    protected var mTabTagView: TabTagView? = null

    protected var mCustomerGroupItem: CustomerGroupItem? = null
    protected var mDepartment: Department? = null
    protected var mStaff: Staff? = null
    protected var mParamsBean: ParamsBean? = null
    private var mPickContactLauncher: ActivityResultLauncher<Void>? = null    // 选择联系人
    private lateinit var mPickChannelLauncher: ActivityResultLauncher<Intent>
    private lateinit var mPickCountryCodeLauncher: ActivityResultLauncher<Intent>
    /**
     * Put into the map as branchId only when non-empty. A department chosen through the DEPT
     * result resets it to empty, but choosing the default branch in showDeptDialog leaves it
     * unchanged.
     */
    protected var branchId: String = ""
    /**
     * Created during field initialisation with this activity passed as both arguments.
     * doPickContact and the contact icon's permission check depend on it.
     */
    val permissionHelper = PermissionHelperV2(this, this)
    override fun initLauncher() {
        super.initLauncher()
        // 选择联系人
        mPickContactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) {
            // A null Uri means the user backed out of the contact picker, so nothing is written.
            it?.let {
                SystemUtil.getPhoneContacts(mActivity, it).also {
                    // Element 0 of the list from getPhoneContacts fills the contact field and
                    // element 1 fills the mobile field, so the list must hold at least two
                    // entries.
                    mivContact.setCenterRightEditString(it[0])
                    mivMobile.setRightEditString(it[1])
                }
            }
        }

        // The channel row parses the result itself, which keeps its selected value in step with
        // what getParamsMap reads through mivChannel.value.
        mPickChannelLauncher = IntentUtil.registerForActivityResult(this) { result ->
            mivChannel.onActivityResult(result)
        }

        mPickCountryCodeLauncher = IntentUtil.registerForActivityResult(this) { result ->
            val intentResult = result.resultCode == RESULT_OK
            // Cancelled picks are ignored, so the previously shown country code stays in place.
            if (intentResult) {
                result.data?.getSerializableExtra("data")?.also {
                    // The "data" extra is cast to IndexListItem, and its code becomes the prefix
                    // that getParamsMap combines with the mobile number.
                    mivMobile.tvBottomLeft.text = (it as IndexListItem).code
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the launching intent has no "paramsBean" extra.
        mParamsBean = intent?.getSerializableExtra("paramsBean") as ParamsBean?
    }

    override fun setContent(id: Int) {
        // The loading dialog covers the gap while the layout inflates off the main path. It is
        // hidden only inside the callback, once setContentView has run.
        showDialog(getString(R.string.loading))
        AsyncLayoutInflaterProxy(AsyncLayoutInflater(mActivity), this)
            .inflate(id, null) { view: View?, resid: Int, parent: ViewGroup? ->
                setContentView(view)
                hideDialog()
            }
    }

    override fun initView() {
        super.initView()
        mTabTagView = findViewById(R.id.tab_tag_view)
        mivName = findViewById(R.id.miv_name)
        mivNo = findViewById(R.id.miv_no)
        // Marks the number row as a customer number, and getParamsMap later reads its noSeq.
        mivNo.setBizType("customer")
        // Only the right padding changes. The value is converted from 90 dp to pixels, so the
        // reserved space scales with screen density.
        val editNo: EditTextWithDel = mivNo.etCenterRight
        // 右侧留出空间
        editNo.setPadding(
                editNo.paddingLeft,
                editNo.paddingTop,
                DimensionUtility.dip2px(mActivity, 90),
                editNo.paddingBottom)

        mivChannel = findViewById(R.id.miv_channel)
        // Reads mPickChannelLauncher, so this line throws if initLauncher has not registered it
        // yet.
        mivChannel.init(ParamsBean().apply { setType("channel") }, mPickChannelLauncher)

        mivContact = findViewById(R.id.miv_contact)
        mivMobile = findViewById(R.id.miv_mobile)
        // Puts the down-arrow drawable in the third slot of the country-code text, next to the
        // prefix that opens the picker in initEvent.
        ViewUtil.setTextViewDrawable(
                mivMobile.tvBottomLeft,
                null,
                null,
                ViewUtil.getDrawable(
                        mActivity, R.drawable._arrow_down
                ),
                null
        )

        mivTelNo = findViewById(R.id.miv_tel_no)
        mivEmail = findViewById(R.id.miv_email)
        mivAddress = findViewById(R.id.miv_address)
        mivIsCommon = findViewById(R.id.miv_is_common)
        mivStatus = findViewById(R.id.miv_status)

        mivGroup = findViewById(R.id.miv_group)
        // Group, department and owner rows all route to onClick, which tells them apart by view
        // id.
        mivGroup.setOnClickListener(this)
        mivDept = findViewById(R.id.miv_dept)
        mivDept.setOnClickListener(this)
        mivOwner = findViewById(R.id.miv_owner)
        mivOwner.setOnClickListener(this)

        mivRemark = findViewById(R.id.miv_remark)
    }

    override fun initEvent() {
        super.initEvent()
        // Opens the country-code picker with an empty ParamsBean. The result comes back through
        // mPickCountryCodeLauncher.
        mivMobile.tvBottomLeft?.setOnClickListener { v: View? ->
            mPickCountryCodeLauncher.launch(
                    IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment::class.java, ParamsBean())
            )
        }

        mivContact.setRightIconClickListener { rightIcon: View?, index: Int ->
            if (PermissionHelperV2.hasPermissions(permissionHelper.context, Manifest.permission.READ_CONTACTS)) {
                doPickContact(null)
            } else {
                // Otherwise an explanatory popup is shown first, and the request starts only once
                // the popup is visible.
                XPopupHelper.getInstance().showPermissionPopup(mActivity, "4", object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                        // The callback closes the popup after the request is granted, denied or
                        // cancelled.
                        doPickContact { popupView.dismiss() }
                    }
                })
            }
        }
    }

    /**
     * Requests READ_CONTACTS and launches the contact picker only on grant. Every branch calls the
     * listener with an empty string, so a caller's popup is always dismissed, whatever the user
     * chose.
     */
    fun doPickContact(listener: CustomOnClickCallBack<String>?) {
        permissionHelper.requestPermissions(
                "获取联系人，需要此权限",
                object : PermissionHelperV2.SimplePermissionListener() {
                    override fun doAfterGrand(isFirstRequest: Boolean, vararg permission: String) {
                        // PickContact takes no input, so the launcher is started with null.
                        mPickContactLauncher?.launch(null)
                        listener?.callBack("")
                    }

                    override fun doAfterDenied(vararg permission: String) {
                        // A denial sends the user to a dialog for the app's permission settings.
                        DialogUtil.showSetAppPermission(mActivity)
                        listener?.callBack("")
                    }

                    override fun cancelDeny() {
                        listener?.callBack("")
                    }
                },
                Manifest.permission.READ_CONTACTS
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.miv_group ->                 // 分组
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickCustomerGroupFragment::class.java, ParamsBean(mCustomerGroupItem)),
                        Constants.Request.CUSTOMER_GROUP
                )
            R.id.miv_dept ->                 // 部门
                showDeptDialog()
            R.id.miv_owner ->                 // 负责人
                IntentUtil.startActivityForResult(
                        this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, ParamsBean(mStaff)),
                        Constants.Request.STAFF
                )
        }
    }

    /**
     * Offers two rows: index 0 is the default branch name and index 1 is "指定部门". Any other value
     * of which does nothing.
     */
    fun showDeptDialog() {
        val items: MutableList<CharSequence> = ArrayList()
        val defaultBranch: Branch = BizDataUtil.getDefaultBranch()
        items.add(defaultBranch.branchName)
        items.add("指定部门")
        // 选择公司或指定部门
        DialogUtil.show(mActivity, items.toTypedArray()) { which: Int, view: View?, position: Int ->
            if (which == 0) {
                // Choosing the branch stores a Department built from the branch name and id.
                // getParamsMap then sends that object's deptId, just as it would for a picked
                // department.
                mDepartment = Department(
                        defaultBranch.branchName,
                        defaultBranch.branchId
                )
                mivDept.setCenterRightTextString(defaultBranch.branchName)
            } else if (which == 1) {
                // Passes the current mDepartment so the picker can show the existing choice. The
                // reply is handled by the DEPT case in onActivityResult.
                IntentUtil.startActivityForResult(
                        this@BaseCustomerActivity,
                        IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment::class.java, ParamsBean(mDepartment)),
                        Constants.Request.DEPT
                )
            }
        }
    }

    /**
     * Returns null after a toast when a required field is blank; otherwise it returns the parent's
     * map plus the form fields.
     */
    override fun getParamsMap(): HashMap<String, Any?>? {
        val map = super.getParamsMap()
        // A non-empty result means mivName or mivChannel is missing, and that text is shown as the
        // toast.
        var blank = ViewUtil.itemIsMust(mivName, mivChannel)
        if (!TextUtils.isEmpty(blank)) {
            ToastUtil.toast(blank)
            return null
        }
        // The layout must contain tab_tag_view or this throws. When no tag is selected,
        // customerType is left out.
        mTabTagView!!.selectedItem?.also {
            map["customerType"] = it.tagId
        }
        map["customerName"] = mivName.centerRightEditString
        map["customerCode"] = mivNo.centerRightEditString
        map["noSeq"] = mivNo.noSeq
        // 客户渠道
        map["channelCode"] = mivChannel.value?.typeCode

        map["contact"] = mivContact.centerRightEditString
        //<editor-fold desc="手机号">
        if (!TextUtils.isEmpty(mivMobile.rightEditString)) {
            map["mobile"] = BizDataUtil.getMobileTextString(mivMobile.tvBottomLeft.text, mivMobile.rightEditString)
        }
        //</editor-fold>

        map["telNo"] = mivTelNo.centerRightEditString
        // Email, address, common switch and remark views are nullable fields, but here they must
        // all have been found in initView.
        map["email"] = mivEmail!!.centerRightEditString
        map["address"] = mivAddress!!.centerRightEditString
        // 分组
        if (mCustomerGroupItem != null) {
            map["customerGroupId"] = mCustomerGroupItem!!.customerGroupId
        }

        // The switch state is sent as the string "1" or "0".
        map["isCommon"] = if (mivIsCommon!!.rightSwitch.isChecked) "1" else "0"

        if (mDepartment != null) {
            map["deptId"] = mDepartment!!.deptId
        }
        // 负责人
        if (mStaff != null) {
            map["ownerId"] = mStaff!!.userId
        }

        // Remark is read from the centre-left editor, unlike the other rows.
        map["remark"] = mivRemark!!.centerLeftEditString
        if (!TextUtils.isEmpty(branchId)) {
            map["branchId"] = branchId
        }

        return map
    }

    /**
     * Only RESULT_OK replies with a "data" extra change state. For the three handled codes, a
     * missing extra returns without calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                Constants.Request.CUSTOMER_GROUP -> {
                    if (intent == null || !intent.hasExtra("data")) {
                        return
                    }
                    // A null extra clears both the stored group and its label.
                    mCustomerGroupItem = intent.getSerializableExtra("data") as CustomerGroupItem?
                    if (mCustomerGroupItem != null) {
                        mivGroup.setCenterRightTextString(mCustomerGroupItem!!.groupName)
                    } else {
                        mivGroup.setCenterRightTextString("")
                    }
                }

                Constants.Request.STAFF -> {
                    if (intent == null || !intent.hasExtra("data")) {
                        return
                    }
                    // A null staff sets the owner label to null rather than to an empty string.
                    mStaff = intent.getSerializableExtra("data") as Staff?
                    mivOwner.setCenterRightTextString(mStaff?.realName)
                }

                Constants.Request.DEPT -> {
                    if (intent == null || !intent.hasExtra("data")) {
                        return
                    }
                    mDepartment = intent.getSerializableExtra("data") as Department?
                    branchId = ""
                    if (mDepartment != null) {
                        mivDept.setCenterRightTextString(mDepartment!!.deptName)
                    } else {
                        mivDept.setCenterRightTextString("")
                    }
                }

                else -> {
                    // Request codes not handled here fall through to the parent class.
                    super.onActivityResult(requestCode, resultCode, intent)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Gives the screen the save menu.
     */
    override fun getMenuResId(): Int {
        return R.menu.menu_save
    }


}
