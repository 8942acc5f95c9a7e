/*
 * Lists product groups for management, merging any search criteria into mParams before each load.
 * The add menu opens the add form and a row tap opens the edit form for that group, both through a
 * transition activity under request code 20. When either returns RESULT_OK, the list reloads and
 * the host activity's result is set to OK as well. onSuccess merges each page of groups into mList
 * and redraws the whole list.
 */
package cn.selvolix.puma.ui.fragment.setting.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.ProductGroupListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.product.ProductGroupListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class ProductGroupFragment extends BaseSearchListFragment<ProductGroupListContract.P, ProductGroupItem> implements ProductGroupListContract.View {

    /**
     * Arguments passed by the opener; read in onCreate and null when the fragment has no
     * arguments.
     */
    protected ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("分类管理");
        initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        // Only the search criteria are added here; unlike the product list, no filter or sort key
        // is set.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }

        super.loadData(loadType);
    }

    @Override
    public void intoMenuAdd() {
        // A new, empty ParamsBean is passed because the add form needs no existing group.
        Intent quoteIntent = IntentUtil.getTransFragmentIntent(mActivity, ProductGroupAddFragment.class, new ParamsBean());
        IntentUtil.startActivityForResult(mFragment, quoteIntent, 20);
    }

    @Override
    protected BaseQuickAdapter<ProductGroupItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProductGroupItem>(mList, R.layout.item_line_one_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProductGroupItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getGroupName());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductGroupItem bean = mList.get(position);

                // The tapped group is wrapped in a ParamsBean for the edit form, which reads its
                // group item to prefill the name and to know which id to update or delete.
                Intent quoteIntent = IntentUtil.getTransFragmentIntent(mActivity, ProductGroupEditFragment.class, new ParamsBean(bean));
                IntentUtil.startActivityForResult(mFragment, quoteIntent, 20);
            }
        });
    }

    @Override
    public void onSuccess(ProductGroupListBean response, int loadType, int currentPage) {
        // The groups come from getProductGroups and the last-page flag from the page info for
        // currentPage; handleData merges them into mList according to loadType.
        handleData(mList, response.getProductGroups(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Add and edit share request code 20, so a successful create, rename or delete refreshes
        // the list in the same way. Every other result goes to the base handler.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }
}
