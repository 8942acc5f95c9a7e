/*
 * Binds each payroll Product to one swipeable list row showing the employee name with its
 * position, department, project, category, remark and formatted amount. Whether the project row
 * shows depends on the payroll_detail_project config. operateType decides whether the row can be
 * edited: ADD and EDIT enable left swipe and child clicks, and any other value hides the right
 * icon and locks the swipe.
 */
package cn.selvolix.puma.ui.contract.payroll

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.bean.common.config.RequiredConfigs
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class PayrollProdItemAdapter(data: List<Product>, private val operateType: Int) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_payroll_prod, data) {

    /**
     * Read once when the adapter is built, so a config change made later is not seen by an adapter
     * that already exists.
     */
    val indexConfigsBean: IndexConfigsBean? = BizConfigHelper.getInstance().indexConfigsBean

    val requiredConfigs: RequiredConfigs? = indexConfigsBean?.requiredConfigs

    override fun convert(helper: BaseViewHolder, item: Product) {
        val esm: EasySwipeMenuLayout = helper.getView(R.id.esm)

        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.adapterPosition,item.userName, ""))

        helper.setText(R.id.tv_dept, "部门：${item.deptName.getFilterListTextValue()}")
        helper.setText(R.id.tv_project, "分摊项目：${item.projectName.getFilterListTextValue()}")
        helper.setText(R.id.tv_category, "费用类型：${item.categoryName.getFilterListTextValue()}")

        helper.setText(R.id.tv_remark, "备注：${item.remark.getFilterListTextValue()}")

        helper.setText(R.id.tv_top_right, FmtUtil.fmtAmount(item.amount))

        //不启用时 不显示
        requiredConfigs?.payroll_detail_project?.let {
            // In this adapter library setGone(id, true) makes the view visible, so the project row
            // is hidden only when the config exists, is not open and the item's project name is
            // empty.
            helper.setGone(R.id.tv_project, it.isOpen || item.projectName.isNotEmpty())
        }

        when (operateType) {
            Constants.Operate.ADD,
            Constants.Operate.EDIT -> {
                // Only in these modes do clicks on the delete button and on the row body reach the
                // adapter's child-click listener.
                helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
                esm.setCanLeftSwipe(true)
            }
            else -> {
                helper.setGone(R.id.icon_right, false)
                esm.setCanLeftSwipe(false)
            }
        }
    }

}
