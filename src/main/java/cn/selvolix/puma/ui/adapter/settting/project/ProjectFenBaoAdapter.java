/*
 * Binds project rows with name, number, customer, related user names and date range. A raw status
 * text is shown only for status "9". A payment total's visibility depends on mProjectViewType.
 * Header rows show the pinned header name.
 */
package cn.selvolix.puma.ui.adapter.settting.project;

import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectFenBaoAdapter extends BaseProjectAdapter {


    public ProjectFenBaoAdapter(List<PinnedHeaderEntity<Project>> data, String projectViewType) {
        super(data, projectViewType);
    }

    @Override
    protected void addItemTypes() {
        super.addItemTypes();
        addItemType(TYPE_DATA, R.layout.item_project_fen_bao_body);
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
                TextView tvStatus = (TextView) helper.itemView.findViewById(R.id.tv_status);
                // The text is the raw status code, but it is visible only in the "9" case below.
                tvStatus.setText(project.getStatus());
                // getStatus() must not be null here, because a switch on a null String throws
                // NullPointerException. Only "9" shows the view; the listed codes and every other
                // value hide it.
                switch (project.getStatus()) {
                    case "0":
                    case "2":
                    case "4":
                    case "6":
                    case "8":
                    case "10":
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case "9":
                        tvStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvStatus.setVisibility(View.GONE);
                        break;
                }
                // 视图类型 "1" 时隐藏金额
                if (mProjectViewType.equals("1")) {
                    helper.setGone(R.id.tv_amount, false);
                    helper.setGone(R.id.tv_pay, false);
                } else {
                    helper.setGone(R.id.tv_pay, true);
                    helper.setGone(R.id.tv_amount, true);
                    // Shows payAmount plus otherPayAmount formatted by FmtUtil. For example, 100 +
                    // 20.5 is formatted from 120.5.
                    helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(project.getPayAmount() + project.getOtherPayAmount()));
                }
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }

}
