/*
 * Renders read-only write-off detail lines, one SuperMenuItemView per row, with the left icon
 * hidden. mBizType decides what fills the text slots. "208" and "365" show project, amount,
 * document number and date. "360" shows category, amount, tax rate, department, project and
 * remark. "368" shows user, amount, document number and remark.
 */
package cn.selvolix.puma.ui.adapter;

import android.view.View;

import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShenQingHXListAdapter extends BaseQuickAdapter<RPMXBean, BaseViewHolder> {
    /**
     * Any other code leaves the text slots as they were from the recycled view's last bind. A null
     * code throws at the switch.
     */
    private String mBizType;

    public ShenQingHXListAdapter(List<RPMXBean> data, String bizType) {
        super(R.layout.he_xiao_mx_check_child_view, data);
        this.mBizType = bizType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RPMXBean bean) {
        SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
        // Hidden on every bind, for all biz types.
        miv.getLeftIv().setVisibility(View.GONE);
        switch (mBizType) {
            case "208":
            case "365":
                // The label is the sequence text for the adapter position followed directly by the
                // project name; no separator is added here.
                miv.setTopLeftTextString(BizDataHelper.INSTANCE.setSequenceNumber(helper.getAdapterPosition()) + bean.getProjectName());
                miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                miv.setCenterLeftTextString(bean.getDocuNo());
                miv.setBottomLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                break;
            case "360":
                miv.setTopLeftTextString(BizDataHelper.INSTANCE.setSequenceNumber(helper.getAdapterPosition()) + bean.getCategoryName());
                miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                // Two-line center text. For example, a tax rate of 13 gives "税率：13%", then
                // department and project on the next line.
                miv.setCenterLeftTextString("税率：" + bean.getTaxRate() + "%\n部门：" + bean.getDeptName() + "  " + "项目：" + bean.getProjectName());
                miv.setBottomLeftTextString("备注：" + bean.getRemark());
                break;
            case "368":
                miv.setTopLeftTextString(BizDataHelper.INSTANCE.setSequenceNumber(helper.getAdapterPosition()) + bean.getUserName());
                miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
                miv.setCenterLeftTextString(bean.getDocuNo());
                // The remark is shown without a label here, unlike the "360" branch.
                miv.setBottomLeftTextString(bean.getRemark());
                break;
        }
    }
}
