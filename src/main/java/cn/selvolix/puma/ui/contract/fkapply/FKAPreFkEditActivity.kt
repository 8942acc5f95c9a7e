/*
 * Edits an existing advance payment application of business type "207" with the same layout as the
 * add screen. After the base setup, the current record is fetched by mBizId and its gdInfo is
 * bound into the form. Submitting checks the required items, adds gdId and status to the base
 * parameters, and calls the presenter's edit. When the edit succeeds, the screen returns RESULT_OK
 * to its caller and finishes.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKAPreFkEditContract

import java.util.HashMap

/**
 * 预付款 编辑
 */
class FKAPreFkEditActivity : BaseFkApplyAddEditActivity<FKAPreFkEditContract.P>(), FKAPreFkEditContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because the base class reads the type and mode while it sets
        // up.
        mBizType  = "207"
        mOperateType = Constants.Operate.EDIT
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_pre_fk_add_edit
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
    }

    override fun initData() {
        super.initData()
        var args = HashMap<String, Any>()
        // The id is sent under "place_holder", and a null mBizId becomes an empty string.
        args["place_holder"] = mBizId ?: ""
        mPresenter.getEditInfo(args)
    }

    override fun bottomBtnClick(status: Int) {
        // The required items checked here are the reason, applicant, apply time, customer, related
        // contract, project and amount.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivCustomer, mivRelatedContract, itemProject, mivAmount)) {
            return
        }
        val paramsMap = paramsMap
        // gdId tells the edit request which record to overwrite.
        paramsMap["gdId"] = mBizId ?: ""
        paramsMap["status"] = status
        mPresenter.edit(paramsMap)
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        // A null response is ignored, and the form stays unbound.
        if (response != null) {
            mBean = response.gdInfo
            bindView(mBean)
        }
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            // The ParamsBean carrying the bizId is stored under the "data" extra.
            var intent = Intent(context, FKAPreFkEditActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }
}
