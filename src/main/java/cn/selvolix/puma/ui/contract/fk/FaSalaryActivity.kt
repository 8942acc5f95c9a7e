/*
 * Runs a salary-payment screen built on BaseFkActivity. It fills the period and staff fields from
 * the incoming ParamsBean and lists that bean's hx rows through HxDetailListHelper, which drives
 * FaSalaryHxDetail. Tapping a row opens FkSalaryFkProdFragment with the whole list and the tapped
 * position, and a successful result replaces the rows and recomputes the amount. Saving checks
 * receiving accounts when online payment is chosen, then sends the base params plus the helper's
 * hx params to the presenter.
 */
package cn.selvolix.puma.ui.contract.fk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper
import cn.selvolix.puma.ui.contract.fk.contract.FaSalaryContract
import cn.selvolix.puma.ui.contract.fk.productItem.FkSalaryFkProdFragment
import cn.selvolix.puma.ui.contract.hx.support.FaSalaryHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.util.FmtUtil

class FaSalaryActivity : BaseFkActivity<FaSalaryContract.P>(), FaSalaryContract.View {

    private lateinit var mFaSalaryHxDetail: FaSalaryHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    private lateinit var mEditHxMxLauncher: ActivityResultLauncher<Intent>
    /**
     * Position of the last tapped row, or -1 before any tap.
     */
    private var mClickPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // creation steps run.
        mBizType = "404"
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fa_salary
    }

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK result carrying a ParamsBean under "data" changes the rows; any other
        // outcome leaves the current list and amount as they were.
        mEditHxMxLauncher =
            IntentUtil.registerForActivityResult(this) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null) {
                        val paramsBean = data.getSerializableExtra("data") as? ParamsBean
                        if (paramsBean != null) {

                            mHxDetailListHelper.setHxList(paramsBean.hxList)
                            // The amount field is rebuilt from the helper's total after the list
                            // is replaced, so it always matches the rows shown.
                            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
                        }
                    }

                }
            }
    }

    override fun initView() {
        super.initView()

        setTitle("付款-工资")
        mivPeriod?.setTopLeftTextString("月份")
        mivPeriod?.setEnabled(false)
        mivUser.setTopLeftTextString("职员")
        mivUser.setEnabled(false)
        mivDept.setVisibility(View.GONE)

        if (mParamsBean != null) {
            // Trade time is turned into a period and back into a date string, so the field shows
            // the month rather than the raw time.
            val period = PeriodUtil.getPeriod(mParamsBean!!.tradeTime)
            mivPeriod?.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(period))
            mStaff = mParamsBean!!.staff
            if (mStaff != null) {
                mivUser.setCenterLeftTextString(mStaff!!.realName)
            } else {
                mivUser.setCenterLeftTextString("全部")
            }

        }
        // Created and given its click handler before the helper that wraps it is built below; a
        // click can only run once the helper exists.
        mFaSalaryHxDetail = FaSalaryHxDetail()


        mFaSalaryHxDetail.itemClick = { pos: Int ->
            mClickPos = pos
            val paramsBean = ParamsBean()
            paramsBean.hxList = mHxDetailListHelper.getHxList()
            paramsBean.setPos(pos)
            IntentUtil.launch(
                mActivity, mEditHxMxLauncher, IntentUtil.getTransFragmentIntent(
                    mActivity, FkSalaryFkProdFragment::class.java, paramsBean
                )
            )
        }

        mHxDetailListHelper = HxDetailListHelper(mActivity, mFaSalaryHxDetail)

        if (mParamsBean != null) {
            // Rows come from the incoming bean, and the total and user text are derived from them.
            mHxDetailListHelper.setHxList(mParamsBean!!.hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mHxDetailListHelper.totalAmount))
            // Replaces the staff name or "全部" set above with names taken from the hx rows.
            mivUser.setCenterLeftTextString(getUserNames(mParamsBean!!.hxList))
        }
    }


    override fun onAddSuccess(params: HashMap<String, Any>) {
        ThirdPayHelper.instance.createThirdPay(mAccount).addSuccess(mActivity, params)
    }

    override fun updateAccountView() {
        // For Alipay online pay the left button appears and the right one becomes a direct save;
        // other accounts get a single save button.
        if (ThirdPayHelper.instance.isAlipayOnlinePay(mAccount)) {
            mBtLeft?.setVisibility(View.VISIBLE)
            mBtRight?.setText("直接保存")
        } else {
            mBtRight?.setText("保存")
            mBtLeft?.setVisibility(View.GONE)
        }
    }

    override fun save(onlinePayment: String) {
        // Online payment needs every row to have a receiving account, all of one type (1 or 2)
        if (TextUtils.equals("1", onlinePayment)) {
            // Starts empty and takes the first row's type; later rows must match it. Example:
            // types 1, 1, 2 pass rows one and two, and row three fails at the mismatch check.
            var accountType: String? = ""
            var hx: HeXiaoListBean?
            var index = 0
            val iterator: Iterator<HeXiaoListBean?> =
                mHxDetailListHelper.getHxList().iterator()
            while (iterator.hasNext()) {
                // Counted from 1 so the error message names the row as the user sees it.
                index++
                hx = iterator.next()
                // A null row or a row without an account both stop the save.
                if (hx?.account == null) {
                    DialogUtil.show(mActivity, "第" + index + "行职员" + hx?.userName + "收款账户不可为空！")
                    return
                }
                // Any type other than "1" or "2" is rejected before the consistency check.
                if (!TextUtils.equals("1", hx.account?.accountType) && !TextUtils.equals(
                        "2", hx.account?.accountType
                    )
                ) {
                    DialogUtil.show(
                        mActivity,
                        "提交支付宝在线支付时，职员的收款账户需统一为支付宝账户或统一为银行账户，请重新选择职员或收款账户"
                    )
                    return
                }
                if (index == 1) {
                    accountType = hx.account?.accountType
                } else if (!TextUtils.equals(accountType, hx.account?.accountType)) {
                    DialogUtil.show(
                        mActivity,
                        "提交支付宝在线支付时，职员的收款账户需统一为支付宝账户或统一为银行账户，请重新选择职员或收款账户"
                    )
                    return
                }
            }
        }

        // Stops the save when the account item reports it is intercepted.
        if (ViewUtil.itemIsIntercept(mivAccount)) {
            return
        }
        val paramsMap = getParamsMap()
        // Hx params are merged after the base params, so on a shared key the hx value wins;
        // onlinePayment is written last.
        paramsMap.putAll(mHxDetailListHelper.hxParams)
        paramsMap["onlinePayment"] = onlinePayment

        mPresenter!!.add(paramsMap)
    }

    override fun setCustomMenu() {}

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FaSalaryActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }
}
