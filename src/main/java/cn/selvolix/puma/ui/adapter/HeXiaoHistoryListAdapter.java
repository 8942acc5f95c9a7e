/*
 * Binds write-off history entries, choosing the number field by the page code given at
 * construction, hiding the delete icon for some biz types and forwarding delete taps to the
 * supplied callback with the row's bean.
 */
package cn.selvolix.puma.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeXiaoHistoryListAdapter extends BaseQuickAdapter<HeXiaoHistoryListBean.HXBean, BaseViewHolder> {
    private String mPage;
    private CustomOnClickCallBack<HeXiaoHistoryListBean.HXBean> mListener;

    public HeXiaoHistoryListAdapter(List<HeXiaoHistoryListBean.HXBean> data, String page, CustomOnClickCallBack<HeXiaoHistoryListBean.HXBean> listener) {
        super(R.layout.contract_he_xiao_history_item_body, data);
        mPage = page;
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeXiaoHistoryListBean.HXBean item) {
        final HeXiaoHistoryListBean.HXBean bean = item;
        // Pages 1 and 3 show the document number and page 2 the receipt number; any other page
        // leaves tv_no as last bound.
        switch (mPage) {
            case "1":
            case "3":
                helper.setText(R.id.tv_no, bean.getDocuNo());
                break;
            case "2":
                helper.setText(R.id.tv_no, bean.getReceiptNo());
                break;
        }
        ImageView iv_delete = helper.itemView.findViewById(R.id.iv_delete);
        // Biz types 428 to 431 hide the delete icon and all others show it; the listener below is
        // attached either way, but a gone view receives no taps.
        switch (String.valueOf(bean.getBizType())) {
            case "428":
            case "429":
            case "430":
            case "431":
                iv_delete.setVisibility(View.GONE);
                break;
            default:
                iv_delete.setVisibility(View.VISIBLE);
                break;
        }
        // A new listener is made on each bind, so it captures this row's bean rather than the one
        // a recycled holder showed before.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callBack(bean);
            }
        });

        // The absolute value is shown, so amounts of -80.5 and 80.5 both display as
        // fmtAmount(80.5); the biz type name follows the date after two spaces.
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Math.abs(bean.getAmount())));
        helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(bean.getTradeTime()) + "  " + BizTypeStatusUtil.getNameFromBizType(bean.getBizType()));

    }
}
