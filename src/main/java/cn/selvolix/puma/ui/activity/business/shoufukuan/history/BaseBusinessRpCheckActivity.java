/*
 * Shared base for screens that show one receipt or payment document. It binds the common rows
 * after the parent binds its own. It wires clicks that open the voucher, the receipt/refund record
 * list or the linked fee document. The online-payment flags, the history-source flag and the
 * business type decide whether the approval flow, the operation log and the menu appear.
 * Subclasses call setHeXiao, setFee, setTimeAmount and setProduct once their data arrives. Extra
 * menu operations go first to a third-party payment handler built from the loaded bean's account,
 * which reports back through the IThirdPayMenuCallBack methods.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.FeeDocu;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.thirdpay.IThirdPayMenuCallBack;
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil;
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemHeXiaoMXCheckView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemMoreProductCheckView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemShenQingJiLuCheckView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 文件说明: 单据相关查看界面
 */

public class BaseBusinessRpCheckActivity<P extends BaseLoadingPresenter> extends BaseBusinessCheckActivity<P>
        implements IThirdPayMenuCallBack {
    //核销明细
    protected ItemHeXiaoMXCheckView mItemHeXiaoMX;
    //申请记录
    protected ItemShenQingJiLuCheckView mItemShenQingJiLu;
    //收退款记录
    protected SuperMenuItemView mivRpJiLu;
    //预付款/应收金额
    protected SuperMenuItemView mivDueAmount;
    //多产品选项
    protected ItemMoreProductCheckView itemMoreProductCheckView;
    //含税金额
    protected SuperMenuItemView mivAmountTotal;
    //金额
    protected SuperMenuItemView mivAmount;
    //会计凭证
    protected SuperMenuItemView mivPingZheng;
    //收款单
    protected SuperMenuItemView mivFeeCheck;

    @Override
    protected void initView() {
        // The parent binds its views first. The lookups below return null when a subclass layout
        // lacks a row, so initEvent checks each field before wiring it.
        super.initView();
        mItemHeXiaoMX = findViewById(R.id.item_he_xiao_mx);
        mItemShenQingJiLu = findViewById(R.id.item_shen_qing_ji_lu);
        mivRpJiLu = findViewById(R.id.miv_rp_jilu);
        mivDueAmount = findViewById(R.id.miv_due_amount);
        itemMoreProductCheckView = findViewById(R.id.item_more_product_check_view);
        mivAmountTotal = findViewById(R.id.miv_amount_total);
        mivAmount = findViewById(R.id.miv_amount);
        mivPingZheng = findViewById(R.id.miv_ping_zheng);
        mivFeeCheck = findViewById(R.id.miv_fee_check);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        if (mivPingZheng != null) {
            mivPingZheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //无会计凭证查看权限时不跳转
                    if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("809"), 1)) {
                        return;
                    }
                    startActivity(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId));
                }
            });
        }

        //点击收退款记录时，跳转
        if (mivRpJiLu != null) {
            mivRpJiLu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started for a result under REFRESH, so the returning result is passed on to
                    // the parent's onActivityResult by this class's default branch.
                    startActivityForResult(RpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
                }
            });
        }

        //点击收款单时进行跳转
        if (mivFeeCheck != null) {
            mivFeeCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fee document is read from the loaded bean at click time, so it reflects
                    // the latest load. When the bean has none, the click is ignored.
                    FeeDocu feeDocu = mBean.getFeeDocu();
                    if (feeDocu != null) {
                        // The target intent arrives through the callback, which opens it for a
                        // result under REFRESH.
                        BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(feeDocu.getBizType(), feeDocu.getBizId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent data) {
                                startActivityForResult(data, Constants.Request.REFRESH);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void setHeadCheck(BaseBusinessCheckBean baseBean) {
        //如果是在线支付，设置头部审批状态
        if (TextUtils.equals(mOnlinePayment, "1") && TextUtils.equals(mRpThirdPayment, "1") && ThirdPayUtil.isOnlinePayFKBizType(mBizType)) {
            // The bean's status is swapped for its online approval status only when both online
            // flags are "1" and the type passes isOnlinePayFKBizType. This has to happen before
            // the bean is handed to super.setHeadCheck.
            baseBean.setStatus(baseBean.getOnlineApproveStatus());
        }
        super.setHeadCheck(baseBean);
    }

    @Override
    protected void getWorkFlowInfo() {
        // There are three branches. Online receipts show the approval flow only in status "2" when
        // opened with history source "2" or "3". Online-pay application types always show it. Any
        // other type shows it only for the four listed codes and otherwise hides the show-button
        // row. For example, type "361" without online flags reaches the switch and calls super.
        if (TextUtils.equals(mOnlinePayment, "1") && TextUtils.equals(mRpThirdPayment, "1")) {
            //在线收款审核过程
            if (TextUtils.equals(mStatus, "2") && (TextUtils.equals(mIsFromHistory, "2") || TextUtils.equals(mIsFromHistory, "3"))) {
                super.getWorkFlowInfo();
            }
        } else if (ThirdPayUtil.isOnlinePaySQBizType(mBizType)) {
            //在线付款申请单据
            super.getWorkFlowInfo();
        } else {
            //判断不用显示审批过程按钮的单据(其他)
            switch (mBizType) {
                case "340":
                case "361":
                case "362":
                case "406":
                    super.getWorkFlowInfo();
                    break;
                default:
                    // The show-button row may be absent from the layout.
                    if (mItemShowBtnView != null) {
                        mItemShowBtnView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void setOperateLog() {
        // Online receipts log only when opened with history source "2" or "3". Otherwise,
        // online-pay application types and the four listed codes each call the parent.
        if (TextUtils.equals(mOnlinePayment, "1") && TextUtils.equals(mRpThirdPayment, "1")
                && (TextUtils.equals(mIsFromHistory, "2") || TextUtils.equals(mIsFromHistory, "3"))) {
            //在线收款操作记录
            super.setOperateLog();
        } else {
            if (ThirdPayUtil.isOnlinePaySQBizType(mBizType)) {
                super.setOperateLog();
            }

            //判断需要显示操作记录的单据(其他)
            switch (mBizType) {
                case "340":
                case "361":
                case "362":
                case "406":
                    super.setOperateLog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置收款单
     *
     * @param feeDocu
     */
    public void setFee(FeeDocu feeDocu) {
        // There is no null check on mivFeeCheck here, so callers need a layout that contains the
        // fee row.
        if (feeDocu != null) {
            mivFeeCheck.setVisibility(View.VISIBLE);
            mivFeeCheck.setCenterRightTextString(feeDocu.getDocuNo());
        } else {
            mivFeeCheck.setVisibility(View.GONE);
        }


    }

    /**
     * 时间 金额
     */
    public void setTimeAmount(BaseBusinessCheckBean baseBean) {
        // Only the amount row is filled. Its value goes through Double.valueOf, so the bean's
        // amount must be something Double.valueOf accepts.
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(baseBean.getAmount())));
    }

    /**
     * 展示核销明细
     */
    public void setHeXiao(List<RPMXBean> list, String... bizId) {
        // A null list leaves the row as the layout set it, while an empty list hides it.
        if (list != null) {
            if (list.size() == 0) {
                mItemHeXiaoMX.setVisibility(View.GONE);
            } else {
                mItemHeXiaoMX.setVisibility(View.VISIBLE);
                // bizId is forwarded to the view as given. The click handler reads bizId[0] only
                // for type "369", so callers for that type must pass at least one id.
                mItemHeXiaoMX.setData(list, mBizType, new CustomOnClickCallBack<RPMXBean>() {
                    @Override
                    public void callBack(RPMXBean rpmxBean) {
                        Intent intent = null;
                        // The screen's own type picks the target. Some codes open the row's own
                        // document, others open its referenced document, and "369" opens the wage
                        // detail list with type "350" and the first passed id. Any unlisted type
                        // leaves intent null.
                        switch (mBizType) {
                            case "208":
                            case "362":
                            case "365":
                                intent = BizIntentUtil.getIntent(mActivity, IntentBean.getInstance(rpmxBean.getBizType(), rpmxBean.getBizId()).setArapId(rpmxBean.getArapId()));
                                break;
                            case "369":
                                intent = TaxBoundsWageHXMXListActivity.newIndexIntent(mActivity, "350", bizId[0], rpmxBean);
                                break;
                            case "319":
                            case "321":
                            case "322":
                            case "323":
                            case "329":
                            case "331":
                            case "350":
                            case "351":
                            case "357":
                            case "358":
                            case "359":
                            case "361":
                            case "370":
                                intent = BizIntentUtil.getIntent(mActivity, IntentBean.getInstance(rpmxBean.getRefBizType(), rpmxBean.getRefBizId()).setArapId(rpmxBean.getArapId()));
                                break;
                        }
                        // The intent is started only when startPreCheck approves it.
                        if (BizIntentUtil.startPreCheck(mActivity, null, intent))
                            startActivity(intent);
                    }
                }, bizId);

            }
        }
    }

    /**
     * 设置多产品
     */
    public void setProduct(BaseBusinessCheckBean baseBean) {
        List<Product> list = null;

        // Only type "360" supplies a list, taken from the direct-pay list. For every other type,
        // list stays null and the product views are left untouched.
        switch (mBizType) {
            case "360":
                list = baseBean.getDirectPayList();
                break;
        }

        if (list == null) {
            return;
        }

        itemMoreProductCheckView.setVisibility(View.VISIBLE);
        itemMoreProductCheckView.setProductList(baseBean.getEnableField(), list, mBizType);
        // The centre text always shows the tax, and the top-right text shows the total.
        mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(Double.valueOf(baseBean.getTaxAmount())));
        //含税
        if (TextUtils.equals(baseBean.getIncludeTax(), "1")) {
            // When includeTax is "1", the amount is shown as is. Otherwise the figure is built
            // from getAmount plus getTaxAmount before formatting.
            mivAmountTotal.setCenterLeftTextString("含税");
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(baseBean.getAmount())));
        } else {
            mivAmountTotal.setCenterLeftTextString("不含税");
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(baseBean.getAmount() + baseBean.getTaxAmount())));
        }


    }

    @Override
    protected void intoOtherOperate(String operateId) {
        // These entries carry the document id, the account and the history source to the
        // third-party handler.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rpId", mBean.getRpId());
        map.put("accountName", mBean.getRpAccountName());
        map.put("accountId", mBean.getAccountId());
        map.put("isFromHistory", mIsFromHistory);
        Account account = new Account(mBean.getRpAccountName(), mBean.getAccountId());
        // Order status is "3" when the loaded bean is an online payment and "0" otherwise. Account
        // type and the third-payment flag come from this screen's fields.
        account.setOrderStatus(TextUtils.equals("1", mBean.getOnlinePayment()) ? "3" : "0");
        account.setAccountType(mRpAccountType);
        account.setThirdPayment(mRpThirdPayment);

        // When the handler built for this account returns true, it has taken the operation and
        // nothing else runs.
        if (ThirdPayHelper.Companion.getInstance().createThirdPay(account).intoOtherOperate(mActivity, operateId, map, this)) {
            return;
        }
        switch (operateId) {
            case "25*":
                // Hands the write-off rows currently held by the detail view, plus the refresh
                // launcher, to fromRpPay.
                ChangeCategoryTaxUtil.INSTANCE.fromRpPay(mActivity, mBizId, mBizType, mBean.getIncludeTax(), mItemHeXiaoMX.getData(), mRefreshLauncher);
                break;
            default:
                super.intoOtherOperate(operateId);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the online-pay account change is handled here. It marks
        // this screen's result OK so its own caller can refresh, then reloads. Every other result,
        // failures included, goes to the parent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.ONLINE_PAY_CHANGE_ACCOUNT:
                    setResult(RESULT_OK);
                    loadData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public int getMenuResId() {
        //微信服务过来的单据查单 ，没有操作按钮
        if (TextUtils.equals(mIsFromHistory, "0")) {
            // No menu resource is returned, so the screen offers no operations.
            return -1;
        }
        return super.getMenuResId();
    }

    @Override
    public void onlinePayDeleteSuccess() {
        // Deleting an online payment ends the same way as an ordinary delete.
        onDeleteSuccess();
    }

    @Override
    public void onlinePayChangeFeeSuccess(String rpId) {
        if (!TextUtils.isEmpty(rpId)) {
            // A non-empty new id replaces mBizId before the reload, so loadData queries the
            // changed document. An empty id keeps the current one.
            mBizId = rpId;
        }
        setResult(RESULT_OK);
        loadData();
    }

    @Override
    public void onlinePayDeletePartSuccess() {
        // The message is shown, the result is marked OK for the caller, and the data is reloaded
        // to drop the deleted rows.
        DialogUtil.show(mActivity, "付款失败的核销明细已删除，如需重新付款，请至资管理-出纳付款处重新提交在线支付。");
        setResult(RESULT_OK);
        loadData();
    }
}
