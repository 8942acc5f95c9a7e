/*
 * Lets the user pick one product unit from a searchable, paged list and returns it to the host
 * activity as the "data" extra. The unit already chosen and the isMulti flag come from the
 * "paramsBean" argument. The chosen unit gets a check mark, matched by corpUnitId, and isMulti
 * goes along with each load request.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProductUnit;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.PickProductUnitBean;
import cn.selvolix.puma.contract.component.pick.PickProductUnitContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 选择单位
 */
public class PickProductUnitFragment extends BaseSearchListFragment<PickProductUnitContract.P, ProductUnit>
        implements PickProductUnitContract.View {

    /**
     * Unit passed in as the current choice; may be null, in which case no row is marked.
     */
    private ProductUnit mItemPick;
    private String mIsMulti;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read after super.onCreate, so the base class's creation step runs before
        // mItemPick and mIsMulti are set.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mItemPick = paramsBean.getProductUnit();
                mIsMulti = paramsBean.getIsMulti();
            }
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        initRvView();
        setTitle("选择单位");
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> map = mItemSearchBean.getParams();
            if (map != null) {
                mParams.putAll(map);
            }
        }
        // Put after the search map, so it overrides any "isMulti" there; it is sent even when
        // null.
        mParams.put("isMulti", mIsMulti);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProductUnit, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProductUnit>(mList, R.layout.item_line_one_pick) {
            @Override
            protected void convert(BaseViewHolder helper, ProductUnit item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getName());
                ImageView rightIv = itemView.getRightIv();
                // Compares by corpUnitId, so every listed unit must have a non-null corpUnitId.
                if (mItemPick != null && item.getCorpUnitId().equals(mItemPick.getCorpUnitId())) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void initEvent(View root) {
        super.initEvent(root);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any row returns that unit at once; there is no separate confirm step.
                ProductUnit item = mList.get(position);
                // 传递参数
                Intent intent = new Intent();
                intent.putExtra("data", item);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();

            }
        });
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // The base search view is hidden on setup, and doSearch shows it on demand.
        setSuperSearchGone();
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    public void onSuccess(PickProductUnitBean respData, int loadType, int currentPage) {
        // Units are read from getCorpUnits, and the page size is passed along with the
        // paging-finished flag.
        handleData(mList, respData.getCorpUnits(), loadType, respData.getPageInfo().loadFinish(currentPage), respData.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected String getSearchValueKey() {
        // Search text is sent under the "unit" key.
        return "unit";
    }
}
