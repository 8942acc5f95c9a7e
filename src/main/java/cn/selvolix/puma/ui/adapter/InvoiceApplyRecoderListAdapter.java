/*
 * Shows invoice apply records behind a summary header: position 0 is the header and each later
 * position p shows list entry p - 1. getItemViewType marks the header as 1 and records as 2,
 * onCreateViewHolder uses that to pick the layout, and one MyViewHolder type serves both.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.InvoiceOutListBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class InvoiceApplyRecoderListAdapter extends RecyclerView.Adapter<InvoiceApplyRecoderListAdapter.MyViewHolder> {


    private Context mContext;
    private List<InvoiceOutListBean> mList;
    private CustomOnItemClickListener mListener;

    public InvoiceApplyRecoderListAdapter(Context context, List<InvoiceOutListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_apply_recoder_list_head, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_apply_recoder_list_body, viewGroup, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        if (position == 0) {
            viewHolder.mTvAmountTitle.setText("开票数");
            viewHolder.mTvPaidAmountTitle.setText("开票金额");
            // Count and total are recomputed from the whole list on each header bind; with an
            // empty list the header still appears, showing 0 and fmtAmount(0.0).
            viewHolder.mTvAmount.setText(mList.size() + "");
            // 计算总开票金额
            double amount = 0L;
            // E.g. records of 100 and 50.5 give a count of 2 and a total of fmtAmount(150.5).
            for (InvoiceOutListBean bean : mList) {
                amount = amount + bean.getAmount();
            }
            viewHolder.mTvPaidAmount.setText(FmtUtil.fmtAmount(amount));

        } else {
            // Body rows shift back by one to skip the header.
            final InvoiceOutListBean bean = mList.get(position - 1);
            viewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getCreateTime()));
            viewHolder.miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            viewHolder.miv.setCenterLeftTextString(bean.getInvoiceCode());
            viewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the list index captured at bind time, not the adapter
                    // position, with 0 as the third argument.
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so the count is never below 1.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Looks up the ids of both layouts; the header bind uses only the four text views and the body
     * bind only miv.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvAmountTitle, mTvPaidAmountTitle;
        private TextView mTvAmount, mTvPaidAmount;
        private SuperMenuItemView miv;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvAmountTitle = itemView.findViewById(R.id.tv_amount_title);
            mTvPaidAmountTitle = itemView.findViewById(R.id.tv_paid_amount_title);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mTvPaidAmount = itemView.findViewById(R.id.tv_paid_amount);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
