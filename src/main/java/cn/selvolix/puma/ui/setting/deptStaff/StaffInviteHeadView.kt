/*
 * Renders a staff-list header with a title and an invite entry, and a bottom dialog that builds
 * and copies an invite link. Tapping the entry is refused with a toast for a sub-branch; otherwise
 * a permission check decides whether the dialog opens. The copy button requests a share URL for
 * the stored branch and department ids and puts it on the clipboard with the branch name.
 * setBranch and setDepartment keep that shared state and rebuild the dialog text, so they should
 * be called before the dialog is shown.
 */
package cn.selvolix.puma.ui.setting.deptStaff

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R

/**
 * description: 通用公司或部门成员邀请
 */

open class StaffInviteHeadView : FrameLayout {
    private lateinit var mLlyInvite: LinearLayout
    private lateinit var mTvContent: TextView
    private lateinit var mTvStaffTitle: TextView
    private lateinit var mInviteDialog: BuilderDialog

    private var mBranch: Branch? = null
    private var mDepartment: Department? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        val head = inflate(context, R.layout.widget_setting_staff_invite_head, this)
        mTvStaffTitle = head.findViewById(R.id.tv_head)
        mLlyInvite = head.findViewById(R.id.lly_invite)

        val dialog = inflate(context, R.layout.dialog_setting_staff_invite, null)
        mTvContent = dialog.findViewById(R.id.tv_content)
        val btnCopy: ButtonWidget = dialog.findViewById(R.id.btn_copy)
        btnCopy.setBtCenterClickListener(0) { i, b -> copyEvent() }
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        // The lambda reads mInviteDialog only when clicked, by which time the next statement has
        // assigned it.
        btnCancel.setOnClickListener { mInviteDialog.dismissPopup() }
        // dialog type 0: custom view; dialog style 3: bottom, transparent
        mInviteDialog = BuilderDialog.Builder(context).setContentView(dialog).setDialogType(0).create().setDialogStyle(3)
        mLlyInvite.setOnClickListener {
            // isBranch is true only for a non-null branchId other than "0": branchId "12" gives
            // the toast, while a null branch or "0" opens the dialog.
            if (mBranch.isBranch()) {
                ToastUtil.toast("分公司没有新增员工的权限，请前往总公司新增员工，分配至当前分公司")
                return@setOnClickListener
            }
            showInviteDialog()
        }
    }

    private fun copyEvent() {
        val params: HashMap<String, Any> = HashMap()
        // A missing branch or department is sent as an empty string rather than omitted.
        params.put("branchId", mBranch?.branchId ?: "")
        params.put("deptId", mDepartment?.deptId ?: "")
        NetManager.getInstance().requestGet(context, "/share/shareUrl", params, object : CommonResponseCallBack<String>() {
            override fun onSuccess(tag: Any?, response: String?) {
                // The dialog closes only when the clipboard write reports success; a missing
                // branch name leaves the brackets empty.
                if (SystemUtil.putTextIntoClip(context, "请通过以下链接申请加入「${mBranch?.branchName ?: ""}」: $response")) {
                    ToastUtil.toast("邀请链接复制成功")
                    mInviteDialog.dismissPopup()
                }
            }
        })
    }

    fun setTitle(title: String?) {
        mTvStaffTitle.text = title
    }

    fun setBranch(branch: Branch?) {
        mBranch = branch
        setContent()
    }

    fun setDepartment(department: Department?) {
        mDepartment = department
        setContent()
    }

    /**
     * INVISIBLE hides the entry but keeps its layout space.
     */
    fun hideInvite() {
        mLlyInvite.visibility = View.INVISIBLE
    }

    fun showInviteDialog() {
        // The dialog is not shown when noAuth reports that the permission is lacking.
        if (OperateAuthUtil.noAuth(context, 1025, 3)) return
        mInviteDialog.show()
    }

    private fun setContent() {
        // Branch plus department names both; branch alone names the directly owned members; a
        // department without a branch clears the text.
        if (mBranch != null && mDepartment != null) {
            mTvContent.text = "您邀请的成员审核通过后将直接加入【${mBranch?.branchName}】的【${mDepartment?.deptName}】"
        } else if (mBranch != null && mDepartment == null) {
            mTvContent.text = "您邀请的成员审核通过后将直接加入【${mBranch?.branchName}】的【公司直属成员】"
        } else {
            mTvContent.text = ""
        }
    }
}
