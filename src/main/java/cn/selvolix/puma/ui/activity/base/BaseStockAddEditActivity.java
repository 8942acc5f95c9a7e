/*
 * Base screen for stock document add/edit forms: it looks up whichever form widgets the layout
 * contains, connects each picker widget to its own activity-result launcher, and turns the widget
 * values into the save request map and the workflow request map. Launchers are registered in
 * initLauncher and handed to the widgets in initView; initEvent then observes the widgets' live
 * data so that a change of warehouse, customer, project or product amount re-requests workflow
 * data. A warehouse change can also empty the product list, depending on the biz type. Before
 * saving, a stock warning check sends the product quantities to a presenter and may ask the user
 * to confirm before the callback runs.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.StockWarnInfoBean;
import cn.selvolix.puma.contract.StockWarnInfoContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the presenter type so subclasses keep their own presenter; it implements the click
 * listener interfaces, but all handling of clicks is left to subclasses.
 */
public class BaseStockAddEditActivity<P extends BasePresenter> extends BasePumaActivity<P> implements View.OnClickListener, CustomOnClickListener {
    // 单据编号
    protected ItemNoView mivNo;
    // 交易时间
    protected ItemTradeTimeView mivTradeTime;
    // 出入库
    protected ItemWarehouseView mivWarehouse;
    // 客户选择
    protected ItemCustomerInputView mivCustomer;
    // 项目选择
    protected ItemProjectSelectView mivProject;
    // 物品删改
    protected StockProductsViewGroup mItemStockProductsView;
    // 物品删改参数bean
    protected ParamsBean mStockProductItemsParamsBean;
    // 备注
    protected ItemRemarkInputView mivRemark;
    // 发货地址
    protected ItemDeliveryAddressView mivDeliveryAddress;

    /**
     * Each launcher is registered in initLauncher and sends its result back to the one widget that
     * opened the picker.
     */
    private ActivityResultLauncher<Intent> mWarehouseLauncher;
    private ActivityResultLauncher<Intent> mProductAddLauncher;
    private ActivityResultLauncher<Intent> mProductEditLauncher;
    private ActivityResultLauncher<Intent> mCustomerLauncher;
    private ActivityResultLauncher<Intent> mProductSnLauncher;
    private ActivityResultLauncher<Intent> mPickProductSnsLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;
    /**
     * Last warehouse passed to onWarehouseChanged, kept so a later change can be compared against
     * it by warehouse id.
     */
    protected WarehouseItem mLastWarehouseItem;

