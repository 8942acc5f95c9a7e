/*
 * Lets the user pick one invoice belonging to a payee from a paged list and returns it to the
 * caller as the activity result. The activity reads the "payee" extra in getFragment and stores it
 * in a companion-object field. The nested fragment reads that field both to add payeeId to every
 * load request and to open InvoiceAddActivity. getFragment must therefore run before the fragment
 * loads data or its button is clicked. The field is static, so the last InvoiceListActivity to
 * build its fragment decides the payee for every instance.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceListContract
import cn.selvolix.puma.ui.adapter.InvoiceListAdapter

import java.io.Serializable

class InvoiceListActivity : BaseShellContentActivity() {

    override fun getFragment(): Fragment {
        // The cast requires a non-null "payee" extra. This assignment overwrites any payee left by
        // an earlier instance.
        mPayee = intent.getSerializableExtra("payee") as Payee
        return InvoiceListFragment.newInstance()
    }

    class InvoiceListFragment : BaseMvpListFragment<InvoiceListContract.P, PayeeInvoicesBean.PayeeInvoices>(), InvoiceListContract.View {

        private val mInvoiceList = mutableListOf<PayeeInvoicesBean.PayeeInvoices>()
        private lateinit var mAdapter: InvoiceListAdapter
        private lateinit var mBtnCenter: Button

        override fun initView(view: View) {
            super.initView(view)
            mActivity.setTitle("发票信息")
            mBtnCenter = findViewById(R.id.bw_btn_center)
            mBtnCenter.text = "添加发票"
        }

        override fun loadData(loadType: Int) {
            // payeeId is put into mParams before each page request, so the base class sends it
            // with every load type. mPayee!! throws if getFragment has not stored a payee yet.
            mParams.put("payeeId", mPayee!!.payeeId)
            super.loadData(loadType)
        }

        override fun getAdapter(): InvoiceListAdapter {
            // The adapter wraps the base class's mList, which handleData fills in place, so
            // notifyDataSetChanged in onGetSuccess shows new pages.
            mAdapter = InvoiceListAdapter(mList)
            return mAdapter
        }

        override fun initEvent(view: View) {
            super.initEvent(view)
            mBtnCenter.setOnClickListener {
                // The add screen is started under REFRESH with the same payee.
                startActivityForResult(InvoiceAddActivity.newIndexIntent(mActivity,mPayee),Constants.Request.REFRESH)
            }
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = mActivity.intent
                intent.putExtra("data",mList[position])
                mActivity.setResult(Activity.RESULT_OK,intent)
                mActivity.finish()
            }
        }

        override fun onGetSuccess(response: PayeeInvoicesBean?, loadType: Int, currentPage: Int) {
            response?.let {
                // The page's items, together with pageInfo's loadFinish for currentPage and
                // pageSize, go to handleData, which merges them into mList according to loadType.
                // A null response leaves the list unchanged.
                handleData(mList, it.payeeInvoices, loadType, it.pageInfo.loadFinish(currentPage), it.pageInfo.pageSize)
                mAdapter.notifyDataSetChanged()
            }
        }

        override fun getLayoutRes(): Int {
            return R.layout.activity_invoice_list
        }

        companion object {
            fun newInstance(): InvoiceListFragment {
                val bundle = Bundle()
                val fragment = InvoiceListFragment()
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    companion object {
        /**
         * Shared across all instances, and set only by getFragment.
         */
        private var mPayee: Payee? = null
        @JvmStatic
        fun newIndexIntent(context: Context?, payee: Payee?): Intent {
            val intent = Intent(context, InvoiceListActivity::class.java)
            intent.putExtra("payee", payee as Serializable?)
            return intent
        }
    }
}
