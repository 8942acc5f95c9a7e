/*
 * Binds detail rows under a project report, laying out each ListBean by mType, with mPage choosing
 * the date label in the byShouFu case. Every type puts the formatted amount top right. The profit
 * and ShouFu types put the category on top and build payee, project, department, user and remark
 * through one shared builder. The contract type shows the payee, the contract date, the contract
 * number and a status name with its color.
 */
package cn.selvolix.puma.biz_report.report.adapter

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.biz_report.util.fmtAmount
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseViewHolder

class ProjectShouZhiDetailAdapter(list: List<ListBean>,val mType:String,val mPage:String) : QuickAdapter<ListBean>(list, R.layout.item_line_three_arrow) {
    /**
     * Every row reuses this one instance, so convert clears it before each row, including rows
     * whose bean is null.
     */
    val builder = BizDataUtil.Builder("、")
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        var view = helper.itemView.findViewById<SuperMenuItemView>(R.id.miv_item)
        builder.clear()
        bean?.let {
            view.setTopRightTextString(it.amount.fmtAmount())
            when (mType) {
                "byProfit" -> {
                    //date,categoryName,amount，payeeName,projectName,deptName,userName,remark
                    view.setTopLeftTextString(it.categoryName.getFilterListTextValue())
                    view.setCenterLeftTextString("日期：${DateUtil.fmtDefaultDate(it.tradeTime)}")
                   view.setBottomLeftTextString(builder.addValue(it.payeeName)
                            .addValue(it.projectName)
                            .addValue(it.deptName)
                            .addValue(it.userName)
                            .addValue(it.remark)
                            .create())
                }
                "byShouFu" -> {
                    view.setTopLeftTextString(it.categoryName.getFilterListTextValue())
                    // Page "1" labels the date as a receipt date and "2" as a payment date; any
                    // other page leaves the center-left text as it was.
                    if (mPage == "1") {
                        view.setCenterLeftTextString("收款日期：${DateUtil.fmtDefaultDate(it.tradeTime)}")
                    } else if (mPage == "2") {
                        view.setCenterLeftTextString("付款日期：${DateUtil.fmtDefaultDate(it.tradeTime)}")
                    }
                    view.setBottomLeftTextString(builder.addValue(it.payeeName)
                            .addValue(it.projectName)
                            .addValue(it.deptName)
                            .addValue(it.userName)
                            .addValue(it.remark)
                            .create())
                }
                "byContract"->{
                    // Color and name both come from the same status, so the right-hand text and
                    // its color always match.
                    view.tvCenterRight.setTextColor(BizTypeStatusUtil.getColorFromStatus(it.status))
                    view.setCenterRightTextString(BizTypeStatusUtil.getNameFromStatus(it.status))
                    view.setTopLeftTextString(it.payeeName.getFilterListTextValue())
                    view.setCenterLeftTextString("合同日期：${DateUtil.fmtDefaultDate(it.tradeTime)}")
                    view.setBottomLeftTextString("合同编号：${it.contractNo}")
                }
            }

        }
    }

}
