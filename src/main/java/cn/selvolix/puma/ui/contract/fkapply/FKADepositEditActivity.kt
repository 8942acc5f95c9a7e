/*
 * Edits an existing payment application of business type "313" on the same deposit layout as the
 * add screen. initData loads the record by mBizId, and onGetInfoSuccess stores it in mBean and
 * binds it to the form. Submitting checks the same eight fields as the add screen, tags the map
 * with gdId and the status, and calls the presenter's edit. On success it returns RESULT_OK and
 * finishes.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKADepositEditContract
import java.util.HashMap
import kotlin.jvm.JvmStatic

class FKADepositEditActivity : BaseFkApplyAddEditActivity<FKADepositEditContract.P>(), FKADepositEditContract.View {

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, FKADepositEditActivity::class.java).apply {
                putExtra("data", paramsBean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the base onCreate runs in EDIT mode with this type.
        mBizType = "313"
        mOperateType = Constants.Operate.EDIT
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
    }

    override fun getLayoutRes() = R.layout.activity_fka_deposit_add_edit

    override fun initData() {
        super.initData()
        val params = HashMap<String, Any>()
        // Sends mBizId, or an empty string when it is null.
        params["place_holder"] = mBizId ?: ""
        mPresenter.getEditInfo(params)
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        response?.let {
            // A null response leaves mBean and the form untouched.
            mBean = it.gdInfo
            bindView(mBean)
        }
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivDueDate, mivCustomer, mivRelatedContract, itemProject, mivAmount)) return
        val paramsMap = getParamsMap()
        // gdId carries the same mBizId that initData used to load the record.
        paramsMap["gdId"] = mBizId ?: ""
        paramsMap["status"] = status
        mPresenter.edit(paramsMap)
    }
}
