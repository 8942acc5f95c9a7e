/*
 * Shows a workflow operation log as a list that starts hidden. getOperLog sends the business and
 * workflow identifiers to the presenter, which calls back onGetgetOperLogSuccess. That callback
 * tags each step with a handle type and icon chosen from its stepType, refills mList, and shows
 * the view only when there are steps. The adapter was built over mList, so the list is changed in
 * place and the adapter is then notified.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.common.OperLogBeanV2
import cn.selvolix.commonbiz.bean.common.OperLogListV2
import cn.selvolix.commonbiz.ui.contract.OperLogContractV2
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.adapter.settting.workflow.OperLogAdapter

class ItemOperLogView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    OperLogContractV2.View {
    private var mRecyclerView: RecyclerView? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: OperLogAdapter? = null
    /**
     * One map is reused by every request, so each call overwrites the same three keys, and null
     * values are stored as they are.
     */
    private val mParams: HashMap<String, Any?> = HashMap()
    private val mList: MutableList<OperLogBeanV2> = mutableListOf()
    private val mPresenter = OperLogContractV2.P()

    init {
        View.inflate(context, R.layout.item_oper_log_view, this)
        // The presenter is attached during construction, so getOperLog can be called as soon as
        // the view exists.
        mPresenter.attachView(context, this)
        mRecyclerView = this.findViewById(R.id.oper_log_recycler_id)
        mLinearLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.apply {
            layoutManager = mLinearLayoutManager
            mAdapter = OperLogAdapter(mList)
            adapter = mAdapter
        }
        mAdapter?.openLoadAnimation(1)
        // The view stays hidden until a response that contains steps arrives.
        visibility = View.GONE
    }

    fun getOperLog(bizType: String?, workflowType: String?, bizId: String?) {
        mParams["bizType"] = bizType
        mParams["bizId"] = bizId
        mParams["workflowType"] = workflowType
        // The cast is unchecked at runtime, so entries set to null still reach the presenter.
        mPresenter.getOperLog(mParams as HashMap<String, Any>)
    }

    /**
     * A null response changes nothing: the old rows and the current visibility stay as they are.
     */
    override fun onGetgetOperLogSuccess(response: OperLogListV2?) {
        response?.let {
            // The list is cleared before the emptiness check, so a response with no steps also
            // removes the old rows.
            mList.clear()
            if ((it.stepList != null) && (it.stepList.isNotEmpty())) {
                // 根据 stepType 设置处理类型和图标
                it.stepList.forEach { log ->
                    log.stepType?.let { type ->
                        when (type) {
                            "1" -> {
                                log.approveHandleType = 1
                                log.labResImg = R.drawable.workflow_ic_submit
                            }
                            "2", "6" -> {
                                log.approveHandleType = 2
                                log.labResImg = R.drawable.workflow_ic_pass
                            }
                            "3" -> {
                                log.approveHandleType = 2
                                log.labResImg = R.drawable.workflow_ic_deliver
                            }
                            "4" -> {
                                log.approveHandleType = 3
                                log.labResImg = R.drawable.workflow_ic_comment
                            }
                            "5", "12" -> {
                                log.approveHandleType = 2
                                log.labResImg = R.drawable.workflow_ic_reject
                            }
                            "7" -> {
                                // Types "7", "8" and "9" set only the handle type and leave
                                // labResImg as it already was on the bean; types not listed are
                                // left fully unchanged.
                                log.approveHandleType = 4
                            }
                            "8", "9" -> {
                                log.approveHandleType = 1
                            }
                            "10", "11" -> {
                                log.approveHandleType = 5
                                log.labResImg = R.drawable.workflow_ic_approval
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The same bean objects that were changed above are added, not copies.
                mList.addAll(it.stepList)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            // The adapter is notified in both branches, so hiding after an empty response also
            // drops the old rows.
            mAdapter?.notifyDataSetChanged()
        }
    }


}
