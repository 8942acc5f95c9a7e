/*
 * Binds each Product into the allocation item layout. It shows the name with spec and row
 * position, the quantity with its unit, the remark, and the product code, which is hidden when
 * empty. The operateType given at construction decides for every row whether delete and item
 * clicks are forwarded and the row can swipe left; read-only rows also hide the right icon.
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

public class AllocationProdItemAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Fixed at construction, so every row bound by this adapter takes the same branch in convert.
     */
    private int operateType;

    public AllocationProdItemAdapter(List<Product> data, int operateType) {
        super(R.layout.adapter_item_allocation_prod, data);
        this.operateType = operateType;

    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        EasySwipeMenuLayout view = helper.getView(R.id.esm);
        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.getAdapterPosition(), item.getProductName(), item.getSpec()));
        helper.setText(R.id.tv_top_right, FmtUtil.fmtNum(item.getQuantity()) + item.getUnit());
        helper.setText(R.id.tv_center_left, "备注：" + DataExtKt.getFilterListTextValue(item.getRemark()));
        // Cleared on each bind because view holders are recycled, and this view would otherwise
        // keep text from an earlier row.
        helper.setText(R.id.tv_center_right, "");
        helper.setText(R.id.tv_prod_no, item.getProductCode());
        helper.setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.getProductCode()));

        // editable only for operate types 7 and 1
        if (operateType == Constants.Operate.ADD || operateType == Constants.Operate.EDIT) {
            helper.addOnClickListener(R.id.tv_delete,R.id.miv_item);
            view.setCanLeftSwipe(true);
        } else {
            view.setCanLeftSwipe(false);
            helper.setGone(R.id.icon_right, false);
        }
    }
}
