/*
 * Lets the user create a new advance-receipt submission, with no write-off details. onCreate fixes
 * the business type and add mode before the base class starts. setCustomMenu marks the project and
 * related contract as required according to the config. On submit, the form is checked and the
 * presenter's add call gets the form parameters plus the status, and onAddSuccess closes the
 * screen with RESULT_OK.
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
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.contract.skapply.contract.SKAPreSkAddContract

/**
 * Describe: 收款提报 - 预收款 - 新增收款提报
 */

class SKAPreSkAddActivity : BaseSkApplyAddEditActivity<SKAPreSkAddContract.P>() ,SKAPreSkAddContract.View {


    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, SKAPreSkAddActivity::class.java).apply {
                putExtra("data", paramsBean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees add mode and this type.
        mBizType = "361"
        mOperateType = Constants.Operate.ADD
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        title = "新增收款提报"
        mTvType?.text = "类型：预收款"
    }

    /**
     * The project and related-contract required flags come from the arap_project and arap_contract
     * configs. A missing config leaves both unchanged, and a null flag means not required.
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


    /**
     * The success callback runs before RESULT_OK is set and the screen finishes.
     */
    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        //判断是否需要拦截
        if (ViewUtil.itemIsIntercept(mivUser, mivCustomer, itemProject, mivTradeTime, mivAmount, mivAccount))
            return
        //参数设置
        val params = paramsMap
        // Status comes from the tapped bottom button and overwrites any "status" already in
        // paramsMap.
        params["status"] = status
        //新增
        mPresenter.add(params)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ska_pre_sk_add_edit
    }


}
