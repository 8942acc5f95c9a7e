/*
 * Lists settlement records linked to an invoice application, each in a SuperMenuItemView showing
 * document number and trade date, the settlement amount, and a second amount whose label and
 * source depend on the biz type passed in. Taps are forwarded to the CustomOnItemClickListener
 * with the row's position.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class InvoiceJieSuanRelatedListAdapter extends RecyclerView.Adapter<InvoiceJieSuanRelatedListAdapter.MyViewHolder> {


    private Context mContext;
    private List<InvoiceApplyJieSuanBean.ListBean> mList;
    private String mBizType;
    private CustomOnItemClickListener mListener;


    /**
     * bizType is fixed for the adapter's life, so every row takes the same branch in
     * onBindViewHolder.
     */
    public InvoiceJieSuanRelatedListAdapter(Context context, List<InvoiceApplyJieSuanBean.ListBean> list, CustomOnItemClickListener listener, String bizType) {
        mContext = context;
        mList = list;
        mListener = listener;
        mBizType = bizType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is a single view type, so every row inflates the same body layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_jie_suan_related_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        final InvoiceApplyJieSuanBean.ListBean bean = mList.get(position);
        // 203 shows getAmount as the current application, while 204 and 210 both show
        // getInvoiceAmount under different labels. E.g. with 204, a row whose stmtAmount is 1000
        // and invoiceAmount 300 shows 结算金额：fmtAmount(1000) and 本次收票：fmtAmount(300). Any other biz
        // type writes no text, leaving the item as last bound.
        switch (mBizType) {
            case "203":
                viewHolder.miv.setTopLeftTextString(bean.getDocuNo() + "  " + DateUtil.fmtDefaultDate(bean.getTradeTime()));
                viewHolder.miv.setCenterLeftTextString("结算金额：" + FmtUtil.fmtAmount(bean.getStmtAmount()));
                viewHolder.miv.setCenterRightTextString("本次申请：" + FmtUtil.fmtAmount(bean.getAmount()));
                break;
            case "204":
                viewHolder.miv.setTopLeftTextString(bean.getDocuNo() + "  " + DateUtil.fmtDefaultDate(bean.getTradeTime()));
                viewHolder.miv.setCenterLeftTextString("结算金额：" + FmtUtil.fmtAmount(bean.getStmtAmount()));
                viewHolder.miv.setCenterRightTextString("本次收票：" + FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                break;
            case "210":
                viewHolder.miv.setTopLeftTextString(bean.getDocuNo() + "  " + DateUtil.fmtDefaultDate(bean.getTradeTime()));
                viewHolder.miv.setCenterLeftTextString("结算金额：" + FmtUtil.fmtAmount(bean.getStmtAmount()));
                viewHolder.miv.setCenterRightTextString("开票金额：" + FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                break;
        }
        viewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed with 0 as the third argument.
                mListener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header row, so adapter positions map straight to list indices.
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SuperMenuItemView miv;


        public MyViewHolder(View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
