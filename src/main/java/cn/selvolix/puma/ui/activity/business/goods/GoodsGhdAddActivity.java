/*
 * Creates a new purchase order: onCreate fixes the type to "373" and the operate type to add
 * before setting the shared add/edit layout. initView relabels the shared fields for a purchase,
 * with supplier, receiving warehouse and amount subtotal, and initData tries to preselect a
 * warehouse. The left button saves a draft and the right one submits. Both go through save, which
 * validates the fields, opens the project and department dialog and only then asks the presenter
 * to add the document.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.WarehouseListBean;
import cn.selvolix.puma.contract.GoodsAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.business.goods.base.BaseGhdActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

public class GoodsGhdAddActivity extends BaseGhdActivity<GoodsAddContract.P> implements GoodsAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, GoodsGhdAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "373";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_goods_xhd_ghd_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        getDefaultWarehouse();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增购货单");
        mivTradeTime.setTopLeftTextString("日期");
        mivWarehouse.setTopLeftTextString("入库仓库");
        mivCustomer.setTopLeftTextString("供应商");

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        mivCustomer.setPayeeType("1");//供应商

        AnimationUtil.expandVertical(itemMoreProductView);
        mivGoods.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(true);
            }
        });

        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(false);
            }
        });
    }

    private void save(boolean isDraft) {
        // itemIsIntercept returning true stops the save before any params are built; the approval
        // container receives isDraft through setStatus first.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, itemProject, mivUser, mAttachmentContainer, mApprovalRecipientContainer.setStatus(isDraft))) {
            return;
        }

        HashMap<String, Object> params = getParamsMap();
        params.put("bizType", mBizType);
        // "0" marks a draft and "2" a submitted document; the type is always "373" here.
        params.put("status", isDraft ? "0" : "2");

        // The add request is sent only from the dialog callback, with the enableField it returns
        // added to the same params map.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String enableField) {

                params.put("enableField", enableField);

                mPresenter.addGoods(params);
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.miv_warehouse:
                // The picker gets the current selection and status "1" and reports back under the
                // WAREHOUSE request code; any other view falls through to the base handler.
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(false).setWarehouseItem(mWarehouseItem).setStatus("1"));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void getDefaultWarehouse() {

        HashMap<String, Object> params = new HashMap<>();

        NetManager.getInstance().requestGet(mActivity, "/scm/warehouses/forSelect", params, new CommonResponseCallBack<WarehouseListBean>() {

            @Override
            public void onResponse(Object tag, BaseData<WarehouseListBean> response) {
                // The warehouse is prefilled only when exactly one is returned; with none, several
                // or a failed call the field stays empty. The pick is also stored in
                // mWarehouseItem, so the picker later opens with it selected.
                if (response != null && response.isSuccess() && response.getReturnData() != null && response.getReturnData().warehouses != null && response.getReturnData().warehouses.size() == 1) {
                    mivWarehouse.setValue(mWarehouseItem = response.getReturnData().warehouses.get(0));
                }
            }

        });
    }
}
