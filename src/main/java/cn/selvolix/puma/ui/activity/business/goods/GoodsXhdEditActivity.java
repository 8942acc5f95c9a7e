/*
 * Loads an existing 销货单 by its goodId extra, fills the shared layout and saves it back through
 * editGoods. initData asks the presenter for the record with isEdit "1". onGetSuccess keeps the
 * returned record in mBean and binds it, and save later reads mBean to choose the status. The left
 * and right buttons save as a draft or submit. After a successful edit the screen returns
 * RESULT_OK and closes. Warehouse selection works as on the add screen, through
 * PickWarehouseFragment and request code 67.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.contract.GoodsEditContract;
import cn.selvolix.puma.support.helper.GoodsSaveJudgeHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

/**
 * @Description 编辑-物料-销货单
 */

public class GoodsXhdEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<GoodsEditContract.P> implements GoodsEditContract.View {
    /**
     * onCreate reads bizType and goodId back into mBizType and mBizId, which the load and save
     * requests then use.
     */
    public static Intent newIndexIntent(Context context, String bizType, String goodId) {
        Intent intent = new Intent(context, GoodsXhdEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("goodId", goodId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the add screen, the bizType here comes from the caller and is not a fixed value.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("goodId");
        setContent(R.layout.activity_goods_xhd_ghd_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> hashMap = new HashMap<>();
        // isEdit is "1" here, while the copy-add expense screen asks with "0".
        hashMap.put("goodId", mBizId);
        hashMap.put("isEdit", "1");
        mPresenter.getGoods(hashMap);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑销货单");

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
        // These are the same header checks as on the add screen. Returning here leaves params
        // unbuilt, so no request is sent.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, itemProject, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;

        final HashMap<String, Object> params = getParamsMap();
        // goodId identifies the record that the edit updates, and bizType echoes the value
        // received in the Intent.
        params.put("goodId", mBizId);
        params.put("bizType", mBizType);
        // mBean is read here and stays null until onGetSuccess stores a record. A record loaded
        // with status "4" keeps "4" when saved as a draft instead of becoming "0". Submitting
        // always sends "2".
        if (mBean != null && TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDraft ? "4" : "2");
        } else {
            params.put("status", isDraft ? "0" : "2");
        }
        // editGoods runs only from inside the judge callback, after the product list and
        // mWarehouseItem have been judged.
        new GoodsSaveJudgeHelper().judge(mActivity, mListProduct, mWarehouseItem, new CustomOnClickCallBack() {
            @Override
            public void callBack(Object o) {
                mPresenter.editGoods(params);
            }
        });
    }

    private BaseBusinessCheckBean mBean;

    @Override
    public void onEditSuccess() {
        // RESULT_OK tells an activity that started this one for a result that the record was
        // saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(GoodCheckBean response) {
        // A null good leaves the form unbound and mBean null, so a later draft save sends "0" and
        // never "4".
        mBean = response.getGood();
        if (mBean != null)
            bindView(mBean);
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
            // Every id other than the warehouse item goes to the base click handling.
            default:
                super.onClick(v);
        }
    }


}
