/*
 * Extends the base check-list screen so a new check is refused once the configured cap for the biz
 * type is reached, the checked list follows each toggle, and the total is rebuilt from the checked
 * rows' input amounts.
 */
package cn.selvolix.puma.ui.contract.hx

import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperCheckBox
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.util.FmtUtil

abstract class BaseHxListExtFragment<P : BaseListPresenter<*>> : BaseHxListFragment<P>() {
    override fun checkedChanged(
        cb: SuperCheckBox?,
        isChecked: Boolean,
        vLine: View,
        et: EditTextWithDel,
        data: HeXiaoListBean
    ) {
        // Only a new check is capped. mxExceedHx gets the count before this row, and a refusal
        // unticks the box without an event and skips the base handling.
        if (isChecked && BizConfigHelper.getInstance().mxExceedHx(mBizType,mCheckList.size,1)) {
            cb?.setCheckedNoEvent(false)
            return
        }
        super.checkedChanged(cb, isChecked, vLine, et, data)
    }

    override fun handleCheckList(checked: Boolean, data: HeXiaoListBean) {
        if (!checked) {
            // i stays -1 when no checked bean matches, so the range check below skips removal.
            var i = -1
            for ((index, bean) in mCheckList.withIndex()) {
                if (isSelected(bean, data)) {
                    i = index
                    break
                }
            }
            if (i in mCheckList.indices) {
                mCheckList.removeAt(i)
            }
        } else {
            // A row is appended without looking for an existing copy.
            mCheckList.add(data)
        }
        calculate()
    }

    override fun calculate() {
        //计算总金额
        mTotalAmount = 0.0
        for (bean in mCheckList) {
            // Summed from zero with MathUtil.add, so 10.5 and 4.5 give 15.0. The button is enabled
            // only for a total above zero.
            mTotalAmount = MathUtil.add(mTotalAmount, bean.inputAmount)
        }
        mBtCenter?.isEnabled = mTotalAmount > 0
        mTvTotalAmount?.text = "核销金额：" + FmtUtil.fmtAmount(mTotalAmount)
    }

    /**
     * Overrides the base step with no action.
     */
    override fun beforeOkEvent() {
    }
}
