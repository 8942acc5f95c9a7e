/*
 * Form field for choosing a product. Tapping the field opens PickProductFragment, and the right
 * icon opens the scan-by-code screen; both send the current product, warehouse, department and the
 * bizType flags from setPickProductParams. A RESULT_OK result is cloned. If filtering is on, a
 * product without an initial cost price is refused with a dialog; otherwise it is stored, posted
 * to mLiveData and shown by name. setWarehouse and setTradeTime feed values into mParamsBean that
 * later pick requests read.
 */
package cn.selvolix.puma.ui.widget.menuItem.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.component.scan.ProductCaptureByCodeActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickProductFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemSuperTextView;

public class ItemDetailBaseFieldPickProduct extends ItemSuperTextView<Product> {
    private boolean isFilterNonInitCostProduct;

    public ItemDetailBaseFieldPickProduct(Context context) {
        super(context);
    }

    public ItemDetailBaseFieldPickProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Product product = (Product) data.getSerializableExtra("data");
                if (product != null) {
                    // Works on the object returned by product.clone() instead of the received
                    // instance.
                    Product picked = product.clone();
                    //如果过滤未设置初始成本或成本核算的产品，此处要判断是否设置了初始成本
                    if (isFilterNonInitCostProduct) {
                        if (!picked.isInitCostPrice()) {
                            DialogUtil.show(mContext, "该产品没有设置成本价，请先设置初始成本价或先进行成本核算。");
                            return;
                        }
                    }
                    mDATA = picked;
                    mLiveData.setValue(mDATA);
                    setCenterLeftTextString(mDATA.getProductName());
                }
            }
        }
    }

    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        super.init(paramsBean, launcher);
        if (mParamsBean != null) {
            // Whether the required mark shows depends on BizConfigHelper's setting for this
            // bizType.
            boolean required = BizConfigHelper.getInstance().detailProductIsRequired(mParamsBean.getBizType());
            setTvItemIsMust(required);
        }
    }

    /**
     * 设置过滤未设置初始成本或成本核算的产品
     */
    public void setFilterNonInitCostProduct(boolean filterNonInitCostProduct) {
        isFilterNonInitCostProduct = filterNonInitCostProduct;
    }

    @Override
    protected void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamsBean bean = new ParamsBean();
                // Sends mLiveData's value, not mDATA; setValue changes only mDATA, so a product
                // set there is not passed to the picker.
                bean.setProduct(mLiveData.getValue());
                if (mParamsBean != null) {
                    bean.setWarehouseItem(mParamsBean.getWarehouseItem());
                    bean.setDepartment(mParamsBean.getDepartment());
                    setPickProductParams(bean, mParamsBean.getBizType(), mParamsBean.getTradeTime());
                }
                Intent intent = IntentUtil.getTransFragmentIntent(getContext(), PickProductFragment.class, bean);
                IntentUtil.launch(getContext(), mLauncher, intent);
            }
        });
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int code) {
                ParamsBean bean = new ParamsBean();
                bean.setProduct(mLiveData.getValue());
                if (mParamsBean != null) {
                    bean.setDepartment(mParamsBean.getDepartment());
                    bean.setWarehouseItem(mParamsBean.getWarehouseItem());
                    setPickProductParams(bean, mParamsBean.getBizType(), mParamsBean.getTradeTime());
                }
                Intent intent = ProductCaptureByCodeActivity.newIndexIntent(mContext, bean);
                IntentUtil.launch(getContext(), mLauncher, intent);
            }
        });
    }

    /**
     * Static, so other callers can build the same pick request. bizType is always set; sale types
     * set isSale, purchase types set isPurchase, and stock types set isStock to "1". Example:
     * "511" with averaging on sets isStock "1" and copies tradeTime, while "511" without averaging
     * sets only isStock.
     */
    public static void setPickProductParams(ParamsBean bean, String bizType, String tradeTime) {
        bean.setBizType(bizType);
        // String.valueOf makes a null bizType fall to the default branch instead of throwing.
        switch (String.valueOf(bizType)) {
            case "201":
            case "302":
            case "304":
                bean.isSale = "1";
                break;
            case "202":
            case "305":
            case "309":
                bean.isPurchase = "1";
                break;
            case "503":
            case "508":
            case "531":
            case "532":
            case "533":
            case "535":
            case "536":
            case "539":
                bean.setIsStock("1");
                break;
            case "510":
            case "511":
                bean.setIsStock("1");
                //对于平均单价核算的，需要把时间传过去，获取月加权单价
                if (UserInfo.getInstance().isAverageFlag()) {
                    bean.setTradeTime(tradeTime);
                }
                break;
            case "512":
                //对于平均单价核算的，需要把时间传过去，获取月加权单价
                if (UserInfo.getInstance().isAverageFlag()) {
                    bean.setTradeTime(tradeTime);
                }
                bean.setIsStock("1");
                break;
            // These types mark the request as both sale and stock; "373" and "374" mark it as both
            // purchase and stock.
            case "371":
            case "372":
                bean.isSale = "1";
                bean.setIsStock("1");
                break;
            case "373":
            case "374":
                bean.isPurchase = "1";
                bean.setIsStock("1");
                break;
            default:
                break;
        }

    }

    public void setWarehouse(WarehouseItem warehouseItem) {
        // mParamsBean is created on demand so a warehouse can be recorded before any params exist.
        if (mParamsBean == null) {
            mParamsBean = new ParamsBean();
        }
        mParamsBean.setWarehouseItem(warehouseItem);
    }

    /**
     * 设置交易时间，平均加权法需要该参数，用于获取查询平均单价
     */
    public void setTradeTime(String tradeTime) {
        // The trade time is read only by setPickProductParams for "510", "511" and "512" when
        // averaging is on; it is created on demand like the warehouse.
        if (mParamsBean == null) {
            mParamsBean = new ParamsBean();
        }
        mParamsBean.setTradeTime(tradeTime);
    }

    @Override
    public void setValue(Product data) {
        // Does not post to mLiveData, unlike a picked result, so observers are not told about
        // values set here.
        mDATA = data;
        if (data != null) {
            setCenterLeftTextString(data.getProductName());
        }
    }

    @Override
    public Product getValue() {
        return mDATA;
    }

}
