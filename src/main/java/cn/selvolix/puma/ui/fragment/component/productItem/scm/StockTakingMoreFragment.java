/*
 * Shows a read-only list of products taken from the "paramsBean" argument's in-items. onCreate
 * reads the list before the view exists, and initView binds it to a vertical recycler through an
 * adapter opened in the CHECK operate mode.
 */
package cn.selvolix.puma.ui.fragment.component.productItem.scm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.scm.StockTakingProdItemAdapter;

import java.util.List;

public class StockTakingMoreFragment extends BaseFragment {
    /**
     * Stays null without arguments or a ParamsBean, and initView then skips all list setup.
     */
    private List<Product> mListData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Without data the recycler view gets no layout manager, divider or adapter.
        if (mListData != null) {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.addItemDecoration(new ItemDecoration(mActivity, true));

            StockTakingProdItemAdapter adapter = new StockTakingProdItemAdapter(mListData, Constants.Operate.CHECK);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_stock_taking_more;
    }
}
