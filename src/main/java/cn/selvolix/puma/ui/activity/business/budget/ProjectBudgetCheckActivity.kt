/*
 * Shows one project budget's detail and lets the user enable it, stop it or change its overspend
 * reminder. loadData asks the presenter for the budget, and onGetSuccess fills the header,
 * balance, rate, amount labels and two comparison bars. Each menu action passes a permission check
 * and sends a map keyed by the budget id. Its success callback reloads the detail and sets
 * RESULT_OK, so the list that opened this screen refreshes when the user returns.
 */
package cn.selvolix.puma.ui.activity.business.budget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetCheckContract
import cn.selvolix.puma.ui.fragment.business.budget.BudgetSetTipsFragment
import cn.selvolix.puma.util.FmtUtil

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

/**
 * Function: 项目预算详情
 */

class ProjectBudgetCheckActivity : BaseBusinessCheckActivity<ProjectBudgetCheckContract.P>(), ProjectBudgetCheckContract.View {
    lateinit private var mivBalanceAmt: SuperMenuItemView
    lateinit private var mivRate: SuperMenuItemView
    lateinit private var mTvTotalAmount: TextView
    lateinit private var mTvExpendAmount: TextView
    lateinit private var mPbTotal: RoundCornerProgressBar
    lateinit private var mPbExpense: RoundCornerProgressBar

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            // The list fragment builds the IntentBean with the budget id and, for non-alter
            // budgets, its isAlter flag; it is stored under the key "intentBean".
            val intent = Intent(context, ProjectBudgetCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "541"
        setContent(R.layout.activity_project_budget_check)

    }

    override fun initView() {
        super.initView()
        setTitle("项目预算")
        mivBalanceAmt = findViewById(R.id.miv_balance_amt)
        mivRate = findViewById(R.id.miv_rate)
        mTvTotalAmount = findViewById(R.id.tv_total_amount)
        mTvExpendAmount = findViewById(R.id.tv_expend_amt)
        mPbTotal = findViewById(R.id.pb_total)
        mPbExpense = findViewById(R.id.pb_expense)

    }


    override fun initData() {
        super.initData()
        loadData()

    }

    override fun initEvent() {
        super.initEvent()
        // Opens the alteration history list for this budget, passing the current business id.
        mivAlterNum.setOnClickListener {
            startActivity(IntentUtil.getFragmentIntent(mActivity,
                    ProjectBudgetAlterHistoryListFragment::class.java, ParamsBean().setBizId(mBizId)))
        }
    }

    /**
     * The budget id is sent under the key "place_holder". Without an IntentBean the alter flag
     * defaults to "0", so the detail is fetched as a non-alter budget.
     */
    override fun loadData() {
        val map = HashMap<String, Any>()
        map["place_holder"] = mBizId
        if (mIntentBean != null) {
            mPresenter.getBudgetCheck(map, mIntentBean.isAlter)
        } else {
            mPresenter.getBudgetCheck(map, "0")
        }
    }

    override fun intoOtherOperate(id: String) {
        super.intoOtherOperate(id)
        when (id) {
            "10*" -> {// 启用
                // When noAuth reports true, the action ends here and no request is sent.
                if (OperateAuthUtil.noAuth(mActivity, 106, 5)) return
                val map = HashMap<String, Any>()
                map["budgetId"] = mBizId
                // Enabling sends status "6", the value the list fragment labels 执行中 in green.
                map["status"] = "6"
                mPresenter.budgetEnabled(map)
            }

            "9*" -> {// 停用
                if (OperateAuthUtil.noAuth(mActivity, 106, 6)) return
                val map = HashMap<String, Any>()
                map["budgetId"] = mBizId
                // Stopping sends status "10", which the list fragment labels 已停用.
                map["status"] = "10"
                mPresenter.budgetStop(map)
            }

            "17*" -> {// 提醒方式
                if (OperateAuthUtil.noAuth(mActivity, 106, 7)) return
                // The dialog is given the current tipsType from the loaded bean, so mBean must
                // already be filled by a previous load.
                val fragment = BudgetSetTipsFragment.newInstance(mBean.tipsType)
                fragment.show(supportFragmentManager, "")
                fragment.setCallBack({
                    val map = HashMap<String, Any>()
                    // The dialog's choice is remapped before sending: "1" becomes tipsType "0" and
                    // "2" becomes "1".
                    when (it) {
                        "1" -> {
                            map["budgetId"] = mBizId
                            map["tipsType"] = "0"
                        }

                        "2" -> {
                            map["budgetId"] = mBizId
                            map["tipsType"] = "1"
                        }
                    }
                    mPresenter.changeTipsType(map)
                })
            }

            "2*" -> {
                // Editing is not offered on this client, and the toast sends the user to the web
                // side instead.
                ToastUtil.customToast("手机端暂不支持项目预算编辑，请至BOSS管账网页端编辑哦")
            }

        }
    }

    override fun onGetSuccess(bean: BaseBusinessCheckBean?) {
        // A null bean leaves the screen unchanged.
        bean?.let {
            setHeadCheck(bean)
            mivBalanceAmt.setCenterLeftTextString(FmtUtil.fmtAmount(bean.balanceAmount))
            mivRate.setCenterLeftTextString(bean.rate.toString() + "%")

            mTvTotalAmount.text = FmtUtil.fmtAmount(bean.totalAmount)
            mTvExpendAmount.text = FmtUtil.fmtAmount(bean.expendAmount)

            // Both bars are scaled against the larger amount, so the bigger one fills 100. For
            // example, total 200 and expended 50 give 100 and 25. Expended 300 against total 200
            // gives 100 for expense and 66 for total, because toInt truncates 66.67.
            val max = Math.max(bean.totalAmount, bean.expendAmount)

            // If both amounts are zero, dividing would give NaN, so both bars are set to 0
            // instead.
            if (max != 0.0) {
                val totalPer = bean.totalAmount / max
                mPbTotal.setProgress((totalPer * 100).toInt())
                val expensePer = bean.expendAmount / max
                mPbExpense.setProgress((expensePer * 100).toInt())
            } else {
                mPbTotal.setProgress(0)
                mPbExpense.setProgress(0)
            }
        }

    }


    override fun onChangeTipsTypeSuccess() {
        loadData()
        // RESULT_OK makes ProjectBudgetListFragment reload its list when this screen closes, while
        // the detail itself is reloaded right away.
        setResult(Activity.RESULT_OK)
    }

    override fun onEnabledSuccess() {
        loadData()
        setResult(Activity.RESULT_OK)
        ToastUtil.customToast("启用成功")
    }

    override fun onStopSuccess() {
        loadData()
        setResult(Activity.RESULT_OK)
        ToastUtil.customToast("停用成功")
    }

}
