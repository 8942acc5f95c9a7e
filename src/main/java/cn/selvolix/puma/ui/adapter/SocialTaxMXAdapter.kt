/*
 * Binds the detail rows of a social-tax list, showing user, project and department, then choosing
 * an amount layout from the type given at construction.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.puma.R
import cn.selvolix.puma.bean.SocialTaxMxBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouFuKuanUtils
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SocialTaxMXAdapter(data: MutableList<SocialTaxMxBean>?, var type: String?) : BaseQuickAdapter<SocialTaxMxBean, BaseViewHolder>(R.layout.adapter_social_tax_mx_item_body,data) {

    override fun convert(helper: BaseViewHolder, item: SocialTaxMxBean?) {
        item?.let {
            helper.setText(R.id.tv_user_name, it.userName)
            helper.setText(R.id.tv_project_name, "项目：" + it.projectName.getFilterListTextValue())
            helper.setText(R.id.tv_dept, "部门：" + it.deptName.getFilterListTextValue())
            // When the type check against "437" passes, three labelled amounts are shown: personal
            // fund (amount1), company fund (amount2) and the total (amount).
            if (ShouFuKuanUtils.isPayrollTaxTypeSJ("437",type)) {
                helper.setText(R.id.tv_amount, "个人公积金：" + FmtUtil.fmtAmount(it.amount1))
                helper.setText(R.id.tv_amount1, "公司公积金：" + FmtUtil.fmtAmount(it.amount2))
                helper.setText(R.id.tv_amount2, "合计：" + FmtUtil.fmtAmount(it.amount))
            } else {
                // Otherwise only the plain amount is shown and the other two fields are blanked,
                // so a recycled row does not keep amounts from a previous item.
                helper.setText(R.id.tv_amount, "" + FmtUtil.fmtAmount(it.amount))
                helper.setText(R.id.tv_amount1, "")
                helper.setText(R.id.tv_amount2, "")
            }
        }

    }

}
