/*
 * Binds staff invitation requests: the applicant's name, the target branch, an optional
 * department, the inviter and the remark, with a logo cycled by position. The batching flag, fixed
 * at construction, switches each row between a selection mode driven by item.check and a status
 * mode that shows the review result or the pending actions. Clicks on the row and on the reject
 * and pass buttons are registered for every row.
 */
package cn.selvolix.puma.ui.adapter.settting

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.StaffInviteBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseViewHolder

class StaffInviteListAdapter(list: MutableList<StaffInviteBean>?, private val batching: Boolean) : QuickAdapter<StaffInviteBean>(list, R.layout.item_staff_invite_list) {

    /**
     * There are six logos, indexed by adapter position modulo 6, so position 8 uses index 2, which
     * is ic_staff_invite_log_3.
     */
    private val logoList = mutableListOf(R.drawable.ic_staff_invite_log_1,
            R.drawable.ic_staff_invite_log_2,
            R.drawable.ic_staff_invite_log_3,
            R.drawable.ic_staff_invite_log_4,
            R.drawable.ic_staff_invite_log_5,
            R.drawable.ic_staff_invite_log_6)

    override fun convert(helper: BaseViewHolder, item: StaffInviteBean?) {
        item?.let {
            val check = helper.getView<ImageView>(R.id.iv_check)
            helper.setImageResource(R.id.iv_logo, logoList[helper.adapterPosition % 6])
            helper.setText(R.id.tv_title, it.realName)
            helper.setText(R.id.tv_branch, "申请加入 [${it.branchName}]")
            // The department line is shown only when deptName is non-empty, and it is hidden
            // otherwise so that a recycled row does not keep an old department.
            if (!it.deptName.isNullOrEmpty()) {
                helper.setText(R.id.tv_dept, "加入 [${it.deptName}]")
                helper.setGone(R.id.tv_dept, true)
            } else {
                helper.setGone(R.id.tv_dept, false)
            }
            helper.setText(R.id.tv_income, "由 [${it.writerName}] 邀请加入")
            helper.setText(R.id.tv_desc, "说明：${it.remark.getFilterListTextValue()}")
            val statusTv = helper.getView<TextView>(R.id.tv_status)
            val acts = helper.getView<LinearLayout>(R.id.bottom)
            // In batching mode the status label and the action bar are hidden, and the check icon
            // reflects item.check.
            if(batching) {
                check.visibility = View.VISIBLE
                statusTv.visibility = View.GONE
                acts.visibility = View.GONE
                if(item.check) {
                    check.setImageResource(R.drawable.check)
                }else {
                    check.setImageResource(R.drawable.uncheck)
                }
            }else {
                check.visibility = View.GONE
                statusTv.visibility = View.VISIBLE
                acts.visibility = View.VISIBLE
                // Status 1 (approved) and 2 (rejected) hide the actions and show a green or red
                // label. Status 0 (pending) hides the label and keeps the actions. Any other value
                // leaves both the label and the actions visible.
                when (it.status) {
                    //0待审核 1已同意 2已拒绝
                    1 -> {
                        acts.visibility = View.GONE
                        statusTv.text = "已同意"
                        statusTv.setTextColor(Color.parseColor("#34C759"))
                    }
                    2 -> {
                        acts.visibility = View.GONE
                        statusTv.text = "已拒绝"
                        statusTv.setTextColor(Color.parseColor("#FF3B30"))
                    }
                    0 -> {
                        statusTv.visibility = View.GONE
                    }
                }

            }

        }
        // This sits outside the let block, so the click listeners are registered even when the
        // item is null.
        helper.addOnClickListener(R.id.lly, R.id.btn_reject, R.id.btn_pass)
    }
}
