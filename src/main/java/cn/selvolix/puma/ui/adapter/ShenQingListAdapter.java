/*
 * Builds a sectioned list of applications. Header rows carry a section name. Data rows show payee,
 * type, applicant, apply date, reason, status, amount and balance. Item types are registered in
 * the constructor, and convert branches on the view type. Each entity's header or data role must
 * therefore match the layout registered for it.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShenQingListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ListBean>> {
    private String mPage;

    public ShenQingListAdapter(List<PinnedHeaderEntity<ListBean>> data, String page) {
        super(data);
        this.mPage = page;
        // Called after super so both layouts are registered before any row is bound.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.shenqing_list_adapter_item_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ListBean> item) {
        // bean is only read in the data branch, so a header entity needs no payload.
        ListBean bean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(bean.getPayeeName()));
                helper.setText(R.id.tv_type, "类型：" + BizTypeStatusUtil.getNameFromBizType(bean.getBizType()));
                helper.setText(R.id.tv_user_name, "申请人：" + DataExtKt.getFilterListTextValue(bean.getUserName()));
                helper.setText(R.id.tv_tradeTime, "申请日期：" + DateUtil.fmtDefaultDate(bean.getApplyTime()));
                helper.setText(R.id.tv_reason, "事由：" + DataExtKt.getFilterListTextValue(bean.getReasons()));
                TextView tv = helper.itemView.findViewById(R.id.tv_status);
                // Status text and color both come from BizTypeStatusUtil. The text is keyed by biz
                // type plus status; the color by status alone.
                tv.setText(BizTypeStatusUtil.getNameFromBizTypeStatus(bean.getBizType(), bean.getStatus()));
                tv.setTextColor(BizTypeStatusUtil.getColorFromStatus(bean.getStatus()));

                // The balance is filled for every row; the status check below decides whether it
                // is visible.
                helper.setText(R.id.tv_bal_amount, FmtUtil.fmtAmount(bean.getBalAmount()));
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(bean.getAmount()));

                TextView tvBalAmount = helper.itemView.findViewById(R.id.tv_bal_amount);
                // Status "6" replaces the looked-up label with "待付款" and shows the balance. Every
                // other status hides it, which also resets a recycled row that last showed status
                // 6.
                if (TextUtils.equals(bean.getStatus(), "6")) {
                    tv.setText("待付款");
                    tvBalAmount.setVisibility(View.VISIBLE);
                } else {
                    tvBalAmount.setVisibility(View.GONE);
                }
                break;
        }

    }
}
