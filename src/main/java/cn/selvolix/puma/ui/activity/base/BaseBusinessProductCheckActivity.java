/*
 * Fills the detail screen of a business document that carries product lines, keyed by the
 * inherited string mBizType. The screen has a product list, amount, discount and quantity rows, an
 * execution block of six rows, and draft and accounting-document links. initView looks up the
 * views and, only when the execution title exists in the layout, calls initZhiXing to relabel and
 * hide rows per type. Loaded data flows through setProduct and setZhiXing, and getHeXiaoAmount
 * issues two requests whose callbacks each patch one amount on the same bean and redraw the
 * execution rows. onClick maps each row or link to a list or check screen for the current type and
 * opens it for a refresh result.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.contract.GetHeXiaoAmountContract;
import cn.selvolix.puma.contract.GetShouFuAmountContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.business.common.RelateDraftActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractKaiPiaoListActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractRelatedListActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractStockPodosListActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractsRpPlansListActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractsRpRecordListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsJieSuanListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsScmRecordListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiHuoListActivity;
import cn.selvolix.puma.ui.business.stmt.HeXiaoHistoryListActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanKaiPiaoCheckActivity;
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;
import cn.selvolix.puma.ui.widget.DashboardView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemMoreProductCheckView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.FuncDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带商品明细的业务单据查看页：商品列表、金额合计与执行情况（miv_one ~ miv_six）。
 */
public class BaseBusinessProductCheckActivity<P extends BaseLoadingPresenter> extends BaseBusinessCheckActivity<P> implements View.OnClickListener {

    /**
     * Shows the product lines; setProduct makes it visible, and for goods types its quantity total
     * is read back into mivNumTotal.
     */
    protected ItemMoreProductCheckView itemMoreProductCheckView;

    /**
     * Discount row; setProduct hides it whenever the coupon amount is exactly zero and shows it
     * otherwise.
     */
    protected SuperMenuItemView mivDiscount;

    /**
     * Execution rows, looked up only in initZhiXing, so they stay null in layouts without the
     * execution title; setZhiXing dereferences them and must only run where initZhiXing ran.
     */
    protected SuperMenuItemView mivOne;
    protected SuperMenuItemView mivTwo;
    protected SuperMenuItemView mivThree;
    protected SuperMenuItemView mivFour;
    protected SuperMenuItemView mivFive;
    protected SuperMenuItemView mivSix;
    /**
     * Quantity total row; it may be missing from the layout, so every use is null-checked, and it
     * stays hidden until a goods type from 371 to 374 fills it.
     */
    protected SuperMenuItemView mivNumTotal;

    /**
     * The amount row shows the grand total top right, the tax center right, and whether prices
     * include tax center left; the tax and product check rows are hidden for contract and
     * statement types.
     */
    protected SuperMenuItemView mivAmountTotal, mivTaxCheck, mivProductCheck;

    /**
     * Receipt plan block filled by setReceiptPlan: a completion dashboard plus texts for the plan
     * total, the paid total and the remaining balance.
     */
    protected DashboardView mDashboardView;
    protected TextView mTvJiHuaAmount, mTvHuiKuangAmount, mTvJiHuaYuE;


    /**
     * Also acts as the marker for whether the layout contains the execution block at all.
     */
    private TextView mTvZhiXingTitle;
    /**
     * Both links go through ClickProxy but end in this class's onClick.
     */
    protected TextView mTvDraft, mTvAccountingDocument;

    /**
     * When mIsBegin is "1", the workflow buttons are hidden and the value is copied into the
     * status bean. mArApType picks HeXiaoHistoryListActivity routes in onClick when mBizType
     * matches none of the explicit lists. A null in either equals none of the literals compared
     * here.
     */
    protected String mIsBegin, mArApType;
    /**
     * Agreed invoice amount row, relabeled and filled only for types 201 and 202.
     */
    private SuperMenuItemView mivCanInvoiceAmountcheck;

