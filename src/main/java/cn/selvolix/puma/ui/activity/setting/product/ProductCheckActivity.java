/*
 * Shows one product's details read-only and offers edit and delete from the overflow menu. The
 * product id comes in through the intent, loadData sends it to the presenter, and the presenter
 * answers through onSuccess(ProductBean), which fills the header, info blocks, opening-stock view
 * and attachments and caches the product in mProduct. Both menu actions do nothing until that
 * cached product exists. A successful delete calls the no-argument onSuccess. An edit that returns
 * RESULT_OK either reloads this screen or closes it, and in both cases passes RESULT_OK back to
 * the caller.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.product.ProductBean;
import cn.selvolix.puma.bean.setting.product.ProductManagerItem;
import cn.selvolix.puma.contract.setting.product.ProductCheckContract;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.widget.ProductBeginStocksCheckView;
import cn.selvolix.puma.ui.widget.container.attachment.AttachmentContainer;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProductCheckActivity extends BaseLoadingActivity<ProductCheckContract.P> implements ProductCheckContract.View {

    /**
     * The "productId" extra is the only input this screen reads, and loadData reads it again on
     * every reload.
     */
    public static Intent newIndexIntent(Context ctx, String productId) {
        Intent intent = new Intent(ctx, ProductCheckActivity.class);
        intent.putExtra("productId", productId);
        return intent;
    }

    /**
     * initView dereferences this helper, so initLauncher must have created it first.
     */
    protected AttachmentHelper mAttachmentHelper;
    private SuperMenuItemView miv_product_name;
    private TextView tv_top_product_info;
    private TextView mTvIsSerialize;
    private TextView tv_for_sale;
    private TextView tv_warning;

    private ProductBeginStocksCheckView beginStocksCheckView;
    private AttachmentContainer mAttachmentContainer;
    /**
     * Stays null until the first successful load, which is why the edit and delete paths check it.
     */
    private ProductManagerItem mProduct;

    @Override
    protected void initLauncher() {
        mAttachmentHelper = new AttachmentHelper(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("产品查看");
        miv_product_name = (SuperMenuItemView) findViewById(R.id.miv_product_name);
        tv_top_product_info = (TextView) findViewById(R.id.tv_top_product_info);
        mTvIsSerialize = (TextView) findViewById(R.id.tv_is_serialize);
        tv_for_sale = (TextView) findViewById(R.id.tv_for_sale);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        beginStocksCheckView = (ProductBeginStocksCheckView) findViewById(R.id.beginStocksCheckView);
        mAttachmentContainer = (AttachmentContainer) findViewById(R.id.attachment_container);

        // The container reuses the helper's permission helper and its camera, album and file
        // launchers, so the helper must be wired to the container before any attachment action.
        mAttachmentHelper.setAttachmentContainer(mAttachmentContainer);
        mAttachmentContainer.init(mAttachmentHelper.getPermissionHelper(),
                mAttachmentHelper.getTakePhoneLauncher(),
                mAttachmentHelper.getTakeAlbumLauncher(),
                mAttachmentHelper.getPickFileLauncher());
    }

    /**
     * Maps stock-type ids to display labels, and getProductTypeBean searches it. Arrays.asList
     * makes it fixed-size.
     */
    protected List<CommonItemBean> mProductTypeLists;


    @Override
    protected void initData() {
        super.initData();

        // Ids "1" to "5" are stock categories and "0" is the non-stock type. The list is assigned
        // before loadData runs, so it is ready when the result arrives, even if the callback fires
        // at once.
        mProductTypeLists = Arrays.asList(
                new CommonItemBean(getString(R.string.product_type_stock), "1"),
                new CommonItemBean("原材料", "2"),
                new CommonItemBean("半成品", "3"),
                new CommonItemBean("周转材料", "4"),
                new CommonItemBean("低值易耗品", "5"),
                new CommonItemBean(getString(R.string.product_type_no_stock), "0"));

        loadData();
    }

    /**
     * Linear search that returns the first bean whose id equals stockType, or null when none does,
     * including for a null stockType. For example, "3" gives the 半成品 bean.
     */
    private CommonItemBean getProductTypeBean(String stockType) {
        for (CommonItemBean bean : mProductTypeLists) {
            if (TextUtils.equals(bean.getId(), stockType)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The product id goes under the "place_holder" key, the same key intoDelete uses.
        params.put("place_holder", getIntent().getStringExtra("productId"));
        mPresenter.loaData(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    public void onSuccess(ProductBean data) {
        // The local product and the field mProduct point to the same object, and the menu actions
        // use the cached one later.
        ProductManagerItem product = this.mProduct = data.product;
        miv_product_name.setCenterLeftTextString(product.getProductName());
        miv_product_name.setBottomLeftTextString(mProduct.getProductCode());

        final ImageView leftIv = miv_product_name.getLeftIv();
        final ImageItem firstPicItem = BizDataUtil.getFirstPicItem(mProduct.getAttachmentList());
        // With no picture, the icon is reset to the default and its click listener is removed, so
        // a reload does not keep a stale preview.
        if (firstPicItem != null) {
            // The small-image URL fills the thumbnail, with the default icon as placeholder and
            // error image. A click opens the full-size URL.
            ImageUtils.loadImage(mActivity, firstPicItem.attachmentMiNiUrl, R.drawable.icon_product_default, R.drawable.icon_product_default, leftIv, null);

            leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XPopupHelper.getInstance().showImage(mActivity, leftIv, firstPicItem.attachmentUrl);
                }
            });

        } else {
            leftIv.setImageResource(R.drawable.icon_product_default);
            leftIv.setOnClickListener(null);
        }
        // This may be null for an unknown type. The stock-type row then gets an empty string,
        // which the builder keeps because filterEmptyValue is false and it has "--" set as its
        // empty default.
        CommonItemBean productTypeBean = getProductTypeBean(mProduct.getStockType());
        final BizDataUtil.Builder builder = new BizDataUtil.Builder("：")
                .lineFeed(true)
                .filterEmptyValue(false)
                .setDefEmptyValue("--");
        // Each field goes through getFilterTextValue, which currently returns its input unchanged.
        builder.addNameValue("条码", getFilterTextValue(product.getBarcodes()))
                .addNameValue("规格型号", getFilterTextValue(product.getSpec()))
                .addNameValue("分类", getFilterTextValue(product.getGroupName()))
                .addNameValue("单位", getFilterTextValue(product.getUnitName()))
                .addNameValue("出库单位", getFilterTextValue(product.getDefaultoutUnit()))
                .addNameValue("入库单位", getFilterTextValue(product.getDefaultinUnit()))
                .addNameValue("库存类型", getFilterTextValue(productTypeBean == null ? "" : productTypeBean.getName()))
                .addNameValue("收入类别", getFilterTextValue(product.getIncomeCategoryName()))
                .addNameValue("支出类别", getFilterTextValue(product.getExpenseCategoryName()))
                .addNameValue("常用", product.isCommon() ? "是" : "否")
                .addNameValue("归属部门", getFilterTextValue(product.getDeptName()))
                .addNameValue("归属公司", getFilterTextValue(product.getBranchName()))
                .addNameValue("供应商", getFilterTextValue(product.getCustomerName()))
                .addNameValue("备注", getFilterTextValue(product.getRemark()));
        tv_top_product_info.setText(builder.create());

        mTvIsSerialize.setText("启用序列号：" + (product.isSerialNum() ? "是" : "否"));


        //销售信息
        final SpannableStringBuilder create = SpannableUtils.getBuilder("用于销售：" + (product.isUseForSale() ? "是" : "否"))
                .setBold().setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n")
                .append("销售单价：" + (mProduct.isFullUnitB() ? getPriceText(mProduct.getSalePriceUnitList()) : FmtUtil.fmtPrice(product.getSalePrice())))
                .append("\n")
                .append("销售税率：" + (product.getSaleRate() == null ? "" : product.getSaleRate() + "%") + "\n")
                .append("\n")

                .append("用于采购：" + (product.isUseForPurchase() ? "是" : "否"))
                .setBold().setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n")
                .append("采购单价：" + (mProduct.isFullUnitB() ? getPriceText(mProduct.getPurchasePriceUnitList()) : FmtUtil.fmtPrice(product.getPurchasePrice())))
                .append("\n")
                .append("采购税率：" + (product.getPurchaseRate() != null ? (product.getPurchaseRate() + "%") : ""))
                .create();
        tv_for_sale.setText(create);
        //库存
        final SpannableStringBuilder create2 = SpannableUtils.getBuilder("启用库存预警：" + (!product.isWarn() ? "否" : "是"))
                .setBold().setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .append("\n")
                .append("最小库存：" + mProduct.getMinQuantity())
                .append("\n")
                .append("最大库存：" + mProduct.getMaxQuantity())
                .create();
        tv_warning.setText(create2);
        //期初库存
        beginStocksCheckView.setData(mProduct.getStockType(), mProduct.getBeginCostPrice(), mProduct.getBeginStocks(), mProduct.getStockTotalQuantity(), mProduct.getBeginStockAmount());
        //附件
        mAttachmentContainer.setCheckItems(mProduct.getAttachmentList());
        // Tags the attachment container with the "pdt" business type and this product's id.
        mAttachmentContainer.setBizInfo("pdt", mProduct.getProductId());

    }

    /**
     * Each entry must split on '=' into exactly two parts, and it is rendered right part, "/",
     * left part. For example "箱=12.5" becomes "12.5/箱". Entries are joined with "，". Empty entries
     * are skipped, and so are entries like "a=b=c" or "箱=", because split drops trailing empty
     * strings and leaves only one part. A null or empty list gives "".
     */
    private String getPriceText(List<String> priceInfo) {
        if (priceInfo == null || priceInfo.isEmpty()) {
            return "";
        }
        final BizDataUtil.Builder builder = new BizDataUtil.Builder("，");
        for (String s : priceInfo) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            final String[] split = s.split("\\=");
            if (split.length != 2) {
                continue;
            }
            builder.addValue(split[1] + "/" + split[0]);
        }
        return builder.create().toString();

    }

    /**
     * Reports RESULT_OK so the opener can refresh, then closes this screen.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_more;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more action is handled here. Every other item goes to the base class.
        if (item.getItemId() == R.id.action_more) {
            intoMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void intoMore() {
        DialogUtil.show(mActivity, new String[]{"编辑", "删除"}, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // The positions follow the dialog array: 0 is 编辑 and 1 is 删除.
                switch (position) {
                    case 0:
                        // Edit is ignored while the product has not loaded yet.
                        if (mProduct == null) {
                            return;
                        }
                        if (!productCanEdit(mProduct)) {
                            DialogUtil.show(mActivity, "当前产品启用了多单位等复杂设置，编辑请前往PC端");
                            return;
                        }
                        // Opened with the REFRESH request code, so onActivityResult can react when
                        // the editor finishes.
                        startActivityForResult(ProductEditActivity.newIndexIntent(mActivity, mProduct), Constants.Request.REFRESH);
                        break;
                    case 1:
                        intoDelete();
                        break;
                }
            }
        });
    }

    /**
     * Editing on this screen is refused when the product uses multiple units, has stock warnings
     * on, has a positive total stock quantity, or uses serial numbers. For example, a total
     * quantity of 0.0 or null does not block editing, but 3.0 does.
     */
    private boolean productCanEdit(ProductManagerItem product) {
        //当前产品启用了多单位等复杂设置，编辑请前往PC端
        if (product.isFullUnitB() || product.isWarn() ||
                (product.getStockTotalQuantity() != null && product.getStockTotalQuantity() > 0.0d) ||
                product.isSerialNum()
        ) {
            return false;
        }
        return true;
    }

    protected void intoDelete() {
        // The permission check runs before the loaded-product check. When noAuth returns true, the
        // delete is abandoned.
        if (OperateAuthUtil.noAuth(mActivity, 1001, 4)) {
            return;
        }
        if (mProduct == null) {
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The product id is sent under both "place_holder" and "productId". The request is
                // sent only after the user confirms the dialog.
                HashMap<String, Object> params = new HashMap<>();
                params.put("place_holder", mProduct.getProductId());
                params.put("productId", mProduct.getProductId());
                mPresenter.delete(params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REFRESH result carrying a "delete" extra means the product is gone, so this screen
        // passes OK upward and closes. Any other OK result from the editor reloads the product and
        // also marks OK so the opener refreshes later.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                if (data != null && data.hasExtra("delete")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadData();
                    setResult(RESULT_OK);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Identity pass-through: null and empty values are left for the builder to handle.
     */
    private String getFilterTextValue(String orgValue) {
        return orgValue;
    }

}
