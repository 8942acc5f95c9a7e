/*
 * Edits an existing payment request of business type "208", starting from a ParamsBean passed in
 * the "data" extra. onCreate reads that bean, and initView builds the detail object and list
 * helper, then prefills the payee and list from it. The helper needs the launcher from
 * initLauncher, so initLauncher must run before initView. initData asks the presenter for the
 * record and its list; the callbacks bind the form, set the payee and fill the list, whose total
 * goes into the amount field. bottomBtnClick checks the required items, merges the list params,
 * sends the edit, and on success returns RESULT_OK.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ArapsBean
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKARefundPreSkEditContract
import cn.selvolix.puma.ui.contract.hx.support.FKARefundPreSkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 *  类的功能描述：付款申请 退预收编辑
 */
class FKARefundPreSkEditActivity :
        BaseFkApplyAddEditActivity<FKARefundPreSkEditContract.P>(), FKARefundPreSkEditContract.View {
    private var mParamsBean: ParamsBean? = null
    //交易细信
    private lateinit var mFKARefundPreSkHxDetail: FKARefundPreSkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        // These values are set and the extra is read before super.onCreate, so they are in place
        // while the base class's setup runs.
        mBizType = "208"
        mOperateType = Constants.Operate.EDIT
        val intent = intent
        if (intent != null) {
            val serializableExtra = intent.getSerializableExtra("data")
            // A missing or wrongly typed extra leaves mParamsBean null, and initView then skips
            // the prefill.
            mParamsBean = if (serializableExtra is ParamsBean) serializableExtra else null
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK carrying a ParamsBean is handled; the list is always redrawn from it.
        mHxMxLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val bean = data.getSerializableExtra("data") as? ParamsBean
                    if (bean != null) {
                        showHxList(bean.hxList)
                        val id = bean.payee.payeeId
                        val payeeId = if (mivCustomer != null) mivCustomer!!.value?.payeeId else null
                        // TextUtils.equals treats two nulls as equal. If the returned payeeId is
                        // "A" and the field holds "B", the field and detail payee are replaced and
                        // onPayeeChanged runs; if the ids match, only the list changes.
                        if (!TextUtils.equals(id, payeeId)) {
                            // 客户变更后 更改数据 重新初始化相关数据
                            if (mivCustomer != null) mivCustomer!!.value = bean.payee
                            mFKARefundPreSkHxDetail.setPayee(bean.payee)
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
        // 退预收款编辑无需 收款客户
        if (mivCustomer != null) mivCustomer!!.isEnabled = false
        // 退款金额 退预收款 目前无法编辑
        if (mivAmount != null) mivAmount!!.isEnabled = false
        // Both fields are lateinit and are first set here, so showHxList called before initView
        // would throw.
        mFKARefundPreSkHxDetail = FKARefundPreSkHxDetail()
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKARefundPreSkHxDetail, mHxMxLauncher)
        //先传进来参数 再位置checkbox对应的状态 然后初始化相关数据
        if (mParamsBean != null) {
            if (mivCustomer != null) mivCustomer!!.value = mParamsBean!!.payee
            mFKARefundPreSkHxDetail.setPayee(mParamsBean!!.payee)
            showHxList(mParamsBean!!.hxList)
        }
    }

    private fun showHxList(list: List<HeXiaoListBean>?) {
        // The amount field is disabled in initView, so this helper total is the only thing that
        // changes it.
        mHxDetailListHelper.setHxList(list)
        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any>()
        // A null mBizId is sent as an empty string.
        map["place_holder"] = mBizId ?: ""
        mPresenter!!.getEditInfo(map)

        // 请求交易细信
        map["isEdit"] = "1"
        mPresenter!!.getHxList(map)
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        if (response != null) {
            mBean = response.gdInfo
            // If gdInfo is null, nothing is bound and the payee set from the extra stays.
            if (mBean != null) {
                // 初始化同事提交数据
                bindView(mBean!!)
                // 初始化 交易详情 相关信息
                val payee = Payee(mBean!!.getPayeeName(), mBean!!.getPayeeId())
                mFKARefundPreSkHxDetail.setPayee(payee)
            }
        }
    }

    override fun onGetHxListSuccess(response: ArapsBean?) {
        if (response != null) {
            val araps = response.araps
            if (araps != null) {
                val list: MutableList<HeXiaoListBean> = ArrayList()
                for (arap in araps) {
                    val bean = HeXiaoListBean()
                    bean.arapId = arap.arapId
                    bean.inputAmount = arap.amount
                    bean.bizId = arap.bizId
                    bean.bizType = arap.bizType
                    bean.projectName = arap.projectName
                    bean.docuNo = arap.docuNo
                    bean.period = arap.period
                    bean.tradeTime = arap.tradeTime
                    // Each converted row starts checked, with inputAmount copied from the arap
                    // amount.
                    bean.setCheck(true)
                    list.add(bean)
                }
                // A null response or null araps leaves the current list unchanged; an empty araps
                // list clears it.
                showHxList(list)
            }
        }
    }

    public override fun bottomBtnClick(status: Int) {
        // 必选项判断
        if (ViewUtil.itemIsIntercept(
                        mivReason, mivUser, mivCustomer,
                        itemProject, mivAmount
                )
        ) return
        val params = paramsMap
        params["gdId"] = mBizId ?: ""
        // Helper params are added after the base params, so any shared key takes the helper's
        // value; status is put last.
        params.putAll(mHxDetailListHelper.hxParams)
        params["status"] = status
        mPresenter!!.edit(params)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_refund_pre_sk_add_edit
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FKARefundPreSkEditActivity::class.java)
            // Stored under "data", the key onCreate reads back.
            intent.putExtra("data", paramsBean as Serializable)
            return intent
        }
    }
}
