/*
 * Shows a read-only view of one project budget alteration. onCreate reads the IntentBean extra,
 * sets the base-class business fields and then the layout. initView binds the widgets, and
 * initData triggers loadData, which asks the presenter for the alteration detail using mBizId.
 * onGetSuccess fills every widget from the returned ProjectBudgetAlterDetailBean and stores the
 * original budget id. That id is later used when the user taps the original-number row to open
 * ProjectBudgetCheckActivity. Operation-log and menu setup run only after the data has arrived.
 */
package cn.selvolix.puma.ui.activity.business.budget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetAlterCheckContract
import cn.selvolix.puma.util.FmtUtil

class ProjectBudgetAlterCheckActivity : BaseBusinessCheckActivity<ProjectBudgetAlterCheckContract.P>(), ProjectBudgetAlterCheckContract.View {
    private lateinit var mTvNo: TextView //编号
    private lateinit var mTvProject: TextView // 项目名称
    private lateinit var mTvOriginalAmount: TextView //原预算总金额
    private lateinit var mTvAlterAmount: TextView //变更后预算总金额
    private lateinit var mivOriginalNo: SuperMenuItemView //原预算单号
    private lateinit var mivAlterTime: SuperMenuItemView //变更时间
    private lateinit var mivAlterReason: SuperMenuItemView //变更原因
    private lateinit var mItemAlter: ItemProjectBudgetAlterView //预算变更信息
    private lateinit var mTvStatus: RoundTextView
    /**
     * Stays null until onGetSuccess stores response.mainBudgetId, so a tap on the original-number
     * row before the data loads passes null to IntentBean.getInstance.
     */
    private var mOriginalBizId: String? = null //原预算主键id


    companion object {
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, ProjectBudgetAlterCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These base-class fields are assigned before setContent is called. When the intent
        // carries no IntentBean, no layout is set and mBizId is left unassigned.
        mBizType = "544"
        mIntentBean = intent.getSerializableExtra("intentBean") as IntentBean?
        if (mIntentBean != null) {
            mBizId = mIntentBean.bizId
            mIsAlter = "1"
            setContent(R.layout.activity_project_budget_alter_check)
        }
    }

    override fun initView() {
        super.initView()
        setTitle("预算变更查看")
        this.mTvNo = findViewById(R.id.tv_no) as TextView
        this.mTvProject = findViewById(R.id.tv_project) as TextView
        this.mTvOriginalAmount = findViewById(R.id.tv_original_amount) as TextView
        this.mTvOriginalAmount = findViewById(R.id.tv_original_amount) as TextView
        this.mTvAlterAmount = findViewById(R.id.tv_bian_geng_amount) as TextView
        this.mivOriginalNo = findViewById(R.id.miv_original_no) as SuperMenuItemView
        this.mivAlterTime = findViewById(R.id.miv_bian_geng_time) as SuperMenuItemView
        this.mivAlterReason = findViewById(R.id.miv_alter_reason) as SuperMenuItemView
        this.mItemAlter = findViewById(R.id.item_alter) as ItemProjectBudgetAlterView
        this.mTvStatus = findViewById(R.id.tv_status) as RoundTextView
    }

    override fun initData() {
        super.initData()
        loadData()
    }


    /**
     * The bill id is sent under the key place_holder. The view method onGetSuccess is the one that
     * accepts the ProjectBudgetAlterDetailBean result.
     */
    override fun loadData() {
        val params = HashMap<String, Any>()
        params["place_holder"] = mBizId
        mPresenter.getAlterData(params)
    }

    override fun initEvent() {
        super.initEvent()

        // Opens the original budget's detail screen for mOriginalBizId, using request code
        // Constants.Request.REFRESH so that a result can come back to this activity.
        this.mivOriginalNo.setOnClickListener {
            val intent = ProjectBudgetCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(mOriginalBizId))
            startActivityForResult(intent, Constants.Request.REFRESH)
        }

    }

    override fun intoOtherOperate(id: String) {
        // Only id "2*" is intercepted here: a toast says editing is done on the web side instead.
        // Every other id goes to the base handler.
        if (id == "2*") {//编辑
            ToastUtil.customToast("手机端暂不支持项目预算变更编辑，请至BOSS管账网页端编辑哦")
        } else {
            super.intoOtherOperate(id)
        }
    }

    override fun onGetSuccess(response: ProjectBudgetAlterDetailBean?) {
        // A null response leaves all views and fields as they were, including mOriginalBizId and
        // mStatus.
        if (response != null) {
            this.mItemAlter.setData(response)
            this.mAttachmentContainer?.setCheckItems(response.attachmentList)
            this.mTvNo.text = response.budgetNo
            this.mTvProject.text = response.projectName
            this.mTvOriginalAmount.text = FmtUtil.fmtAmount(response.preTotalAmount)
            this.mTvAlterAmount.text = FmtUtil.fmtAmount(response.totalAmount)
            this.mivOriginalNo.setCenterLeftTextString(response.preBudgetNo)
            this.mivAlterTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(response.createTime))
            // The reason text goes through getFilterListTextValue and then toString before it is
            // shown.
            this.mivAlterReason.setCenterLeftTextString(response.reason.getFilterListTextValue().toString())
            this.mOriginalBizId = response.mainBudgetId
            // mStatus sets both the status label's text and its background colour. It is assigned
            // before setOperateLog and setMenuAndBtnInfo, which run last, after every widget has
            // been filled.
            this.mStatus = response.status
            this.mTvStatus.text = BizTypeStatusUtil.getNameFromStatus(mStatus)
           this.mTvStatus.delegate.backgroundColor = BizTypeStatusUtil.getColorFromStatus(mStatus)
            this.setOperateLog()
            this.setMenuAndBtnInfo()
        }
    }
}
