/*
 * Shows a pageable list of settlement documents for one payee, lets the user tick them and returns
 * the result to the calling activity grouped by contract. onCreate reads the business type, payee
 * and already chosen contracts from the arguments, and loadData turns them into request
 * parameters. Each successful page goes through handleData and then detailApplyData, which
 * re-ticks rows already linked to checked contracts. The adapter calls itemSelectChange on each
 * tick change to refresh the running total. Saving, from the menu or the bottom button, merges
 * ticked rows with the contracts' earlier links on the IO scope, then reports back on Main.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceMoreJieSuanListBean
import cn.selvolix.puma.contract.InvoiceMoreJieSuanListContract
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.adapter.PickInvoiceMoreJieSuanAdapter
import cn.selvolix.puma.util.FmtUtil

import com.orhanobut.logger.Logger

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PickInvoiceMoreJieSuanFragment :
    BaseMvpListFragment<InvoiceMoreJieSuanListContract.P, InvoiceApplyJieSuanBean.ListBean>(),
    InvoiceMoreJieSuanListContract.View {

    /**
     * Contracts passed in by the caller; their checked settlements seed the selection on load, and
     * all their settlements are merged in on save.
     */
    private var mContractOrderList: List<InvoiceApplyContractBean.ListBean>? = null
    var mAdapter: PickInvoiceMoreJieSuanAdapter? = null
    private var mPayee: Payee? = null

    private var mTvSelectTotal: TextView? = null
    private var mBtnConfirm: TextView? = null
    var mBizType: String? = null

    /**
     * Scope shared by load-time reapplication and save; it is cancelled in onDestroy, so pending
     * launches stop with the fragment.
     */
    private val mViewModelScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-ParamsBean argument leaves the payee, type and contracts null, so
        // payeeId is sent as null and neither contract type branch applies.
        arguments?.apply {
            (getSerializable("paramsBean") as? ParamsBean)?.let {
                mBizType = it.bizType
                mPayee = it.payee
                mContractOrderList = it.contractOrderList
                mBizType = it.bizType
            }
        }
    }

    override fun loadData(loadType: Int) {
        mParams["payeeId"] = mPayee?.payeeId
        // Only types 203 and 204 set contractType; any other type leaves that key unchanged in
        // mParams.
        if (mBizType == "203") {
            mParams["contractType"] = "01"
        } else if (mBizType == "204") {
            mParams["contractType"] = "02"
        }
        super.loadData(loadType)
    }

    override fun getAdapter(): PickInvoiceMoreJieSuanAdapter {
        // The lambda runs on every tick change the adapter reports, keeping the total in step.
        mAdapter = PickInvoiceMoreJieSuanAdapter(mList, mBizType) {
            itemSelectChange()
        }
        return mAdapter!!
    }

    internal fun itemSelectChange() {
        // Adds inputAmount over rows with isCheck "1", counting null rows and null amounts as
        // zero, so ticked rows of 100.5 and 20 give 120.5. mTvSelectTotal is found only for type
        // 204; for other types the text write does nothing.
        val sum = mList?.fold(0.00) { acc, t ->
            acc + if (t?.isCheck == "1") t?.inputAmount ?: 0.00 else 0.00
        }
        mTvSelectTotal?.text = FmtUtil.fmtAmount(sum ?: 0.00)

    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择结算单")
        // The bottom bar with total and confirm button is shown only for 204; for 203 saving goes
        // only through the menu.
        if (mBizType == "203") {
            val clBottom = findViewById<View>(R.id.cl_bottom)
            clBottom?.visibility = View.GONE
        } else if (mBizType == "204") {
            val clBottom = findViewById<View>(R.id.cl_bottom)
            clBottom?.visibility = View.VISIBLE
            mTvSelectTotal = findViewById(R.id.tv_selectTotal)
            mBtnConfirm = findViewById(R.id.btn_confirm)
            mBtnConfirm?.setOnClickListener {
                intoMenuSave()
            }
        }
    }

    override fun onGetSuccess(
        response: InvoiceMoreJieSuanListBean,
        loadType: Int,
        currentPage: Int
    ) {
        // handleData runs first so mList already holds the new page before selections are
        // re-applied.
        handleData(
            mList, response.list, loadType,
            response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize
        )
        detailApplyData()
    }

    /**
     * Re-applies the selections carried in the contracts onto the freshly loaded rows. The
     * matching, the adapter refresh and the total update all run on Main.
     */
    private fun detailApplyData() {
        mViewModelScope.launch(Dispatchers.Main) {
            mList?.let { list ->
                // 更新position
                for (i in list.indices) {
                    // Positions are renumbered over the whole list after every page so they always
                    // equal list indices.
                    list[i]?.position = i
                }
                // 选中的合同
                mContractOrderList?.forEach { contractBean ->
                    if (contractBean.isCheck == "1") {
                        // 选中的合同的结算单
                        contractBean.invoiceApplyJieSuanList?.forEach { jiesuanSelectBean ->
                            if (jiesuanSelectBean.isCheck == "1") {
                                // 遍历所有结算单,根据id比较
                                for (jiesuanBean in list) {
                                    // Only the first row with a matching docuId is ticked and
                                    // takes the stored amount; settlements under unchecked
                                    // contracts are ignored.
                                    if (jiesuanBean?.docuId == jiesuanSelectBean.docuId) {
                                        jiesuanBean?.run {
                                            isCheck = "1"
                                            inputAmount = jiesuanSelectBean.inputAmount
                                        }
                                        break
                                    }
                                }

                            }
                        }

                    }
                }
            }
            // The refresh and total update run after the loop even when mList is null.
            mAdapter?.notifyDataSetChanged()
            itemSelectChange()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            intoMenuSave()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun intoMenuSave() {
        // The saving dialog stays up until the Main launch below hides it.
        showDialog(getString(R.string.saving))
        mViewModelScope.launch {
            // 收集所有合同已关联的结算单，并标记其所属合同
            val list = ArrayList<InvoiceApplyJieSuanBean.ListBean>()
            // Every settlement linked to any contract is collected, ticked or not, and pointed
            // back to its owning contract through contractVO.
            mContractOrderList?.forEach {
                it.invoiceApplyJieSuanList?.let { its->
                    for (i in its){
                        i.contractVO = it
                    }
                    list.addAll(its)
                } ?: Unit
            }


            val followlist = ArrayList<InvoiceApplyJieSuanBean.ListBean>()
            val removeList = ArrayList<InvoiceApplyJieSuanBean.ListBean>()
            // 遍历所有的结算单
            // 选中的存入followlist，并更新contractVO
            // 已在合同中关联的结算单记入removeList
            mList?.let { bigL->
                for (i in bigL){
                   if(i == null){
                       continue
                   }
                   if (i.isCheck == "1"){
                       if(i.contractVO != null){
                           i.contractVO?.isJieSuan = "1"
                       }
                       followlist.add(i)
                   }

                    // A linked settlement whose docuId is on screen is removed from the
                    // carried-over list, so the screen row alone decides. Example: contract A
                    // links d1 and d2 and the screen shows d1 only; d2 is carried over, d1 follows
                    // its screen row.
                    for(smallS in list){
                        if(i.docuId == smallS.docuId){
                            removeList.add(smallS)
                            break
                        }
                    }
                }
            }
            //followlist 为 mList中选中的结算单
            //removeList 为 mList中也出现在合同关联结算单里的结算单
            list.removeAll(removeList)
            // Carried-over settlements are appended after the ticked screen rows; unticked ones
            // are dropped by the isCheck test below.
            followlist.addAll(list)

            val contractOrderList = ArrayList<InvoiceApplyContractBean.ListBean>()
            followlist.forEach {
                if(it.isCheck == "1"){
                    val contractBean =
                        it.contractVO
                    // Ticked rows without a contractVO are only logged and left out of the result.
                    if (contractBean == null) {
                        Logger.d(it)
                    } else {
                        var found = false
                        // Groups by contractId: the first settlement for a contract puts that
                        // contract object into the result with a fresh list; later ones with the
                        // same id join that object even if their contractVO is another instance.
                        for (hetong in contractOrderList) {
                            if (hetong.contractId == contractBean.contractId) {
                                hetong.invoiceApplyJieSuanList.add(it)
                                found = true
                                hetong.isCheck = "1"
                                break
                            }
                        }

                        if (!found) {
                            contractBean.invoiceApplyJieSuanList = ArrayList()
                            contractBean.invoiceApplyJieSuanList.add(it)
                            contractBean.isCheck = "1"
                            contractOrderList.add(contractBean)
                        }
                    }

                }
            }

            //补上合同的开票金额
            contractOrderList.forEach {
                // A contract's inputAmount becomes the MathUtil.add sum of its settlements, e.g.
                // 100.5 and 20 give 120.5.
                var ttotal = 0.00
                it.invoiceApplyJieSuanList.forEach {
                    ttotal = MathUtil.add(ttotal, it.inputAmount)
                }
                it.inputAmount = ttotal
                it.payeeId = mPayee?.payeeId
            }



            // Dialogs, views and the activity are touched only from here on Main, after the IO
            // work above.
            mViewModelScope.launch(Dispatchers.Main) {
                hideDialog()
                BizDataHelper.contractRelatedJieSuan(mActivity, contractOrderList) {
                    // The result is set and the screen can close only when the helper's callback
                    // passes false; with true it stays open.
                    if (!it) {
                        val intent = Intent()
                        // The grouped contracts go back under key "data" with RESULT_OK.
                        intent.putExtra("data", contractOrderList)
                        mActivity.setResult(Activity.RESULT_OK, intent)
                        if (mBizType == "203" ||
                            mBizType == "204"
                        ) {
                            BizDialogHelper.setJieSuanRelatedInvoiceAmountDialog(
                                mActivity,
                                mBizType,
                                contractOrderList
                            ) {
                                // The activity closes unless the dialog callback returns "1".
                                if (!TextUtils.equals("1", it)) {
                                    mActivity.finish()
                                }
                            }
                        } else {
                            mActivity.finish()
                        }
                    }
                }
            }


        }
    }

    override fun onDestroy() {
        // Cancelling before super stops pending launches from touching views or the activity after
        // destroy.
        mViewModelScope.cancel()
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_more_jie_suan_popup_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_save
    }


}
