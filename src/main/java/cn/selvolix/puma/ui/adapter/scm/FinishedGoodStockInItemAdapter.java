/*
 * Binds product rows into the finished goods stock-in layout. Name with spec, remark and product
 * code are written the same way in both modes, and the name is built with -1 as the position
 * rather than the adapter position. operateType, fixed at construction, chooses the row type. An
 * editable row forwards delete and item clicks, can swipe left and shows the quantity with its
 * unit. A read-only row cannot swipe, hides the right icon and shows the amount plus a cost price
 * and quantity text.
 */
package cn.selvolix.puma.ui.adapter.scm;

import android.text.SpannableStringBuilder;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FinishedGoodStockInItemAdapter extends
        BaseQuickAdapter<Product, BaseViewHolder> {

    private int operateType;
    private String bizType;

    public FinishedGoodStockInItemAdapter(List<Product> list, int operateType, String bizType) {
        super(R.layout.adapter_item_finished_goods_stock_in_prod, list);
        this.operateType = operateType;
        this.bizType = bizType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Product bean) {

        EasySwipeMenuLayout swipeLayout = helper.getView(R.id.esm);
        if (operateType == Constants.Operate.ADD || operateType == Constants.Operate.EDIT) {
            helper.addOnClickListener(R.id.tv_delete,R.id.miv_item);
            swipeLayout.setCanLeftSwipe(true);
            // tv_center_right is cleared here because only the read-only branch fills it, with the
            // cost text.
            helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(-1, bean.getProductName(), bean.getSpec())).
                    setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(bean.getRemark())).
                    setText(R.id.tv_top_right, "数量：" + (BizDataUtil.getProductNum(FmtUtil.fmtNum(bean.getQuantity()), bean.getUnit()))).
                    setText(R.id.tv_center_left, bean.getProductCode()).
                    setText(R.id.tv_center_right, "");
        } else {
            swipeLayout.setCanLeftSwipe(false);
            helper.setGone(R.id.icon_right, false);
            // The formatted amount takes the top-right spot that the editable branch uses for the
            // quantity.
            String finishTemp = FmtUtil.fmtAmountWithCostFuncs(bean.getAmount());
            // Spannable text built from cost price, quantity and unit with an empty last argument.
            // It is set as is, so any styling it carries is kept.
            SpannableStringBuilder costPriceNumWithPermission = BizDataUtil.getProductPriceNumWithCostPricePermission(bean.getCostPrice(), bean.getQuantity(), bean.getUnit(), "");
            helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(-1, bean.getProductName(), bean.getSpec())).
                    setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(bean.getRemark()))
                    .setText(R.id.tv_top_right, finishTemp)
                    .setText(R.id.tv_center_left, bean.getProductCode())
                    .setText(R.id.tv_center_right, costPriceNumWithPermission);
        }
    }
}
