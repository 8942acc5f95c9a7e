/*
 * Builds the add screen for a business receipt submission, with the counterparty and amount fixed
 * and derived from a list of write-off detail entries. onCreate reads the incoming ParamsBean,
 * initLauncher registers the launcher that returns an edited entry list, and initView uses both to
 * fill the detail helper, customer and amount. On submit, the fields are validated and then merged
 * with the helper's parameters and a status before going to the presenter's add.
 */
package cn.selvolix.puma.ui.contract.skapply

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
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.ui.contract.hx.support.SKABizSkHxDetail
import cn.selvolix.puma.ui.contract.skapply.contract.SKABizSkAddContract
import cn.selvolix.puma.util.FmtUtil

class SKABizSkAddActivity : BaseSkApplyAddEditActivity<SKABizSkAddContract.P>(), SKABizSkAddContract.View {

    override fun getLayoutRes() = R.layout.activity_ska_biz_sk_add_edit

    private lateinit var mHxDetailListHelper: HxDetailListHelper

    private var mParamsBean: ParamsBean? = null

    private lateinit var mSKABizSkHxDetail: SKABizSkHxDetail

    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, SKABizSkAddActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are assigned before super.onCreate, so they already hold their values while the
        // base class's creation runs.
        mBizType = "362"
        mOperateType = Constants.Operate.ADD
        mParamsBean = intent?.getSerializableExtra("data") as? ParamsBean
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        // When the detail screen returns RESULT_OK with a ParamsBean, the entry list and the
        // amount are always refreshed. The payee is replaced and onPayeeChanged is called only
        // when the payee id differs, so returning the same payee keeps the current selection.
        mHxMxLauncher =
            IntentUtil.registerForActivityResult(this) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val paramsBean =
                        it.data?.getSerializableExtra("data") as? ParamsBean
                    paramsBean?.let { bean ->
                        mHxDetailListHelper.setHxList(bean.hxList)
                        mivAmount?.setCenterRightEditString(
                            FmtUtil.fmtAmount(
                                mHxDetailListHelper.totalAmount
                            )
                        )
                        val newPayeeId = bean.payee.payeeId
                        val oldPayeeId = mivCustomer?.value?.payeeId
                        // TextUtils.equals treats two null ids as equal, so a null-to-null change
                        // is not counted as a new payee.
                        if (!TextUtils.equals(newPayeeId, oldPayeeId)) {
                            mivCustomer?.value = bean.payee
                            mSKABizSkHxDetail.setPayee(bean.payee)
                            onPayeeChanged()
                        }
                    }
                }
            }
    }

    override fun initView() {
        super.initView()

        title = "新增收款提报"

        mTvType?.text = "类型：业务收款"

        //往来单位不可修改
        mivCustomer?.isEnabled = false
        //不可修改
        mivAmount?.isEnabled = false


        // mHxMxLauncher is lateinit and is read here, so initLauncher must have run before
        // initView.
        mSKABizSkHxDetail = SKABizSkHxDetail()
        mHxDetailListHelper = HxDetailListHelper(mActivity, mSKABizSkHxDetail, mHxMxLauncher)
        mParamsBean?.apply {
            mivCustomer?.value = this.payee
            mSKABizSkHxDetail.setPayee(this.payee)
            mHxDetailListHelper.setHxList(this.hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
        }
    }

    override fun setCustomMenu() {
        run {
            val requiredConfigsBean =
                (BizConfigHelper.getInstance().indexConfigsBean?.requiredConfigs ?: return)
            itemProject?.mItemProjectSelect?.setTvItemIsMust(
                requiredConfigsBean.rp_project?.isRequired ?: false
            )
        }
    }

    override fun onAddSuccess() {
        // The result is set before finish so that the calling screen receives RESULT_OK.
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // If any required item intercepts the submit, nothing is sent.
        if (ViewUtil.itemIsIntercept(
                mivUser,
                mivCustomer,
                itemProject,
                mivTradeTime,
                mivAmount, mivAccount
            )
        ) return

        // Detail parameters overwrite any base keys with the same name, and status is put last, so
        // it always wins.
        val params = getParamsMap().apply {
            putAll(mHxDetailListHelper.hxParams)
            put("status", status)
        }
        mPresenter.add(params)
    }
}
