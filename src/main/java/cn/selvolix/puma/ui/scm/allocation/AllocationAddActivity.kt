/*
 * Creates a new stock allocation record on the shared allocation base screen. onCreate fixes the
 * biz type and ADD operate type. Each of the two bottom buttons tags the collected form parameters
 * with its own status and passes them to the presenter's create call. A successful create is
 * handed to the base class's add-success handling.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.scm.allocation.contract.AllocationAddContract

class AllocationAddActivity : BaseAllocationActivity<AllocationAddContract.P>(),
    AllocationAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "539"
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_allocation_add)
        title = "新增库存调拨"
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bw_btn_left).setOnClickListener(this)
        findViewById<View>(R.id.bw_btn_right).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bw_btn_left -> {
                val params = paramsMap ?: return
                // The left button saves with status "0" and the right button with status "2". A
                // null paramsMap stops the action before any request is made. When serialJudge
                // returns false, create is called here directly; otherwise only the lambda given
                // to serialJudge can issue it.
                params["status"] = "0"
                if (!serialJudge { mPresenter.create(params) }) {
                    mPresenter.create(params)
                }
            }
            R.id.bw_btn_right -> {
                val params = paramsMap ?: return
                params["status"] = "2"
                if (!serialJudge { mPresenter.create(params) }) {
                    mPresenter.create(params)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onSuccess() {
        super.onAddSuccess()
    }

    companion object {
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, AllocationAddActivity::class.java)
        }
    }
}
