/*
 * Binds assembly component rows: name with spec and position, product code, an optional remark,
 * the cost amount, and a line of cost price, a literal asterisk, then quantity with unit.
 * operateType, fixed at construction, makes every row either editable or read-only. Editable rows
 * show the right arrow, forward delete and item clicks, and can swipe left. In editable rows, the
 * business type and each product's isHeSuan flag decide whether the tv_he_suan view replaces the
 * cost amount and info views.
 */
package cn.selvolix.puma.ui.adapter.scm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockAssemblyItemAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    private int operateType;
    private String bizType;

    public StockAssemblyItemAdapter(List<Product> data, int operationType, String bizType) {
        super(R.layout.adapter_item_stock_assembly, data);
        this.operateType = operationType;
        this.bizType = bizType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product bean) {
        helper.setText(R.id.tv_name_spec, BizDataUtil.getProductNameWithPosition(helper.getAdapterPosition(),
                bean.getProductName(), bean.getSpec()));
        helper.setText(R.id.tv_ids, bean.getProductCode());
        EasySwipeMenuLayout swipeLayout = helper.getView(R.id.esm);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        // The remark view collapses when the remark is empty and is shown otherwise, so a recycled
        // row never keeps an old remark visible.
        if (TextUtils.isEmpty(bean.getRemark()))
            tvRemark.setVisibility(View.GONE);
        else {
            tvRemark.setText(bean.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        }
        TextView tvHeSuan = helper.getView(R.id.tv_he_suan);
        TextView tvAccount = helper.getView(R.id.tv_account);
        TextView tvInfo = helper.getView(R.id.tv_info);

        tvAccount.setText(FmtUtil.fmtAmountWithCostFuncs(bean.getCost()));
        // The cost price comes first, then an asterisk, then the quantity joined with its unit by
        // getProductNum.
        tvInfo.setText(FmtUtil.fmtCostPriceWithFuncs(bean.getCostPrice())
                + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(bean.getQuantity()), bean.getUnit()));

        if (operateType == Constants.Operate.ADD || operateType == Constants.Operate.EDIT) {
            helper.setGone(R.id.iv_right, true);
            helper.addOnClickListener(R.id.tv_delete,R.id.miv_item);
            swipeLayout.setCanLeftSwipe(true);
            // TextUtils.equals is null-safe, so a null bizType falls to the else branch. With
            // bizType "510" and isHeSuan false, only tv_he_suan shows; every other case shows the
            // amount and info views instead.
            if (TextUtils.equals("510", bizType) && !bean.isHeSuan()) {
                tvHeSuan.setVisibility(View.VISIBLE);
                tvAccount.setVisibility(View.GONE);
                tvInfo.setVisibility(View.GONE);
            }
            else {
                tvHeSuan.setVisibility(View.GONE);
                tvAccount.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
            }
        } else { // not edit
            // Read-only rows leave the visibility of the tv_he_suan, amount and info views as they
            // already are.
            helper.setGone(R.id.iv_right, false);
            swipeLayout.setCanLeftSwipe(false);
        }
    }
}
