/*
 * Shows a fixed, read-only list of products taken from the fragment arguments. onCreate copies the
 * ParamsBean items and bizType into fields before initView runs, so the title and the adapter both
 * see them. The list is never reloaded or changed afterwards, and each row shows the price times
 * the quantity with its unit, plus the amount.
 */
package cn.selvolix.puma.ui.fragment.component;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.BizMxUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Read-only list of all line items of a document. The product views on a check screen show only
 * the first 20 rows; their "more" entry opens this page with ParamsBean.items and bizType.
 */
public class BizCheckProductItemsFragment extends BaseFragment {

    /**
     * Filled once in onCreate and handed to the adapter as its backing list. It stays empty when
     * no ParamsBean or no items are passed, which gives an empty page and a count of 0 in the
     * title.
     */
    private final ArrayList<Product> mList = new ArrayList<>();

    /**
     * Starts empty rather than null, so getTitle still gets a string when the arguments carry no
     * bizType.
     */
    private String mBizType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                if (paramsBean.items != null) {
                    mList.addAll(paramsBean.items);
                }
                if (paramsBean.getBizType() != null) {
                    mBizType = paramsBean.getBizType();
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_biz_check_product_items;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Check mode (operateType 0): the title carries the row count and no required mark.
        setTitle(BizMxUtil.INSTANCE.getTitle(mBizType, mList.size(), 0));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new ItemDecoration(mActivity));
        recyclerView.setAdapter(new QuickAdapter<Product>(mList, R.layout.item_biz_check_product_items) {
            @Override
            protected void convert(BaseViewHolder helper, Product item) {
                // The quantity line joins the formatted price, " × ", and the formatted quantity
                // with its unit as BizDataUtil.getProductNum builds it. The amount line is
                // formatted on its own and is not recomputed from price and quantity here.
                helper.setText(R.id.tv_name, item.getProductName())
                        .setText(R.id.tv_spec, item.getSpec())
                        .setText(R.id.tv_quantity, FmtUtil.fmtPrice(item.getPrice()) + " × "
                                + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()))
                        .setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
            }
        });
    }
}