    @Override
    protected void initView() {
        // Lookups below return null for ids missing from the current layout; of the views bound
        // here, only mivNumTotal and mTvZhiXingTitle are null-checked.
        super.initView();
        itemMoreProductCheckView = (ItemMoreProductCheckView) findViewById(R.id.item_more_product_check_view);
        mivDiscount = (SuperMenuItemView) findViewById(R.id.miv_discount_check);
        mivNumTotal= (SuperMenuItemView) findViewById(R.id.miv_num_total);
        // Hidden by default; setProduct shows it only for the goods types.
        if (mivNumTotal!=null){
            mivNumTotal.setVisibility(View.GONE);
        }
        mivAmountTotal = (SuperMenuItemView) findViewById(R.id.miv_amount_total);
        mivTaxCheck = (SuperMenuItemView) findViewById(R.id.miv_tax_check);
        mivProductCheck = (SuperMenuItemView) findViewById(R.id.miv_product_check);
        mDashboardView = (DashboardView) findViewById(R.id.dashboard_view);
        mTvJiHuaAmount = (TextView) findViewById(R.id.tv_ji_hua_amount);
        mTvHuiKuangAmount = (TextView) findViewById(R.id.tv_hui_kuang_amount);
        mTvJiHuaYuE = (TextView) findViewById(R.id.tv_ji_hua_yu_e);
        mTvZhiXingTitle = (TextView) findViewById(R.id.tv_zhixing_title);

        mivCanInvoiceAmountcheck = (SuperMenuItemView)findViewById(R.id.miv_can_invoice_amount_check);
        // The execution block is configured only when its title exists, so layouts without it
        // never touch the miv_one to miv_six ids.
        if (mTvZhiXingTitle != null) {
            initZhiXing();
        }
    }