    /**
     * Every touch the activity receives is forwarded to the customer input view before normal
     * dispatch, including touches outside that view's bounds.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mivCustomer != null) {
            mivCustomer.setDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The launcher fields set here are passed into the widgets in initView, so they need to exist
     * before initView runs or the widgets would get null launchers.
     */
    @Override
    protected void initLauncher() {
        super.initLauncher();

        // 出入库仓库
        mWarehouseLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The widget reads the picked warehouse from the result itself; this activity only
                // routes it.
                mivWarehouse.onActivityResult(result);
            }
        });

        // 客户
        mCustomerLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivCustomer.onActivityResult(result);
            }
        });

        // 项目
        mProjectLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivProject.onActivityResult(result);
            }
        });

        // 增加物品
        mProductAddLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The products view is optional in the layout, so the result is dropped when it
                // was not found.
                if (mItemStockProductsView != null) {
                    mItemStockProductsView.onProductAddResult(result);
                }
            }
        });

        // 编辑物品
        mProductEditLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mItemStockProductsView != null) {
                    mItemStockProductsView.onProductEditResult(result);
                }
            }
        });

        // 管理物品串号
        mProductSnLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mItemStockProductsView != null) {
                    mItemStockProductsView.onProductSnResult(result);
                }
            }
        });

        // 挑选串号
        mPickProductSnsLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mItemStockProductsView != null) {
                    mItemStockProductsView.onProductPickSnResult(result);
                }
            }
        });
    }

    /**
     * Each widget is optional: findViewById returns null when the layout has no such id, which is
     * why later uses check for null.
     */
    @Override
    protected void initView() {
        super.initView();

        mivTradeTime = findViewById(R.id.miv_trade_time);
        if (mivTradeTime != null) {
            mivTradeTime.setTopLeftTextString("日期");
        }

        // 单号
        mivNo = findViewById(R.id.miv_no);
        if (mivNo != null) {
            // The number view gets the biz type so it can produce the document number for this
            // kind of document.
            mivNo.setBizType(mBizType);
        }

        // 备注
        mivRemark = findViewById(R.id.miv_remark);

        // 客户
        mivCustomer = findViewById(R.id.miv_customer);
        if (mivCustomer != null) {
            // Each picker widget gets its own fresh ParamsBean carrying the biz type, plus the
            // launcher whose results it will handle.
            mivCustomer.init(new ParamsBean().setBizType(mBizType), mCustomerLauncher);
        }

        // 仓库
        mivWarehouse = findViewById(R.id.miv_warehouse);
        if (mivWarehouse != null) {
            mivWarehouse.init(new ParamsBean().setBizType(mBizType), mWarehouseLauncher);
        }

        // 配送地址
        mivDeliveryAddress = findViewById(R.id.miv_delivery_address);
        if (mivDeliveryAddress != null) {
            mivDeliveryAddress.init(mBizType);
        }

        // 项目
        mivProject = findViewById(R.id.miv_project_select);
        if (mivProject != null) {
            mivProject.init(new ParamsBean().setBizType(mBizType), mProjectLauncher);
        }

        // 物品
        mItemStockProductsView = findViewById(R.id.stockProductsView);
        if (mItemStockProductsView != null) {
            // The bean is kept in a field so deptChangeCallBack can set the department on it
            // later; the trade time is copied in once here, and nothing in this class updates it
            // afterwards.
            mStockProductItemsParamsBean = new ParamsBean();
            mStockProductItemsParamsBean.setTradeTime(mivTradeTime.getCenterLeftTextString());
            mItemStockProductsView.init(mStockProductItemsParamsBean.setBizType(mBizType).setOperateType(mOperateType), mProductAddLauncher, mProductEditLauncher, mProductSnLauncher, mPickProductSnsLauncher);
        }
    }

    @Override
    protected void deptChangeCallBack(Department department) {
        // Copies mDepartment, not the argument, into the product params bean; nothing happens when
        // no products view was found.
        super.deptChangeCallBack(department);
        if (mStockProductItemsParamsBean != null) {
            mStockProductItemsParamsBean.setDepartment(mDepartment);
        }
    }

    /**
     * Builds the save request on top of the base map. tradeTime is always added; the other keys
     * are added only when their widget exists and, for warehouse, customer and project, only when
     * a value is selected. The remark is sent even when empty, but the delivery address is left
     * out when empty.
     */
    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> params = super.getParamsMap();

        // 交易时间
        params.put("tradeTime", mivTradeTime.getCenterLeftTextString());

        if (mivNo != null) {
            params.put("podoNo", mivNo.getCenterLeftEditString());
            params.put("noSeq", mivNo.getNoSeq());
        }

        if (mivWarehouse != null) {
            WarehouseItem value = mivWarehouse.getValue();
            if (value != null) {
                params.put("warehouseId", value.getWarehouseId());
            }
        }

        if (mivCustomer != null) {
            Payee value = mivCustomer.getValue();
            if (value != null) {
                params.put("payeeId", value.getPayeeId());
            }
        }


        if (mivProject != null && mivProject.getValue() != null) {
            params.put("projectId", mivProject.getValue().getProjectId());
        }

        if (mivDeliveryAddress != null && !TextUtils.isEmpty(mivDeliveryAddress.getValue())) {
            params.put("deliveryAddress", mivDeliveryAddress.getValue());
        }

        if (mivRemark != null) {
            params.put("remark", mivRemark.getCenterLeftEditString());
        }

        if (mItemStockProductsView != null) {
            // The products view writes its own product entries directly into this same map.
            mItemStockProductsView.setProductMap(params);
        }

        return params;
    }

    @Override
    protected void initEvent() {
        // Each observer calls triggerGetWorkflowData so the workflow info follows the current form
        // state.
        super.initEvent();

        if (mivWarehouse != null) {
            mivWarehouse.mLiveData.observe(this, new Observer<WarehouseItem>() {
                @Override
                public void onChanged(WarehouseItem warehouseItem) {
                    // The products view is updated first, so the workflow request that follows
                    // sees the new warehouse and any cleared product list.
                    onWarehouseChanged(warehouseItem);
                    triggerGetWorkflowData();
                }
            });
        }

        if (mivCustomer != null) {
            mivCustomer.mLiveData.observe(this, payee -> triggerGetWorkflowData());
        }

        if (mItemStockProductsView != null) {
            mItemStockProductsView.getAmountChangeLv().observe(this, amount -> triggerGetWorkflowData());
        }

        if (mivProject != null) {
            mivProject.mLiveData.observe(this, new Observer<Project>() {
                @Override
                public void onChanged(Project project) {
                    triggerGetWorkflowData();
                }
            });
        }
    }

    /**
     * For the listed biz types, the product list is kept and only the warehouse is passed on. For
     * any other type, the list is emptied when the warehouse is cleared or replaced by one with a
     * different id. Example: last id "A", new id "B" gives an empty list; new id "A" keeps it; a
     * first selection, with no last warehouse yet, keeps it.
     */
    protected void onWarehouseChanged(WarehouseItem warehouseItem) {
        switch (mBizType) {
            case "501":
            case "502":
            case "505":
            case "506":
            case "516":
            case "531":
            case "532":
            case "535":
            case "536":
                mLastWarehouseItem = warehouseItem;
                if (mItemStockProductsView != null) {
                    mItemStockProductsView.setWarehouseItem(warehouseItem);
                }
                break;
            default:
                if (mItemStockProductsView != null) {
                    if (warehouseItem != null) {
                        if (mLastWarehouseItem != null && !TextUtils.equals(mLastWarehouseItem.getWarehouseId(), warehouseItem.getWarehouseId())) {
                            mItemStockProductsView.setProductList(new ArrayList<>());
                        }
                    } else {
                        mItemStockProductsView.setProductList(new ArrayList<>());
                    }
                    mItemStockProductsView.setWarehouseItem(warehouseItem);
                }
                // Stored after the comparison so the next change is compared against this one; a
                // null is stored too, so the next selection after a clear does not empty the list
                // again.
                mLastWarehouseItem = warehouseItem;
                break;
        }
    }

    /**
     * Builds the workflow request. Missing values are sent as "" so the keys are still present;
     * amount is sent only when isFilterAmount is false and a products view exists.
     */
    @Override
    protected HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> workflowParams = super.getWorkflowMap();
        if (!isFilterAmount()) {
            if (mItemStockProductsView != null) {
                workflowParams.put("amount", mItemStockProductsView.getTotalAmount());
            }
        }

        if (mivProject != null) {
            if (mivProject.getValue() != null) {
                workflowParams.put("projectId", mivProject.getValue().getProjectId());
            } else {
                workflowParams.put("projectId", "");
            }
        }

        // The key used for the warehouse depends on the biz type. Example: type "535" with
        // warehouse id "W1" puts inWarehouseId "W1", type "536" puts outWarehouseId "W1", and any
        // other type puts warehouseId "W1".
        switch (mBizType) {
            case "533":
            case "535":
                if (mivWarehouse != null && mivWarehouse.getValue() != null) {
                    workflowParams.put("inWarehouseId", mivWarehouse.getValue().getWarehouseId());
                } else {
                    workflowParams.put("inWarehouseId", "");
                }
                break;
            case "536":
                if (mivWarehouse != null && mivWarehouse.getValue() != null) {
                    workflowParams.put("outWarehouseId", mivWarehouse.getValue().getWarehouseId());
                } else {
                    workflowParams.put("outWarehouseId", "");
                }
                break;
            default:
                if (mivWarehouse != null && mivWarehouse.getValue() != null) {
                    workflowParams.put("warehouseId", mivWarehouse.getValue().getWarehouseId());
                } else {
                    workflowParams.put("warehouseId", "");
                }
                break;
        }

        // payeeId falls back to "" when there is no customer view or no customer is selected.
        workflowParams.put("payeeId", mivCustomer != null && mivCustomer.getValue() != null ? mivCustomer.getValue().getPayeeId() : "");
        return workflowParams;
    }

    /**
     * 保存前置库存预警判断
     */
    protected void getProductStockWarn(CustomOnClickCallBack<String> callBack) {
        // The saving dialog stays up during the request; this class hides it only on error or when
        // the user declines the warning.
        showDialog(getString(R.string.saving));

        HashMap<String, Object> params = new HashMap<>();

        // Biz types not listed here send no sign key at all.
        switch (mBizType) {
            case "501":
            case "502":
            case "503":
            case "514":
            case "542":
            case "538":
            case "548":
                params.put("sign", "-1");
                break;
            case "505":
            case "507":
            case "537":
            case "543":
            case "515":
            case "516":
            case "506":
            case "547":
                params.put("sign", "1");
                break;
            default:
                break;
        }

        JsonArray productArray;
        // productList is sent only when a products view exists. Each quantity is parsed from the
        // input string with Double.valueOf, so "2.5" becomes 2.5, but an empty or non-numeric
        // string throws NumberFormatException.
        if (mItemStockProductsView != null) {
            productArray = new JsonArray();
            List<Product> productList = mItemStockProductsView.getProductList();
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    JsonObject product = new JsonObject();
                    Product productBean = productList.get(i);
                    product.addProperty("productId", productBean.getProductId());
                    product.addProperty("quantity", Double.valueOf(productBean.getInputQuantity()));
                    productArray.add(product);
                }
            }
            params.put("productList", productArray);
        }

        getProductStockWarn(callBack, params);
    }

    /**
     * 库存预警
     */
    protected void getProductStockWarn(CustomOnClickCallBack<String> callBack, HashMap<String, Object> params) {
        // A new presenter is created and attached to this activity on each call.
        StockWarnInfoContract.P presenter = new StockWarnInfoContract.P();
        presenter.attachView(mActivity, new StockWarnInfoContract.View() {
            @Override
            public void onSuccess(StockWarnInfoBean response) {
                // 生成要显示的全部内容。
                StringBuilder remindContentSB = new StringBuilder("");
                // 弹窗显示内容。
                List<StockWarnInfoBean.WarnInfoListBean> warnInfoList = response.getWarnInfoList();
                // Entries with an empty product name are skipped. Status -2 or 2 adds name plus
                // message, status 1 or -1 adds the matching prefix first, and other statuses add
                // nothing. Entries are joined with no separator. Example: status 1, name "X",
                // message "m" gives "操作入库后,Xm".
                for (int i = 0; i < warnInfoList.size(); i++) {
                    StockWarnInfoBean.WarnInfoListBean warnInfoBean = warnInfoList.get(i);
                    if (!TextUtils.isEmpty(warnInfoBean.getProductName())) {
                        int status = warnInfoBean.getStatus();
                        switch (status) {
                            case -2:
                            case 2:
                                remindContentSB.append(warnInfoBean.getProductName()).append(warnInfoBean.getMsg());
                                break;
                            case 1:
                                remindContentSB.append("操作入库后,").append(warnInfoBean.getProductName()).append(warnInfoBean.getMsg());
                                break;
                            case -1:
                                remindContentSB.append("操作出库后,").append(warnInfoBean.getProductName()).append(warnInfoBean.getMsg());
                                break;
                            default:
                                break;
                        }
                    }
                }

                // With no warnings the callback gets "" at once and no dialog is shown. Otherwise,
                // confirming passes the full warning text to the callback, and declining hides the
                // saving dialog without calling it.
                if (TextUtils.isEmpty(remindContentSB.toString())) {
                    callBack.callBack("");
                } else {
                    remindContentSB.append("请确认是否继续操作？");
                    DialogUtil.showTwo(
                            mActivity,
                            ViewUtil.getString(R.string.tips),
                            remindContentSB.toString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callBack.callBack(remindContentSB.toString());
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    hideDialog();
                                }
                            });
                }
            }

            @Override
            public void onError() {
                hideDialog();
            }
        });
        // Sends the request; the view attached above handles the response.
        presenter.stockWarn(params);
    }

    /**
     * Hides the saving dialog, runs the success hook, and sets RESULT_OK before finish, so the
     * launching screen sees the save as successful.
     */
    public void onAddSuccess() {
        hideDialog();
        createSuccessCallBack();
        setResult(RESULT_OK);
        finish();
    }

    public void onAddError() {
        hideDialog();
    }

    /**
     * Hook for subclasses; the default false keeps amount in the workflow map, and returning true
     * leaves it out.
     */
    protected boolean isFilterAmount(){
        return false;
    }
}
