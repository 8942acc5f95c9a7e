/*
 * Builds and submits a new payment application from a ParamsBean that carries a payee and an hx
 * list. The bean is read from the launching intent before the base onCreate runs, and initView
 * then fills the payee, hx list and amount fields from it. The picker launched through
 * mHxMxLauncher can later return a new bean, which replaces the hx list and total and, if it
 * differs, the payee. initView needs initLauncher to have run first, because it hands the lateinit
 * mHxMxLauncher to HxDetailListHelper.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKARefundPreSkAddContract
import cn.selvolix.puma.ui.contract.hx.support.FKARefundPreSkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil

class FKARefundPreSkAddActivity : BaseFkApplyAddEditActivity<FKARefundPreSkAddContract.P>(),
    FKARefundPreSkAddContract.View {

    companion object { @JvmStatic
    /**
     * The bean is stored under the "data" key, which is the same key onCreate reads back.
     */
    fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
        val intent = Intent(context, FKARefundPreSkAddActivity::class.java)
        intent.putExtra("data", paramsBean)
        return intent
    }
    }

    private var mParamsBean: ParamsBean? = null
    private lateinit var mFKARefundPreSkHxDetail: FKARefundPreSkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // These values are set before super.onCreate so that the base class already has them when
        // its own onCreate runs.
        mBizType = "208"
        mOperateType = Constants.Operate.ADD

        intent?.also {
            mParamsBean = it.getSerializableExtra("data") as? ParamsBean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()

        // The result is applied only on RESULT_OK with a ParamsBean. The payee is replaced, and
        // onPayeeChanged called, only when the payeeId differs from the current one.
        mHxMxLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK ){
                it.data?.getSerializableExtra("data")?.also { any ->
                    (any as? ParamsBean)?.also { paramsBean ->
                        mHxDetailListHelper.setHxList(paramsBean.hxList)
                        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))


                        if (!TextUtils.equals(paramsBean.payee.payeeId, mivCustomer?.value?.payeeId)) {
                            mivCustomer?.value = paramsBean.payee
                            mFKARefundPreSkHxDetail.setPayee(paramsBean.payee)
                            onPayeeChanged()
                        }

                    }
                }

            }
        }
    }

    override fun initView() {
        super.initView()
        title = "新增付款申请"
        // The customer and amount fields are read-only because they are filled from the bean and
        // from the helper's total.
        mivCustomer?.isEnabled = false
        mivAmount?.isEnabled = false

        mFKARefundPreSkHxDetail = FKARefundPreSkHxDetail()
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKARefundPreSkHxDetail, mHxMxLauncher)

        mParamsBean?.let {
            mivCustomer?.value = it.payee
            mFKARefundPreSkHxDetail.setPayee(it.payee)
            mHxDetailListHelper.setHxList(it.hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
        }


    }


    override fun onAddSuccess() {
        createSuccessCallBack()
        // The launching screen receives RESULT_OK before this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // Nothing is submitted if ViewUtil.itemIsIntercept returns true for any of these five
        // items.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivCustomer, itemProject, mivAmount)) {
            return
        }

        val paramsMap = this.paramsMap
        paramsMap.putAll(mHxDetailListHelper.hxParams)
        // The status is written after the hx params are merged, so it overrides any status key
        // already in the map.
        paramsMap["status"] = status
        mPresenter.add(paramsMap)
    }

    override fun getLayoutRes() = R.layout.activity_fka_refund_pre_sk_add_edit

}
