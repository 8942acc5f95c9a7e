package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeBatchAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanListActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanTuiExpenseAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J22: an income settlement is added through its form (customer picked, its contract picked where the picker reads what is left to
 * submit, 可提交, number and amount typed, refused
 * until an income category is picked, submitted to the user); income settlements (menu 201) are listed with their amounts (a refund counted against the
 * total), a row opens its record, the added one opens on its check screen (its line's category under its parent's name, its unpaid amount
 * as 应收余额, its 关联合同 row naming the contract and opening it); approved, it waits to be received (待收款, on its list row, the list's header and its 待收款 tab) until the receipts desk's 业务收款 receives it through its 收款, and its
 * 收款记录 lists that receipt (written off in part against the customer's advance before, its 核销记录 reads what that took); the batch screen asks for the customer. 导入 asks for a related contract; on the settlement a contract's 结算
 * opens, it imports by amount what the contract's lines have left to settle, and the settlement submitted with them settles the rest.
 */
public class J22SettlementJobTest extends DocJobBase {

    @Test
    public void settlementIsAddedListedAndShown() {
        String customerId = seed("setting/customer", "customerName", "戊客户", "customerType", "2");
        String contract = seed("biz/contract", "contractNo", "HT-22", "contractType", "01", "bizType", "201", "status", "8", "amount", "23050",
                "payeeId", customerId, "payeeName", "戊客户", "rpPlanList", java.util.List.of(new java.util.HashMap<>(Map.of("amount", "10000")), new java.util.HashMap<>(Map.of("amount", "13050"))), "userId", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId(), "userName", JobTestSupport.MOBILE);
        String sale = seed("setting/category", "categoryName", "销售收入", "rpType", "1", "pid",
                seed("setting/category", "categoryName", "主营业务收入", "rpType", "1"));
        Activity add = open(JieSuanIncomeAddActivity.class, JieSuanIncomeAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(add, JobTestSupport.MOBILE); // the form's defaults are in: 业务员 is the user
        clickText(add, "导入"); // no contract related yet
        assertEquals("请选择关联合同", lastToast());
        ItemCustomerInputView customer = add.findViewById(R.id.miv_customer);
        customer.getRightIv().performClick();
        pickInStartedScreen(add, "戊客户");
        add.findViewById(R.id.miv_related_contract).performClick(); // the contract picker reads what is left to settle
        pickInStartedScreen(add, "合同编号：HT-22", "可提交：23,050.00");
        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString("JS-01");
        ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).setCenterRightEditString("5600");
        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        assertEquals("请选择收入类别", lastToast());
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_category), new Category("销售收入", sale));
        String cash = seed("cashier/account", "accountName", "现金", "accountType", "1");
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_account), new Account("现金", cash)); // 收款账户
        J45ExpenseJobTest.approveBy(add, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause(); // 提交, to the user for approval (the buttons ignore a tap within a second of the last)
        add.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> !server.records("biz/saleStmt").isEmpty());
        Map<String, Object> saved = server.records("biz/saleStmt").get(0);
        assertEquals("JS-01", saved.get("stmtNo"));
        assertEquals("戊客户", saved.get("payeeName"));
        assertEquals(contract, saved.get("contractId"));
        String id = String.valueOf(saved.get("id"));

        String refund = seed("biz/saleStmt", "stmtNo", "JS-02", "payeeName", "庚客户", "status", "2", "amount", "100", "bizType", "304");
        Activity list = open(JieSuanListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("收入结算", "201")));
        awaitText(list, "戊客户");
        awaitText(list, "合同编号：HT-22"); // the contract it names, by its number
        awaitText(list, "-100.00");
        while (org.robolectric.Shadows.shadowOf(list).getNextStartedActivity() != null) { } // the pickers started above
        clickText(list, "庚客户"); // a row opens its record by the id its list bean reads (stmtId)
        Intent opened = JobTestSupport.nextStarted(list);
        assertEquals(JieSuanIncomeCheckActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(refund, ((IntentBean) opened.getSerializableExtra("intentBean")).getBizId());
        Activity check = open(JieSuanIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("302", id)));
        awaitText(check, "JS-01");
        awaitText(check, "戊客户");
        awaitText(check, "收入类别：主营业务收入/销售收入"); // the line's category under its parent's name
        awaitText(check, "应收余额\n5,600.00"); // none of it received yet
        awaitText(check, "合同：HT-22"); // 关联合同: the contract it was made from, whose first settlement it is, of 2 plans
        awaitText(check, "第1次结算(计划2次）");
        check.findViewById(R.id.miv_related_contract).performClick(); // the row opens that contract's check screen
        Activity contractCheck = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertEquals(ContractIncomeCheckActivity.class, contractCheck.getClass());
        awaitText(contractCheck, "HT-22");

        // approved, it waits to be received: the receipts desk's 业务收款 opens it (待收款), its 收款 writes it off, paid into an account
        ProjFinScreens.approve(check, server);
        list = open(JieSuanListActivity.class, // its row and the header read what is still to receive (the refund waits for approval)
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("收入结算", "201")));
        awaitText(list, "待收款 5,600.00");
        assertEquals("5,600.00", ((JieSuanListActivity) list).mTvAmount.getText().toString());
        assertEquals("HT-22", J19SalesContractJobTest.tab(list, "待收款", "合同编号：")); // its 待收款 tab lists it alone (the refund waits for approval)
        // 120 of the customer's advance (预收款, the receipts desk's form) written off against it (收款 → 冲销预收款): its check's
        // 核销记录 reads what the write-off took, 应收余额 what is left
        J35WriteOffJobTest.advanceReceived(server, "戊客户", "120", cash);
        Intent fromDesk = J35WriteOffJobTest.toReceive(); // from the receipts desk's 业务收款
        Activity offset = J35WriteOffJobTest.offsetAdvance(ProjFinScreens.open(fromDesk));
        ProjFinScreens.rows(offset, 1);
        ((androidx.recyclerview.widget.RecyclerView) offset.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        awaitText(offset, "冲销金额：120.00");
        offset.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(offset, server);
        Activity offsetCheck = ProjFinScreens.open(fromDesk);
        awaitText(offsetCheck, "核销记录\n120.00");
        awaitText(offsetCheck, "应收余额\n5,480.00");
        Activity desk = open(ChuNaReceiptHomeActivity.class, ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_yw).performClick();
        Activity toReceive = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        clickText(toReceive, "戊客户");
        Activity open = ProjFinScreens.open(JobTestSupport.nextStarted(toReceive));
        awaitText(open, "待收款");
        Button receive = ProjFinScreens.view(open, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> receive.isShown() && "收款".contentEquals(receive.getText()));
        receive.performClick();
        Activity lines = ProjFinScreens.open(JobTestSupport.nextStarted(open));
        awaitText(lines, "核销金额：5,480.00");
        lines.findViewById(R.id.bw_btn_center).performClick();
        Activity receipt = ProjFinScreens.open(JobTestSupport.nextStarted(lines));
        JobTestSupport.idleUntil(() -> "现金".equals(((SuperMenuItemView) ProjFinScreens.view(receipt, R.id.miv_account)).getCenterLeftTextString())); // the settlement's account, in use (cashier/account/status)
        receipt.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(receipt, server);
        assertEquals("8", server.records("biz/saleStmt").stream().filter(m -> id.equals(m.get("id"))).findFirst().get().get("status"));

        // 收款记录 lists the receipt with its total
        Activity done = open(JieSuanIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("302", id)));
        awaitText(done, "已完成");
        done.findViewById(R.id.miv_one).performClick();
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(done));
        ProjFinScreens.rows(records, 1);
        awaitText(records, "收款合计\n5,480.00");
        // 批量结算's 更多合同 offers the customer's approved contracts with what is left to settle, another customer's left out
        seed("biz/contract", "contractNo", "HT-25", "contractType", "01", "bizType", "201", "status", "8", "amount", "900", "payeeName", "庚客户");
        Activity batch = open(JieSuanIncomeBatchAddActivity.class, JieSuanIncomeBatchAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(batch, "客户");
        batch.findViewById(R.id.miv_customer).performClick();
        pickInStartedScreen(batch, "戊客户");
        batch.findViewById(R.id.tv_add_mx).performClick();
        Activity contracts = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(batch).getNextStartedActivityForResult().intent);
        awaitText(contracts, "可结算：17,450.00");
        org.junit.Assert.assertFalse(screenText(contracts).contains("HT-25"));
        importsWhatIsLeft(customerId, sale);
    }

    /** 新增退支出结算's 保存草稿 with nothing filled in is refused, as on its twins, and nothing is stored. */
    @Test
    public void aRefundExpenseSettlementIsRefusedUntilFilledIn() {
        Activity add = open(JieSuanTuiExpenseAddActivity.class, JieSuanTuiExpenseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(add, JobTestSupport.MOBILE);
        add.findViewById(R.id.bw_btn_left).performClick();
        assertEquals("请输入结算单号", lastToast());
        JobTestSupport.settle();
        assertEquals(0, server.records("biz/purchaseStmt").size());
    }

    /** 导入 on the settlement a contract's 结算 opens (on that contract, not the customer's newest; 10 t × 400, 5 m × 100; 1,000.00 settled): by amount, its two lines' 3,500.00 left. */
    private void importsWhatIsLeft(String customerId, String sale) {
        java.util.List<Map<String, Object>> lines = new java.util.ArrayList<>();
        for (String[] l : new String[][] {{"钢材", "吨", "10", "400", "4000"}, {"螺栓", "米", "5", "100", "500"}}) {
            lines.add(new java.util.HashMap<>(Map.of("productId", seed("scm/product", "productName", l[0], "unit", l[1], "isSale", "1"), "productName", l[0],
                    "unit", l[1], "quantity", l[2], "price", l[3], "subAmount", l[4], "categoryId", sale, "categoryName", "销售收入")));
        }
        String contract = seed("biz/contract", "contractNo", "HT-23", "contractType", "01", "bizType", "201", "status", "8", "amount", "4500", "payeeId", customerId,
                "payeeName", "戊客户", "contractItemList", lines, "userId", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId(), "userName", JobTestSupport.MOBILE);
        seed("biz/saleStmt", "stmtNo", "JS-23", "bizType", "302", "status", "8", "amount", "1000", "contractId", contract, "payeeId", customerId);
        seed("biz/contract", "contractNo", "HT-24", "contractType", "01", "bizType", "201", "status", "8", "amount", "700", "payeeId", customerId,
                "payeeName", "戊客户"); // the customer's newest contract: 结算 on HT-23 still opens on HT-23
        IntentBean bean = IntentBean.getInstance("201", contract);
        Activity signed = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean));
        clickText(signed, "结算");
        Activity stmt = ProjFinScreens.open(JobTestSupport.nextStarted(signed));
        awaitText(stmt, "待结算金额：3,500.00");
        clickText(stmt, "导入");
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "按金额导入").performClick();
        J32FundAccountJobTest.clickText(dialog, "确定");
        awaitText(stmt, "产品明细（2）");
        ((SuperMenuItemView) stmt.findViewById(R.id.miv_no)).setCenterLeftEditString("JS-24");
        ProjFinScreens.pick(stmt, stmt.findViewById(R.id.miv_category), new Category("销售收入", sale));
        J45ExpenseJobTest.approveBy(stmt, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause();
        stmt.findViewById(R.id.bw_btn_right).performClick(); // 提交
        ProjFinScreens.awaitFinish(stmt, server);
        Map<String, Object> saved = server.records("biz/saleStmt").get(0); // the newest
        assertEquals(2, ((java.util.List<?>) saved.get("stmtItemList")).size());
        assertEquals(contract, saved.get("contractId"));
        awaitText(open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean)), "已结算\n4,500.00");
    }
}
