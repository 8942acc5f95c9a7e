/*
 * Binds each Product of a stock split list into a swipeable row. Each row shows the numbered name
 * and spec, the product code, an optional remark, the formatted amount and a "unit cost *
 * quantity" line. The constructor fixes operateType and bizType for the adapter's life. On every
 * bind, convert reads both to decide whether the row is editable and whether the amount lines are
 * shown.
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

public class StockSplitItemAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Compared against Constants.Operate.ADD and EDIT; any other value renders the row read-only,
     * with swipe disabled.
     */
    private int operateType;

    /**
     * Only the value "511" changes rendering, and only for an item whose isHeSuan is false, in an
     * editable mode.
     */
    private String bizType;

    public StockSplitItemAdapter(List<Product> data, int operateType, String bizType) {
        super(R.layout.adapter_item_stock_split, data);
        this.operateType = operateType;
        this.bizType = bizType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product bean) {
        // The adapter position is passed in so the name line carries the row's place in the list.
        helper.setText(R.id.tv_name_spec, BizDataUtil.getProductNameWithPosition(helper.getAdapterPosition(), bean.getProductName(), bean.getSpec()));
        helper.setText(R.id.tv_ids, bean.getProductCode());

        EasySwipeMenuLayout esm = helper.getView(R.id.esm);

        final TextView tvRemark = helper.getView(R.id.tv_remark);
        if (TextUtils.isEmpty(bean.getRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText(bean.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        }
        TextView tvHeSuan = helper.getView(R.id.tv_he_suan);
        TextView tvAccount = helper.getView(R.id.tv_account);
        TextView tvInfo = helper.getView(R.id.tv_info);
        String amount = FmtUtil.fmtAmountWithCostFuncs(bean.getCost());
        String cost = FmtUtil.fmtCostPriceWithFuncs(bean.getCostPrice());
        tvAccount.setText(amount);
        String num = FmtUtil.fmtNum(bean.getQuantity());
        // Joins the formatted unit cost and the quantity with "*". If the cost formats as "2.50"
        // and the quantity as "3", the text is "2.50*" followed by whatever getProductNum builds
        // from "3" and the unit.
        tvInfo.setText(cost + "*" + BizDataUtil.getProductNum(num, bean.getUnit()));

        // 可编辑的操作类型下显示可编辑样式
        if (operateType == Constants.Operate.ADD || operateType == Constants.Operate.EDIT) {
            // In this library, setGone shows the view when the flag is true and sets it GONE when
            // false, so the right arrow appears only in editable modes.
            helper.setGone(R.id.iv_right, true);

            // Clicks on these two children go to the adapter's child click listener, where the
            // caller tells them apart by view id.
            helper.addOnClickListener(R.id.tv_delete, R.id.miv_item);
            esm.setCanLeftSwipe(true);

            // 未核算商品不显示金额
            if (TextUtils.equals("511", bizType) && !bean.isHeSuan()) {
                tvHeSuan.setVisibility(View.VISIBLE);
                tvAccount.setVisibility(View.GONE);
                tvInfo.setVisibility(View.GONE);
            } else {
                tvHeSuan.setVisibility(View.GONE);
                tvAccount.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
            }
        } else {
            helper.setGone(R.id.iv_right, false);
            esm.setCanLeftSwipe(false);
        }
    }
}