    /**
     * Binds the six rows and two links and sets labels per mBizType. Any row a case leaves alone
     * keeps its layout label, and types with no case keep all defaults. Values and further hiding
     * come later from setZhiXing.
     */
    protected void initZhiXing() {
        mivOne = (SuperMenuItemView) findViewById(R.id.miv_one);
        mivOne.setOnClickListener(this);
        mivTwo = (SuperMenuItemView) findViewById(R.id.miv_two);
        mivTwo.setOnClickListener(this);
        mivThree = (SuperMenuItemView) findViewById(R.id.miv_three);
        mivThree.setOnClickListener(this);
        mivFour = (SuperMenuItemView) findViewById(R.id.miv_four);
        mivFour.setOnClickListener(this);
        mivFive = (SuperMenuItemView) findViewById(R.id.miv_five);
        mivFive.setOnClickListener(this);
        mivSix = (SuperMenuItemView) findViewById(R.id.miv_six);
        mivSix.setOnClickListener(this);
        mTvDraft = (TextView) findViewById(R.id.tv_draft);
        // The rows use this class as listener directly while the links are wrapped in ClickProxy;
        // all taps reach onClick.
        mTvDraft.setOnClickListener(new ClickProxy(this));
        mTvAccountingDocument = (TextView) findViewById(R.id.tv_accounting_document);
        mTvAccountingDocument.setOnClickListener(new ClickProxy(this));
        // String.valueOf turns a null type into the text "null", which matches no case, so nothing
        // is relabeled.
        switch (String.valueOf(mBizType)) {
            case "201":
            case "202":
                mTvAccountingDocument.setVisibility(View.GONE);
                mivFive.setTopLeftTextString("销货记录");
                // 202 shares the 201 branch and then overrides rows two to five, so this check
                // must stay after the shared row five label or 202 would keep the 201 text.
                if (TextUtils.equals(mBizType, "202")) {
                    mivTwo.setTopLeftTextString("已付款");
                    mivThree.setTopLeftTextString("已收票");
                    mivFour.setTopLeftTextString("待付款");
                    mivFive.setTopLeftTextString("购货记录");
                }
                // The row six label is built from a configurable contract name, although
                // setZhiXing later hides row six for both 201 and 202.
                mivSix.setTopLeftTextString("相关" + FuncDataUtil.getSaleContractName());
                break;
            case "302":
            case "309":
            case "363":
                mTvZhiXingTitle.setText("收款详情");
                mivOne.setTopLeftTextString("收款记录");
                mivTwo.setTopLeftTextString("核销记录");
                mivThree.setTopLeftTextString("开票记录");
                mivFour.setTopLeftTextString("应收余额");
                // 309 keeps its group's labels but drops row three; 304 does the same in the next
                // group.
                if (TextUtils.equals(mBizType, "309")) {
                    mivThree.setVisibility(View.GONE);
                }
                break;
            case "304":
            case "305":
            case "352":
                mTvZhiXingTitle.setText("付款详情");
                mivOne.setTopLeftTextString("付款记录");
                mivTwo.setTopLeftTextString("核销记录");
                mivThree.setTopLeftTextString("收票记录");
                mivFour.setTopLeftTextString("应付余额");
                if (TextUtils.equals(mBizType, "304")) {
                    mivThree.setVisibility(View.GONE);
                }
                break;
            case "371":
            case "374":
                // Goods types hide the accounting-document link; in each pair one type gets a
                // different title and loses row four.
                mTvAccountingDocument.setVisibility(View.GONE);
                mTvZhiXingTitle.setText("发货情况");
                mivOne.setTopLeftTextString("已出库（数量）");
                mivTwo.setTopLeftTextString("已结算");
                mivThree.setTopLeftTextString("已收款");
                mivFour.setTopLeftTextString("已退货");
                if (TextUtils.equals(mBizType, "374")) {
                    mTvZhiXingTitle.setText("退货情况");
                    mivFour.setVisibility(View.GONE);
                }
                break;
            case "372":
            case "373":
                mTvAccountingDocument.setVisibility(View.GONE);
                mTvZhiXingTitle.setText("购货情况");
                mivOne.setTopLeftTextString("已入库（数量）");
                mivTwo.setTopLeftTextString("已结算");
                mivThree.setTopLeftTextString("已付款");
                mivFour.setTopLeftTextString("已退货");
                if (TextUtils.equals(mBizType, "372")) {
                    mTvZhiXingTitle.setText("退货情况");
                    mivFour.setVisibility(View.GONE);
                }
                break;
            // The negative types label only rows one and two, or just row two; setZhiXing hides
            // the rest.
            case "-1301":
                mTvZhiXingTitle.setText("核销详情");
                mivOne.setTopLeftTextString("收款记录");
                mivTwo.setTopLeftTextString("核销记录");
                break;
            case "-1305":
                mTvZhiXingTitle.setText("核销详情");
                mivOne.setTopLeftTextString("付款记录");
                mivTwo.setTopLeftTextString("核销记录");
                break;
            case "-1309":
            case "-1311":
                mTvZhiXingTitle.setText("核销详情");
                mivTwo.setTopLeftTextString("已核销");
                break;

        }
    }

