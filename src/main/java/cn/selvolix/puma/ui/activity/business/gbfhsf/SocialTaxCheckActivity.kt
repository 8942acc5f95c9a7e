/*
 * Shows one payroll tax record (social insurance, housing fund or income tax) and lets the user
 * open its detail list, its payment records or the settlement screen. The record type first comes
 * from the launching IntentBean and is replaced by the type in the loaded data. loadData asks the
 * presenter for the record by mBizId, and onGetSuccess fills the header, attachments, bottom bar
 * and amount rows. The settlement path in shouFuKuang reads mBean and mPayrollTaxType, so it needs
 * a successful load before it runs.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ToHeXiaoBean
import cn.selvolix.puma.contract.SocialTaxCheckContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity
import cn.selvolix.puma.util.FmtUtil

import java.io.Serializable
import java.util.HashMap

class SocialTaxCheckActivity : BaseBusinessCheckActivity<SocialTaxCheckContract.P>(),
    SocialTaxCheckContract.View {

    //社保、公积金、个税
    private lateinit var mTvCompany: TextView
    private lateinit var mTvDate: TextView
    private lateinit var mivAmount: SuperMenuItemView
    private lateinit var mivStaff: SuperMenuItemView
    private lateinit var mivMx: SuperMenuItemView//明细
    private lateinit var mivPaidAmount: SuperMenuItemView//已付金额
    private lateinit var mivBalAmount: SuperMenuItemView//剩余金额

    /**
     * Holds the last type given to initTitle, even a null or unknown one. shouFuKuang forwards it
     * to the settlement screen.
     */
    private var mPayrollTaxType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same "whereFrom" extra that newIndexIntent writes. It is passed on to the
        // bottom bar in onGetSuccess.
        mWhereFrom = intent.getStringExtra("whereFrom")
        setContent(R.layout.activity_social_tax_check)
    }

    override fun initView() {
        super.initView()
        mTvCompany = findViewById(R.id.tv_company)
        mTvDate = findViewById(R.id.tv_date)
        mivAmount = findViewById(R.id.miv_amount)
        mivStaff = findViewById(R.id.miv_staff)
        mivMx = findViewById(R.id.miv_mx)
        mivPaidAmount = findViewById(R.id.miv_paid_amount)//已付金额
        mivBalAmount = findViewById(R.id.miv_bal_amount)//剩余金额
        mTvCompany.text = "所属公司：${UserInfo.getInstance().branchName}"
        // Sets the title from the launch type before any data arrives. onGetSuccess later calls
        // initTitle again with the server's payrollTaxType.
        initTitle(mIntentBean.rpType)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val params = HashMap<String, Any>()
        // The record is queried by its id under the key "payrollTaxId". The detail fragment uses
        // the same key for its list request.
        params["payrollTaxId"] = mBizId
        mPresenter.getData(params)
    }

    override fun initEvent() {
        super.initEvent()
        // Opens the detail list fragment with bizId, bizType and rpType packed into a ParamsBean.
        // Launching through mRefreshLauncher lets the screen react when that page returns.
        mivMx.setOnClickListener {
            val paramsBean = ParamsBean().apply {
                bizId = mBizId
                bizType = mBizType
                rpType = mIntentBean.rpType
            }
            val fragmentIntent =
                IntentUtil.getFragmentIntent(
                    mActivity,
                    SocialTaxMXFragment::class.java,
                    paramsBean
                )
            mRefreshLauncher.launch(fragmentIntent)
        }
        mivPaidAmount.setOnClickListener {
            val intent = RpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId)
            mRefreshLauncher.launch(intent)
        }
        // The observer is bound to this activity's lifecycle, so settlement events stop arriving
        // after the activity is destroyed.
        mItemYwShouFuView.mutableLiveData.observe(this) { shouFuKuang() }
    }

    private fun shouFuKuang() {
        // Builds the settlement request from mBean rather than the raw response, so it relies on
        // fields held from the last successful load.
        val bean = ToHeXiaoBean(mBean.bizType)
        bean.bizId = mBean.payrollTaxId
        bean.period = mBean.period
        bean.payrollTaxType = mPayrollTaxType
        val intent = HeXiaoActivity.newIndexIntent(mActivity, bean, "3", "2")
        // CLEAR_TOP means that, if a HeXiaoActivity is already in the task, the activities above
        // it are finished instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mRefreshLauncher.launch(intent)
    }

    override fun onGetSuccess(response: BaseBusinessCheckBean?) {
        // A null response is ignored, and every view keeps what it showed before.
        response?.let {
            setHeadCheck(it)
            // The loaded type overrides the launch type for the title, the row labels and
            // mPayrollTaxType.
            initTitle(response.payrollTaxType)
            // Attachments are read from mBean, which is filled through the base class and not
            // directly from the response.
            mAttachmentContainer?.setCheckItems(mBean.attachmentList)
            mItemYwShouFuView.setBottomBt(
                mWhereFrom,
                mBizType,
                mBizId,
                response.status,
                response.balAmount
            )
            val period = response.period
            // The period is split into a year and a month for display. For example, year 2023 and
            // month 5 render as "2023年5月".
            val year = PeriodUtil.getYearByPeriod(period)
            val month = PeriodUtil.getMonthByPeriod(period)
            mTvDate.text = "${year}年${month}月"
            mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(response.getAmount()))
            mivStaff.setCenterRightTextString(response.userNames)
            mivRemark.setCenterLeftTextString(response.remark.getFilterListTextValue().toString())
            mivPaidAmount.setCenterLeftTextString(FmtUtil.fmtAmount(response.paidAmount))//已付金额
            mivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(response.balAmount))//未付金额
            mivMx.setCenterRightTextString(response.itemNum)
        }
    }

    /**
     * Types "1", "2" and "3" select the title and the labels of the total and detail rows. Any
     * other value changes no labels but is still stored.
     */
    private fun initTitle(type: String?) {
        mPayrollTaxType = type
        when (type) {
            "1" -> {
                setTitle("社保")
                mivAmount.setCenterLeftTextString("社保合计")
                mivMx.setCenterLeftTextString("社保明细")
            }

            "2" -> {
                setTitle("公积金")
                mivAmount.setCenterLeftTextString("公积金合计")
                mivMx.setCenterLeftTextString("公积金明细")
            }

            "3" -> {
                setTitle("个税")
                mivAmount.setCenterLeftTextString("个税合计")
                mivMx.setCenterLeftTextString("个税明细")
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent. The extra keys must match what onCreate and the base class
         * read back.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?, whereFrom: String?): Intent {
            val intent = Intent(context, SocialTaxCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            intent.putExtra("whereFrom", whereFrom)
            return intent
        }
    }

}
