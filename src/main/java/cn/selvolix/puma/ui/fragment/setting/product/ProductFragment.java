/*
 * Shows a paged, searchable list of products for the settings screens, optionally narrowed to
 * sale-side or purchase-side products by an int argument read in onCreate. Before each load,
 * loadData merges the current search criteria, the sale or purchase filter and a fixed sort field
 * into the shared mParams map, then hands off to the base class. onSuccess merges the returned
 * page into mList and redraws. Both the add menu (after a permission check) and a row tap open
 * another screen under the PRODUCT request code. An OK result from either refreshes the list and
 * marks the host activity's result OK.
 */
package cn.selvolix.puma.ui.fragment.setting.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.product.ProductManagerItem;
import cn.selvolix.puma.bean.setting.product.ProductMgrListBean;
import cn.selvolix.puma.contract.setting.product.ProductListContract;
import cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductCheckActivity;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ProductFragment extends BaseSearchListFragment<ProductListContract.P, ProductManagerItem> implements ProductListContract.View {

    /**
     * Filter mode copied from the arguments in onCreate; it stays 0 when no arguments were set,
     * and 0 or any value other than 1 and 2 leaves the list unfiltered.
     */
    private int mProductUserFor;

    /**
     * Stores the filter mode under the productUserFor key, the same key onCreate reads back, so
     * the value survives the framework re-creating the fragment from its arguments.
     */
    public static ProductFragment newInstance(int productUserFor) {
        final Bundle bundle = new Bundle();
        bundle.putInt("productUserFor", productUserFor);
        final ProductFragment fragment = new ProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mProductUserFor = bundle.getInt("productUserFor");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Empty-state hint telling the user to tap + to add a product or service.
        mLoadingLayout.setEmptyText("点击+新增产品/服务");
    }

    @Override
    protected void loadData(int loadType) {
        // The user's search criteria are copied in first, so the fixed keys put below win over any
        // same-named keys coming from the search.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }

        // 1: only products for sale, 2: only products for purchase
        if (mProductUserFor == 1) {
            mParams.put("isSale", "1");
        } else if (mProductUserFor == 2) {
            mParams.put("isPurchase", "1");
        }

        // The sort field is sent on every load, whatever the search or filter mode.
        mParams.put("orderField", "od210_desc");
        // The base load starts only after mParams is fully built.
        super.loadData(loadType);
    }

    @Override
    public void intoMenuAdd() {
        // Stops here without opening the add screen when OperateAuthUtil.noAuth reports that the
        // permission check for the given codes failed.
        if (OperateAuthUtil.noAuth(mActivity, 1001, 2)) return;
        Intent intent = ProductAddActivity.newIndexIntent(mActivity);
        // Uses the same PRODUCT request code as the row-click path, so onActivityResult treats an
        // added product and a viewed or edited one alike.
        startActivityForResult(intent, Constants.Request.PRODUCT);
    }

    @Override
    protected BaseQuickAdapter<ProductManagerItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProductManagerItem>(mList, R.layout.item_product_mgr) {
            @Override
            protected void convert(BaseViewHolder helper, ProductManagerItem item) {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
                final ImageView leftIv = superMenuItemView.getLeftIv();
                // Only the first picture among the item's attachments is shown: the thumbnail
                // loads the mini URL, while a tap previews the full attachmentUrl.
                final ImageItem firstPicItem = BizDataUtil.getFirstPicItem(item.getAttachmentList());
                if (firstPicItem != null) {
                    ImageUtils.loadImage(mActivity, firstPicItem.attachmentMiNiUrl, leftIv);

                    leftIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XPopupHelper.getInstance().showImage(mActivity, leftIv, firstPicItem.attachmentUrl);
                        }
                    });
                } else {
                    // Rows are recycled, so this branch must reset both the image and the click
                    // listener; otherwise a row could keep the previous item's picture and
                    // preview.
                    leftIv.setImageResource(R.drawable.icon_product_default);
                    leftIv.setOnClickListener(null);
                }
                superMenuItemView.setTopLeftTextString(BizDataUtil.getProductName(item.getProductName(), item.getSpec()));
                superMenuItemView.setCenterLeftTextString("编号：" + item.getProductCode());
                superMenuItemView.setCenterRightTextString("售价：" + FmtUtil.fmtAmount(item.getSalePrice()));
                // The stock type code is looked up in the local product type map; an unmapped code
                // gives null, which string concatenation prints as the text null.
                superMenuItemView.setBottomLeftTextString("库存类型：" + LocalModelUtil.getInstance().getProductTypeMap().get(item.getStockType()));
                superMenuItemView.setBottomRightTextString("进价：" + FmtUtil.fmtAmount(item.getPurchasePrice()));
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly because the adapter was built on that same list.
                ProductManagerItem bean = mList.get(position);
                Intent intent = ProductCheckActivity.newIndexIntent(mActivity, bean.getProductId());
                startActivityForResult(intent, Constants.Request.PRODUCT);
            }
        });
    }

    @Override
    public void onSuccess(ProductMgrListBean response, int loadType, int currentPage) {
        // handleData is told whether this is the last page, computed from the page info for
        // currentPage, and merges response.list into mList according to loadType; the adapter then
        // redraws everything.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getProduct();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the PRODUCT request reloads the list, and it also sets the host
        // activity's result to OK so its opener can tell that products changed. Every other result
        // goes to the base handler.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.PRODUCT) {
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
        return R.layout.layout_list_view;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }
}
