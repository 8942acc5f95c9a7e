/*
 * Read-only view of a contract change record, shown beside the contract it changes. onCreate takes
 * the record id and business type from an IntentBean. loadData asks the presenter for the record,
 * and onGetSuccess fills both sides from the response: the original contract in mainContractMap
 * and the change in the record itself. Each side gets its amount, invoice amount, product list,
 * total and plan rows. onGetSuccess also stores the original contract's id so that tapping the
 * original number opens its view for type "202" or "201". It then builds the operate log and the
 * menu from the loaded status. Operation "2*" opens the change editor and waits for a refresh
 * result.
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.MainContractMapBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.contract.ContractBianGengCheckContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAlterView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemMoreProductCheckView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRpPlanCheckView;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

public class ContractBianGengCheckActivity extends BaseBusinessProductCheckActivity<ContractBianGengCheckContract.P> implements ContractBianGengCheckContract.View {

    /**
     * The IntentBean is the only extra. onCreate reads it back under the same key.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, ContractBianGengCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }


    private TextView mTvNo;
    private TextView mTvPayee;
    private TextView mTvOriginalAmount;
    private TextView mTvBianGengAmount;
    private SuperMenuItemView mivOriginalNo;
    private SuperMenuItemView mivBianGengTime;
    private SuperMenuItemView mivAlterReason;
    private ItemAlterView mItemAlter;
    /**
     * Original contract's id, taken from mainContractMap in onGetSuccess. It stays null until the
     * load finishes, and the original-number click passes it on.
     */
    private String mOriginalBizId;
    private SuperMenuItemView mivAmountTotalChange;
    private SuperMenuItemView mivCanInvoiceAmountOriginal;
    private SuperMenuItemView mivCanInvoiceAmountChange;
    private ItemMoreProductCheckView mItemMoreProductOriginal;
    private ItemMoreProductCheckView mItemMoreProduct;
    private ItemRpPlanCheckView itemRpPlanCheckView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentBean = (IntentBean) getIntent().getSerializableExtra("intentBean");
        // Without an IntentBean no layout is set, and the id and type stay unset.
        if (mIntentBean != null) {
            mBizId = mIntentBean.getBizId();
            mBizType = mIntentBean.getBizType();
            // Marks the inherited screen as showing an alteration record.
            mIsAlter = "1";
            setContent(R.layout.activity_contract_biangeng_check);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("合同变更查看");
        mTvNo = (TextView) findViewById(R.id.tv_no);
        mTvPayee = (TextView) findViewById(R.id.tv_payee);
        mTvOriginalAmount = (TextView) findViewById(R.id.tv_original_amount);
        mTvOriginalAmount = (TextView) findViewById(R.id.tv_original_amount);
        mTvBianGengAmount = (TextView) findViewById(R.id.tv_bian_geng_amount);
        mivOriginalNo = (SuperMenuItemView) findViewById(R.id.miv_original_no);
        mivBianGengTime = (SuperMenuItemView) findViewById(R.id.miv_bian_geng_time);
        mivAlterReason = (SuperMenuItemView) findViewById(R.id.miv_alter_reason);
        mItemAlter = (ItemAlterView) findViewById(R.id.item_alter);
        itemRpPlanCheckView = findViewById(R.id.item_rp_plan_check_view);
        mItemMoreProductOriginal = (ItemMoreProductCheckView) findViewById(R.id.item_more_product_original);
        mItemMoreProduct = (ItemMoreProductCheckView) findViewById(R.id.item_more_product);
        mivAmountTotalChange = (SuperMenuItemView) findViewById(R.id.miv_amount_total_change);
        mivCanInvoiceAmountOriginal = (SuperMenuItemView) findViewById(R.id.miv_can_invoice_amount_check_original);
        mivCanInvoiceAmountChange = (SuperMenuItemView) findViewById(R.id.miv_can_invoice_amount_check_change);
        // The original and changed rows always get the same label: invoices received for 202,
        // invoices issued for 201. Other types keep the layout text.
        switch (mBizType) {
            case "202":
                mivCanInvoiceAmountOriginal.setCenterLeftTextString("约定收票金额");
                mivCanInvoiceAmountChange.setCenterLeftTextString("约定收票金额");
                break;

            case "201":
                mivCanInvoiceAmountOriginal.setCenterLeftTextString("约定开票金额");
                mivCanInvoiceAmountChange.setCenterLeftTextString("约定开票金额");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * initData and this loadData hook both end in the same single request.
     */
    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // The change record's id goes under the place_holder key, and the response is handled by
        // onGetSuccess.
        map.put("place_holder", mBizId);
        mPresenter.getBianGengContract(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivOriginalNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the original contract's own view: the expense screen for 202 and the
                // income screen for 201. Other types do nothing on tap.
                switch (mBizType) {
                    case "202":
                        Intent intent = ContractExpenseCheckActivity.newIndexIntent(mActivity,
                                IntentBean.getInstance(mOriginalBizId));
                        startActivity(intent);
                        break;
                    case "201":
                        Intent intent2 = ContractIncomeCheckActivity.newIndexIntent(mActivity,
                                IntentBean.getInstance(mOriginalBizId));
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    protected void intoOtherOperate(String operateType) {
        // Operation "2*" opens the change editor for this record's contract id with the REFRESH
        // request code. Every other code goes to the base class. It reads mBean, so it relies on
        // onGetSuccess having run.
        switch (operateType) {
            case "2*":
                Intent intent2 = ContractBianGengEditActivity.newIndexIntent(mActivity, mBizType,
                        mBean.getContractId());
                startActivityForResult(intent2, Constants.Request.REFRESH);
                break;
            default:
                super.intoOtherOperate(operateType);
                break;
        }
    }

    /**
     * The empty body replaces the base hook, so nothing runs for it on this screen.
     */
    @Override
    protected void initZhiXing() {

    }


    @Override
    public void onGetSuccess(ContractCheckBean response) {
        // mainContractMap holds the original contract and contractBG the change. Every widget
        // marked as original reads from mainContractMap.
        BaseBusinessCheckBean contractBG = response.getContract();
        MainContractMapBean mainContractMap = contractBG.getMainContractMap();
        mBean = contractBG;
        mItemAlter.setData(contractBG);
        // The attachment container and the optional views below are null-checked, so layouts
        // without them still bind.
        if (mAttachmentContainer != null) {
            mAttachmentContainer.setCheckItems(mBean.getAttachmentList());
        }
        mTvNo.setText(contractBG.getContractNo());
        mTvPayee.setText(contractBG.getPayeeName());
        // Both sides use the same tax rule: with includeTax "1" the amount is shown as it is,
        // otherwise tax is added. For example, an original of 1000 plus 130 tax not included shows
        // 1130, while a change of 1200 with tax included shows 1200.
        if (TextUtils.equals(mainContractMap.getIncludeTax(), "1")) {
            mTvOriginalAmount.setText(FmtUtil.fmtAmount(mainContractMap.getAmount()));
        } else {
            mTvOriginalAmount.setText(FmtUtil.fmtAmount(mainContractMap.getAmount() + mainContractMap.getTaxAmount()));
        }
        if (TextUtils.equals(contractBG.getIncludeTax(), "1")) {
            mTvBianGengAmount.setText(FmtUtil.fmtAmount(contractBG.getAmount()));
        } else {
            mTvBianGengAmount.setText(FmtUtil.fmtAmount(contractBG.getAmount() + contractBG.getTaxAmount()));
        }
        mivOriginalNo.setCenterLeftTextString(mainContractMap.getContractNo());
        mivBianGengTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(contractBG.getAlterTime()));
        mivAlterReason.setCenterLeftTextString(DataExtKt.getFilterMenuValue(contractBG.getAlterReason()));
        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(contractBG.getRemark()));
        if (mivPostscript != null) {
            mivPostscript.setCenterLeftTextString(contractBG.getMemo());
        }
        if (mivAccount != null) {
            mivAccount.setCenterLeftTextString(contractBG.getAccountName());
            mivAccount.setBottomLeftTextString(contractBG.getAccountNumber());
            mivAccount.setBottomRightTextString(contractBG.getBank());
        }
        // The agreed invoice amount of the original and of the change are shown side by side in
        // rows labelled in initView.
        mivCanInvoiceAmountOriginal.setCenterRightTextString(FmtUtil.fmtAmount(mainContractMap.getCanInvoiceAmount()));
        mivCanInvoiceAmountChange.setCenterRightTextString(FmtUtil.fmtAmount(contractBG.getCanInvoiceAmount()));
        // The plan view gets the type first, then the change's plan list followed by the
        // original's list.
        itemRpPlanCheckView.setBizType(contractBG.getBizType());
        itemRpPlanCheckView.setData(contractBG.getRpPlanList(), contractBG.getMainContractMap().getRpPlanList());
        // These fields are assigned before the calls at the end, so those calls run with the
        // loaded record, type and status.
        mSPBtnShowBean = contractBG;
        mOriginalBizId = contractBG.getMainContractMap().getContractId();
        // The type is replaced by the record's own value, which the product lists and the
        // original-number click use from here on.
        mBizType = contractBG.getBizType();
        mStatus = contractBG.getStatus();
        List<Product> itemOriginalList = mainContractMap.getContractItemList();
        mItemMoreProductOriginal.setProductList(contractBG.getEnableField(), itemOriginalList, mBizType);
        // Original total: with includeTax "1" it is subAmount minus couponAmount, otherwise tax is
        // added first. For example, subtotal 1000, tax 130 and coupon 50 give 950 if tax is
        // included and 1080 if not. The tax alone goes in the right-hand text.
        mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(mainContractMap.getTaxAmount()));
        if (TextUtils.equals(mainContractMap.getIncludeTax(), "1")) {
            mivAmountTotal.setCenterLeftTextString("含税");
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(
                    mainContractMap.getSubAmount() - mainContractMap.getCouponAmount()));
        } else {
            mivAmountTotal.setCenterLeftTextString("不含税");
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(mainContractMap.getSubAmount()
                    + mainContractMap.getTaxAmount() - mainContractMap.getCouponAmount()));
        }
        // The change side uses the same formula on contractBG and fills its own total view,
        // leaving the inherited total for the original.
        mItemMoreProduct.setProductList(contractBG.getEnableField(), contractBG.getContractItemList(), mBizType);
        mivAmountTotalChange.setCenterRightTextString("税：" + FmtUtil.fmtAmount(contractBG.getTaxAmount()));
        if (TextUtils.equals(contractBG.getIncludeTax(), "1")) {
            mivAmountTotalChange.setCenterLeftTextString("含税");
            mivAmountTotalChange.setTopRightTextString(FmtUtil.fmtAmount(
                    contractBG.getSubAmount() - contractBG.getCouponAmount()));
        } else {
            mivAmountTotalChange.setCenterLeftTextString("不含税");
            mivAmountTotalChange.setTopRightTextString(FmtUtil.fmtAmount(contractBG.getSubAmount()
                    + contractBG.getTaxAmount() - contractBG.getCouponAmount()));
        }

        // These run last so the log and the menu use the status and record loaded above.
        setOperateLog();
        setMenuAndBtnInfo();

    }

}
