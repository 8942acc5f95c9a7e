/*
 * Lets the user edit an existing business receipt submission and the write-off detail lines
 * attached to it. onCreate fixes the business type and edit mode, initLauncher registers the
 * launcher for the write-off detail screen, and initView builds the detail holder and the
 * HxDetailListHelper that uses that launcher. initData asks the presenter for the saved receipt,
 * and onGetInfoSuccess binds it and turns its receipt items into selected write-off rows. The
 * amount field is always filled from the helper's total. On submit, the form fields, the helper's
 * parameters and the status go to the presenter's edit call, and onEditSuccess closes the screen
 * with RESULT_OK.
 */
package cn.selvolix.puma.ui.contract.skapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.RPMXBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.TiBaoCheckBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.ui.contract.hx.support.SKABizSkHxDetail
import cn.selvolix.puma.ui.contract.skapply.contract.SKABizSkEditContract
import cn.selvolix.puma.util.FmtUtil

/**
 * Describe: 收款提报 - 业务收款 - 修改收款提报
 */

class SKABizSkEditActivity : BaseSkApplyAddEditActivity<SKABizSkEditContract.P>() ,SKABizSkEditContract.View {

    /**
     * Builds the launch intent and puts the ParamsBean under the "data" extra.
     */
    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, SKABizSkEditActivity::class.java).apply {
                putExtra("data", paramsBean)
            }
        }
    }

    /** 核销明细列表数据辅助类**/
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    /** 核销明细列表数据 - 组织**/
    private lateinit var mSKABizSkHxDetail: SKABizSkHxDetail

    /** 打开核销明细Activity的launcher */
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Business type and operate mode are set before super.onCreate, so the base class's
        // creation steps already see edit mode and this type.
        mBizType = "362"
        mOperateType = Constants.Operate.EDIT
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK result that carries a ParamsBean under "data" is used. Cancelled
        // results or other data leave the write-off list, amount and customer as they were.
        mHxMxLauncher = IntentUtil.registerForActivityResult(this){ result: ActivityResult ->

            if (result.resultCode == Activity.RESULT_OK) {

                result.data?.run {

                    (getSerializableExtra("data") as? ParamsBean)?.run {
                        //核销明细数据设置
                        mHxDetailListHelper.setHxList(this.hxList)
                        //收款借方金额设置
                        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
                        //判断是否需要修改客户
                        if (!TextUtils.equals(this.payee.payeeId,mivCustomer?.value?.payeeId)){
                            //数据设置
                            mivCustomer?.value = this.payee
                            // The new payee goes into both the customer field and the detail
                            // holder, so later write-off requests use the same customer.
                            // onPayeeChanged runs last, after both are updated.
                            mSKABizSkHxDetail.setPayee(this.payee)
                            onPayeeChanged()
                        }
                    }
                }
            }
        }
    }


    /**
     * Customer and amount are disabled here. In this flow they only change through the write-off
     * detail result or the loaded receipt.
     */
    override fun initView() {
        super.initView()
        title = "编辑收款提报"
        mTvType?.text = "类型：业务收款"
        //客户选择保持不能点击的状态
        mivCustomer?.isEnabled = false
        //借方金额不能下钻
        mivAmount?.isEnabled = false
        //核销明细初始化
        mSKABizSkHxDetail = SKABizSkHxDetail()
        //核销明细帮助类初始化
        mHxDetailListHelper = HxDetailListHelper(mActivity, mSKABizSkHxDetail, mHxMxLauncher)
    }

    /**
     * The receipt id is sent under the "place_holder" key, or an empty string if mBizId is null.
     * The reply comes back through onGetInfoSuccess.
     */
    override fun initData() {
        super.initData()
        //获取编辑信息
        mPresenter.getEditInfo(hashMapOf<String, Any>("place_holder" to (mBizId ?: "")))
    }

    /**
     * Only the project's required flag is driven by config, from rp_project. If the config chain
     * is null, nothing is changed, and a null isRequired counts as not required.
     */
    override fun setCustomMenu() {

        /** 必输项处理 **/
        BizConfigHelper.getInstance().indexConfigsBean?.requiredConfigs?.run {
            //项目
            itemProject?.mItemProjectSelect?.setTvItemIsMust(rp_project?.isRequired?:false)
        }

    }

    /**
     * The base success callback runs first, then RESULT_OK is set before finish so the caller
     * receives it.
     */
    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A null response or null receiptInfo leaves the form unchanged.
     */
    override fun onGetInfoSuccess(response: TiBaoCheckBean?) {

        response?.run {

            mBean = receiptInfo

            mBean?.run {
                //初始化ui数据
                bindView(this)
                //修改客户选择框的值(这里只是数据赋值 客户文本信息的设置还是在bindView中)
                val payee = Payee(payeeName,payeeId)
                // The detail holder gets a payee rebuilt from the receipt's own name and id,
                // matching the customer that bindView shows.
                mSKABizSkHxDetail.setPayee(payee)
                // 直接绑定核销详情的信息 并展示总金额
                val rpmxList = receiptItemList
                // With no receipt items, the helper list is not set and the amount stays as
                // bindView left it.
                if (rpmxList.isNotEmpty()) {
                    val hxList = arrayListOf<HeXiaoListBean>()
                    // Each receipt item becomes a write-off row marked as checked, with its amount
                    // copied into inputAmount. So every saved line starts out selected, and the
                    // helper's total is built from them.
                    rpmxList.forEach { rpmx: RPMXBean ->
                        //转化为核销数据对象(全选)
                        val heXiaoListBean = HeXiaoListBean().apply {
                            arapId = rpmx.arapId
                            inputAmount = rpmx.amount
                            bizId = rpmx.bizId
                            bizType = rpmx.bizType
                            projectName = rpmx.projectName
                            docuNo = rpmx.docuNo
                            tradeTime = rpmx.tradeTime
                            isCheck = true
                        }
                        //添加核销数据对象
                        hxList.add(heXiaoListBean)
                    }
                    mHxDetailListHelper.setHxList(hxList)
                    //收款借方金额进行修改
                    mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
                }

            }

        }

    }

    /**
     * Returns early when any of the listed items intercepts the submission.
     */
    override fun bottomBtnClick(status: Int) {
        //判断是否需要拦截
        if (ViewUtil.itemIsIntercept(mivUser, mivCustomer, itemProject,mivTradeTime, mivAmount, mivAccount))
            return
        //参数设置
        val params = paramsMap
        // The helper's write-off parameters are merged after receiptId and before status. Any key
        // they share with paramsMap overwrites it, and status always wins because it is put last.
        params.apply {
            put("receiptId",mBizId?:"")
            putAll(mHxDetailListHelper.hxParams)
            put("status",status)
        }
        //编辑
        mPresenter.edit(params)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ska_biz_sk_add_edit
    }


}
