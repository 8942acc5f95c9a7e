/*
 * Shows a hub of payment rows, each with a count badge, and opens a list screen for the row that
 * is tapped. initData asks the presenter for totals, and the result arrives in onGetTotalsSuccess,
 * which fills the seven badges. Every row except the history row is guarded by
 * OperateAuthUtil.noAuth before it opens its screen through the single shared launcher. When a
 * launched screen returns RESULT_OK, this screen passes RESULT_OK on to its own caller and
 * requests the totals again, so the badges stay current after work done elsewhere.
 */
package cn.selvolix.puma.ui.activity.business.chuna

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ChuNaHomeBean
import cn.selvolix.puma.contract.ChuNaHomeContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRedPointView

class ChuNaPayHomeActivity : BaseMvpActivity<ChuNaHomeContract.P>(), View.OnClickListener,
    ChuNaHomeContract.View {
    private lateinit var mPfksq: ItemRedPointView
    private lateinit var mPywfk: ItemRedPointView
    private lateinit var mPgzfk: ItemRedPointView
    private lateinit var mPsffk: ItemRedPointView
    private lateinit var mPfhfk: ItemRedPointView
    private lateinit var mPjgfk: ItemRedPointView
    private lateinit var mPsjgsfk: ItemRedPointView
    /**
     * This is registered in initLauncher and used by every row click, so it must be set before any
     * click is handled.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent?>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_chu_na_pay_home)
    }

    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Sets RESULT_OK so that whoever opened this hub also learns a change happened
                // downstream, and initData then refreshes the badge counts.
                mActivity.setResult(RESULT_OK)
                initData()
            }
        }
    }

    override fun initView() {
        super.initView()
        title = "出纳付款"
        findViewById<View>(R.id.ll_fksq).setOnClickListener(this)
        findViewById<View>(R.id.ll_ywfk).setOnClickListener(this)
        findViewById<View>(R.id.ll_gzfk).setOnClickListener(this)
        findViewById<View>(R.id.ll_sffk).setOnClickListener(this)
        findViewById<View>(R.id.ll_fhfk).setOnClickListener(this)
        findViewById<View>(R.id.ll_jgfk).setOnClickListener(this)
        findViewById<View>(R.id.ll_fkls).setOnClickListener(this)
        // The badges are bound regardless of configuration, so mPsjgsfk is set even when its row
        // stays hidden.
        mPfksq = findViewById(R.id.p_fksq)
        mPywfk = findViewById(R.id.p_ywfk)
        mPgzfk = findViewById(R.id.p_gzfk)
        mPsffk = findViewById(R.id.p_sffk)
        mPfhfk = findViewById(R.id.p_fhfk)
        mPjgfk = findViewById(R.id.p_jgfk)
        mPsjgsfk = findViewById(R.id.p_sjgsfk)
        // When this is off, the row keeps the visibility it has in the layout and gets no
        // listener, so the ll_sjgsfk branch in onClick cannot be reached.
        if (BizConfigHelper.getInstance().showPayrollTax()) {
            val ll_sjgsfk = findViewById<View>(R.id.ll_sjgsfk)
            ll_sjgsfk.setOnClickListener(this)
            ll_sjgsfk.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        val params = HashMap<String, Any>()
        // rpType "2" is the only filter sent with the totals request.
        params["rpType"] = "2"
        mPresenter.getTotals(params)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_fksq -> {
                // noAuth returns true when permission is denied, and the click then ends without
                // launching anything. Every guarded row checks the same pair of values, 405 and 2.
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(ChuNaFKSQListActivity.newIndexIntent(mActivity))
            }
            R.id.ll_ywfk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(
                    ChuNaYWSFKListActivity.newIndexIntent(
                        mActivity,
                        "2"
                    )
                )
            }
            R.id.ll_gzfk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                // The salary, tax, dividend and payroll-tax rows all open ChuNaGzSfFhListActivity
                // and differ only in the type they pass. Types "1", "2", "3" and "4" there choose
                // the screen title and are also handed to both of its fragments.
                mLauncher.launch(
                    ChuNaGzSfFhListActivity.newIndexIntent(
                        mActivity,
                        "1"
                    )
                )
            }
            R.id.ll_sffk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(
                    ChuNaGzSfFhListActivity.newIndexIntent(
                        mActivity,
                        "2"
                    )
                )
            }
            R.id.ll_fhfk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(
                    ChuNaGzSfFhListActivity.newIndexIntent(
                        mActivity,
                        "3"
                    )
                )
            }
            R.id.ll_jgfk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(
                    ChuNaCapitalListActivity.newIndexIntent(
                        mActivity,
                        "409"
                    )
                )
            }
            R.id.ll_sjgsfk -> {
                if (OperateAuthUtil.noAuth(
                        mActivity,
                        405,
                        2
                    )
                ) return
                mLauncher.launch(
                    ChuNaGzSfFhListActivity.newIndexIntent(
                        mActivity,
                        "4"
                    )
                )
            }
            // The history row is the only one without a permission check.
            R.id.ll_fkls -> mLauncher.launch(
                ChuNaHistoryListActivity.newIndexIntent(
                    mActivity,
                    "2"
                )
            )
        }
    }

    override fun onGetTotalsSuccess(r: ChuNaHomeBean?) {
        // A null result leaves every badge showing its previous number.
        if (r != null) {
            val totals = r.totals
            mPfksq.setNum(totals.gd)
            mPywfk.setNum(totals.bizPay)
            mPgzfk.setNum(totals.payroll)
            mPsffk.setNum(totals.tax)
            mPfhfk.setNum(totals.bonus)
            mPjgfk.setNum(totals.capitalMinus)
            mPsjgsfk.setNum(totals.payrollTax)
        }
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, ChuNaPayHomeActivity::class.java)
        }
    }
}
