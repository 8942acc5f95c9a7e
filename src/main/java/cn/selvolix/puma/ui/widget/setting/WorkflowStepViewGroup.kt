/*
 * Keeps an ordered list of selected staff and shows it as a wrapping row of approver chips
 * followed by an add tile. Adding and replacing are handed to the host through CallBack. The host
 * then passes the picker's ActivityResult back to onAddActivityResult or onReplaceActivityResult,
 * which update selectStaffs and rebuild the row with notifyDataChange. Tapping a chip's close icon
 * either removes the entry or, when init enabled the dialog, offers replace or delete. Replace
 * stores replaceIndex so the later result knows which slot to overwrite. init should run before
 * any result arrives, because isMultiSelect decides how the returned extra is read.
 */
package cn.selvolix.puma.ui.widget.setting

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.customlib.listener.CustomOnClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.ItemApprovalView
import cn.selvolix.puma.util.BizDataUtil

import com.google.android.flexbox.FlexboxLayout

open class WorkflowStepViewGroup : FrameLayout, View.OnClickListener {
    protected var mFlApprove: FlexboxLayout? = null
    protected var mAddFootView: View? = null
    protected var mOnClickListener: CustomOnClickListener? = null
    /**
     * The order of this list is the order of the chips. Each close icon's tag is its index here,
     * so any change to the list needs a notifyDataChange before the next tap.
     */
    var selectStaffs = arrayListOf<Staff>()
    private var isMultiSelect = false
    private var isShowDelReplaceDialog = false
    private var mWorkflowSettingDefineBean: WorkflowSettingDefineBean? = null
    private var callBack: CallBack? = null
    private var deleteCallBack: DeleteCallBack? = null
    /**
     * Slot picked in the replace dialog. It is null until the first replace, and
     * onReplaceActivityResult writes into this index.
     */
    private var replaceIndex: Int? = null

    constructor(context: Context) : super(context) {}

    /**
     * Inflating here and running initView sets mFlApprove, which notifyDataChange dereferences
     * with !!.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_workflow_step_grid_view, this)
        initView()
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setDelCallBack(deleteCallBack: DeleteCallBack?) {
        this.deleteCallBack = deleteCallBack
    }

    /**
     * Null params leave both flags false, so deletes happen without a dialog and results are read
     * as a single Staff.
     */
    fun init(params: ParamsBean?) {
        if (params != null) {
            isShowDelReplaceDialog = params.isShowDelReplaceDialog
            isMultiSelect = params.isMultiSelect
        }
    }

    private fun initView() {
        mFlApprove = findViewById(R.id.fl_approve)
        // The add tile is created once and re-added after every rebuild, so it ends up after the
        // last chip.
        mAddFootView = ViewUtil.getContentView(context, R.layout.item_recipient_add)
        appendFootView()
    }

    fun getWorkflowDefineId(): String {
        return mWorkflowSettingDefineBean?.workflowDefineId ?: ""
    }

    open fun notifyDataChange() {
        // Rebuilds from scratch. All chips and the add tile are removed, one chip is made per
        // staff, then the add tile goes back at the end. An empty list leaves only the add tile.
        mFlApprove!!.removeAllViews()
        for (index in 0 until selectStaffs.size) {
            val staff = selectStaffs[index]
            val view = ItemApprovalView(context)
            view.setTvName(BizDataUtil.getRealName(staff.realName))
            view.setTvRadiusName(BizDataUtil.getRadiusRealName(staff.realName))

            // Built-in staff keep their chip but cannot be removed, because an invisible close
            // icon receives no taps.
            view.mIvClose.visibility = if (staff.isBuiltIn)
                View.INVISIBLE
            else
                View.VISIBLE
            if (arrowIsShow(index)) {
                view.mIvArrow.visibility = View.VISIBLE
            } else {
                view.mIvArrow.visibility = View.INVISIBLE
            }
            view.mIvClose.tag = index
            view.mIvClose.setOnClickListener(this)
            mFlApprove!!.addView(view)
        }
        appendFootView()
    }

    private fun arrowIsShow(index: Int): Boolean {
        return false
    }

    private fun approverIsExist(staff: Staff): Boolean {
        return false
    }

    fun appendFootView() {
        mFlApprove?.addView(mAddFootView)
        // The tile only asks the host to start adding. The insert itself happens later in
        // onAddActivityResult.
        mAddFootView?.setOnClickListener {
            callBack?.addData()
        }
    }

    /**
     * Cancelled results and intents without the data extra are ignored. In multi-select mode the
     * extra replaces the whole list through setList. Otherwise one Staff is appended through
     * setData.
     */
    fun onAddActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let {
                if (it.hasExtra("data")) {
                    if (isMultiSelect) {
                        setList(it.getSerializableExtra("data") as ArrayList<Staff>)
                    } else {
                        setData(it.getSerializableExtra("data") as Staff)
                    }
                }
            }
        }
    }

    fun onReplaceActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let {
                if (it.hasExtra("data")) {
                    val staff = it.getSerializableExtra("data") as Staff
                    replaceIndex?.let {
                        // If the list's contains check finds the staff, the replace is cancelled
                        // with a toast and returns before the rebuild. For example, putting the
                        // person from slot 0 into slot 1 is rejected.
                        if (selectStaffs.contains(staff)) {
                            ToastUtil.toast("审批人{${staff.realName}}不能重复")
                            return
                        } else {
                            // Overwrites the chosen slot in place, so the other approvers keep
                            // their order.
                            val empty = selectStaffs.set(it,staff)
                        }
                        
                    }
                    notifyDataChange()
                }
            }
        }
    }

    /**
     * A null staff adds nothing but still triggers a rebuild.
     */
    fun setData(staff: Staff?) {
        staff?.let {
            // 如果是新增则需要判断该人是否存在
            if (approverIsExist(it)) {
                return
            }
            selectStaffs.add(it)
        }
        notifyDataChange()
    }

    fun setList(list: List<Staff>?) {
        // The incoming list itself becomes the backing list, so later removals and replacements
        // act on the caller's list.
        selectStaffs = list as ArrayList<Staff>
        notifyDataChange()
    }

    fun getList(): List<Staff> {
        return selectStaffs
    }

    /**
     * Joins every userId using the "," separator given to BizDataUtil.Builder.
     */
    fun getIds(): String {
        if (selectStaffs.isEmpty()) {
            return ""
        }
        val builder = BizDataUtil.Builder(",")
        selectStaffs.forEach {
            builder.addValue(it.userId)
        }
        return builder.create().toString()
    }

    override fun onClick(v: View?) {
        (v?.tag as? Int)?.also {
            deleteItem(it)
        }
    }

    /**
     * Both delete paths report the shortened list to deleteCallBack before rebuilding. The replace
     * choice only records the index and asks the host to open a picker.
     */
    private fun deleteItem(index: Int) {
        if (isShowDelReplaceDialog) {
            DialogUtil.show(context, arrayOf("替换", "删除")) { value, _, _ ->
                when (value) {
                    0 -> { // '替换'
                        replaceIndex = index
                        callBack?.replaceData()
                    }
                    1 -> { // '删除'
                        selectStaffs.removeAt(index)
                        deleteCallBack?.deleteData(selectStaffs)
                        notifyDataChange()
                    }
                }
            }
        } else {
            selectStaffs.removeAt(index)
            deleteCallBack?.deleteData(selectStaffs)
            notifyDataChange()
        }

    }

    interface CallBack {
        fun addData()

        // 替换按钮的点击事件回调
        fun replaceData()
    }

    interface DeleteCallBack {
        fun deleteData(selectStaffs: ArrayList<Staff>)
    }
}
