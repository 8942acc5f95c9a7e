/*
 * Loads an existing return document by its goodId, binds it into the shared form and saves changes
 * back. onCreate takes the biz type and id from the intent, initData fetches the document, and
 * onGetSuccess stores it in mBean. save does nothing until that has happened, then checks the form
 * and sends the edit straight to the presenter. A successful edit returns RESULT_OK and closes the
 * screen.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.contract.GoodsTuiEditContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

public class GoodsTuiXhdEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<GoodsTuiEditContract.P> implements GoodsTuiEditContract.View {
    /**
     * The extras are read back under the same keys in onCreate.
     */
    public static Intent newIndexIntent(Context context, String bizType, String goodId) {
        Intent intent = new Intent(context, GoodsTuiXhdEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("goodId", goodId);
        return intent;
    }

    private BaseBusinessCheckBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("goodId");
        setContent(R.layout.activity_goods_xhd_ghd_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();

        HashMap<String, Object> map = new HashMap<>();
        map.put("goodId", mBizId);
        // The request sends the id with isEdit set to "1"; the reply arrives in onGetSuccess.
        map.put("isEdit", "1");
        mPresenter.getGoods(map);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("编辑销售退货单");
        mivTradeTime.setTopLeftTextString("日期");
        mivWarehouse.setTopLeftTextString("入库仓库");

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        AnimationUtil.expandVertical(itemMoreProductView);

        if (UserInfo.getInstance().isAverageFlag()) mivGoods.setTvItemIsMust(true);

        // The delivery address row of the shared layout is hidden on this screen.
        mivDeliveryAddress.setVisibility(View.GONE);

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
    private void save(boolean isDrafts) {
        // mBean is null until the fetch succeeds, so presses before then are ignored.
        if (mBean == null) return;
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, mivGoods,  itemProject, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDrafts))) return;


        final HashMap<String, Object> params = getParamsMap();
        params.put("goodId", mBizId);
        params.put("bizType", mBizType);

        // Status follows the loaded one: a loaded "4" gives "4" for a draft and "2" for a submit,
        // and any other loaded value gives "0" for a draft and "2" for a submit.
        if (TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDrafts ? "4" : "2");
        } else {
            params.put("status", isDrafts ? "0" : ("2"));
        }

        // Sent directly, with no save-judge or dialog step in between.
        mPresenter.editGoods(params);
    }

    @Override
    public void onEditSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(GoodCheckBean response) {
        mBean = response.getGood();
        // A reply without a document leaves the form unbound and save blocked.
        if (mBean != null) {
            bindView(mBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_warehouse:
                // Opens the warehouse picker with the current mWarehouseItem; the choice returns
                // under Constants.Request.WAREHOUSE, and other ids go to the base class.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(false).setWarehouseItem(mWarehouseItem).setStatus("1")), Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
