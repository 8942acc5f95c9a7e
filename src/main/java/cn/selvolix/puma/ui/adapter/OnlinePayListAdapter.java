/*
 * Binds online payment records to a single-layout row through the shared QuickAdapter base. The
 * account, creation date, business-type name, counterparty and amount go straight into text views.
 * The status label and its color both come from BizTypeStatusUtil, which combines the approval
 * status with the payment status.
 */
package cn.selvolix.puma.ui.adapter;

import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.OnlinePayItemBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OnlinePayListAdapter extends QuickAdapter<OnlinePayItemBean> {


    public OnlinePayListAdapter(List<OnlinePayItemBean> data) {
        super(data, R.layout.item_online_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlinePayItemBean item) {
        helper.setText(R.id.tv_account_name, DataExtKt.getFilterListTextValue(item.getRpAccountName()));
        helper.setText(R.id.tv_time, "创建日期：" + DateUtil.fmtDefaultDate(item.getCreateTime()));
        helper.setText(R.id.tv_type, "类型：" + BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
        helper.setText(R.id.tv_payee_name, "往来单位：" + DataExtKt.getFilterListTextValue(item.getPayeeName()));
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        TextView status = (TextView) helper.itemView.findViewById(R.id.tv_status);
        // Text and color use the same pair of statuses, so the label and its color stay
        // consistent.
        status.setText(getStatusName(item.getOnlineApproveStatus(), item.getOnlinePaymentStatus()));
        status.setTextColor(getStatusColor(item.getOnlineApproveStatus(), item.getOnlinePaymentStatus()));



    }

    /**
     * Delegates to BizTypeStatusUtil, and the next helper does the same. Each takes both statuses,
     * because neither one alone decides the label.
     */
    private CharSequence getStatusName(String onlineApproveStatus, String onlinePaymentStatus){
        return BizTypeStatusUtil.getNameFromOnlinePayStatus(onlineApproveStatus, onlinePaymentStatus);
    }

    private  int getStatusColor(String onlineApproveStatus, String onlinePaymentStatus){
        return BizTypeStatusUtil.getColorFromOnlinePayStatus(onlineApproveStatus,onlinePaymentStatus);
    }

}
