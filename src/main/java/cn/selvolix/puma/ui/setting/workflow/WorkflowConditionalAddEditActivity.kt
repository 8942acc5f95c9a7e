/*
 * Edits the conditions of one workflow definition, which arrives in a ParamsBean, and shows its
 * steps in an embedded WorkflowFixedAddListFragment. Each ConditionalSettingPickView does one of
 * two things: it launches a picker whose result is joined into comma-separated ids and sent
 * through the presenter's updateCondition, or it removes one item and sends the remaining ids
 * through deleteCondition. Amount edits are debounced and sent through updateCondition the same
 * way. Every success callback stores the server's bean, sets it as the activity result and redraws
 * all pickers through bindData. All requests share the single mParams map, which is cleared before
 * each one, and every id list that comes out empty is sent as "-1".
 */
package cn.selvolix.puma.ui.setting.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.HandlerCompat
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.CommonItemBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.workflow.WorkflowStepCopySettingContract
import cn.selvolix.puma.support.manager.CorpManager
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiProjectFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffDeptsFragment
import cn.selvolix.puma.ui.project.PickMultiProjectGroupFragment
import cn.selvolix.puma.ui.widget.setting.workflow.ConditionalSettingPickView
import cn.selvolix.puma.util.BizDataUtil

/**
 * Serves as the presenter's View and as the click listener for the name row, which is the only
 * view whose id onClick handles.
 */
