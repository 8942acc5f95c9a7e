/*
 * Loads an existing receipt record into an edit form and saves it back as a draft or a submission.
 * onCreate reads the business type, record id and payee from the intent, initView adjusts the form
 * by business type, and initData asks the presenter for the record, which comes back through
 * onGetSuccess and is bound to the views. The two bottom buttons both call save, which checks the
 * required items, builds a parameter map with the write-off rows as a JSON array, picks a status
 * from the loaded record and sends it through editTiBao. onEditSuccess then reports RESULT_OK and
 * closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.tibao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.TiBaoCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.TiBaoEditContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BaseBusinessRpEditCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TiBaoEditActivity extends BaseBusinessRpEditCheckActivity<TiBaoEditContract.P> implements TiBaoEditContract.View{

    /**
     * Record set by onGetSuccess; it stays null until the get request returns, and save reads its
     * status to choose the outgoing status.
     */
    private  BaseBusinessCheckBean mBean;

    /**
     * Carries only the business type and record id, so mPayee is null and the "362" branch of
     * initView leaves the customer item unset.
     */
    public static Intent newIndexIntent(Context context, String bizType, String receiptId) {
        Intent intent = new Intent(context, TiBaoEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("receiptId", receiptId);
        return intent;
    }

    /**
     * The list is cast to Serializable for putExtra, so the List implementation passed in must
     * itself be serializable.
     */
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, String bizType, String receiptId, Payee payee) {
        Intent intent = new Intent(context, TiBaoEditActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("bizType", bizType);
        intent.putExtra("receiptId", receiptId);
        intent.putExtra("payee", payee);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView switches on mBizType, so a missing bizType extra makes that string switch throw
        // NullPointerException.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("receiptId");
        mPayee = (Payee) getIntent().getSerializableExtra("payee");
        setContent(R.layout.activity_ti_bao_add_edit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("编辑收款提报");

        mivAccount.setTopLeftTextString("收款账户");
        mivTradeTime.setTopLeftTextString("到账日期");

        mivCustomer.setTopLeftTextString("往来单位");
        mivAmount.setCenterLeftTextString("到账金额");
        mivUser.setTopLeftTextString("提报人");
        // Only "361" and "362" change the form; any other type keeps the base layout and sets no
        // type label.
        switch (mBizType) {
            case "361":
                itemHxMx.setVisibility(View.GONE);
                mTvType.setText("类型：预收款");
                break;
            case "362":
                mivRelatedContract.setVisibility(View.GONE);
                mivCustomer.setEnabled(false);
                mivAmount.setEnabled(false);
                mTvType.setText("类型：业务收款");
                // With the customer and amount items disabled for this type, the payee from the
                // intent is the only way the customer gets a value here.
                if (mPayee != null)
                    mivCustomer.setValue(mPayee);
                setHxMx("1");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The record id is sent under the "place_holder" key, and the presenter answers through
        // onGetSuccess.
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        mPresenter.getTiBao(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(true);
            }
        });

        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(false);
            }
        });
    }
    /**
     * isDraft is true from the left button and false from the right one. If any listed required
     * item intercepts, the method returns before anything is built or sent.
     */
    private void save(boolean isDraft) {
        if (ViewUtil.itemIsIntercept(new ItemRequiredInterface[]{mivUser, mivCustomer, mivRelatedContract, itemProject,mivTradeTime,mivAmount,mivAccount}))
            return;
        // Starts from the map the base class builds and adds the fields this screen owns on top.
        HashMap<String, Object> map = getParamsMap();
        map.put("receiptId", mBizId);
        // When no account has been chosen, accountId is left out of the request.
        if(mAccount!=null)
            map.put("accountId", mAccount.getAccountId());
        map.put("bizType", mBizType);
        map.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        map.put("endDate", mivTradeTime.getCenterLeftTextString());

        // When a write-off list exists, bizNum is its size as text and receiptItems has one object
        // per entry. For example, two entries give bizNum "2" and a two-element array. A null list
        // leaves both keys out.
        if (mHxList != null) {
            map.put("bizNum", "" + mHxList.size());
            JsonArray jsonArray = new JsonArray();

            for (int i = 0; i < mHxList.size(); i++) {
                JsonObject object = new JsonObject();
                HeXiaoListBean bean = mHxList.get(i);
                object.addProperty("amount", "" + bean.getInputAmount());
                object.addProperty("arapId", bean.getArapId());
                object.addProperty("docuNo", bean.getDocuNo());
                object.addProperty("refBizId", bean.getBizId());
                object.addProperty("refBizType", bean.getBizType());
                jsonArray.add(object);
            }
            map.put("receiptItems", jsonArray);
        }
        // Relies on onGetSuccess having set mBean, so saving before the record has loaded does
        // nothing. A record loaded with status "4" keeps "4" as a draft, and any other record
        // drafts as "0". Submitting is always "2".
        if (mBean == null)
            return;
        if(TextUtils.equals(mBean.getStatus(), "4"))
        {
            map.put("status", isDraft ? "4": "2");
        }else{
            map.put("status", isDraft ? "0": "2");
        }

        mPresenter.editTiBao(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_hx_mx:
                // Opens the write-off screen with this record's type, id and payee. CLEAR_TOP
                // reuses an instance already in the task by closing the activities above it.
                ToHeXiaoBean heXiaoBean = new ToHeXiaoBean(mBizType, mBizId, mPayee);
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, heXiaoBean, "1", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // Any other view id falls through to the base class handler.
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onEditSuccess() {
        // Reports RESULT_OK to the launching activity before closing.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onGetSuccess(TiBaoCheckBean bean) {
        mBean = bean.getReceiptInfo();
        // Only for "361" is the amount field filled here, parsed with Double.valueOf, so a null
        // amount throws NullPointerException and a non-numeric one throws NumberFormatException.
        // Other types leave it to bindView.
        switch (mBizType) {
            case "361":
                mivAmount.setCenterRightEditString(FmtUtil.fmtAmount(Double.valueOf(mBean.getAmount())));
                break;
        }
        bindView(mBean);
    }

}
