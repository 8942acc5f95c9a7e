/*
 * Builds the fixed, grouped list of business document types whose approval workflow can be set up,
 * and gives it to the view. Nothing is fetched. Each WorkFlowSettingItem is a titled group, and
 * each CommonItemBean child pairs a display label with a fixed type key. Some children depend on
 * BizConfigHelper: the stock switch adds goods entries to the income and expense groups and fills
 * the warehouse group, and the payroll-tax switch adds one accounting entry. Sale and purchase
 * contract labels come from FuncDataUtil, so they follow the configured naming while the keys stay
 * the same.
 */
package cn.selvolix.puma.contract.workflow;

import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.puma.bean.workflow.WorkFlowSettingItem;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.FuncDataUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface WorkflowSettingContract {
    interface View extends IListView {

        void onSuccess(ArrayList<MultiItemEntity> list);
    }

    abstract class Presenter extends BaseListPresenter<WorkflowSettingContract.View> {

    }

    class P extends Presenter {

        /**
         * loadType is ignored and no onListStart or onListError is sent. The list is rebuilt and
         * handed over synchronously on every call.
         */
        @Override
        public void loadData(int loadType) {
            ArrayList<MultiItemEntity> cardList = new ArrayList<>();
            WorkFlowSettingItem mContractItem = new WorkFlowSettingItem("合同/项目");
            mContractItem.addSubItem(new CommonItemBean(FuncDataUtil.getSaleContractName(), "sale_contract"));
            // Change entries take the configured contract name and add "变更" (change) to it. Their
            // keys are fixed literals, so renaming a contract changes only the label.
            mContractItem.addSubItem(new CommonItemBean(FuncDataUtil.getSaleContractName() + "变更", "sale_contract_alter"));
            mContractItem.addSubItem(new CommonItemBean(FuncDataUtil.getPurchaseContractName(), "purchase_contract"));
            mContractItem.addSubItem(new CommonItemBean(FuncDataUtil.getPurchaseContractName() + "变更", "purchase_contract_alter"));
            mContractItem.addSubItem(new CommonItemBean("采购计划", "purchase_plan"));
            mContractItem.addSubItem(new CommonItemBean("项目管理", "project"));
            mContractItem.addSubItem(new CommonItemBean("项目预算", "budget"));
            mContractItem.addSubItem(new CommonItemBean("项目预算变更", "budget_alter"));

            WorkFlowSettingItem mSaleTypeItem = new WorkFlowSettingItem("收入结算");
            // With stock off, the income group has only its five settlement and receipt entries
            // and starts at "收入结算".
            if (BizConfigHelper.getInstance().stockIsOpen()) {
                mSaleTypeItem.addSubItem(new CommonItemBean("销货单", "goods_sale"));
                mSaleTypeItem.addSubItem(new CommonItemBean("销售退货单", "goods_sale_refund"));
            }
            mSaleTypeItem.addSubItem(new CommonItemBean("收入结算", "sale_stmt"));
            mSaleTypeItem.addSubItem(new CommonItemBean("退收入结算", "sale_stmt_refund"));
            mSaleTypeItem.addSubItem(new CommonItemBean("其他收入", "other_income"));
            mSaleTypeItem.addSubItem(new CommonItemBean("收款提报-业务收款", "receipt_busi"));
            mSaleTypeItem.addSubItem(new CommonItemBean("收款提报-预收款", "receipt_pre"));

            WorkFlowSettingItem mPurchTypeItem = new WorkFlowSettingItem("支出结算");
            // As with income, the purchase and return entries appear only with stock on; otherwise
            // the expense group has eleven children.
            if (BizConfigHelper.getInstance().stockIsOpen()) {
                mPurchTypeItem.addSubItem(new CommonItemBean("购货单", "goods_purchase"));
                mPurchTypeItem.addSubItem(new CommonItemBean("采购退货单", "goods_purchase_refund"));
            }
            mPurchTypeItem.addSubItem(new CommonItemBean("支出结算", "purchase_stmt"));
            mPurchTypeItem.addSubItem(new CommonItemBean("退支出结算", "purchase_stmt_refund"));
            mPurchTypeItem.addSubItem(new CommonItemBean("其他支出", "other_expense"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-交押金保证金", "gd_deposit"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-员工借支", "gd_adv"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-预付款", "gd_pre"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-借出款", "gd_lend"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-退回预收款", "gd_refundadv"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-直接付款", "gd_direct"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-业务付款", "gd_biz"));
            mPurchTypeItem.addSubItem(new CommonItemBean("付款申请-工资付款", "gd_payroll"));

            WorkFlowSettingItem mReimburseItem = new WorkFlowSettingItem("报销");
            mReimburseItem.addSubItem(new CommonItemBean("报销", "reimburse"));

            WorkFlowSettingItem mWarehouseItem = new WorkFlowSettingItem("库存");
            // The whole warehouse group depends on the stock switch; with stock off it gets no
            // children and is left out of the list below.
            if (BizConfigHelper.getInstance().stockIsOpen()) {
                mWarehouseItem.addSubItem(new CommonItemBean("其他入库", "other_stockin"));
                mWarehouseItem.addSubItem(new CommonItemBean("其他出库", "other_stockout"));
                mWarehouseItem.addSubItem(new CommonItemBean("库存调拨", "stock_allocation"));
                mWarehouseItem.addSubItem(new CommonItemBean("内部领料", "meterial"));
                mWarehouseItem.addSubItem(new CommonItemBean("产成品完工", "finishedGoods"));
                mWarehouseItem.addSubItem(new CommonItemBean("库存盘点", "stock_taking"));
            }

            WorkFlowSettingItem mPayrollItem = new WorkFlowSettingItem("工资");
            mPayrollItem.addSubItem(new CommonItemBean("工资表", "payroll"));

            WorkFlowSettingItem mInvoiceItem = new WorkFlowSettingItem("发票管理");
            mInvoiceItem.addSubItem(new CommonItemBean("开票申请", "invoice_apply"));

            WorkFlowSettingItem mFundsItem = new WorkFlowSettingItem("资金管理");
            mFundsItem.addSubItem(new CommonItemBean("资金调拨", "transfer"));
            mFundsItem.addSubItem(new CommonItemBean("在线支付", "rp_online"));

            WorkFlowSettingItem mAccountingItem = new WorkFlowSettingItem("会计处理");
            mAccountingItem.addSubItem(new CommonItemBean("缴税费", "tax"));
            // Placed between "缴税费" and "分红", so with the switch on, the accounting group has five
            // children, otherwise four.
            if (BizConfigHelper.getInstance().showPayrollTax()) {
                mAccountingItem.addSubItem(new CommonItemBean("缴社金个税", "payroll_tax"));
            }
            mAccountingItem.addSubItem(new CommonItemBean("分红", "bonus"));
            mAccountingItem.addSubItem(new CommonItemBean("增股", "capital_plus"));
            mAccountingItem.addSubItem(new CommonItemBean("减股", "capital_minus"));

            // The order of these adds sets the order in which groups are shown. With stock on and
            // payroll tax shown, the group sizes are 8, 7, 13, 1, 6, 1, 1, 2 and 5.
            cardList.add(mContractItem);
            cardList.add(mSaleTypeItem);
            cardList.add(mPurchTypeItem);
            cardList.add(mReimburseItem);
            // Added only when hasSubItem() is true; with stock off no child was added, so the list
            // has eight groups instead of nine.
            if (mWarehouseItem.hasSubItem()) cardList.add(mWarehouseItem);
            cardList.add(mPayrollItem);
            cardList.add(mInvoiceItem);
            cardList.add(mFundsItem);
            cardList.add(mAccountingItem);

            mView.onSuccess(cardList);
        }
    }
}
