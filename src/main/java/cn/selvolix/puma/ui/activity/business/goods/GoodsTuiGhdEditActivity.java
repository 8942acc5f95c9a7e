/*
 * Loads an existing return document by its id, binds it into the shared edit form, and saves it
 * back as a draft or as submitted. onCreate reads the biz type and id from the intent, initData
 * asks the presenter for the document, and onGetSuccess stores it in mBean, which save needs
 * before it does anything. A save passes through the field check, then GoodsSaveJudgeHelper, then
 * the BizDialogHelper dialog, and only the dialog's callback sends the edit; onEditSuccess then
 * returns RESULT_OK and closes.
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
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.contract.GoodsTuiEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.GoodsSaveJudgeHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;

public class GoodsTuiGhdEditActivity extends BaseBusinessTallyProductPlanEditCheckActivity<GoodsTuiEditContract.P> implements GoodsTuiEditContract.View {
    /**
     * The two extras are read back under the same keys in onCreate, so renaming a key on one side
     * breaks loading.
     */
    public static Intent newIndexIntent(Context context, String bizType, String goodId) {
        Intent intent = new Intent(context, GoodsTuiGhdEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("goodId", goodId);
        return intent;
    }

    private BaseBusinessCheckBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // mBizId is what initData sends as goodId and what save sends back with the edit.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("goodId");
        setContent(R.layout.activity_goods_xhd_ghd_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();

        HashMap<String, Object> map = new HashMap<>();
        map.put("goodId", mBizId);
        map.put("isEdit", "1");
        mPresenter.getGoods(map);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("编辑采购退货单");
        mivTradeTime.setTopLeftTextString("日期");
        mivWarehouse.setTopLeftTextString("出库仓库");

        itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
        itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
        AnimationUtil.expandVertical(itemMoreProductView);

        mivCustomer.setTopLeftTextString("供应商");
        mivCustomer.setPayeeType("1");
        mivGoods.setTopLeftTextString("购货单");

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

    private void save(final boolean isDraft) {
        // Until onGetSuccess has stored a loaded document, both buttons do nothing, because the
        // status choice below reads mBean.
        if (mBean == null) return;
        // setStatus(isDraft) is evaluated as the last argument, so the approval container gets the
        // draft flag before the check runs; if the check reports a blocking field, no params are
        // built.
        if (ViewUtil.itemIsIntercept(mivNo, mivCustomer, mivRelatedContract, mivGoods,   itemProject, mivUser, mAttachmentContainer,
                mApprovalRecipientContainer.setStatus(isDraft))) return;


        final HashMap<String, Object> params = getParamsMap();
        params.put("goodId", mBizId);
        params.put("bizType", mBizType);

        // The status sent depends on the loaded one: a document loaded with "4" sends "4" for a
        // draft and "2" for a submit, while any other value, such as "0", sends "0" for a draft
        // and "2" for a submit.
        if (TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDraft ? "4" : "2");
        } else {
            params.put("status", isDraft ? "0" : ("2"));
        }


        // 单据保存判断
        GoodsSaveJudgeHelper judgeHelper = new GoodsSaveJudgeHelper();
        // The edit is only sent from inside the nested callbacks, so if either helper never calls
        // back, nothing is saved; params is final so both anonymous callbacks can add to the same
        // map.
        judgeHelper.judge(mActivity, mListProduct, mWarehouseItem, new CustomOnClickCallBack() {
            @Override
            public void callBack(Object object) {
                // The dialog gets the products, project, department and the mEnableField copied in
                // onGetSuccess, and its string result is stored as enableField just before
                // editGoods.
                BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                    @Override
                    public void callBack(String obj) {

                        params.put("enableField", obj);
                        mPresenter.editGoods(params);
                    }
                });
            }
        });
    }

    @Override
    public void onEditSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(GoodCheckBean response) {
        mBean = response.getGood();
        // A reply with no document leaves mBean null, so the form stays unbound and save stays
        // blocked.
        if (mBean != null) {
            mEnableField = mBean.getEnableField();
            bindView(mBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_warehouse:
                // Opens the warehouse picker with the current mWarehouseItem and status "1"; the
                // pick comes back under Constants.Request.WAREHOUSE, and every other click goes to
                // the base class.
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment.class, new ParamsBean().setListShowAll(false).setWarehouseItem(mWarehouseItem).setStatus("1")), Constants.Request.WAREHOUSE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
