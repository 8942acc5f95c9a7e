/*
 * Salary payment screen built on BaseFkActivity. HxDetailListHelper holds the per-employee hx
 * lines, and their total fills the amount field. Tapping a line sends the whole list and the
 * tapped position to FkSalaryFkProdFragment through mEditHxMxLauncher; the edited list that comes
 * back replaces the helper's list and refreshes the amount. Saving can first check the lines for
 * online payment, then merges the form params with the helper's hx params for the presenter, and a
 * successful add is passed to the third-party pay object for the chosen account.
 */
package cn.selvolix.puma.ui.contract.fk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper
import cn.selvolix.puma.ui.contract.fk.contract.FKSalaryFkContract
import cn.selvolix.puma.ui.contract.fk.productItem.FkSalaryFkProdFragment
import cn.selvolix.puma.ui.contract.hx.support.FKSalaryFkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil

import java.util.HashMap

class FKSalaryFkActivity : BaseFkActivity<FKSalaryFkContract.P>(), FKSalaryFkContract.View {

    private lateinit var mEditHxMxLauncher: ActivityResultLauncher<Intent>

    private var mClickPos = -1

    private lateinit var mFKSalaryFkHxDetail: FKSalaryFkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so any base setup that runs inside that call already sees
        // this business type.
        mBizType = "368"
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK result carrying a ParamsBean under "data" changes anything; a cancelled
        // result or a missing extra leaves the current list and amount as they were.
        mEditHxMxLauncher = IntentUtil.registerForActivityResult(this ) { result ->
            if(Activity.RESULT_OK == result.resultCode){
                val dataIntent = result.data
                if(null != dataIntent){
                    val paramsBean : ParamsBean = dataIntent.getSerializableExtra("data") as? ParamsBean
                        ?: return@registerForActivityResult
                    mHxDetailListHelper.setHxList(paramsBean.hxList)
                    mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("付款-工资")

        mivPeriod?.topLeftTextString = "月份"
        mivPeriod?.isEnabled = false

        mivUser.topLeftTextString = "职员"
        mivUser.isEnabled = false

        mivDept.visibility = View.GONE

        // The month comes from the bean's tradeTime and is display-only, since the field was
        // disabled above.
        mParamsBean?.run {
            val period = PeriodUtil.getPeriod(tradeTime)
            mivPeriod?.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(period))
        }

        mFKSalaryFkHxDetail = FKSalaryFkHxDetail().apply {
            itemClick = {
                mClickPos = it
                val intentBean = ParamsBean().apply {
                    hxList = mHxDetailListHelper.getHxList()
                    pos = it
                }
                IntentUtil.launch(mActivity, mEditHxMxLauncher,
                    IntentUtil.getTransFragmentIntent(mActivity, FkSalaryFkProdFragment::class.java, intentBean))
            }
        }
        // The helper has to exist before the list is loaded below; the click lambda reads it only
        // later, when a row is tapped.
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKSalaryFkHxDetail)

        mParamsBean?.run {
            mHxDetailListHelper.setHxList(hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
            // The employee field is read-only and shows the names taken from the incoming hx list.
            mivUser.setCenterLeftTextString(getUserNames(hxList))
        }
    }

    override fun onAddSuccess(params: HashMap<String, Any>) {
        ThirdPayHelper.instance.createThirdPay(mAccount)
            .addSuccess(mActivity, params)
    }

    override fun updateAccountView() {
        // Only the Alipay online-pay case shows the left button, and the right one then reads as a
        // plain direct save.
        if (ThirdPayHelper.instance.isAlipayOnlinePay(mAccount)) {
            mBtLeft?.visibility = View.VISIBLE
            mBtRight?.text = "直接保存"
        } else {
            mBtRight?.text = "保存"
            mBtLeft?.visibility = View.GONE
        }
    }

    override fun save(onlinePayment: String) {
        // Runs only for online payment "1": every line needs an account whose type is "1" or "2",
        // and all lines must match the first line's type; with types 1, 1, 2 the third line fails
        // and nothing is saved.
        if (TextUtils.equals("1", onlinePayment)) {
            var onlinePayType = ""
            for ((i, hxBean) in mHxDetailListHelper.getHxList().withIndex()) {
                if (null == hxBean.account) {
                    DialogUtil.show(mActivity, "第" + (i + 1) + "行职员" + hxBean.userName + "收款账户不可为空！")

                    return
                }
                if (!TextUtils.equals("1", hxBean.account.accountType) && !TextUtils.equals("2", hxBean.account.accountType)) {
                    DialogUtil.show(mActivity, "提交支付宝在线支付时，职员的收款账户需统一为支付宝账户或统一为银行账户，请重新选择职员或收款账户")

                    return
                }
                if (i == 0) {
                    onlinePayType = hxBean.account.accountType
                } else {
                    if (!TextUtils.equals(onlinePayType, hxBean.account.accountType)) {
                        DialogUtil.show(mActivity, "提交支付宝在线支付时，职员的收款账户需统一为支付宝账户或统一为银行账户，请重新选择职员或收款账户")

                        return
                    }
                }
            }
        }


        // Stops the save when the account item reports an intercept.
        if(ViewUtil.itemIsIntercept(mivAccount)){
            return
        }
        val params = paramsMap
        params.putAll(mHxDetailListHelper.hxParams)
        // A null mBizId is sent as an empty string.
        params["gdId"] = mBizId ?: ""
        params["onlinePayment"] = onlinePayment
        mPresenter.add(params)
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_fk_salary_fk

    override fun setCustomMenu() {
        
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FKSalaryFkActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }
}
