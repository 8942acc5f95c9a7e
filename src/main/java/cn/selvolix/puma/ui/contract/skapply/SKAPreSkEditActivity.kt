/*
 * Lets the user edit an existing advance-receipt submission, sharing the advance-receipt layout
 * with the add screen. initData loads the saved receipt by its id, and onGetInfoSuccess stores it
 * in mBean and binds it to the form. On submit, the form is checked and the presenter's edit call
 * gets the form parameters, the receipt id and the status. onEditSuccess then closes the screen
 * with RESULT_OK.
 */
package cn.selvolix.puma.ui.contract.skapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.TiBaoCheckBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.contract.skapply.contract.SKAPreSkEditContract

/**
 * Describe: 收款提报 - 预收款 - 修改收款提报
 */

class SKAPreSkEditActivity : BaseSkApplyAddEditActivity<SKAPreSkEditContract.P>() ,SKAPreSkEditContract.View {


    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, SKAPreSkEditActivity::class.java).apply {
                putExtra("data", paramsBean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees edit mode and this type.
        mBizType = "361"
        mOperateType = Constants.Operate.EDIT
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        title = "编辑收款提报"
        mTvType?.text = "类型：预收款"
    }

    /**
     * Sends mBizId under "place_holder", or an empty string when null. The result arrives in
     * onGetInfoSuccess.
     */
    override fun initData() {
        super.initData()
        //获取编辑信息
        mPresenter.getEditInfo(hashMapOf<String, Any>("place_holder" to (mBizId ?: "")))
    }

    /**
     * Required flags follow the same arap configs as the add screen. A null config changes
     * nothing.
     */
    override fun setCustomMenu() {

        /** 必输项处理 **/
        BizConfigHelper.getInstance().indexConfigsBean?.requiredConfigs?.run {
            //项目
            itemProject?.mItemProjectSelect?.setTvItemIsMust(arap_project?.isRequired?:false)
            //关联合同
            mivRelatedContract?.setTvItemIsMust(arap_contract?.isRequired?:false)
        }

    }

    override fun bottomBtnClick(status: Int) {
        //判断是否需要拦截
        if (ViewUtil.itemIsIntercept(mivUser, mivCustomer, itemProject, mivTradeTime, mivAmount, mivAccount))
            return
        //参数设置
        val params = paramsMap
        // receiptId names the record being edited, and status, put last, overrides any earlier
        // value under that key.
        params.apply {
            put("receiptId",mBizId?:"")
            put("status",status)
        }
        //编辑
        mPresenter.edit(params)
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * mBean is set from receiptInfo before binding. A null response leaves the form untouched.
     */
    override fun onGetInfoSuccess(response: TiBaoCheckBean?) {

        response?.run {

            mBean = receiptInfo

            //初始化ui数据
            bindView(mBean)

        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ska_pre_sk_add_edit
    }

}
