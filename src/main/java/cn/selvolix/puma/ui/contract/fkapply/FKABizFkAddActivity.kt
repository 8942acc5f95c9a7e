/*
 * Creates a payment application of business type 365. The ParamsBean from the launching intent
 * fills in the payee and write-off list, and HxDetailListHelper holds that list while the amount
 * field shows its total. Returning from write-off detail editing replaces the list, recalculates
 * the amount and, if the payee id changed, updates the payee. Submitting validates the items,
 * merges the base parameters with the write-off parameters and status, and passes them to the
 * presenter; success returns RESULT_OK.
 */
package cn.selvolix.puma.ui.contract.fkapply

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
import cn.selvolix.puma.ui.contract.fkapply.contract.FKABizFkAddContract
import cn.selvolix.puma.ui.contract.hx.support.FKABizFkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil

import java.io.Serializable

class FKABizFkAddActivity : BaseFkApplyAddEditActivity<FKABizFkAddContract.P>(), FKABizFkAddContract.View {

    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>

    private var mParamsBean: ParamsBean? = null

    private lateinit var mFKABizFkHxDetail: FKABizFkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            // Stores the ParamsBean under the data key that onCreate reads back.
            val intent = Intent(context, FKABizFkAddActivity::class.java)
            intent.putExtra("data", paramsBean as Serializable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so they are already in place when the base setup runs.
        mBizType = "365"
        mOperateType = Constants.Operate.ADD
        intent?.let {
            mParamsBean = it.getSerializableExtra("data") as? ParamsBean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        mHxMxLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let {
                    val paramsBean = it.getSerializableExtra("data") as? ParamsBean
                    paramsBean?.let {
                        //刷新列表
                        mHxDetailListHelper.setHxList(it.hxList)
                        // The amount is recomputed from the helper's total after the new list is
                        // set.
                        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
                        // TextUtils.equals treats two null ids as equal, so only a real change of
                        // payee id updates the payee and calls onPayeeChanged.
                        if (!TextUtils.equals(paramsBean.payee.payeeId, mivCustomer?.value?.payeeId)) {
                            //刷新收款人
                            mivCustomer?.value = paramsBean.payee
                            //刷新客商
                            mFKABizFkHxDetail.setPayee(paramsBean.payee)
                            onPayeeChanged()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")

        // Both fields are filled from the passed data and the write-off total, so they can't be
        // edited here.
        mivCustomer?.isEnabled = false
        mivAmount?.isEnabled = false

        mFKABizFkHxDetail = FKABizFkHxDetail()
        // Uses mHxMxLauncher, so initLauncher must have run before this line.
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKABizFkHxDetail, mHxMxLauncher)

        mParamsBean?.let {
            mivCustomer?.value = it.payee
            mFKABizFkHxDetail.setPayee(it.payee)
            mHxDetailListHelper.setHxList(it.hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
        }
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_biz_fk_add_edit
    }

    override fun bottomBtnClick(status: Int) {
        // If any of these items intercepts, nothing is submitted.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivCustomer, itemProject, mivAmount)) {
            return
        }
        val params = paramsMap
        // Write-off parameters go in after the base map and status goes in last, so they override
        // same-named keys.
        params.putAll(mHxDetailListHelper.hxParams)
        params["status"] = status
        mPresenter.add(params)
    }

}
