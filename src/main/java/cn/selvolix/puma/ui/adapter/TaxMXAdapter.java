/*
 * A plain RecyclerView adapter listing tax detail lines. Each line shows type name, amount,
 * department, project and remark. The five TextViews are looked up once per view holder and only
 * have their text set on bind. The list is kept by reference, so the caller must call the notify
 * methods after changing it.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.TaxItemListBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class TaxMXAdapter extends RecyclerView.Adapter<TaxMXAdapter.MyViewHolder> {
    private List<TaxItemListBean> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;

    public TaxMXAdapter(Context context, List<TaxItemListBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent and false, so the parent supplies layout params without attaching
        // the view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tax_mx_item_body, parent, false);

        MyViewHolder holder = new MyViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field is set on each bind, which overwrites any text left from a recycled row.
        TaxItemListBean bean = mList.get(position);
        holder.mTvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
        // Department, project and remark get fixed labels. The type name and amount appear without
        // one.
        holder.mTvDept.setText("部门：" + DataExtKt.getFilterListTextValue(bean.getDeptName()));
        holder.mTvProject.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
        holder.mTvRemark.setText("备注：" + DataExtKt.getFilterListTextValue(bean.getRemark()));
        holder.mTvTypeName.setText(DataExtKt.getFilterListTextValue(bean.getTaxTypeName()));
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list.
        return mList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDept;
        TextView mTvTypeName;
        TextView mTvProject;
        TextView mTvAmount;
        TextView mTvRemark;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in the item layout; a missing one leaves that field null and
            // binding then fails.
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mTvRemark = itemView.findViewById(R.id.tv_remark);
            mTvDept = itemView.findViewById(R.id.tv_dept);
            mTvProject = itemView.findViewById(R.id.tv_project);
            mTvTypeName = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
