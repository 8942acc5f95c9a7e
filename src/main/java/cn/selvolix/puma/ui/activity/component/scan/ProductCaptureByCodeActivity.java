/*
 * Scans a barcode, looks the product up through GetProductByCodeContract, and returns it to the
 * caller as an activity result. Each decoded barcode is sent along with optional warehouse,
 * business type and department ids taken from the launching ParamsBean. The presenter is created
 * lazily on the first decode. A non-null product in the reply closes the screen with RESULT_OK and
 * the product under "data"; otherwise the activity stays open.
 */
package cn.selvolix.puma.ui.activity.component.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.support.scan.BaseCaptureActivity;
import cn.selvolix.customlib.widget.layoutmanger.ScrollLinearLayoutManager;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.product.ProductByCodeBean;
import cn.selvolix.puma.contract.scm.GetProductByCodeContract;

import com.google.zxing.Result;

import java.util.HashMap;

public final class ProductCaptureByCodeActivity extends BaseCaptureActivity implements GetProductByCodeContract.View {

    protected RecyclerView mRvProduct;

    private ParamsBean mParamsBean;

    private GetProductByCodeContract.P mP;

    private LinearLayoutManager mLayoutManager;

    public static Intent newIndexIntent(Context context, ParamsBean bean) {
        Intent intent = new Intent(context, ProductCaptureByCodeActivity.class);
        intent.putExtra("paramsBean", bean);
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The translucent status bar flag exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContent(R.layout.common_activity_capture);
    }

    @Override
    protected void initView() {
        super.initView();
        mRvProduct = (RecyclerView) findViewById(R.id.recycler_view_product);
    }

    @Override
    protected void initData() {
        super.initData();
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");

        // mRvProduct is looked up in initView, so this relies on initView having run before
        // initData.
        mLayoutManager = new ScrollLinearLayoutManager(mActivity);
        mRvProduct.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onDecodeSuccess(Result rawResult, Bundle icicle) {
        // Created on the first decode and reused for later ones, so all scans share one attached
        // presenter.
        if (mP == null) {
            mP = new GetProductByCodeContract.P();
            mP.attachView(mActivity, this);
        }
        String barcode = rawResult.getText();
        // An empty decoded text sends no request.
        if (!TextUtils.isEmpty(barcode)) {
            HashMap<String, Object> params = new HashMap<>();
            // Warehouse and department ids are added only when their source objects are present;
            // bizType is put whenever the bean exists, even if its value is null.
            if (mParamsBean != null) {
                if (mParamsBean.getWarehouseItem() != null) {
                    params.put("warehouseId", mParamsBean.getWarehouseItem().getWarehouseId());
                }
                params.put("bizType", mParamsBean.getBizType());
                if (mParamsBean.getDepartment() != null) {
                    params.put("categoryDeptId", mParamsBean.getDepartment().getDeptId());
                }
            }
            params.put("barcode", barcode);
            mP.getProduct(params);
        }
    }

    @Override
    public void onSuccess(ProductByCodeBean productBean) {
        Product product = productBean.product;
        // A null product sets no result and does not finish, so the screen remains for another
        // scan.
        if (product != null) {
            Intent intent = new Intent();
            intent.putExtra("data", product);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Finishes without setting a result of its own.
     */
    @Override
    protected void intoOver() {
        finish();
    }

}
