/*
 * Builds the add screen for a 销货单 goods document with bizType "371". onCreate fixes the type and
 * add mode, initView relabels the shared layout, and initData asks the server for the warehouse
 * list so that a lone warehouse can be preselected. Both bottom buttons feed save, which checks
 * the header items, builds the request map and hands it to the presenter only through the
 * GoodsSaveJudgeHelper callback. Tapping the warehouse item opens PickWarehouseFragment for a
 * result under request code 67. mWarehouseItem is the shared selection that the default lookup,
 * the picker and the save check all work with.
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
import cn.selvolix.puma.support.helper.GoodsSaveJudgeHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

/**
 * @Description 新增-物料-销货单
 */

public class GoodsXhdAddActivity extends BaseBusinessProductPlanTallyAddEditActivity<GoodsAddContract.P> implements GoodsAddContract.View {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, GoodsXhdAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType is the same value that save puts into the request under "bizType".
        mBizType = "371";
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_goods_xhd_ghd_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        // The warehouse list arrives asynchronously, so a user may pick a warehouse before the
        // response comes back; if exactly one warehouse is returned, the response then overwrites
        // that pick.
        getDefaultWarehouse();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增销货单");
        mivTradeTime.setTopLeftTextString("日期");
        mivWarehouse.setTopLeftTextString("出库仓库");
        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        AnimationUtil.expandVertical(itemMoreProductView);

        mivGoods.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // mBtLeft saves as a draft, with status "0", and mBtRight submits, with status "2". Both
        // go through the same checks in save.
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

    /**
     * 保存
     *
     * @param isDraft 是否是草稿
     */
    private void save(boolean isDraft) {
        // A true result from itemIsIntercept stops the save before any request map is built. The
        // approval container is given the draft flag through setStatus before it is passed in with
        // the other items.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, itemProject, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;

        final HashMap<String, Object> params = getParamsMap();
        params.put("bizType", mBizType);
        params.put("status", isDraft ? "0" : "2");
        // The presenter call sits inside the callback, so addGoods runs only if the helper calls
        // back after judging the product list and mWarehouseItem. params is final so that the
        // anonymous callback can use it.
        new GoodsSaveJudgeHelper().judge(mActivity, mListProduct, mWarehouseItem, new CustomOnClickCallBack() {
            @Override
            public void callBack(Object o) {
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
                //出库仓库
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class,
                                new ParamsBean().setListShowAll(false).setWarehouseItem(mWarehouseItem).setStatus("1"))
                        , 67);
                break;
            // Every id other than the warehouse item falls through to the base click handling.
            default:
                super.onClick(v);
        }
    }

    /**
     * 获取仓库信息
     */
    private void getDefaultWarehouse() {
        HashMap<String, Object> hashMap = new HashMap<>();
        NetManager.getInstance().requestGet(mActivity, "/scm/warehouses/forSelect", hashMap, new CommonResponseCallBack<WarehouseListBean>() {
            @Override
            public void onResponse(Object tag, BaseData<WarehouseListBean> response) {
                if (response != null && response.isSuccess()) {
                    WarehouseListBean returnData = response.getReturnData();
                    // With zero or several warehouses nothing is preselected and the user must
                    // pick one. With exactly one, that entry becomes both mWarehouseItem and the
                    // shown value. A failed or null response leaves the field untouched.
                    if (returnData != null && returnData.warehouses != null && returnData.warehouses.size() == 1) {
                        //只有一个仓库时作为默认仓库
                        mivWarehouse.setValue(mWarehouseItem = response.getReturnData().warehouses.get(0));
                    }
                }
            }
        });
    }

}
