/*
 * Shows an edit screen for one existing product and sends the changes or a delete request through
 * the presenter. The item passed in the intent supplies only the id used to load the full product.
 * The presenter then calls onSuccess(ProductBean), which fills the base class's form fields, unit
 * data and price views from the loaded product. The right bottom button saves through update with
 * the product id added, and the left button deletes after a permission check and a confirm dialog.
 * The loading layout shows the load state, and a finished update or delete closes the screen with
 * RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.ProdUnitPriceBean;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.ProductUnit;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.product.ProductBean;
import cn.selvolix.puma.bean.setting.product.ProductManagerItem;
import cn.selvolix.puma.contract.setting.product.ProductEditContract;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductEditActivity extends BaseProductAddEditActivity<ProductEditContract.P> implements
    ProductEditContract.View {

    /**
     * Holds the item from the intent until the load succeeds, then the loaded product; delete,
     * update and getParamsMap all read the product id or cost prices from it.
     */
    protected ProductManagerItem mProduct;

    private LoadingLayout mLoadingLayout;

    /**
     * The item goes under the "data" key that initView reads back with getSerializableExtra.
     */
    public static Intent newIndexIntent(Context context, ProductManagerItem productManagerItem) {
        Intent intent = new Intent(context, ProductEditActivity.class);
        intent.putExtra("data", productManagerItem);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();

        mProduct = (ProductManagerItem) getIntent().getSerializableExtra("data");

        // Without the extra the screen closes at once, because loadData and every later step
        // dereference mProduct.
        if (mProduct == null) {
            finish();
            return;
        }

        setTitle(getString(R.string.product_edit));

        mLoadingLayout = findViewById(R.id.loading_layout);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);

        // The request starts as soon as the views are bound, so the form stays unfilled until
        // onSuccess(ProductBean) runs.
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The product id is the only request parameter, sent under the key "place_holder".
        map.put("place_holder", mProduct.getProductId());

        mPresenter.loaData(map);
    }

    @Override
    protected void initEvent() {
        // A reload after an error and a reload from the empty state both repeat the same request
        // for the same product.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }

            @Override
            public void emptyOnReload(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both bottom buttons return here so the base class's onClick never also handles them; any
        // other view id falls through to super.
        switch (v.getId()) {
            case R.id.bw_btn_left:
                intoDelete();
                return;
            case R.id.bw_btn_right:
                intoMenuSave();
                return;
        }
        super.onClick(v);
    }

    @Override
    public void onSuccess(ProductBean productBean) {
        // Replaces the intent item with the server copy, so later saves and deletes use the loaded
        // values.
        mProduct = productBean.product;

        // 编码
        mMivProductCode.setCenterLeftEditString(mProduct.getProductCode());
        mMivProductCode.setNoSeq(mProduct.getNoSeq());
        // 名称
        mMivProductName.setCenterLeftEditString(mProduct.getProductName());
        // 规格
        mMivProductSpec.setCenterLeftEditString(mProduct.getSpec());
        // 分组
        mProductGroupItem = new ProductGroupItem(mProduct.getGroupName(), mProduct.getProductGroupId());
        mMivProductClassify.setCenterLeftTextString(mProduct.getGroupName());
        // 单位
        mProductUnit = new ProductUnit();
        mProductUnit.setIsMulti(mProduct.getIsFullUnit());
        mProductUnit.setTheUnit(mProduct.getUnit());

        // 默认开支类别
        if (!TextUtils.isEmpty(mProduct.getExpenseCategoryId())) {
            mCategoryEx = new Category(mProduct.getExpenseCategoryName(), mProduct.getExpenseCategoryId());
            mivDefCategoryExpense.setCenterLeftTextString(mCategoryEx.getCategoryName());
        }

        // 默认收入类别
        if (!TextUtils.isEmpty(mProduct.getIncomeCategoryId())) {
            mCategoryIn = new Category(mProduct.getIncomeCategoryName(), mProduct.getIncomeCategoryId());
            mivDefCategoryIncome.setCenterLeftTextString(mCategoryIn.getCategoryName());
        }

        // Multi-unit products switch the unit toggle on, open the default in/out unit section and
        // copy the unit list, while single-unit products clear those fields.
        if (mProduct.isFullUnitB()) {
            mMivProductUnit.getRightSwitch().setChecked(true);
            // The full-unit text is split on "=", so "box=12" gives full unit "box" and rate "12";
            // any other number of parts leaves both unset.
            String[] fullUnit = mProduct.getFullUnit().split("\\=");
            if (fullUnit.length == 2) {
                mProductUnit.setTheFullUnit(fullUnit[0]);
                mProductUnit.setTheRate(fullUnit[1]);
            }
            mMivProductUnit.setTopLeftTextString("单位（多单位）");
            switchExpandView(mElDefaultUnit, true);
            mivDefaultStockOutUnit.setCenterLeftTextString(mProduct.getDefaultoutUnit());
            mivDefaultStockInUnit.setCenterLeftTextString(mProduct.getDefaultinUnit());
            mProductUnitList.clear();
            mProductUnitList.addAll(mProduct.getUnitList());

            //条码多单位无法编辑
            mBarcodes = mProduct.getBarcodes();
            mMivProductBarcode.setCenterLeftEditString(mBarcodes);
            mMivProductBarcode.setEditTextEnable(false);
            // An empty read-only barcode shows the "please select" hint, whereas the editable
            // single-unit field below shows "please input".
            if (TextUtils.isEmpty(mBarcodes)) {
                mMivProductBarcode.setCenterLeftEditHint(getString(R.string.please_select));
            }

        } else {
            mMivProductUnit.getRightSwitch().setChecked(false);
            mMivProductUnit.setTopLeftTextString("单位");
            switchExpandView(mElDefaultUnit, false);
            mivDefaultStockOutUnit.setCenterLeftTextString("");
            mivDefaultStockInUnit.setCenterLeftTextString("");

            mBarcodes = mProduct.getBarcodes();
            mMivProductBarcode.setCenterLeftEditString(mBarcodes);
            mMivProductBarcode.setEditTextEnable(true);

            if (TextUtils.isEmpty(mBarcodes)) {
                mMivProductBarcode.setCenterLeftEditHint(getString(R.string.please_input));
            }
        }
        mMivProductUnit.setCenterLeftTextString(mProduct.getUnitName());

        // 供应商客户
        if (!TextUtils.isEmpty(mProduct.getCustomerId())) {
            mMivCustomer.setValue(new Payee(mProduct.getCustomerName(), mProduct.getCustomerId()));
        }

        // The base class's event wiring runs only here, after the form is filled, because this
        // class's initEvent override sets only the reload listener and never calls super.
        super.initEvent();

        //商品类型
        mProductTypeBean = getProductTypeBean(mProduct.getStockType());
        if (mProductTypeBean != null ) {
            mMivProductType.setCenterLeftTextString(mProductTypeBean.getName());
        }
        mMivMinQuantityWarning.setTopLeftTextString("最低库存预警(" + mProduct.getUnit() + ")");
        mMivMaxQuantityWarning.setTopLeftTextString("最高库存预警(" + mProduct.getUnit() + ")");
        // Warning quantities are filled only for stock products with warning enabled; each value
        // is parsed to a double and reformatted, so "5.0" would show through fmtNumNoTs.
        if (mProduct.isStock()) {
            mMivProductType.getRightSwitch().setChecked(mProduct.isWarn());
            if (mProduct.isWarn()) {
                mMivMinQuantityWarning.setCenterLeftEditString(
                    FmtUtil.fmtNumNoTs(FmtUtil.parseDouble(mProduct.getMinQuantity())));
                mMivMaxQuantityWarning.setCenterLeftEditString(
                    FmtUtil.fmtNumNoTs(FmtUtil.parseDouble(mProduct.getMaxQuantity())));
            }
        }

        productTypeChanged();

        //是否启用序列号
        mMivIsSerialNum.getRightSwitch().setChecked(mProduct.isSerialNum());

        // Each price entry has the form "unit=price": "box=30" becomes ("box", 30.0), "box" alone
        // becomes ("box", 0.0), and entries with more parts are dropped.
        if (mProductUnit.isMultiUnit()) {
            //多单位
            List<String> saleList = mProduct.getSalePriceUnitList();
            List<String> purList = mProduct.getPurchasePriceUnitList();
            ArrayList<ProdUnitPriceBean> salePriceList = new ArrayList<>();
            ArrayList<ProdUnitPriceBean> purPriceList = new ArrayList<>();
            String[] arr;
            for (String s : saleList) {
                arr = s.split("=");
                if (arr.length == 2) {
                    salePriceList.add(new ProdUnitPriceBean(arr[0], FmtUtil.parseDouble(arr[1])));
                } else if (arr.length == 1) {
                    salePriceList.add(new ProdUnitPriceBean(arr[0], 0.0));
                }
            }
            for (String s : purList) {
                arr = s.split("=");
                if (arr.length == 2) {
                    purPriceList.add(new ProdUnitPriceBean(arr[0], FmtUtil.parseDouble(arr[1])));
                } else if (arr.length == 1) {
                    purPriceList.add(new ProdUnitPriceBean(arr[0], 0.0));
                }
            }
            mForPurchaseView.setEditData(purPriceList, mProduct.getPurchaseRate(), mProduct.getPurchasePrice(), true);
            mForSaleView.setEditData(salePriceList, mProduct.getSaleRate(), mProduct.getSalePrice(), true);
        } else {
            //单单位
            mForPurchaseView.setEditData(null, mProduct.getPurchaseRate(), mProduct.getPurchasePrice(), false);
            mForSaleView.setEditData(null, mProduct.getSaleRate(), mProduct.getSalePrice(), false);
        }

        // 用于销售、采购
        mMivForSale.getRightSwitch().setChecked(mProduct.isUseForSale());
        mMivForPurchase.getRightSwitch().setChecked(mProduct.isUseForPurchase());
        // 部门
        if (!TextUtils.isEmpty(mProduct.getDeptId())) {
            mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
            mMivDept.setCenterLeftTextString(mDepartment.getDeptName());
        }
        // 机构
        if (!TextUtils.isEmpty(mProduct.getBranchId())) {
            mBranch = new Branch(mProduct.getBranchName(), mProduct.getBranchId());
            mMivCorpBranch.setCenterLeftTextString(mBranch.getBranchName());
        }
        // 备注
        mivRemark.setCenterLeftEditString(mProduct.getRemark());
        // 公用
        mMivIsCommon.getRightSwitch().setChecked(mProduct.isCommon());

        addAttachments(mProduct.getAttachmentList());
    }

    /**
     * Linear search over the base class's type list by id; returns null when no item matches.
     */
    private CommonItemBean getProductTypeBean(String stockType) {
        for (CommonItemBean b : mProductTypeLists) {
            if (TextUtils.equals(b.getId(), stockType)) {
                return b;
            }
        }
        return null;
    }

    protected void intoDelete() {
        // The delete request is sent only if the permission check passes and the user confirms in
        // the dialog.
        if (OperateAuthUtil.noAuth(mActivity, 1001, 4)) {
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("productId", mProduct.getProductId());
                mPresenter.delete(param);
            }
        });
    }

    protected void intoEdit() {
        // The update is skipped when the permission check fails or when getParamsMap returns null.
        if (OperateAuthUtil.noAuth(mActivity, 1001, 3)) {
            return;
        }
        HashMap<String, Object> paramsMap = getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // The id comes from the loaded product, so the server knows which record to overwrite.
        paramsMap.put("productId", mProduct.getProductId());

        mPresenter.update(paramsMap);
    }

    /**
     * Extends the base parameters with cost price and opening cost price from the loaded product.
     * This happens only when a type is chosen and its id is not "0"; with type "0" or no type the
     * map is returned as built.
     */
    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap != null && mProductTypeBean != null && !TextUtils.equals("0", mProductTypeBean.getId())) {
            if (mProduct != null ) {
                paramsMap.put("costPrice", mProduct.getCostPrice());
                paramsMap.put("beginCostPrice", mProduct.getBeginCostPrice());
            }
        }
        return paramsMap;
    }

    /**
     * The save menu maps to an update here, because this screen only edits an existing product.
     */
    @Override
    protected void intoMenuSave() {
        intoEdit();
    }

    /**
     * A finished update returns RESULT_OK with no extras, while onDeleteSuccess adds "delete" =
     * true, so the caller can tell the two apart.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The three load callbacks map directly onto the loading layout's LOADING, SUCCESS and ERROR
     * states.
     */
    @Override
    public void onLoadStart() {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onLoadSuccess() {
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onLoadFail() {
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_product_edit;
    }
}
