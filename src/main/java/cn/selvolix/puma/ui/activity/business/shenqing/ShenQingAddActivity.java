/*
 * Screen for creating a payment application. onCreate reads the FkBean extra to fix the business
 * type code, payee and staff. initView hides or locks fields for each code. save checks the
 * required items, builds a parameter map, picks an endpoint by code and hands the request to the
 * presenter's addShenQing. For code "360", sending waits until a project and department dialog
 * returns an enableField value.
 */
package cn.selvolix.puma.ui.activity.business.shenqing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.FkBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.ShenQingAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BaseBusinessRpAddEditActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShenQingAddActivity extends BaseBusinessRpAddEditActivity<ShenQingAddContract.P> implements ShenQingAddContract.View {
    private FkBean mFkBean;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable, such as ArrayList. Otherwise the cast throws ClassCastException.
     */
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, FkBean fkBean) {
        Intent intent = new Intent(context, ShenQingAddActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("fkBean", fkBean);
        return intent;
    }
    @Deprecated
    public static Intent newIndexIntent(Context context, FkBean fkBean) {
        Intent intent = new Intent(context, ShenQingAddActivity.class);
        intent.putExtra("fkBean", fkBean);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factory methods put the "fkBean" extra. If it is missing, mFkBean is null and the
        // next line throws NullPointerException.
        mFkBean = (FkBean) getIntent().getSerializableExtra("fkBean");
        mBizType = mFkBean.getBizType();
        mOperateType = Constants.Operate.ADD;
        mPayee = mFkBean.getPayee();
        mStaff = mFkBean.getStaff();
        setContent(R.layout.activity_shen_qing_add_edit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增付款申请");
        mivDueDate = (ItemTradeTimeView) findViewById(R.id.miv_due_date);
        mTvType.setText("类型：" + BizTypeStatusUtil.getNameFromBizType(mBizType));
        mivUser.setTopLeftTextString("申请人");
        mivTradeTime.setTopLeftTextString("申请日期");
        mivCustomer.setTopLeftTextString("往来单位");
        mivAccount.setTopLeftTextString("收款账户");

        // Each code hides or locks its own set of fields. A code with no case here, such as one
        // that reaches the "/biz/gd" default in save, keeps every field visible.
        switch (mBizType) {
            case "207":
                itemHxMx.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                break;
            // "208" and "365" fix the counterparty to the payee taken from the FkBean and lock
            // both it and the amount. The write-off detail is switched on through setHxMx("1"),
            // and save later sends those rows as gdItems.
            case "208":
            case "365":
                mivTradeTime.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivCustomer.setEnabled(false);
                mivAmount.setEnabled(false);
                mivCustomer.setValue(mPayee);
                setHxMx("1");
                break;
            case "313":
                itemHxMx.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                break;
            case "314":
                itemHxMx.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                break;
            case "315":
                itemHxMx.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                break;
            // "368" works like "208"/"365" for write-off detail and the locked amount, but it also
            // hides customer, account and due date. No payee is preset here.
            case "368":
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                mivAccount.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                mivAmount.setEnabled(false);
                setHxMx("1");
                break;
            // "360" hides the single amount and the write-off detail but keeps the product rows
            // and the total. save reads those for directPayItems and the amount.
            case "360":
                itemHxMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivAmount.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both buttons go through save. The left one saves a draft (status "0") and the right one
        // submits (status "2").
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // FLAG_ACTIVITY_CLEAR_TOP means that if a HeXiaoActivity is already in the task, it is
            // brought back and everything above it is closed, instead of a second copy being
            // stacked.
            case R.id.tv_add_hx_mx:
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, new ToHeXiaoBean(mBizType), "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * setStatus(isDraft) is evaluated as an argument, so the approval container's status is
     * updated before the check runs, even when validation fails. If any item intercepts, nothing
     * is sent.
     */
    private void save(boolean isDraft) {
        if (ViewUtil.itemIsIntercept(mivUser,
                mivCustomer,
                mivRelatedContract,//存在则不会拦截
                itemProject,
                itemHxMx,
                itemOtherProductView,
                mivAccount,
                mivAccountDf,
                mApprovalRecipientContainer.setStatus(isDraft)))
            return;

        HashMap<String, Object> params = getParamsMap();
        // applyTime is added whenever the view exists, even when initView hid it (for "208" and
        // "365"), so its current text is still submitted.
        if (mivTradeTime != null) {
            params.put("applyTime", mivTradeTime.getCenterLeftTextString());
        }
        params.put("bizType", mBizType);

        String url = "";
        // The endpoint depends on the code. Any code not listed falls back to "/biz/gd". Only
        // "368", "365" and "208" attach write-off rows through setParamsJson.
        switch (mBizType) {
            case "207":
                url = "/v2/biz/gd/advPayment";
                break;
            case "368":
                setParamsJson(params);
                url = "/v2/biz/gd/payrollPayment";
                break;
            case "314":
                url = "/v2/biz/gd/lend";
                break;
            case "313":
                url = "/v2/biz/gd/paymentDeposit";
                break;
            case "315":
                url = "/v2/biz/gd/userAdv";
                break;
            // One JSON object per product row. For three rows, bizNum and itemNum are both "3" and
            // directPayItems holds three objects. The amount is the total field's text passed
            // through FmtUtil.removeTs, sent with its includeTax setting.
            case "360": {
                url = "/v2/biz/gd/directPayment";
                params.put("bizNum", "" + mListProduct.size());
                params.put("itemNum", "" + mListProduct.size());
                JsonArray jsonArray = new JsonArray();
                for (int i = 0; i < mListProduct.size(); i++) {
                    JsonObject obJect = new JsonObject();
                    Product product = mListProduct.get(i);
                    obJect.addProperty("categoryId", product.getCategoryId());
                    // Numeric fields are turned into strings by concatenation with "", so the
                    // server gets text rather than JSON numbers.
                    obJect.addProperty("taxRate", "" + product.getTaxRate());
                    obJect.addProperty("subAmount", "" + product.getSubAmount());
                    obJect.addProperty("remark", product.getRemark());
                    obJect.addProperty("deptId", product.getDeptId());
                    obJect.addProperty("projectId", product.getProjectId());

                    jsonArray.add(obJect);
                }
                params.put("directPayItems", jsonArray);
                params.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                params.put("includeTax", mivAmountTotal.getIncludeTax());
                break;
            }
            case "365": {
                setParamsJson(params);
                url = "/v2/biz/gd/bizPayment";
                break;
            }
            case "208": {
                setParamsJson(params);
                url = "/v2/biz/gd/advRecRefund";
                break;
            }
            default:
                url = "/biz/gd";
                break;
        }

        // This is set after the switch so that every code, including the default endpoint, carries
        // the draft or submit status.
        params.put("status", isDraft ? "0" : "2");
        // For "360", the request is sent only from the dialog callback, which adds enableField
        // first. The URL is copied into finalUrl because the anonymous class can only capture
        // effectively final locals.
        if (TextUtils.equals(mBizType, "360")){
            String finalUrl = url;
            BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String data) {
                    params.put("enableField",data);
                    mPresenter.addShenQing(finalUrl, params);
                }
            });
        }else{
            mPresenter.addShenQing(url, params);
        }

    }


    /**
     * Does nothing when mHxList is null, so bizNum and gdItems are then absent. For "368",
     * refBizId comes from the payroll item id; for other codes it comes from the biz id. Two
     * write-off rows give bizNum "2" and two gdItems entries, each with the input amount as text.
     */
    private void setParamsJson(HashMap<String, Object> params) {
        if (mHxList != null) {
            params.put("bizNum", "" + mHxList.size());
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < mHxList.size(); i++) {
                JsonObject obJect = new JsonObject();
                HeXiaoListBean heXiaoListBean = mHxList.get(i);
                obJect.addProperty("amount", "" + heXiaoListBean.getInputAmount());
                if (TextUtils.equals(mBizType, "368")) {
                    obJect.addProperty("refBizId", heXiaoListBean.getPayrollItemId());
                }else {
                    obJect.addProperty("refBizId", heXiaoListBean.getBizId());
                }
                obJect.addProperty("refBizType", heXiaoListBean.getBizType());
                obJect.addProperty("arapId", heXiaoListBean.getArapId());
                jsonArray.add(obJect);
            }
            params.put("gdItems", jsonArray);
        }
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }

}
