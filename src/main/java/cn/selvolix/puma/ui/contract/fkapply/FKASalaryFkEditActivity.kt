/*
 * Edit screen for an existing salary payment application, sharing the add screen's layout.
 * onCreate sets EDIT mode and reads the ParamsBean. initData then requests both the record's
 * details and its write-off list. onGetInfoSuccess binds the details to the form.
 * onGetHxListSuccess turns each returned entry into a checked HeXiaoListBean and shows the list
 * through showHxList. The launcher result and the intent list also go through showHxList. Saving
 * validates the form and sends the map with gdId, the helper's parameters and the status to the
 * presenter's edit.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKASalaryFkEditContract
import cn.selvolix.puma.ui.contract.hx.support.FKASalaryFkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil
import java.util.ArrayList
import java.util.HashMap

/**
 *描述:薪酬付款编辑单据
 */
class FKASalaryFkEditActivity : BaseFkApplyAddEditActivity<FKASalaryFkEditContract.P>(), FKASalaryFkEditContract.View {

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FKASalaryFkEditActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }

    private var mParamsBean: ParamsBean? = null
    private lateinit var mFKASalaryFkHxDetail: FKASalaryFkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so they are in place when the base class's onCreate runs.
        mBizType = "368"
        mOperateType = Constants.Operate.EDIT
        this.intent?.run {
            mParamsBean = this.getSerializableExtra("data") as? ParamsBean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        mHxMxLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val paramsBean = this.getSerializableExtra("data") as? ParamsBean
                    paramsBean?.run {
                        showHxList(this.hxList)
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
        mivAmount?.setEnabled(false)
        mFKASalaryFkHxDetail = FKASalaryFkHxDetail()
        mFKASalaryFkHxDetail.mOperateType = mOperateType
        // mHxMxLauncher is lateinit, so initLauncher must have assigned it before this line.
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKASalaryFkHxDetail, mHxMxLauncher)

        mParamsBean?.run {
            // The intent's list is shown at once and is replaced whenever onGetHxListSuccess
            // delivers a list.
            showHxList(this.hxList)
        }
    }

    /**
     * Each call replaces the helper's whole list and rewrites the disabled amount field from the
     * new total.
     */
    private fun showHxList(list: List<HeXiaoListBean>?) {
        mHxDetailListHelper.setHxList(list)
        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
    }

    override fun initData() {
        super.initData()
        // One map serves both requests. getEditInfo is invoked before isEdit is put, while
        // getHxList receives both keys.
        HashMap<String, Any>().apply {
            // The record id goes under place_holder, or an empty string when mBizId is null.
            this["place_holder"] = mBizId ?: ""
            mPresenter.getEditInfo(this)

            this["isEdit"] = "1"
            mPresenter.getHxList(this)
        }
    }


    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        // With a non-null response, mBean takes gdInfo even when it is null. Binding happens only
        // for a non-null gdInfo.
        response?.run {
            mBean = this.gdInfo
            mBean?.run {
                bindView(this)
            }
        }
    }

    override fun onGetHxListSuccess(response: ArapsBean?) {
        response?.run {
            // A null response or null araps leaves the shown list untouched. An empty araps list
            // clears it.
            this.araps?.run {
                val hxList = ArrayList<HeXiaoListBean>()
                this.forEach {
                    val heXiaoListBean = HeXiaoListBean().apply {
                        arapId = it.arapId
                        // The server's amount becomes the item's inputAmount. setCheck(true) marks
                        // every loaded item as already selected.
                        inputAmount = it.amount
                        bizId = it.bizId
                        bizType = it.bizType
                        projectName = it.projectName
                        docuNo = it.docuNo
                        period = it.period
                        tradeTime = it.tradeTime
                        userName = it.userName
                        payrollItemId = it.payrollItemId
                        realName = it.realName
                        setCheck(true)
                    }
                    hxList.add(heXiaoListBean)
                }
                showHxList(hxList)
            }
        }
    }

    override fun bottomBtnClick(status: Int) {
        // Unlike the add screen, the approval recipient container is not part of this check.
        if (ViewUtil.itemIsIntercept(
                        mivReason, mivUser,
                        itemProject, mivAmount
                )
        ) return
        val paramsMap = paramsMap
        // gdId tells the server which record to update. It is an empty string when mBizId is null.
        paramsMap["gdId"] = mBizId ?: ""
        // Helper parameters are merged after gdId, so they take precedence for any shared key. The
        // status is written last.
        paramsMap.putAll(mHxDetailListHelper.hxParams)
        paramsMap["status"] = status
        mPresenter.edit(paramsMap)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_salary_fk_add_edit
    }

}