class WorkflowConditionalAddEditActivity :
    BaseMvpActivity<WorkflowStepCopySettingContract.P>(),
    WorkflowStepCopySettingContract.View, View.OnClickListener {

    /**
     * Writer picker; bindData fills it with staff items of type 0 and department items of type 1,
     * and its callback splits them by that type again.
     */
    var cspvWriter: ConditionalSettingPickView? = null
    /**
     * User picker; it holds the same mix of type 0 staff items and type 1 department items as the
     * writer picker.
     */
    var cspvUser: ConditionalSettingPickView? = null
    /**
     * Department, project group and project pickers each hold a single kind of item and send a
     * single id list.
     */
    var cspvDept: ConditionalSettingPickView? = null
    var cspvProjectGroup: ConditionalSettingPickView? = null
    var cspvProject: ConditionalSettingPickView? = null
    /**
     * Amount field; etAmountWatch watches it, and bindData detaches that watcher while it writes
     * server values into the field.
     */
    var mEtAmount: EditTextWithDel? = null
    var tvAmountName: TextView? = null
    var llAmount: LinearLayout? = null
    /**
     * Name row; its right-hand text is read back and copied onto every bean that is put into the
     * result.
     */
    var mivName: SuperMenuItemView? = null


    /**
     * Launchers are registered in initLauncher and stay null until then; the picker callbacks hand
     * them to IntentUtil.launch.
     */
    var writerLauncher: ActivityResultLauncher<Intent>? = null

    var userLauncher: ActivityResultLauncher<Intent>? = null

    var deptLauncher: ActivityResultLauncher<Intent>? = null

    var projectGroupLauncher: ActivityResultLauncher<Intent>? = null

    var projectLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Latest bean returned by a create, update or delete request; once set, it takes priority over
     * workflowSettingDefineBean when the step list or name is written into the result.
     */
    private var responseWorkflowSettingDefineBean: WorkflowSettingDefineBean? = null

    /**
     * Bean taken from the launching ParamsBean; when it is non-null, its isExpand flag is copied
     * onto each server response.
     */
    private var workflowSettingDefineBean: WorkflowSettingDefineBean? = null

    /**
     * Handed to WorkflowUtil.updateUI in initView together with the user, department, project
     * group, project and amount views.
     */
    private var workflowType: String? = null

    private var mBranch: Branch? = null

    /**
     * Created in initView; initData's posted block calls it, so initView must run before initData.
     */
    private lateinit var fragment: WorkflowFixedAddListFragment

    private var workflowNameLauncher: ActivityResultLauncher<Intent>? = null


    companion object {

        /**
         * The extra key "paramsBean" must match the key onCreate reads, and onCreate fails without
         * that extra.
         */
        fun newInstance(context: Context, bean: ParamsBean): Intent {
            return Intent(context, WorkflowConditionalAddEditActivity::class.java).apply {
                putExtra("paramsBean", bean)
            }
        }
    }

    /**
     * Shared request map; each request clears it before filling it, so keys from an earlier
     * condition type, such as writerIds, never reach a later request.
     */
    private val mParams = HashMap<String, Any?>()

    /**
     * Sent as workflowDefineId with every condition request; onCreate replaces the empty start
     * value with the bean's id, which is null when the bean carries no definition.
     */
    private var  workflowDefineId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Casting a missing extra to the non-null ParamsBean throws, so this screen must be
        // started through newInstance or with the same extra.
        val bean = intent.getSerializableExtra("paramsBean") as ParamsBean
        this.mBranch = bean.branch
        this.workflowType = bean.workflowType
        this.workflowDefineId = bean.workflowSettingDefineBean?.workflowDefineId
        this.workflowSettingDefineBean = bean.workflowSettingDefineBean
        // The fields are assigned before super.onCreate, so anything that call triggers already
        // sees the branch, type and bean.
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("设置审批环节")
        mivName = findViewById(R.id.miv_name)
        mivName?.setOnClickListener(this)
        cspvWriter = findViewById(R.id.cspv_writer)
        cspvUser = findViewById(R.id.cspv_user)
        cspvDept = findViewById(R.id.cspv_dept)
        cspvProjectGroup = findViewById(R.id.cspv_project_group)
        cspvProject = findViewById(R.id.cspv_project)
        tvAmountName = findViewById(R.id.tv_amount_name)
        mEtAmount = findViewById(R.id.et_amount)
        llAmount = findViewById(R.id.ll_amount)
        ViewUtil.setInputNumLength(CorpManager.getAmountScale(), mEtAmount)
        WorkflowUtil.updateUI(
            workflowType, cspvUser, cspvDept, cspvProjectGroup, cspvProject,
            tvAmountName, llAmount
        )
        // FragmentTransaction.commit is asynchronous, so the fragment is not attached when this
        // returns; initData posts its setData call for that reason.
        fragment = WorkflowFixedAddListFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    override fun initData() {
        super.initData()
        // The launching bean is shown right away, before any server response exists.
        workflowSettingDefineBean?.let {
            bindData(it)
        }
        // Posting to the view's queue runs setData after the current main-thread work, by which
        // time the transaction committed in initView has been executed.
        mEtAmount?.post {
            // The callback receives the edited step list and stores it on the server bean when one
            // exists, otherwise on the launching bean. It reuses the activity's own launching
            // intent as the result intent, carrying that bean under "data".
            fragment.setData(
                this.mBranch, workflowSettingDefineBean
            ) { workflowSteps ->

                responseWorkflowSettingDefineBean?.let {
                    it.stepList = workflowSteps
                    intent.putExtra(
                        "data", responseWorkflowSettingDefineBean
                    )
                } ?: let {
                    workflowSettingDefineBean?.stepList = workflowSteps
                    intent.putExtra("data", workflowSettingDefineBean)
                }
                // This runs again on each step change, so the result left when the screen finishes
                // reflects the latest list.
                setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        cspvWriter?.setCallBack(object : ConditionalSettingPickView.CallBack {
            // The writer picker opens with no preselection, unlike the department, project group
            // and project pickers, which receive the current list.
            override fun addData() {
                val paramsBean =
                    ParamsBean().apply {
                        title = "选择发起人"
                        branch = mBranch
                        canLogin = "1"
                        isRemoveCommonStaff = true
                    }
                IntentUtil.launch(
                    mActivity,
                    writerLauncher,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PickMultiStaffDeptsFragment::class.java,
                        paramsBean
                    )
                )
            }

            // Rebuilds both writer id lists from the items that remain and sends them in full.
            // Type 1 items are departments and all other items are staff. For example, with
            // department D1 and staff S1 in the list, deleting S1 sends writerIds "-1",
            // writerDepts "D1" and type "1"; deleting D1 afterwards sends both as "-1" with type
            // "0".
            override fun deleteData(orgList: MutableList<CommonItemBean>, deleteItem: CommonItemBean) {
                val queryWriterDeptName = BizDataUtil.Builder(",")
                val queryUseName = BizDataUtil.Builder(",")
                // The item is removed first, so the ids sent describe the list as it will look
                // after the deletion.
                orgList.remove(deleteItem)
                for (bean in orgList) {
                    if (bean.type == 1) {
                        queryWriterDeptName.addValue(bean.id)
                    } else {
                        queryUseName.addValue(bean.id)
                    }
                }
                mParams.clear()
                mParams["workflowDefineId"] = workflowDefineId
                mParams["writerIds"] = getBuilderString(queryUseName)
                mParams["writerDepts"] = getBuilderString(queryWriterDeptName)
                // Type "0" is chosen only when the staff half and the department half are both
                // empty after getBuilderString.
                if (mParams["writerIds"] == "-1" && mParams["writerDepts"] == "-1") {
                    mParams["type"] = "0"
                } else {
                    mParams["type"] = "1"
                }
                // The reply arrives in onDeleteConditionSuccess, which redraws every picker from
                // the server's bean, including this one.
                mPresenter.deleteCondition(mParams as HashMap<String, Any>)
            }

        })

        cspvUser?.setCallBack(object : ConditionalSettingPickView.CallBack {
            override fun addData() {
                val paramsBean =
                    ParamsBean().apply {
                        branch = mBranch
                        canLogin = "1"
                    }
                IntentUtil.launch(
                    mActivity,
                    userLauncher,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PickMultiStaffDeptsFragment::class.java,
                        paramsBean
                    )
                )
            }

            // Works like the writer deletion but fills userIds and userDepts; type "0" is sent
            // only when neither staff nor departments remain.
            override fun deleteData(list: MutableList<CommonItemBean>, deleteItem: CommonItemBean) {
                list.remove(deleteItem)
                val queryUserDeptNames = BizDataUtil.Builder(",")
                val queryUserNames = BizDataUtil.Builder(",")
                for (bean in list) {
                    if (bean.type == 1) {
                        queryUserDeptNames.addValue(bean.id)
                    } else {
                        queryUserNames.addValue(bean.id)
                    }
                }
                mParams.clear()
                mParams["workflowDefineId"] = workflowDefineId
                mParams["userIds"] = getBuilderString(queryUserNames)
                mParams["userDepts"] = getBuilderString(queryUserDeptNames)
                if (mParams["userIds"] == "-1" && mParams["userDepts"] == "-1") {
                    mParams["type"] = "0"
                } else {
                    mParams["type"] = "1"
                }
                mPresenter.deleteCondition(mParams as HashMap<String, Any>)
            }

        })

        cspvDept?.setCallBack(object : ConditionalSettingPickView.CallBack {
            override fun addData() {
                // The current items are converted into Department objects so the department picker
                // opens with the existing choice passed in.
                val selectedDepts =
                    ArrayList<Department>()
                cspvDept?.getList()?.forEach {
                    selectedDepts.add(Department(it.name, it.id))
                }
                val paramsBean =
                    ParamsBean().apply {
                        branch = mBranch
                        departments = selectedDepts
                    }
                IntentUtil.launch(
                    mActivity,
                    deptLauncher,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PickDeptFragment::class.java,
                        paramsBean
                    )
                )
            }

            // A department list has one id list only; removing the last department sends deptIds
            // "-1" with type "0".
            override fun deleteData(list: MutableList<CommonItemBean>, deleteItem: CommonItemBean) {
                list.remove(deleteItem)
                val queryDeptNames = BizDataUtil.Builder(",")
                for (bean in list) {
                    queryDeptNames.addValue(bean.id)
                }
                mParams.clear()
                mParams["workflowDefineId"] = workflowDefineId
                mParams["deptIds"] = getBuilderString(queryDeptNames)
                if (mParams["deptIds"] == "-1") {
                    mParams["type"] = "0"
                } else {
                    mParams["type"] = "1"
                }
                mPresenter.deleteCondition(mParams as HashMap<String, Any>)
            }

        })

        cspvProjectGroup?.setCallBack(object : ConditionalSettingPickView.CallBack {
            override fun addData() {
                // The current project groups are passed to the picker in the same way as
                // departments.
                val selectedProjectGroups =
                    ArrayList<ProjectGroupItem>()
                cspvProjectGroup?.getList()?.forEach {
                    selectedProjectGroups.add(ProjectGroupItem(it.name, it.id))
                }
                val paramsBean =
                    ParamsBean().apply {
                        projectGroupItems = selectedProjectGroups
                    }
                IntentUtil.launch(
                    mActivity,
                    projectGroupLauncher,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PickMultiProjectGroupFragment::class.java,
                        paramsBean
                    )
                )
            }

            // Removing the last project group sends projectGroupIds "-1" with type "0"; any other
            // removal sends the remaining ids with type "1".
            override fun deleteData(list: MutableList<CommonItemBean>, deleteItem: CommonItemBean) {
                list.remove(deleteItem)
                val queryProjectGroupNames = BizDataUtil.Builder(",")

                for (bean in list) {
                    queryProjectGroupNames.addValue(bean.id)
                }
                mParams.clear()
                mParams["workflowDefineId"] = workflowDefineId
                mParams["projectGroupIds"] = getBuilderString(queryProjectGroupNames)
                if (mParams["projectGroupIds"] == "-1") {
                    mParams["type"] = "0"
                } else {
                    mParams["type"] = "1"
                }
                mPresenter.deleteCondition(mParams as HashMap<String, Any>)

            }

        })
        cspvProject?.setCallBack(object : ConditionalSettingPickView.CallBack {
            override fun addData() {
                // The current projects are passed to the project picker, and the type field is set
                // to "workflow".
                val selectedProjects =
                    ArrayList<Project>()
                cspvProject?.getList()?.forEach {
                    selectedProjects.add(Project(it.name, it.id))
                }
                val paramsBean =
                    ParamsBean().apply {
                        projects = selectedProjects
                        type = "workflow"
                    }
                IntentUtil.launch(
                    mActivity,
                    projectLauncher,
                    IntentUtil.getTransFragmentIntent(
                        mActivity,
                        PickMultiProjectFragment::class.java,
                        paramsBean
                    )
                )
            }

            // Removing the last project sends projectIds "-1" with type "0"; any other removal
            // sends the remaining ids with type "1".
            override fun deleteData(list: MutableList<CommonItemBean>, deleteItem: CommonItemBean) {
                list.remove(deleteItem)
                val queryProjectNames = BizDataUtil.Builder(",")
                for (bean in list) {
                    queryProjectNames.addValue(bean.id)
                }
                mParams.clear()
                mParams["workflowDefineId"] = workflowDefineId
                mParams["projectIds"] = getBuilderString(queryProjectNames)
                if (mParams["projectIds"] == "-1") {
                    mParams["type"] = "0"
                } else {
                    mParams["type"] = "1"
                }
                mPresenter.deleteCondition(mParams as HashMap<String, Any>)
            }

        })
        // The watcher is attached here; bindData detaches it around each programmatic setText and
        // then puts it back.
        mEtAmount!!.setCustomTextWatcher(etAmountWatch)
    }

    // Saves the amount condition once typing has paused
    private val etAmountRunnable: Runnable = Runnable {
        mParams.clear()
        mParams["workflowDefineId"] = workflowDefineId
        // An emptied field is sent as amount "0", and this request carries no type key.
        if (TextUtils.isEmpty(mEtAmount?.text.toString())) {
            mParams["amount"] = "0"
        } else {
            mParams["amount"] = mEtAmount?.text.toString()
        }
        mPresenter.updateCondition(mParams as HashMap<String, Any>)
    }

    /**
     * Debounces amount edits on BaseApp's shared handler, which can outlive this activity;
     * onDestroy therefore flushes any pending run.
     */
    private val etAmountWatch: CustomTextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // Removing the pending run before posting again restarts the 1000 ms wait. Typing 1,
            // 12 and 120 less than a second apart sends a single update with "120", one second
            // after the last key.
            BaseApp.getHandler().removeCallbacks(etAmountRunnable)
            BaseApp.getHandler().postDelayed(etAmountRunnable, 1000)
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // The writer picker returns a ParamsBean. Department ids from deptId and staff ids from
        // userId go into separate lists, and the whole picked set is sent rather than only the
        // additions.
        writerLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let { intent ->
                    val bean = intent.getSerializableExtra("data") as ParamsBean

                    val queryWriterDeptName = BizDataUtil.Builder(",")
                    val queryUseName = BizDataUtil.Builder(",")
                    val temp = ArrayList<CommonItemBean>()
                    if (bean.departments.isNotEmpty()) {
                        bean.departments.forEach {
                            queryWriterDeptName.addValue(it.deptId)
                            temp.add(CommonItemBean(it.deptName, it.deptId).setType(1))
                        }
                    }
                    if (bean.pickStaffs.isNotEmpty()) {
                        bean.pickStaffs.forEach {
                            queryUseName.addValue(it.userId)
                            temp.add(CommonItemBean(it.realName, it.userId).setType(0))

                        }
                    }

                    mParams.clear()
                    mParams["workflowDefineId"] = workflowDefineId
                    // With nothing picked, both writerIds and writerDepts go out as "-1".
                    mParams["writerIds"] = getBuilderString(queryUseName)
                    mParams["writerDepts"] = getBuilderString(queryWriterDeptName)
                    mPresenter.updateCondition(mParams as HashMap<String, Any>)
                }
            }
        }

        // The user picker result is handled like the writer result but fills userIds and
        // userDepts.
        userLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let { intent ->
                    val bean = intent.getSerializableExtra("data") as ParamsBean

                    val queryUserDeptNames = BizDataUtil.Builder(",")
                    val queryUserNames = BizDataUtil.Builder(",")
                    val temp = ArrayList<CommonItemBean>()
                    if (bean.departments.isNotEmpty()) {
                        bean.departments.forEach {
                            queryUserDeptNames.addValue(it.deptId)
                            temp.add(CommonItemBean(it.deptName, it.deptId).setType(1))
                        }
                    }
                    if (bean.pickStaffs.isNotEmpty()) {
                        bean.pickStaffs.forEach {
                            queryUserNames.addValue(it.userId)
                            temp.add(CommonItemBean(it.realName, it.userId).setType(0))

                        }
                    }

                    mParams.clear()
                    mParams["workflowDefineId"] = workflowDefineId
                    mParams["userIds"] = getBuilderString(queryUserNames)
                    mParams["userDepts"] = getBuilderString(queryUserDeptNames)
                    mPresenter.updateCondition(mParams as HashMap<String, Any>)
                }
            }
        }

        // The department picker returns a plain ArrayList of Department objects rather than a
        // ParamsBean.
        deptLauncher = IntentUtil.registerForActivityResult(this) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let { intent ->
                    val bean = intent.getSerializableExtra("data") as ArrayList<Department>

                    val queryUserDeptNames = BizDataUtil.Builder(",")
                    val temp = ArrayList<CommonItemBean>()
                    if (bean.isNotEmpty()) {
                        bean.forEach {
                            queryUserDeptNames.addValue(it.deptId)
                            temp.add(CommonItemBean(it.deptName, it.deptId).setType(1))
                        }
                    }

                    mParams.clear()
                    mParams["workflowDefineId"] = workflowDefineId
                    mParams["deptIds"] = getBuilderString(queryUserDeptNames)
                    // Type "0" is added only when nothing was picked, so a non-empty pick is sent
                    // without a type key.
                    if (mParams["deptIds"] == "-1") {
                        mParams["type"] = "0"
                    }
                    mPresenter.updateCondition(mParams as HashMap<String, Any>)
                }
            }
        }

        // The project group picker returns an ArrayList of ProjectGroupItem objects, whose
        // projectGroupId values become the ids.
        projectGroupLauncher = IntentUtil.registerForActivityResult(this) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let { intent ->
                    val bean = intent.getSerializableExtra("data") as ArrayList<ProjectGroupItem>

                    val queryProjectGroupNames = BizDataUtil.Builder(",")
                    val temp = ArrayList<CommonItemBean>()
                    if (bean.isNotEmpty()) {
                        bean.forEach {
                            queryProjectGroupNames.addValue(it.projectGroupId)
                            temp.add(CommonItemBean(it.groupName, it.projectGroupId))
                        }
                    }

                    mParams.clear()
                    mParams["workflowDefineId"] = workflowDefineId
                    mParams["projectGroupIds"] = getBuilderString(queryProjectGroupNames)
                    // As with departments, type "0" is sent only for an empty pick.
                    if (mParams["projectGroupIds"] == "-1") {
                        mParams["type"] = "0"
                    }
                    mPresenter.updateCondition(mParams as HashMap<String, Any>)
                }
            }
        }

        // The project picker returns an ArrayList of Project objects, whose projectId values
        // become the ids.
        projectLauncher = IntentUtil.registerForActivityResult(this) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let { intent ->
                    val bean = intent.getSerializableExtra("data") as ArrayList<Project>

                    val queryProjectNames = BizDataUtil.Builder(",")
                    val temp = ArrayList<CommonItemBean>()
                    if (bean.isNotEmpty()) {
                        bean.forEach {
                            queryProjectNames.addValue(it.projectId)
                            temp.add(CommonItemBean(it.projectName, it.projectId))
                        }
                    }
                    // The joined string is computed once and compared with TextUtils.equals, which
                    // gives the same outcome as the map lookups used for the other pickers.
                    val str = getBuilderString(queryProjectNames)
                    mParams.clear()
                    mParams["workflowDefineId"] = workflowDefineId
                    mParams["projectIds"] = str
                    if (TextUtils.equals(str, "-1")) {
                        mParams["type"] = "0"
                    }
                    mPresenter.updateCondition(mParams as HashMap<String, Any>)
                }
            }
        }

        // The name editor returns the new name as a string under "data". The name is shown on the
        // row and then read back from the row.
        workflowNameLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.takeIf {
                    it.hasExtra("data")
                }?.let {
                    val workflowName = it.getStringExtra("data")
                    mivName?.setCenterRightTextString(workflowName)
                    // The name goes onto the server bean when one exists, otherwise onto the
                    // launching bean, and the activity's intent carries that bean as the result.
                    responseWorkflowSettingDefineBean?.let {
                        it.workflowName = mivName?.centerRightTextString
                        intent.putExtra("data", responseWorkflowSettingDefineBean)
                    } ?: let {
                        workflowSettingDefineBean?.let {
                            it.workflowName = mivName?.centerRightTextString
                        }
                        intent.putExtra("data", workflowSettingDefineBean)
                    }
                    setResult(Activity.RESULT_OK, intent)

                }
            }
        }
    }

    /**
     * Joins the builder's ids and turns an empty result into the "-1" marker; with no items the
     * output is "-1". create() is called twice, once for the check and once for the returned
     * value.
     */
    private fun getBuilderString(builder: BizDataUtil.Builder): String {
        return if (builder.create().toString().isEmpty()) "-1" else builder.create().toString()
    }

    override fun onCreateWorkStepSuccess(staff: Staff?) {
    }

    override fun onDeleteCopyToSuccess(staff: Staff?) {
    }

    /**
     * Stores the response and starts a fresh result intent, which replaces any earlier result.
     * isExpand and the row's name are copied onto the response only when a launching bean exists,
     * and then every picker is redrawn from the response.
     */
    override fun onCreateCopyToSuccess(response: WorkflowSettingDefineBean?) {
        responseWorkflowSettingDefineBean = response
        val intent = Intent().apply {
            workflowSettingDefineBean?.let {
                response?.isExpand = it.isExpand
                response?.workflowName = mivName?.centerRightTextString
            }
            putExtra("data", response)
        }
        setResult(Activity.RESULT_OK, intent)
        bindData(response)
    }

    /**
     * Same handling as onCreateCopyToSuccess, applied to the reply of every updateCondition
     * request sent from the pickers and from the amount field.
     */
    override fun onUpdateConditionSuccess(response: WorkflowSettingDefineBean?) {
        responseWorkflowSettingDefineBean = response
        val intent = Intent().apply {
            workflowSettingDefineBean?.let {
                response?.isExpand = it.isExpand
                response?.workflowName = mivName?.centerRightTextString
            }
            putExtra("data", response)
        }
        setResult(Activity.RESULT_OK, intent)
        bindData(response)
    }

    /**
     * Same handling again for deleteCondition replies, so the pickers show the server's view of
     * the list after a removal.
     */
    override fun onDeleteConditionSuccess(response: WorkflowSettingDefineBean?) {
        responseWorkflowSettingDefineBean = response
        val intent = Intent().apply {
            workflowSettingDefineBean?.let {
                response?.isExpand = it.isExpand
                response?.workflowName = mivName?.centerRightTextString
            }
            putExtra("data", response)
        }
        setResult(Activity.RESULT_OK, intent)
        bindData(response)
    }


    override fun onReplaceWorkStepSuccess(workflowStep: WorkflowStep?) {
    }

    override fun onDeleteWorkStepSuccess(workflowStep: WorkflowStep?) {
    }


    /**
     * A null response leaves the screen unchanged. Writer and user lists combine type 0 staff
     * items with type 1 department items so that deleteData can split them again. Departments are
     * tagged 1, projects 2 and project groups 3.
     */
    private fun bindData(response: WorkflowSettingDefineBean?) {
        response?.let {
            mivName?.setCenterRightTextString(it.workflowName)
            val tempWriters =BizDataUtil.stringsToCommonBeanList(
                it.writerNames, it.writerIds, 0
            )
            tempWriters.addAll(
                BizDataUtil.stringsToCommonBeanList(
                    it.writerDeptNames, it.writerDepts, 1
                )
            )
            cspvWriter?.setList(tempWriters)

            val userDepts = BizDataUtil.stringsToCommonBeanList(
                it.userDeptNames, it.userDepts, 1
            )
            val tempUser = BizDataUtil.stringsToCommonBeanList(
                it.userNames, it.userIds, 0
            )
            tempUser.addAll(userDepts)
            cspvUser?.setList(tempUser)
            cspvDept?.setList(
                BizDataUtil.stringsToCommonBeanList(
                    it.deptNames, it.deptIds, 1
                )
            )
            cspvProjectGroup?.setList(
                BizDataUtil.stringsToCommonBeanList(
                    it.projectGroupNames, it.projectGroupIds, 3
                )
            )
            cspvProject?.setList(
                BizDataUtil.stringsToCommonBeanList(
                    it.projectNames, it.projectIds, 2
                )
            )
            // Without detaching the watcher, this setText would start the debounce and send
            // another update, whose success would call bindData again.
            mEtAmount!!.setCustomTextWatcher(null)
            mEtAmount!!.setText(if (it.amount == null) "0" else it.amount?.toDouble().toString())
            mEtAmount!!.setCustomTextWatcher(etAmountWatch)
        }
    }

    /**
     * Only the name row is handled; it opens WorkflowNameEditFragment with the launching bean, and
     * the reply goes to workflowNameLauncher.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_name ->{
                val bean = ParamsBean().apply {
                    workflowSettingDefineBean = this@WorkflowConditionalAddEditActivity.workflowSettingDefineBean
                }
                IntentUtil.launch(
                    this, workflowNameLauncher, IntentUtil.getTransFragmentIntent(
                        mActivity, WorkflowNameEditFragment::class.java, bean
                    )
                )
            }
        }
    }

    /**
     * Supplies the layout that initView's findViewById calls and the fl_content container depend
     * on.
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_workflow_conditional_add_edit
    }

    override fun onDestroy() {
        // An amount still waiting out the pause is saved now, not after the screen is gone.
        if (HandlerCompat.hasCallbacks(BaseApp.getHandler(), etAmountRunnable)) {
            BaseApp.getHandler().removeCallbacks(etAmountRunnable)
            etAmountRunnable.run()
        }
        super.onDestroy()
    }


}
