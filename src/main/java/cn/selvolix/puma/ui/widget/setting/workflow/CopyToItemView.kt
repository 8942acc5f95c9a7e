/*
 * Wraps a WorkflowStepViewGroup that lists a step's copy recipients under a title showing how many
 * there are. bindData writes the title from copytos and passes the recipients to the inner group.
 * Add requests from the group are forwarded to this view's CallBack, and a delete reported by the
 * group rewrites the title with the remaining count.
 */
package cn.selvolix.puma.ui.widget.setting.workflow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.setting.WorkflowStepViewGroup

/**
 * @des 审批流 抄送人
 */
class CopyToItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var copyTo: WorkflowStepViewGroup? = null
    private var tvTitle: TextView? = null
    private var callBack: CallBack? = null
    var workflowStep: WorkflowStep? = null
    var checkResult: String? = null
    var sumitFlag: String? = null


    init {
        inflate(context, R.layout.widget_copy_to_item_view, this)
        //抄送人
        copyTo = findViewById(R.id.wsvg_approval)
        tvTitle = findViewById(R.id.tv_title)
        // initEvent must run after the views are looked up, because it registers its callbacks on
        // copyTo.
        initEvent()
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    private fun initEvent() {
        copyTo?.setCallBack(object : WorkflowStepViewGroup.CallBack {
            override fun replaceData() {
            }

            override fun addData() {
                callBack?.addData()
            }
        })
        copyTo?.setDelCallBack(object : WorkflowStepViewGroup.DeleteCallBack {
            override fun deleteData(selectStaffs: ArrayList<Staff>) {
                if (tvTitle != null) {
                    // For two remaining staff the title reads 抄送人(抄送2人), styled with the hint
                    // color through the builder.
                    tvTitle?.text = SpannableUtils.getBuilder("抄送人")
                            .append("(抄送${selectStaffs.size}人)")
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
                            .create()
                }
            }
        })
    }

    interface CallBack {
        fun addData()

    }

    fun bindData(itemData: WorkflowStep) {

        if (tvTitle != null) {
            // This uses the same title format as after a delete, counted here from copytos, so the
            // title matches the list before any change is made.
            tvTitle?.text = SpannableUtils.getBuilder("抄送人")
                    .append("(抄送${itemData.copytos.size}人)")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
                    .create()
        }

        copyTo?.setList(itemData.copytos)

    }
}
