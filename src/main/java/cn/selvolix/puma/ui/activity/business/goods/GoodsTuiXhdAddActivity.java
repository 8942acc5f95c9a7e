/*
 * Creates a new return document of biz type "372" in the shared add form. initData asks the server
 * for the selectable warehouses and fills one in when exactly one comes back; otherwise the user
 * picks through the warehouse item. Both buttons run save, which checks the form and sends it to
 * the presenter as a draft or as submitted.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.WarehouseListBean;
import cn.selvolix.puma.contract.GoodsTuiAddContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

/**
 * 新增销售退货单
 */
public class GoodsTuiXhdAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<GoodsTuiAddContract.P> implements GoodsTuiAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, GoodsTuiXhdAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is fixed here because newIndexIntent passes no extras; mOperateType marks the
        // form as adding.
        mBizType = "372";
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

        setTitle("新增销售退货单");
        mivTradeTime.setTopLeftTextString("日期");
        mivWarehouse.setTopLeftTextString("入库仓库");

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        AnimationUtil.expandVertical(itemMoreProductView);

        // When UserInfo reports isAverageFlag, mivGoods is marked as required.
        if (UserInfo.getInstance().isAverageFlag()) mivGoods.setTvItemIsMust(true);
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

    private void save(final boolean isDrafts) {
        // Nothing is loaded beforehand, so there is no mBean check; the form check alone decides
        // whether anything is sent.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, mivGoods,  itemProject, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDrafts))) return;

        final HashMap<String, Object> params = getParamsMap();
        params.put("bizType", mBizType);

        // A new document has no prior status, so only two values occur: "0" from the left (draft)
        // button and "2" from the right.
        params.put("status", isDrafts ? "0" : "2");
        mPresenter.addTuiGoods(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_warehouse:
                // The picker gets the current mWarehouseItem, which may be the default filled in
                // by getDefaultWarehouse.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(false).setWarehouseItem(mWarehouseItem).setStatus("1")), Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }


    // 获取默认仓库
    private void getDefaultWarehouse() {
        HashMap<String, Object> params = new HashMap<>();

        // The request carries no parameters; a failed or empty reply, or one with no warehouse
        // list, leaves the field untouched.
        NetManager.getInstance().requestGet(mActivity, "/scm/warehouses/forSelect", params, new CommonResponseCallBack<WarehouseListBean>() {
            @Override
            public void onResponse(Object object, BaseData<WarehouseListBean> responseData) {
                if (responseData != null && responseData.isSuccess() && responseData.getReturnData() != null && responseData.getReturnData().warehouses != null) {

                    // Only a single-entry list is selected automatically: with 0 or 3 warehouses
                    // nothing is chosen, while with 1 the entry is stored in mWarehouseItem and
                    // shown, so save and the picker see the same choice.
                    if (responseData.getReturnData().warehouses.size() == 1) {
                        mivWarehouse.setValue(mWarehouseItem = responseData.getReturnData().warehouses.get(0));
                    }
                }
            }
        });
    }
}
