/*
 * Edits an existing payment application of business type "365" together with its list of Hx items.
 * onCreate reads the ParamsBean extra, and initView uses it to prefill the payee and the Hx list.
 * initData then asks the presenter for the saved record and its Hx list, and the two success
 * callbacks rebind the form and replace the list. In this class the payee changes only through the
 * result of mHxMxLauncher, and the amount field is written only from HxDetailListHelper's total.
 * Submitting merges the form fields, gdId, the helper's Hx params and the status into one map for
 * the presenter's edit call.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.util.registerForActivityResult
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKABizFkEditContract
import cn.selvolix.puma.ui.contract.hx.support.FKABizFkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil
import java.util.HashMap
import kotlin.jvm.JvmStatic

class FKABizFkEditActivity : BaseFkApplyAddEditActivity<FKABizFkEditContract.P>(), FKABizFkEditContract.View {

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, FKABizFkEditActivity::class.java).apply {
                putExtra("data", paramsBean)
            }
        }
    }

    /**
     * Stays null when the extra is missing or is not a ParamsBean, and initView then skips the
     * prefill.
     */
    private var mParamsBean: ParamsBean? = null
    /**
     * Registered in initLauncher and handed to the helper in initView; if initView ran first, this
     * lateinit access would throw UninitializedPropertyAccessException.
     */
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>
    private lateinit var mFKABizFkHxDetail: FKABizFkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so these values are already set while the base onCreate
        // runs.
        mBizType = "365"
        mOperateType = Constants.Operate.EDIT
        intent?.getSerializableExtra("data")?.let {
            mParamsBean = it as? ParamsBean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        mHxMxLauncher = registerForActivityResult(this) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getSerializableExtra("data")?.let {
                    val paramsBean = it as? ParamsBean
                    paramsBean?.let {
                        showHxList(it.hxList)
                        // TextUtils.equals treats two null ids as equal, so the payee is replaced
                        // and onPayeeChanged runs only when the returned id really differs.
                        if (!TextUtils.equals(it.payee.payeeId, mivCustomer?.value?.payeeId)) {
                            mivCustomer?.value = it.payee
                            mFKABizFkHxDetail.setPayee(it.payee)
                            onPayeeChanged()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
        mivCustomer?.setEnabled(false)
        mivAmount?.setEnabled(false)
        // Created here rather than at declaration because the helper needs the launcher that
        // initLauncher registered.
        mFKABizFkHxDetail = FKABizFkHxDetail()
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKABizFkHxDetail, mHxMxLauncher)
        mParamsBean?.let {
            mivCustomer?.value = it.payee
            mFKABizFkHxDetail.setPayee(it.payee)
            showHxList(it.hxList)
        }
    }

    private fun showHxList(list: List<HeXiaoListBean>?) {
        mHxDetailListHelper.setHxList(list)
        // The amount field is disabled, so it is refreshed from the helper's total after every
        // list replacement.
        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
    }

    override fun getLayoutRes() = R.layout.activity_fka_biz_fk_add_edit

    override fun initData() {
        super.initData()
        val params = HashMap<String, Any>()
        // Falls back to an empty string when mBizId is null.
        params["place_holder"] = mBizId ?: ""
        mPresenter.getEditInfo(params)
        // The same map is reused for the list request, now flagged as edit
        params["isEdit"] = "1"
        mPresenter.getHxList(params)
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        response?.let {
            mBean = it.gdInfo
            mBean?.let {
                bindView(it)
                // The helper's payee is rebuilt from the loaded record's name and id, so it
                // matches what bindView shows.
                mFKABizFkHxDetail.setPayee(Payee(it.payeeName, it.payeeId))
            }
        }
    }

    override fun onGetHxListSuccess(response: ArapsBean?) {
        response?.let {
            it.araps?.let { araps ->
                val heXiaoListBeans = mutableListOf<HeXiaoListBean>()
                araps.forEach { data ->
                    heXiaoListBeans += HeXiaoListBean().apply {
                        arapId = data.arapId
                        inputAmount = data.amount
                        bizId = data.bizId
                        bizType = data.bizType
                        projectName = data.projectName
                        docuNo = data.docuNo
                        period = data.period
                        tradeTime = data.tradeTime
                        isCheck = true
                    }
                }
                showHxList(heXiaoListBeans)
            }
        }
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // Stops here when itemIsIntercept reports one of these five fields as blocking.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivCustomer, itemProject, mivAmount)) return
        val paramsMap = getParamsMap()
        paramsMap["gdId"] = mBizId ?: ""
        // putAll runs after gdId is set, so a gdId key in the helper's params would replace it,
        // while status is written last and always wins.
        paramsMap.putAll(mHxDetailListHelper.hxParams)
        paramsMap["status"] = status
        mPresenter.edit(paramsMap)
    }

}
