/*
 * Edits one write-off entry taken from a list passed in as a ParamsBean argument. onCreate picks
 * the entry at pos, and initView shows its user, amounts, input amount and account. The account
 * item opens PickStaffAccountFragment, whose result replaces the chosen account. Saving writes the
 * input amount and account into the entry itself, so the whole list, now changed, is returned to
 * the caller as the activity result before the activity finishes.
 */
package cn.selvolix.puma.ui.contract.fk.productItem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.PayeeAccountsItem
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import java.io.Serializable

class FkSalaryFkProdFragment : BaseFragment() {
    /**
     * Points into mHxList, so changes made in save show up in the returned list.
     */
    private var mHeXiaoListBean: HeXiaoListBean? = null
    private var mHxList: List<HeXiaoListBean>? = null
    /**
     * Assigned in initLauncher; it must be set before the account item is clicked.
     */
    private lateinit var mAccountLauncher: ActivityResultLauncher<Intent>
    private var mParamsBean: ParamsBean? = null
    /**
     * Starts as the entry's saved account and is replaced by each picker result.
     */
    private var mPayeeAccount : PayeeAccountsItem? =null

    private var mivAccount: SuperMenuItemView? = null
    private var mivBalAmount: SuperMenuItemView? = null
    private var mivUser: SuperMenuItemView? = null
    private var mivAmount: SuperMenuItemView? = null
    private var mivAmountInput: ItemAmountInputView? = null
    private var tvSave: TextView? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_prod_fk_salary_fk
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            mParamsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            mHxList = mParamsBean?.hxList
            // Falls back to 0 when no ParamsBean was passed.
            var pos: Int = mParamsBean?.pos ?: 0
            mHxList?.let {
                // With 3 entries, pos 3 fails this check and leaves mHeXiaoListBean null, so the
                // fields stay empty and save returns the list unchanged.
                if (it.size > pos){
                    mHeXiaoListBean = it.get(pos)
                }
            }
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        mAccountLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let {
                    mPayeeAccount = it.getSerializableExtra("data") as? PayeeAccountsItem
                    mPayeeAccount?.let {
                        mivAccount?.setCenterRightTextString(BizDataUtil.getCollectionAccount(it))
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        setTitle("核销明细")
        mivUser = findViewById(R.id.miv_user)
        mivAmount = findViewById(R.id.miv_amount)
        mivBalAmount = findViewById(R.id.miv_bal_amount)
        mivAmountInput = findViewById(R.id.miv_amount_input)
        mivAccount = findViewById(R.id.miv_account)
        tvSave = findViewById(R.id.tv_save)

        mHeXiaoListBean?.let {
            mivUser?.setCenterRightTextString(it.userName)
            mivAmount?.setCenterRightTextString(FmtUtil.fmtAmount(it.amount))
            mivBalAmount?.setCenterRightTextString(FmtUtil.fmtAmount(it.balAmount))
            mivAmountInput?.setCenterRightEditString(FmtUtil.fmtNumNoTs(it.inputAmount))
            // Without a saved account, mPayeeAccount and the account text are left as they are.
            if (it.account != null) {
                mPayeeAccount = it.account
                mivAccount?.setCenterRightTextString(BizDataUtil.getCollectionAccount(it.account))
            }
        }


    }


    override fun initEvent(view: View) {
        super.initEvent(view)
        mivAccount?.setOnClickListener {
            // Hands the picker the current account plus the entry's user and payee ids.
            val paramsBean = ParamsBean().setPayeeAccountsItem(mPayeeAccount).setUserId(mHeXiaoListBean?.userId).setPayeeId(mHeXiaoListBean?.payeeId)
            IntentUtil.launch(mActivity, mAccountLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment::class.java,paramsBean))
        }

        tvSave?.setOnClickListener { save() }
    }

    private fun save() {
        mHeXiaoListBean?.let {
            // Copies the edited amount and account into the entry in place; nothing happens if no
            // entry was selected.
            it.inputAmount = FmtUtil.parseDouble(mivAmountInput?.centerRightEditString)
            it.account = this.mPayeeAccount
        }
        val paramsBean = ParamsBean()
        // The result is a fresh ParamsBean holding only the list, read by the caller under the
        // data key.
        paramsBean.setHxList(mHxList)
        val intent = Intent()
        intent.putExtra("data", paramsBean as Serializable)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }
}