    /**
     * Binds product lines and the amount summary, each group reading its own list from the bean.
     * 201/202 use contract items; 302, 304, 305 and 309 use statement items; 352/363 operation
     * items, 371 to 374 goods items, the 5xx types podo items. Unlisted types touch no view.
     */
    public void setProduct(BaseBusinessCheckBean bean) {
        switch (mBizType) {

            case "201":
            case "202":
            case "302":
            case "304":
            case "305":
            case "309":
                // The empty list is only a starting value; the inner switch replaces it because
                // its cases cover every outer case.
                List<Product> productlist = new ArrayList<>();
                switch (mBizType) {
                    case "201":
                    case "202":
                        productlist = bean.getContractItemList();
                        mivDiscount.setCenterRightTextString(FmtUtil.fmtAmount(bean.getCouponAmount()));
                        // Hidden only on an exact zero; any other coupon value, negative included,
                        // keeps the row visible.
                        if (bean.getCouponAmount() == 0) {
                            mivDiscount.setVisibility(View.GONE);
                        } else {
                            mivDiscount.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "302":
                    case "304":
                    case "305":
                    case "309":
                        productlist = bean.getStmtItemList();
                        break;
                }
                bean.getProductMode();
                // Contract and statement types show the product list instead of the separate tax
                // and product rows.
                mivTaxCheck.setVisibility(View.GONE);
                mivProductCheck.setVisibility(View.GONE);
                itemMoreProductCheckView.setVisibility(View.VISIBLE);
                itemMoreProductCheckView.setProductList(bean.getEnableField(), productlist, mBizType);
                // Tax is shown beside the total in every branch that uses the tax label.
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(bean.getTaxAmount()));
                // IncludeTax "1" means the subtotal already holds tax, so only the coupon is
                // subtracted; any other value, null included, adds tax first. Example: subtotal
                // 1000, tax 130, coupon 30 gives 970 with tax included and 1100 without.
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    //价含税
                    mivAmountTotal.setCenterLeftTextString("含税");
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(bean.getSubAmount() - bean.getCouponAmount()));
                } else {
                    //价不含税
                    mivAmountTotal.setCenterLeftTextString("不含税");
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(bean.getSubAmount() + bean.getTaxAmount() - bean.getCouponAmount()));
                }
                // Only 201 and 202 relabel and fill the agreed amount row; the other types in this
                // group leave its layout text.
                if(TextUtils.equals(mBizType,"201")){
                    mivCanInvoiceAmountcheck.setCenterLeftTextString("约定开票金额");
                    mivCanInvoiceAmountcheck.setCenterRightTextString(FmtUtil.fmtAmountNoTs(bean.getCanInvoiceAmount()));
                }else if(TextUtils.equals(mBizType,"202")){
                    mivCanInvoiceAmountcheck.setCenterLeftTextString("约定收票金额");
                    mivCanInvoiceAmountcheck.setCenterRightTextString(FmtUtil.fmtAmountNoTs(bean.getCanInvoiceAmount()));
                }
                break;
            case "352":
            case "363":
                itemMoreProductCheckView.setVisibility(View.VISIBLE);
                itemMoreProductCheckView.setProductList(bean.getEnableField(), bean.getOropItemList(), mBizType);
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(bean.getTaxAmount()));
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    //价含税
                    mivAmountTotal.setCenterLeftTextString("含税");
                } else {
                    //价不含税
                    mivAmountTotal.setCenterLeftTextString("不含税");
                }

                // 352/363 show the bean's own amount as the total whatever the tax flag says; only
                // the label changes, and no coupon is subtracted.
                mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));

                break;
            case "371":
            case "372":
                itemMoreProductCheckView.setVisibility(View.VISIBLE);
                itemMoreProductCheckView.setProductList(bean.getEnableField(), bean.getGoodItems(), mBizType);
                // For 371/372 every money text goes through BizDataUtil.getGoodAmountAuth with
                // true, whereas 373/374 below show the plain formatted amounts.
                mivAmountTotal.setCenterRightTextString("税：" + BizDataUtil.getGoodAmountAuth(true,FmtUtil.fmtAmount(bean.getTaxAmount())));
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    //价含税
                    mivAmountTotal.setCenterLeftTextString("含税");
                    mivAmountTotal.setTopRightTextString(BizDataUtil.getGoodAmountAuth(true,FmtUtil.fmtAmount(bean.getSubAmount() - bean.getCouponAmount())));
                } else {
                    //价不含税
                    mivAmountTotal.setCenterLeftTextString("不含税");
                    mivAmountTotal.setTopRightTextString(BizDataUtil.getGoodAmountAuth(true,FmtUtil.fmtAmount(bean.getSubAmount() + bean.getTaxAmount() - bean.getCouponAmount())));
                }

                //总折扣
                mivDiscount.setCenterRightTextString(BizDataUtil.getGoodAmountAuth(true,FmtUtil.fmtAmount(bean.getCouponAmount())));
                if (bean.getCouponAmount() == 0) {
                    mivDiscount.setVisibility(View.GONE);
                } else {
                    mivDiscount.setVisibility(View.VISIBLE);
                }
                if (null!=mivNumTotal){
                    // The quantity total is read back from the product view, so it reflects the
                    // list passed to setProductList just above and must follow it.
                    mivNumTotal.setCenterRightTextString(FmtUtil.fmtNum(itemMoreProductCheckView.getNumTotal()));
                    mivNumTotal.setVisibility(View.VISIBLE);
                }

                break;
            case "373":
            case "374":
                itemMoreProductCheckView.setVisibility(View.VISIBLE);
                itemMoreProductCheckView.setProductList(bean.getEnableField(), bean.getGoodItems(), mBizType);
                mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmount(bean.getTaxAmount()));
                if (TextUtils.equals(bean.getIncludeTax(), "1")) {
                    //价含税
                    mivAmountTotal.setCenterLeftTextString("含税");
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(bean.getSubAmount() - bean.getCouponAmount()));
                } else {
                    //价不含税
                    mivAmountTotal.setCenterLeftTextString("不含税");
                    mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmount(bean.getSubAmount() + bean.getTaxAmount() - bean.getCouponAmount()));
                }
                mivDiscount.setCenterRightTextString(FmtUtil.fmtAmount(bean.getCouponAmount()));
                if (bean.getCouponAmount() == 0) {
                    mivDiscount.setVisibility(View.GONE);
                } else {
                    mivDiscount.setVisibility(View.VISIBLE);
                }
                if (null!=mivNumTotal){
                    mivNumTotal.setCenterRightTextString(FmtUtil.fmtNum(itemMoreProductCheckView.getNumTotal()));
                    mivNumTotal.setVisibility(View.VISIBLE);
                }
                break;
            case "501":
            case "502":
            case "503":
            case "505":
            case "506":
            case "507":
            case "514":
            case "515":
            case "516":
            case "542":
            case "543":
                itemMoreProductCheckView.setVisibility(View.VISIBLE);
                itemMoreProductCheckView.setProductList(bean.getEnableField(), bean.getPodoItemList(), mBizType);
                // 5xx types clear the tax label and show the bean's amount through the cost-aware
                // formatter; tax and discount rows are left untouched.
                mivAmountTotal.setCenterLeftTextString("");
                mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(bean.getAmount()));
                break;
        }
    }

    /**
     * Writes values into the execution rows and hides rows the type does not use. It can run
     * several times for one bean, because each getHeXiaoAmount callback calls it again, so every
     * call rewrites the rows instead of adding to them. Types without a case change nothing.
     */
    public void setZhiXing(BaseBusinessCheckBean bean) {
        switch (mBizType) {

            case "201":
            case "202":
                // Contracts show the statement amount in row one and the amount still to pay in
                // row four.
                mivOne.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getStmtAmount()));
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getPaidAmount()));
                mivThree.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                mivFour.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getToPaidAmount()));
                // Row six is always hidden for contracts; row five shows the goods amount only
                // when stock is enabled in BizConfigHelper.
                mivSix.setVisibility(View.GONE);
                if (BizConfigHelper.getInstance().stockIsOpen()) {
                    mivFive.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getGoodAmount()));
                } else {
                    mivFive.setVisibility(View.GONE);
                }
                break;
            case "302":
            case "304":
            case "305":
            case "309":
                mivFive.setVisibility(View.GONE);
                mivSix.setVisibility(View.GONE);
                // Statement types show the paid amount in row one and the cancel amount in row
                // two, which holds the bean's current value until a getHeXiaoAmount callback
                // patches it.
                mivOne.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getPaidAmount()));
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getCancelAmount()));
                mivThree.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                mivFour.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getBalAmount()));
                break;
            case "352":
            case "363":
                mivFive.setVisibility(View.GONE);
                mivSix.setVisibility(View.GONE);
                // 352/363 show the offset amount, which the second request in getHeXiaoAmount
                // writes into the bean.
                mivOne.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getOffsetAmount()));
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getCancelAmount()));
                mivThree.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getInvoiceAmount()));
                mivFour.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getBalAmount()));
                if (TextUtils.equals(mBizType, "363")) {
                    // The row three title is rebuilt with the invoice count, so a count of 3 ends
                    // the label with (3).
                    mivThree.setTopLeftTextString("已开票（" + bean.getInvoiceNum() + "）");
                } else if (TextUtils.equals(mBizType, "352")) {
                    mivThree.setTopLeftTextString("已收票（" + bean.getInvoiceNum() + "）");
                }
                break;
            case "371":
            case "372":
            case "373":
            case "374":
                mivFive.setVisibility(View.GONE);
                mivSix.setVisibility(View.GONE);
                // The sent quantity is shown with the number formatter, unlike the money
                // rows.
                mivOne.setCenterLeftTextString(FmtUtil.fmtNum(bean.getSendQuantity()));
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getStmtAmount()));
                mivThree.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getPaidAmount()));
                mivFour.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getRefundAmount()));
                // Only the goods types color row four's value blue.
                mivFour.getTvCenterLeft().setTextColor(ViewUtil.getColor(R.color.text_blue));
                break;
            case "-1301":
            case "-1305":
                mivOne.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getOffsetAmount()));
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getCancelAmount()));
                mivThree.setVisibility(View.GONE);
                mivFour.setVisibility(View.GONE);
                mivFive.setVisibility(View.GONE);
                mivSix.setVisibility(View.GONE);
                break;
            case "-1309":
            case "-1311":
                // Only row two gets a value; the other five rows are hidden.
                mivTwo.setCenterLeftTextString(FmtUtil.fmtAmount(bean.getCancelAmount()));
                mivOne.setVisibility(View.GONE);
                mivThree.setVisibility(View.GONE);
                mivFour.setVisibility(View.GONE);
                mivFive.setVisibility(View.GONE);
                mivSix.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the receipt plan block from mBean's plan totals and returns without change when no
     * bean is loaded yet. The plan amount text gets a listener that opens the plan list for a
     * refresh result; each call replaces the previous listener.
     */
    public void setReceiptPlan() {
        if (null == mBean) {
            return;
        }
        mTvJiHuaAmount.setText(FmtUtil.fmtAmount(mBean.getRpPlanTotal().getTotalAmount()));
        mTvHuiKuangAmount.setText(FmtUtil.fmtAmount(mBean.getRpPlanTotal().getTotalPaidAmount()));
        mTvJiHuaYuE.setText(FmtUtil.fmtAmount(mBean.getRpPlanTotal().getTotalBalAmount()));
        // Paid share as a percent for the dashboard: paid 300 of planned 1200 gives 0.25 × 100 =
        // 25.
        double mul = MathUtil.mul(MathUtil.div(mBean.getRpPlanTotal().getTotalPaidAmount(), mBean.getRpPlanTotal().getTotalAmount()), 100.0);
        mDashboardView.setCompleteDegree((float) mul);
        mTvJiHuaAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ContractsRpPlansListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
    }

    /**
     * Routes a tap to a target screen built from mBizType and mBizId; within each id the first
     * matching branch wins. When nothing matches, intent stays null and nothing starts. Every
     * screen starts with Constants.Request.REFRESH so its result can trigger a reload.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.miv_one:
                if (TextUtils.equals(mBizType, "201") ||
                        TextUtils.equals(mBizType, "202")) {
                    intent = ContractsRpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                } else if (TextUtils.equals(mBizType, "302") ||
                        TextUtils.equals(mBizType, "304") ||
                        TextUtils.equals(mBizType, "305") ||
                        TextUtils.equals(mBizType, "309") ||
                        TextUtils.equals(mBizType, "402") ||
                        TextUtils.equals(mBizType, "363") ||
                        TextUtils.equals(mBizType, "352")) {
                    // The trailing integer differs per row: 1 here, 3 in row two's matching
                    // branch.
                    intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBizType, mBizId, 1);
                } else if (TextUtils.equals(mArApType, "1") || TextUtils.equals(mArApType, "2")) {
                    // The mArApType branches are reached only when mBizType is outside the listed
                    // statement types, and they use the bean's own type and id instead of mBizType
                    // and mBizId.
                    intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBean.getBizId(), mArApType, 1);
                } else if (TextUtils.equals(mBizType, "371")
                        || TextUtils.equals(mBizType, "372")
                        || TextUtils.equals(mBizType, "373")
                        || TextUtils.equals(mBizType, "374")) {
                    intent = GoodsScmRecordListActivity.newIndexIntent(mActivity, mBizType, "", mBizId);
                }
                break;
            case R.id.miv_two:
                if (TextUtils.equals(mBizType, "201") ||
                        TextUtils.equals(mBizType, "202")) {
                    intent = ContractsRpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                } else if (TextUtils.equals(mBizType, "302") ||
                        TextUtils.equals(mBizType, "304") ||
                        TextUtils.equals(mBizType, "305") ||
                        TextUtils.equals(mBizType, "309") ||
                        TextUtils.equals(mBizType, "402") ||
                        TextUtils.equals(mBizType, "363") ||
                        TextUtils.equals(mBizType, "352")) {
                    // Unlike row one, this branch passes mBean's type while keeping mBizId.
                    intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBizId, 3);
                } else if (TextUtils.equals(mArApType, "1") || TextUtils.equals(mArApType, "2")) {
                    intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBean.getBizId(), mArApType, 2);
                } else if (TextUtils.equals(mArApType, "3") || TextUtils.equals(mArApType, "4")) {
                    // ArAp types 3 and 4 are routed only from row two, with mode 1.
                    intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBean.getBizId(), mArApType, 1);
                } else if (TextUtils.equals(mBizType, "371")
                        || TextUtils.equals(mBizType, "372")
                        || TextUtils.equals(mBizType, "373")
                        || TextUtils.equals(mBizType, "374")) {
                    intent = GoodsJieSuanListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                }
                break;

            case R.id.miv_three:
                if (TextUtils.equals(mBizType, "201")) {
                    intent = ContractKaiPiaoListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                } else if (TextUtils.equals(mBizType, "371")
                        || TextUtils.equals(mBizType, "372")
                        || TextUtils.equals(mBizType, "373")
                        || TextUtils.equals(mBizType, "374")) {
                    // For goods types rows two and three open the same settlement list.
                    intent = GoodsJieSuanListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                } else if (TextUtils.equals(mBizType, "305") ||
                        TextUtils.equals(mBizType, "302") ||
                        TextUtils.equals(mBizType, "363") ||
                        TextUtils.equals(mBizType, "352") ||
                        TextUtils.equals(mBizType, "202")) {
                    intent = JieSuanKaiPiaoCheckActivity.newIndexIntent(mActivity, mBizType, mBizId);
                }
                break;
            case R.id.miv_four:
                if (TextUtils.equals(mBizType, "371") ||
                        TextUtils.equals(mBizType, "372") ||
                        TextUtils.equals(mBizType, "373") ||
                        TextUtils.equals(mBizType, "374")) {
                    // Row four is routed only for goods types; for any other type a tap does
                    // nothing.
                    intent = GoodsTuiHuoListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                }
                break;
            case R.id.miv_five:
                if (TextUtils.equals(mBizType, "201") ||
                        TextUtils.equals(mBizType, "202")) {
                    intent = ContractStockPodosListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                }
                break;
            case R.id.miv_six:
                if (TextUtils.equals(mBizType, "201") ||
                        TextUtils.equals(mBizType, "202")) {
                    intent = ContractRelatedListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                }
                break;
            case R.id.tv_draft:
                // The draft screen receives mBean's type with mBizId packed in a ParamsBean.
                intent = RelateDraftActivity.newIndexIntent(mActivity, new ParamsBean()
                        .setBizType(mBean.getBizType())
                        .setBizId(mBizId));
                break;
            case R.id.tv_accounting_document:
                // The accounting document opens only after OperateAuthUtil reports permission;
                // otherwise the method returns before any intent is built.
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("809"), 1)) {
                    return;
                }
                intent = KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBean.getBizType(), mBizId);
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, Constants.Request.REFRESH);
        }
    }

    /**
     * Requests two totals with one shared parameter map and patches each result into the bean
     * before redrawing through setZhiXing. bizId is the oropId for 352/363, and isFromWangLai
     * replaces it with the bean's bizId; other types without the flag send only bizType. Each
     * callback sets a different field and redraws all rows, so whichever runs last, both values
     * appear.
     */
    protected void getHeXiaoAmount(BaseBusinessCheckBean bean, boolean isFromWangLai) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizType", bean.getBizType());
        switch (bean.getBizType()) {
            case "352":
            case "363":
                map.put("bizId", bean.getOropId());
                break;
        }
        // Placed after the switch so it overrides the oropId put for 352/363.
        if (isFromWangLai) {
            map.put("bizId", bean.getBizId());
        }

        // A fresh presenter is created and attached to the activity on every call.
        GetHeXiaoAmountContract.P heXiaoAmountPresenter = new GetHeXiaoAmountContract.P();
        heXiaoAmountPresenter.attachView(mActivity, new GetHeXiaoAmountContract.View() {

            @Override
            public void onSuccess(HeXiaoHistoryListBean response) {
                bean.setCancelAmount(response.getCancelTotalAmount());
                setZhiXing(bean);
            }
        });
        heXiaoAmountPresenter.getHeXiaoAmount(map);
        GetShouFuAmountContract.P shouFuAmountPresenter = new GetShouFuAmountContract.P();
        shouFuAmountPresenter.attachView(mActivity, new GetShouFuAmountContract.View() {

            @Override
            public void onSuccess(HeXiaoHistoryListBean response) {
                bean.setOffsetAmount(response.getTotalAmount());
                setZhiXing(bean);
            }
        });
        shouFuAmountPresenter.getShouFuAmount(map);
    }


    @Override
    protected void getWorkFlowInfo() {
        // When mIsBegin is "1", the inherited workflow lookup is skipped and the button view, if
        // present, is hidden. Any other value, null included, keeps the base behaviour.
        if (!TextUtils.equals(mIsBegin, "1")) {
            super.getWorkFlowInfo();
        } else {
            if (null != mItemShowBtnView) {
                mItemShowBtnView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected List<BuildDialogItem> getMenuStatusList(BizStatusBean bizStatusBean) {
        // The flag is copied onto the status bean before the base class builds the menu; a null
        // bean is passed on unchanged.
        if (null != bizStatusBean) {
            bizStatusBean.setIsBegin(mIsBegin);
        }
        return super.getMenuStatusList(bizStatusBean);
    }

    @Override
    protected void intoOtherOperate(String buttonClass) {
        // Button class "25*" is handled here by ChangeCategoryTaxUtil with the refresh launcher;
        // every other class goes to the base handler.
        switch (buttonClass) {
            case "25*":
                ChangeCategoryTaxUtil.INSTANCE.fromJieSuan(mActivity, mBizType, mBean, mRefreshLauncher);
                break;
            default:
                super.intoOtherOperate(buttonClass);
                break;
        }
    }
}
