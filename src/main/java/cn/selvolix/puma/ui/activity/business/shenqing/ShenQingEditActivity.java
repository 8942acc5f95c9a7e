/*
 * Edits an existing record of one of several biz types, chosen by the "bizType" extra. onCreate
 * reads the extras and initView hides or locks fields for that type. initData fetches the record,
 * and onGetSuccess stores it and then requests its arap items, which fill mHxList and, for type
 * 360, the product list. save checks the required items, then builds params and an endpoint for
 * the type and sends them through mPresenter. onEditSuccess returns RESULT_OK to the caller. mBean
 * stays null until the first fetch returns, so save does nothing before then.
 */
package cn.selvolix.puma.ui.activity.business.shenqing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ArapsBean;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ShenQingCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.GdArapsContract;
import cn.selvolix.puma.contract.ShenQingEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BaseBusinessRpEditCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShenQingEditActivity extends BaseBusinessRpEditCheckActivity<ShenQingEditContract.P> implements ShenQingEditContract.View, GdArapsContract.View {

    /**
     * Record loaded by onGetSuccess. Until it arrives, save returns at once. Its status picks
     * which draft status code is sent.
     */
    private BaseBusinessCheckBean mBean;

    /**
     * Builds the intent this activity reads in onCreate. gdId becomes mBizId, the record being
     * edited.
     */
    public static Intent newIndexIntent(Context context, String bizType, String gdId) {
        Intent intent = new Intent(context, ShenQingEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("gdId", gdId);
        return intent;
    }

    /**
     * Also carries a payee, which onCreate reads back. For types 208 and 365 initView shows that
     * payee in the locked customer field.
     */
    public static Intent newIndexIntent(Context context, List<HeXiaoListBean> list, String bizType, String gdId, Payee payee) {
        Intent intent = new Intent(context, ShenQingEditActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("bizType", bizType);
        intent.putExtra("gdId", gdId);
        intent.putExtra("payee", payee);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switches in initView and save branch on mBizType. A missing "bizType" extra leaves
        // it null, and switching on a null String throws NullPointerException.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("gdId");
        mPayee = (Payee) getIntent().getSerializableExtra("payee");
        setContent(R.layout.activity_shen_qing_add_edit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑付款申请");
        mTvType.setText("类型：" + BizTypeStatusUtil.getNameFromBizType(mBizType));
        mivUser.setTopLeftTextString("申请人");
        mivTradeTime.setTopLeftTextString("申请时间");
        mivCustomer.setTopLeftTextString("往来单位");
        mivAccount.setTopLeftTextString("收款账户");

        // Only 208, 365 and 368 keep the item list and lock the amount, so the amount follows the
        // chosen items. Type 360 keeps the product section and total and hides the single amount.
        // Other types run no case and keep the full layout.
        switch (mBizType) {
            case "207":
                itemHxMx.setVisibility(View.GONE);
                itemOtherProductView.setVisibility(View.GONE);
                mTvAddMx.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                break;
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
                if (mPayee != null) {
                    mivCustomer.setValue(mPayee);
                }
                // Called here so the item section shows before the araps load. onGetGdArapsSuccess
                // calls it again once mHxList is built.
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
            case "360":
                itemHxMx.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.GONE);
                mivAmount.setVisibility(View.GONE);
                mivDueDate.setVisibility(View.GONE);
                break;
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
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // First step of a chain. getShenQing answers in onGetSuccess, which then requests the arap
        // items.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("place_holder", mBizId);
        mPresenter.getShenQing(requestParams);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Both buttons share save. The left one keeps the record as a draft, the right one submits
        // it.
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
        // The status and enableField come from the loaded record, so nothing is sent until
        // onGetSuccess has run.
        if (mBean == null) {
            return;
        }
        // If any required item blocks, save stops. The approval container's setStatus(isDraft)
        // supplies the last check, so its rule can differ between draft and submit.
        if (ViewUtil.itemIsIntercept(new ItemRequiredInterface[]{mivUser, mivCustomer, mivReason, mivRelatedContract, itemProject,
                itemHxMx, itemOtherProductView, mivAccount, mivAccountDf, mApprovalRecipientContainer.setStatus(isDraft)})) {
            return;
        }
        // Default endpoint, used for types without a case below, such as 314's neighbours not
        // listed here.
        String url = "/biz/gd";
        HashMap<String, Object> params = getParamsMap();
        params.put("gdId", mBizId);
        if (mivTradeTime != null) {
            params.put("applyTime", mivTradeTime.getCenterLeftTextString());
        }
        params.put("bizType", mBizType);
        switch (mBizType) {
            case "207":
                url = "/v2/biz/gd/advPayment";
                break;
            case "208":
                // Types 208, 365 and 368 send their item list as gdItems. See setParamsJson.
                setParamsJson(params);
                url = "/v2/biz/gd/advRecRefund";
                break;
            case "313":
                url = "/v2/biz/gd/paymentDeposit";
                break;
            case "314":
                url = "/v2/biz/gd/lend";
                break;
            case "315":
                url = "/v2/biz/gd/userAdv";
                break;
            case "360":
                // bizNum and itemNum both carry the product count. For three products, both are
                // "3".
                params.put("bizNum", "" + mListProduct.size());
                params.put("itemNum", "" + mListProduct.size());
                JsonArray jsonArray = new JsonArray();
                for (int i = 0; i < mListProduct.size(); i++) {
                    JsonObject jsonObject = new JsonObject();
                    Product product = mListProduct.get(i);
                    jsonObject.addProperty("categoryId", product.getCategoryId());
                    jsonObject.addProperty("taxRate", "" + product.getTaxRate());
                    jsonObject.addProperty("subAmount", "" + product.getSubAmount());
                    jsonObject.addProperty("remark", product.getRemark());
                    jsonObject.addProperty("deptId", product.getDeptId());
                    jsonObject.addProperty("projectId", product.getProjectId());
                    jsonArray.add(jsonObject);
                }
                params.put("directPayItems", jsonArray);

                // The total is read from the displayed text, and FmtUtil.removeTs strips
                // formatting from it before it is sent.
                params.put("amount", FmtUtil.removeTs(mivAmountTotal.getTopRightTextString()));
                params.put("includeTax", mivAmountTotal.getIncludeTax());
                url = "/v2/biz/gd/directPayment";
                break;
            case "365":
                setParamsJson(params);
                url = "/v2/biz/gd/bizPayment";
                break;
            case "368":
                setParamsJson(params);
                url = "/v2/biz/gd/payrollPayment";
                break;
        }
        // Submitting always sends "2". A draft sends "4" if the loaded record already has status
        // "4", and "0" otherwise. For example, a record with status "4" saved as a draft stays
        // "4", while one with status "0" stays "0".
        if (TextUtils.equals(mBean.getStatus(), "4")) {
            params.put("status", isDraft ? "4" : "2");
        } else {
            params.put("status", isDraft ? "0" : "2");
        }

        // A copy is needed because url is reassigned above, and the anonymous callback can only
        // capture effectively final locals.
        String finalUrl = url;
        if (TextUtils.equals(mBizType, "360")) {
            // For type 360 the request waits for this dialog. Its callback adds enableField and
            // only then sends the edit. If the callback never fires, nothing is sent.
            BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct, mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String value) {
                    params.put("enableField", value);
                    mPresenter.editShenQing(finalUrl, params);
                }
            });
        } else {
            mPresenter.editShenQing(finalUrl, params);
        }

    }

    /**
     * 将核销明细转化为 gdItems 参数
     *
     * @param params
     */
    private void setParamsJson(HashMap<String, Object> params) {
        // With a null mHxList, neither bizNum nor gdItems is added, and the request goes out
        // without items.
        if (mHxList != null) {
            params.put("bizNum", "" + mHxList.size());
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < mHxList.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                HeXiaoListBean hxListBean = mHxList.get(i);
                // The value is written as text through string concatenation, so it takes whatever
                // form String.valueOf gives the input amount.
                jsonObject.addProperty("amount", "" + hxListBean.getInputAmount());
                // Payroll type 368 points each item at its payroll item id. Other types use the
                // item's biz id, which onGetGdArapsSuccess only fills for 208 and 365.
                if (TextUtils.equals(mBizType, "368")) {
                    jsonObject.addProperty("refBizId", hxListBean.getPayrollItemId());
                } else {
                    jsonObject.addProperty("refBizId", hxListBean.getBizId());
                }
                jsonObject.addProperty("refBizType", hxListBean.getBizType());
                jsonObject.addProperty("arapId", hxListBean.getArapId());
                jsonArray.add(jsonObject);
            }
            params.put("gdItems", jsonArray);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_hx_mx:
                // Passes the current mHxList so the chooser can show what is already picked.
                ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(mBizType, mBizId, mPayee);
                toHeXiaoBean.setHxList(mHxList);
                Intent intent = HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "1", "1");
                // CLEAR_TOP removes activities stacked above an existing HeXiaoActivity before it
                // is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onEditSuccess() {
        // RESULT_OK lets the caller reload its data after the edit.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(ShenQingCheckBean data) {
        mBean = data.getGdInfo();
        // Kept for the type 360 dialog in save, which receives it as mEnableField.
        mEnableField = mBean.getEnableField();
        bindView(mBean);
        if (mivAmount != null) {
            mivAmount.setCenterRightEditString(FmtUtil.fmtAmount(Double.valueOf(mBean.getAmount())));
        }
        if (mivTradeTime != null) {
            mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getApplyTime()));
        }
        // Second request of the load chain. A separate GdArapsContract presenter is attached to
        // this activity, and its answer comes back in onGetGdArapsSuccess.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("place_holder", mBizId);
        requestParams.put("isEdit", "1");
        GdArapsContract.P p = new GdArapsContract.P();
        p.attachView(mActivity, this);
        p.getGdAraps(requestParams);
    }

    @Override
    public void onGetGdArapsSuccess(ArapsBean data) {
        List<RPMXBean> arapItems = data.getAraps();
        // A null or empty arap list leaves both the item list and the products as they are.
        if (arapItems != null && arapItems.size() != 0) {
            // The list is only built once. If mHxList already holds items, the loaded araps do not
            // replace them.
            if (mHxList == null) {
                mHxList = new ArrayList<>();
                for (int i = 0; i < arapItems.size(); i++) {
                    RPMXBean item = arapItems.get(i);
                    HeXiaoListBean hxListBean = new HeXiaoListBean();
                    hxListBean.setArapId(item.getArapId());
                    hxListBean.setInputAmount(item.getAmount());
                    hxListBean.setBizType(item.getBizType());
                    hxListBean.setProjectName(item.getProjectName());
                    hxListBean.setDocuNo(item.getDocuNo());
                    hxListBean.setPeriod(item.getPeriod());
                    hxListBean.setTradeTime(item.getTradeTime());
                    hxListBean.setUserName(item.getUserName());
                    // Loaded items start as checked, since they are already part of the record.
                    hxListBean.setCheck(true);
                    switch (mBizType) {
                        case "208":
                        case "365":
                            hxListBean.setBizId(item.getBizId());
                            break;
                        case "368":
                            // For 368 each item's biz type is overwritten with the record's own
                            // type, and the payroll item id is kept for setParamsJson.
                            hxListBean.setBizType(mBizType);
                            hxListBean.setPayrollItemId(item.getPayrollItemId());
                            hxListBean.setRealName(item.getRealName());
                            break;
                        default:
                            break;
                    }
                    mHxList.add(hxListBean);
                }
                setHxMx("1");
            }

            // Type 360 uses the same araps as product lines. Each arap becomes one Product, which
            // setProduct shows and save later reads back from mListProduct.
            if (TextUtils.equals(mBizType, "360")) {
                List<Product> productList = new ArrayList<>();
                productList.clear();
                for (int i = 0; i < arapItems.size(); i++) {
                    Product product = new Product();
                    RPMXBean item = arapItems.get(i);
                    product.setAmount(item.getAmount());
                    product.setSubAmount(item.getSubAmount());
                    product.setCategoryId(item.getCategoryId());
                    product.setTaxRate(item.getTaxRate());
                    product.setCategoryName(item.getCategoryName());
                    product.setRemark(item.getRemark());
                    product.setDeptId(item.getDeptId());
                    product.setDeptName(item.getDeptName());
                    product.setProjectId(item.getProjectId());
                    product.setProjectName(item.getProjectName());
                    product.setIcon(item.getIcon());
                    productList.add(product);
                }
                setProduct(productList);
            }
        }
    }

}
