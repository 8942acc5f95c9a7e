/*
 * Binds project rows: name, number, customer, leader, date range, project group, and a status
 * badge. The badge's text and colour come from BizTypeStatusUtil with status type "209". Amount
 * views are always blanked and hidden; mProjectViewType is not consulted.
 */
package cn.selvolix.puma.ui.adapter.settting.project;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseProjectAdapter {


    public ProjectAdapter(List<PinnedHeaderEntity<Project>> data, String projectViewType) {
        super(data, projectViewType);
    }

    @Override
    protected void addItemTypes() {
        super.addItemTypes();
        addItemType(TYPE_DATA, R.layout.item_project_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<Project> item) {
        Project project = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                helper.setText(R.id.tv_project_name, project.getProjectName());
                helper.setText(R.id.tv_project_no, "项目编号：" + project.getProjectNo());
                // The customer value is passed through DataExtKt.getFilterListTextValue before the
                // "客户：" (customer) prefix is added. The group line below does the same.
                helper.setText(R.id.tv_project_customer, "客户：" + DataExtKt.getFilterListTextValue(project.getPayeeName()));
                helper.setText(R.id.tv_project_leader_name, "负责人：" + project.getUserName());
                // Both dates are formatted with DateUtil.fmtDefaultDate and joined with "~",
                // giving "期限：start~end".
                helper.setText(R.id.tv_project_date, "期限：" + DateUtil.fmtDefaultDate(project.getStartTime()) + "~" + DateUtil.fmtDefaultDate(project.getEndTime()));
                helper.setText(R.id.tv_project_group, SpannableUtils.getBuilder("项目组：")
                        .append(DataExtKt.getFilterListTextValue(project.getGroupName()))
                        .create());
                // Amount texts are cleared and their views hidden on every bind, so recycled rows
                // never keep old amounts.
                helper.setText(R.id.tv_project_r_amount, "");
                helper.setText(R.id.tv_project_p_amount, "");
                helper.setGone(R.id.tv_amount, false);
                helper.setGone(R.id.tv_project_r_amount, false);
                helper.setGone(R.id.tv_project_p_amount, false);
                RoundTextView tvProjectStatus = (RoundTextView) helper.itemView.findViewById(R.id.tv_status);
                tvProjectStatus.setText(BizTypeStatusUtil.getNameFromBizTypeStatus("209", project.getStatus()));
                // One status colour is used for both the text and the badge stroke.
                tvProjectStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(project.getStatus()));
                tvProjectStatus.getDelegate().setStrokeColor(BizTypeStatusUtil.getColorFromStatus(project.getStatus()));
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }

}
