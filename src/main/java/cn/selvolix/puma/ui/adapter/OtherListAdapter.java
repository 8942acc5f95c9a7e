/*
 * Renders a pinned-header list of generic business records. Header rows show the section name.
 * Data rows show payee, date, project and amount. They also show an opening-balance tag, a colored
 * status line that adds the balance for status "6", and a send-state line. The business type given
 * to the constructor only feeds the share-permission flag, which convert reads to hide the
 * send-state line.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OtherListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ListBean>> {

    private String mPage;

    private String mBizType;

    /**
     * Computed once from the constructor's business type. When true, the send-state line stays
     * hidden on rows that would otherwise show it.
     */
    private boolean noShareAuth;

    public OtherListAdapter(List<PinnedHeaderEntity<ListBean>> data, String bizType,String page) {
        super(data);
        this.mPage = page;
        this.mBizType = bizType;
        // Registers the header and data layouts that convert tells apart by view type.
        addItemTypes();
        noShareAuth = OperateAuthUtil.noAuth(OperateAuthUtil.bizType2Code(mBizType), 8);
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.other_list_adapter_item_body);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PinnedHeaderEntity<ListBean> item) {
        ListBean listBean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(listBean.getPayeeName()));
                helper.setText(R.id.tv_tradeTime, "日期：" + DateUtil.fmtDefaultDate(listBean.getTradeTime()));
                helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(listBean.getProjectName()));

                TextView statusTv = helper.itemView.findViewById(R.id.tv_status);


                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(listBean.getAmount()));

                RoundTextView tagTextView = helper.getView(R.id.tv_tag);
                // The tag is shown only when IsBegin is "1". The else branch resets reused rows.
                if (TextUtils.equals("1",listBean.getIsBegin())){
                    tagTextView.setVisibility(View.VISIBLE);
                }else{
                    tagTextView.setVisibility(View.GONE);
                }

                // For status "6" the status name in its status color is followed by the formatted
                // balance in the aux text color. For example, a name plus balance 30 reads as the
                // name, a space, then 30. Other statuses show only the colored name.
                if (TextUtils.equals(listBean.getStatus(), "6")) {
                    statusTv.setText(SpannableUtils.getBuilder(listBean.getStatusName())
                            .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(listBean.getStatus()))
                            .append(" ")
                            .append(FmtUtil.fmtAmount(listBean.getBalAmount()))
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .create());
                } else {
                    statusTv.setText(SpannableUtils.getBuilder(listBean.getStatusName())
                            .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(listBean.getStatus()))
                            .create());
                }

                // This line is shown only for statuses "6" and "8", with no business-type filter.
                // It shows 已发送 when the send status is "1", otherwise 待发送, and it is hidden when
                // share permission is missing.
                TextView subStatuTv = helper.getView(R.id.tv_subStatus);


                //仅在状态为6或8时显示单据分享状态
                switch (listBean.getStatus()) {
                    case "6":
                    case "8":

                        if (TextUtils.equals(listBean.getSendStatus(), "1")) {
                            subStatuTv.setText(SpannableUtils.getBuilder("已发送")
                                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                    .create());

                        } else {
                            subStatuTv.setText(SpannableUtils.getBuilder("待发送")
                                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                    .create());
                        }
                        subStatuTv.setVisibility(noShareAuth ? View.GONE : View.VISIBLE);
                        break;
                    default:
                        subStatuTv.setVisibility(View.GONE);

                }


                break;
        }
    }

}
