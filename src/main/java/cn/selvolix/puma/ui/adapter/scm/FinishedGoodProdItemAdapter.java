/*
 * Binds finished product rows into the same item layout the allocation list uses, titled by
 * category name and row position instead of product name. Remark and product code are set the same
 * way in both modes. operateType, fixed at construction, chooses one of two row types. An editable
 * row forwards delete and item clicks, can swipe left and labels its amount as the allocated
 * amount. A read-only row shows the bare amount and hides the right icon.
 */
package cn.selvolix.puma.ui.adapter.scm;

import android.text.TextUtils;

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

/**
 * Label: 存货组装 完工产品适配器
 */

public class FinishedGoodProdItemAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    private int operateType;

    public FinishedGoodProdItemAdapter(List<Product> data, int operateType) {
        super(R.layout.adapter_item_allocation_prod, data);
        this.operateType = operateType;

    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        EasySwipeMenuLayout view = helper.getView(R.id.esm);
        helper.setText(R.id.tv_top_left, BizDataUtil.getNameWithPosition(helper.getAdapterPosition(), item.getCategoryName()))
                .setText(R.id.tv_center_left, "备注：" + DataExtKt.getFilterListTextValue(item.getRemark()))
                .setText(R.id.tv_prod_no, item.getProductCode())
                .setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.getProductCode()));
        // The amount always goes to tv_top_right with the cost formatter. Only the label prefix
        // and the swipe and click wiring differ between the branches.
        if (operateType == Constants.Operate.ADD || operateType == Constants.Operate.EDIT){
            helper.addOnClickListener(R.id.tv_delete,R.id.miv_item)
                    .setText(R.id.tv_top_right, "分摊金额：" + FmtUtil.fmtAmountWithCostFuncs(item.getAmount()));
            view.setCanLeftSwipe(true);
        }else {
            helper.setText(R.id.tv_top_right, FmtUtil.fmtAmountWithCostFuncs(item.getAmount()))
                    .setGone(R.id.icon_right, false);
            view.setCanLeftSwipe(false);
        }
    }
}
