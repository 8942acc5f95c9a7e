/*
 * Shows a list of invoice records handed over in the launching Intent and opens the matching
 * detail screen for whichever row is tapped. The list arrives as the Serializable extra "list"
 * written by newIndexIntent, is read once in onCreate and is then shared by the adapter and the
 * click handler. Tapping a row builds an IntentBean from that row's bizType and invoiceOutId and
 * starts the screen chosen by BizIntentUtil.doCheck with the REFRESH request code. When that
 * screen returns RESULT_OK, this activity sets RESULT_OK as its own result.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.InvoiceOutListBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.adapter.InvoiceApplyRecoderListAdapter
import cn.selvolix.puma.util.BizIntentUtil

import java.io.Serializable

class InvoiceApplyRecoderListActivity : BaseActivity(), CustomOnItemClickListener {

    private var mList: List<InvoiceOutListBean>? = null

    private lateinit var mRv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must hold a non-null list. A missing "list" extra fails this cast to a
        // non-nullable type.
        mList = intent.getSerializableExtra("list") as List<InvoiceOutListBean>
        setTitle("开票记录")
        setContent(R.layout.activity_bouns_mx_check)
    }

    override fun initView() {
        super.initView()
        mRv = findViewById(R.id.recycler_view)
        mRv.layoutManager = LinearLayoutManager(mActivity)
        // This activity is passed as the click listener, so taps on rows arrive in onItemClick
        // below.
        val adapter = InvoiceApplyRecoderListAdapter(mActivity, mList, this)
        mRv.adapter = adapter
    }

    override fun onItemClick(position: Int, view: View, what: Int) {
        // The position indexes mList, the same list the adapter was built from, so it points at
        // the tapped record.
        val bean = mList!![position]
        val instance = IntentBean.getInstance(bean.bizType, bean.invoiceOutId)
        // doCheck receives the IntentBean, and the lambda is given the Intent to launch. That
        // Intent is started under REFRESH so its outcome comes back to onActivityResult.
        BizIntentUtil.doCheck(mActivity, instance) {
            startActivityForResult(it, Constants.Request.REFRESH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    // Only RESULT_OK is passed on to this activity's caller. The activity stays
                    // open and the returned data Intent is not forwarded.
                    setResult(RESULT_OK)
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The list is stored as Serializable under the same "list" key that onCreate reads.
         */
        fun newIndexIntent(context: Context?, list: List<InvoiceOutListBean>?): Intent {
            val intent = Intent(context, InvoiceApplyRecoderListActivity::class.java)
            intent.putExtra("list", list as Serializable?)
            return intent
        }
    }
}
