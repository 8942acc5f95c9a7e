/*
 * Shows a read-only list of the products passed as in-items of the "paramsBean" argument. onCreate
 * pulls the list from the fragment arguments, and initView binds it to a RecyclerView through a
 * QuickAdapter. Each row shows the numbered name with spec, the product code, the cost, and the
 * price times the quantity with its unit.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockAssemblySplitMoreFragment extends BaseFragment {
    private List<Product> mListData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, params or list all leave mListData null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mListData = paramsBean.getInItems();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Without a list no layout manager or adapter is set, so the screen shows nothing.
        if (mListData == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new ItemDecoration(mActivity, true));

        recyclerView.setAdapter(new QuickAdapter<Product>(mListData, R.layout.adapter_item_stock_more) {
            @Override
            protected void convert(BaseViewHolder helper, Product item) {
                // The row number comes from the adapter position.
                helper.setText(R.id.tv_name_spec, BizDataUtil.getProductNameWithPosition(helper.getAdapterPosition(), item.getProductName(), item.getSpec()));
                helper.setText(R.id.tv_ids, item.getProductCode());
                helper.setText(R.id.tv_account, FmtUtil.fmtAmount(item.getCost()));
                // The info line is the cost price formatted with fmtAmount, an asterisk, then the
                // quantity and unit from BizDataUtil, e.g. price 2.5 and quantity 4 give the
                // amount-formatted 2.5, "*", then 4 with the unit.
                helper.setText(R.id.tv_info, FmtUtil.fmtAmount(item.getCostPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()));
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_stock_comb_split_more;
    }
}
