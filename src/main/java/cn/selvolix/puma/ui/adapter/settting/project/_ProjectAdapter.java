/*
 * Deprecated project row binder. It shows related user names and the raw customer value. Unless
 * the view type is "1", it also shows received and paid totals and their difference, coloured by
 * sign. The status badge uses the same BizTypeStatusUtil lookup as ProjectAdapter.
 */
package cn.selvolix.puma.ui.adapter.settting.project;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

@Deprecated
public class _ProjectAdapter extends BaseProjectAdapter {


    public _ProjectAdapter(List<PinnedHeaderEntity<Project>> data, String projectViewType) {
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
                helper.setText(R.id.tv_project_customer, "客户：" + project.getPayeeName());
                helper.setText(R.id.tv_project_leader_name, "负责人：" + project.getRelatedUserNames());
                helper.setText(R.id.tv_project_date, "期限：" + DateUtil.fmtDefaultDate(project.getStartTime()) + "~" + DateUtil.fmtDefaultDate(project.getEndTime()));
                // 视图类型 "1" 时隐藏金额
                if (mProjectViewType.equals("1")) {
                    helper.setText(R.id.tv_project_r_amount, "");
                    helper.setText(R.id.tv_project_p_amount, "");
                    helper.setGone(R.id.tv_amount, false);
                    helper.setGone(R.id.tv_project_r_amount, false);
                    helper.setGone(R.id.tv_project_p_amount, false);
                } else {
                    // Received total is recvAmount + otherRecvAmount, and paid total is payAmount
                    // + otherPayAmount. Each is formatted by FmtUtil behind its label.
                    helper.setText(R.id.tv_project_r_amount, "实收合计：" + FmtUtil.fmtAmount(project.getRecvAmount() + project.getOtherRecvAmount()));
                    helper.setText(R.id.tv_project_p_amount, "实付合计：" + FmtUtil.fmtAmount(project.getPayAmount() + project.getOtherPayAmount()));
                    helper.setGone(R.id.tv_project_r_amount, true);
                    helper.setGone(R.id.tv_project_p_amount, true);
                    helper.setGone(R.id.tv_amount, true);
                    // Worked example: received 1000 + 200 and paid 700 + 100 give 1200 - 800 =
                    // 400.
                    double diffAmount = (project.getRecvAmount() + project.getOtherRecvAmount()) - (project.getPayAmount() + project.getOtherPayAmount());
                    SpannableUtils.Builder builder = SpannableUtils.getBuilder(FmtUtil.fmtAmount(diffAmount));
                    // Zero or a positive difference is red; a negative one, such as -50, uses the
                    // main text colour.
                    if (diffAmount >= 0) {
                        builder.setForegroundColor(ViewUtil.getColor(R.color.text_red));
                    } else {
                        builder.setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text));
                    }
                    helper.setText(R.id.tv_amount, builder.create());
                }
                // The same status value drives the badge text, text colour and stroke colour.
                RoundTextView tvProjectStatus = (RoundTextView) helper.itemView.findViewById(R.id.tv_status);
                tvProjectStatus.setText(BizTypeStatusUtil.getNameFromBizTypeStatus("209", project.getStatus()));
                tvProjectStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(project.getStatus()));
                tvProjectStatus.getDelegate().setStrokeColor(BizTypeStatusUtil.getColorFromStatus(project.getStatus()));
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }

}
