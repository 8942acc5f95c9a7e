package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity;
import cn.selvolix.puma.ui.contract.fkapply.FKAHelper;
import cn.selvolix.puma.ui.contract.reimburses.BizExpenseActivity;
import cn.selvolix.puma.ui.contract.reimburses.BizReimburseAddActivity;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J45: menu 301 (我的费用) lists the user's expenses with their total, its 筛选 from the remembered 包含分公司, and a row is edited and saved; a reimbursement is made,
 * and 报销单's head sums what is left, as 选择费用 offers it; a staff loan (员工借支) made through 付款申请, approved and paid by the cashier is owed
 * on 报销单's 借款 and listed in 305 (员工借款) with its total; a reimbursement submitted and approved waits to be paid (待付款) until the
 * payments desk's 业务付款 pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class J45ExpenseJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    /** Whether the list's 筛选 starts with 包含分公司 on; when asked, switches it on and searches with it. */
    private static boolean branchStartsOn(Activity list, boolean search) {
        while (shadowOf(list).getNextStartedActivityForResult() != null) ; // what the list started before is behind us
        J32FundAccountJobTest.clickText(list.getWindow().getDecorView(), "筛选"); // once the remembered switch is read
        JobTestSupport.idleUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult toSearch = shadowOf(list).getNextStartedActivityForResult();
        Activity form = ProjFinScreens.open(JobTestSupport.nextStarted(list));
        JobTestSupport.idleUntil(() -> DocJobBase.find(form.getWindow().getDecorView(), "包含分公司") != null);
        View branch = DocJobBase.find(form.getWindow().getDecorView(), "包含分公司");
        while (!(branch instanceof SuperMenuItemView)) branch = (View) branch.getParent();
        boolean started = ((SuperMenuItemView) branch).getRightSwitch().isChecked();
        if (search) {
            ((SuperMenuItemView) branch).getRightSwitch().performClick();
            form.findViewById(R.id.bw_btn_right).performClick();
            ((androidx.activity.ComponentActivity) list).getActivityResultRegistry().dispatchResult(toSearch.requestCode, Activity.RESULT_OK,
                    shadowOf(form).getResultIntent());
            JobTestSupport.settle();
        }
        return started;
    }

    @Test
    public void menu301ListsExpensesWithTotalAndARowIsEdited() {
        String me = UserInfo.getInstance().getUserId();
        String category = String.valueOf(ProjFinScreens.seed(server, "setting/category", "categoryName", "餐费", "rpType", "2").get("id"));
        ProjFinScreens.seed(server, "biz/expense", "amount", "1000.25", "categoryName", "差旅费");
        ProjFinScreens.seed(server, "biz/expense", "amount", "234.25", "categoryName", "餐费", "categoryId", category, "userId", me);

        Activity activity = ProjFinScreens.openMenu("301");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "1,234.50"));
        // its 筛选's 包含分公司, off, switched on and searched: 我的费用 opened again starts its 筛选 from it, on
        assertFalse(branchStartsOn(activity, true));
        Activity again = ProjFinScreens.openMenu("301");
        ProjFinScreens.rows(again, 2);
        assertTrue(branchStartsOn(again, false));

        // the user's expense (the newest row) opens its edit form with its 报销人; the form asks for its approval flow once
        // loaded (no 报销人 picked again), and 保存, to the user for approval, saves it
        Activity edit = ProjFinScreens.open(ProjFinScreens.tapRow(activity, 0));
        JobTestSupport.idleUntil(() -> edit.findViewById(R.id.miv_user) != null
                && JobTestSupport.MOBILE.equals(((SuperMenuItemView) edit.findViewById(R.id.miv_user)).getCenterLeftTextString()));
        approveBy(edit, me);
        assertEquals("添加发票", String.valueOf(((android.widget.TextView) edit.findViewById(R.id.tv_invoice_add)).getText())); // the form offers it, worded
        // 添加发票 asks for the 报销人's stored input invoices: with only another payee's, its add page opens; with one of theirs, the picker
        ProjFinScreens.seed(server, "cashier/invoiceIn", "payeeId", "-9", "invoiceCode", "001", "amount", "50");
        edit.findViewById(R.id.tv_invoice_add).performClick();
        assertEquals(cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity.class.getName(), JobTestSupport.nextStarted(edit).getComponent().getClassName());
        String payee = String.valueOf(server.records("setting/user").stream().filter(u -> me.equals(String.valueOf(u.get("userId")))).findFirst().get().get("id"));
        ProjFinScreens.seed(server, "cashier/invoiceIn", "payeeId", payee, "invoiceCode", "002", "amount", "60", "salerCorpName", "甲供应商");
        edit.findViewById(R.id.tv_invoice_add).performClick();
        android.content.Intent invoices = JobTestSupport.nextStarted(edit);
        assertEquals(cn.selvolix.puma.ui.fragment.component.pick.PickInvoiceInsFragment.class.getCanonicalName(),
                invoices.getStringExtra(cn.selvolix.commonbiz.util.IntentUtil.EXTRA_FRAGMENT));
        // the picker lists theirs alone, with its seller; the tapped one opens to be taken in
        Activity picker = ProjFinScreens.open(invoices);
        assertEquals(1, ProjFinScreens.rows(picker, 1).size());
        assertTrue(ProjFinScreens.shows(picker, "002，60") && ProjFinScreens.shows(picker, "销方公司：甲供应商"));
        assertEquals(cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsEditActivity.class.getName(),
                ProjFinScreens.tapRow(picker, 0).getComponent().getClassName());
        edit.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(edit, server);
        assertEquals("2", String.valueOf(server.records("biz/expense").get(0).get("status"))); // saved, in approval
    }

    @Test
    public void expenseCheckShowsEachInvoiceWithItsTaxAndNoAddInvoice() {
        // two input invoices as the 添加发票 form stores them, their tax on their lines only, picked on the user's expense
        Object a = ProjFinScreens.seed(server, "cashier/invoiceIn", "invoiceType", "1", "invoiceCode", "004", "amount", "112", "status", "6",
                "invoiceItemList", java.util.List.of(Map.of("content", "住宿费", "amount", "100", "taxRate", "12", "tax", "12.00"))).get("id");
        Object b = ProjFinScreens.seed(server, "cashier/invoiceIn", "invoiceType", "1", "invoiceCode", "005", "amount", "106", "status", "6",
                "invoiceItemList", java.util.List.of(Map.of("content", "服务费", "amount", "100", "taxRate", "6", "tax", "6.00"))).get("id");
        Object expense = ProjFinScreens.seed(server, "biz/expense", "amount", "218", "categoryName", "差旅费", "status", "2",
                "userId", UserInfo.getInstance().getUserId(), "invoiceInIds", a + "," + b).get("id");
        // its check lists both, each with its 税额, and draws no 添加发票 (a read-only screen)
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("205", String.valueOf(expense))));
        assertEquals(2, ProjFinScreens.rows(check, 2).size());
        assertTrue(ProjFinScreens.shows(check, "税额：12.00") && ProjFinScreens.shows(check, "税额：6.00"));
        assertFalse(check.findViewById(R.id.tv_invoice_add).isShown());
    }

    @Test
    public void aSecondExpensesInvoicePickerOffersNoneOfTheFirstsInvoices() {
        String me = UserInfo.getInstance().getUserId();
        String payee = String.valueOf(server.records("setting/user").stream().filter(u -> me.equals(String.valueOf(u.get("userId")))).findFirst().get().get("id"));
        Object a = ProjFinScreens.seed(server, "cashier/invoiceIn", "payeeId", payee, "invoiceCode", "88000001", "amount", "100").get("id");
        Object b = ProjFinScreens.seed(server, "cashier/invoiceIn", "payeeId", payee, "invoiceCode", "88000002", "amount", "50").get("id");
        ProjFinScreens.seed(server, "biz/expense", "amount", "150", "categoryName", "差旅费", "userId", me, "invoiceInIds", a + "," + b); // as its form stores them
        ProjFinScreens.seed(server, "cashier/invoiceIn", "payeeId", payee, "invoiceCode", "88000003", "amount", "70");
        ProjFinScreens.seed(server, "biz/expense", "amount", "70", "categoryName", "餐费", "userId", me);
        // the second expense (the newest row) opens its edit form; its 添加发票 offers 88000003 alone
        Activity edit = ProjFinScreens.open(ProjFinScreens.tapRow(ProjFinScreens.openMenu("301"), 0));
        JobTestSupport.idleUntil(() -> edit.findViewById(R.id.miv_user) != null
                && JobTestSupport.MOBILE.equals(((SuperMenuItemView) edit.findViewById(R.id.miv_user)).getCenterLeftTextString()));
        android.content.Intent[] next = new android.content.Intent[1]; // its payee id comes by a later lookup: tap until the picker opens
        JobTestSupport.idleUntil(() -> {
            if ((next[0] = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()) == null) edit.findViewById(R.id.tv_invoice_add).performClick();
            return next[0] != null;
        });
        Activity picker = ProjFinScreens.open(next[0]);
        assertEquals(1, ProjFinScreens.rows(picker, 1).size());
        assertTrue(ProjFinScreens.shows(picker, "88000003，70"));
    }

    @Test
    public void staffLoanIsMadeApprovedPaidAndOwed() {
        String me = UserInfo.getInstance().getUserId();
        // 付款申请 → 新增 → 员工借支: behind its add-on, which is not opened here
        Activity requests = ProjFinScreens.openMenu("207");
        JobTestSupport.tapMenuItem(requests, R.id.action_add);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "员工借支");
        JobTestSupport.idleUntil(() -> ProjFinScreens.dialogShows("员工借支 为标准版功能"));

        // its form, as 员工借支 opens it with the add-on: the user applies for 800 and submits it to themself
        Activity form = ProjFinScreens.open(FKAHelper.toAdd(requests, "315"));
        JobTestSupport.idleUntil(() -> form.findViewById(R.id.miv_user) != null
                && JobTestSupport.MOBILE.equals(((SuperMenuItemView) form.findViewById(R.id.miv_user)).getCenterLeftTextString()));
        ((SuperMenuItemView) form.findViewById(R.id.miv_amount)).setCenterRightEditString("800");
        ((SuperMenuItemView) form.findViewById(R.id.miv_due_date)).setCenterLeftTextString("2030-01-31");
        approveBy(form, me);
        form.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick(); // 提交
        ProjFinScreens.awaitFinish(form, server);
        String loan = String.valueOf(server.records("biz/gd").get(0).get("id"));
        assertEquals("315", server.records("biz/gd").get(0).get("bizType"));

        // approved (its check's 通过), it waits for the cashier
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("315", loan)));
        ProjFinScreens.approve(check, server);
        assertEquals("approved, it waits for the cashier", "6", server.records("biz/gd").get(0).get("status"));

        // the payments desk's 付款申请: its 付款 takes the loan (ticked, its balance) to the payment form, saved from an account
        Activity desk = ProjFinScreens.open(ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_fksq).performClick();
        Activity toPay = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(toPay, 1);
        Activity lines = ProjFinScreens.pay(ProjFinScreens.open(ProjFinScreens.tapRow(toPay, 0)));
        assertTrue(ProjFinScreens.shows(lines, "核销金额：800.00"));
        Activity payment = ProjFinScreens.writeOff(lines);
        assertTrue(ProjFinScreens.shows(payment, "付款-员工借支"));
        ProjFinScreens.saveWithAccount(payment, cashAccount(), server);
        assertEquals("337", server.records("cashier/rp").get(0).get("bizType"));
        assertEquals("8", server.records("biz/gd").get(0).get("status")); // paid in full

        // the user owes it: 报销单's 借款, and 员工借款 lists it with its totals
        Activity reimbursements = ProjFinScreens.openMenu("303");
        assertTrue(ProjFinScreens.shows(reimbursements, "800.00"));
        Activity loans = ProjFinScreens.openMenu("305");
        ProjFinScreens.rows(loans, 1);
        assertTrue(ProjFinScreens.shows(loans, "余额：800.00") && ProjFinScreens.shows(loans, JobTestSupport.MOBILE));
        assertTrue(ProjFinScreens.shows(loans, "借款金额合计") && ProjFinScreens.shows(loans, "借款余额合计"));
    }

    @Test
    public void expenseTakesADepartmentItsCategoryIsOpenTo() {
        String dept = String.valueOf(ProjFinScreens.seed(server, "setting/dept", "deptName", "销售部").get("id"));
        // a category open to 销售部 alone, its depts as the category screen stores them ("|id|")
        Map<String, Object> stored = ProjFinScreens.seed(server, "setting/category", "categoryName", "差旅费", "rpType", "2", "isReimburse", "1",
                "depts", "|" + dept + "|");
        Activity add = ProjFinScreens.open(cn.selvolix.puma.ui.contract.reimburses.BizExpenseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), null));
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.miv_user) != null
                && JobTestSupport.MOBILE.equals(((SuperMenuItemView) add.findViewById(R.id.miv_user)).getCenterLeftTextString()));
        // the category and then 销售部, as their pickers hand them back: no tip that 销售部 may not use it
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_category),
                new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(stored), cn.selvolix.commonbiz.bean.common.Category.class));
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_dept), new cn.selvolix.commonbiz.bean.common.Department("销售部", dept));
        assertFalse(ProjFinScreens.dialogShows("类别的使用权限"));
        assertTrue(ProjFinScreens.shows(add, "差旅费") && ProjFinScreens.shows(add, "销售部"));
    }

    /** The free flow's 添加, once the form has its flow, picks the approver (as the staff picker hands them back). */
    static void approveBy(Activity form, String userId) {
        WorkflowViewGroupV2 flow = form.findViewById(R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> flow.getWorkflowDefineBean() != null);
        flow.measure(1080, 1920);
        flow.layout(0, 0, 1080, 1920);
        ProjFinScreens.pick(form, (View) DocJobBase.find(flow, "添加").getParent(), new Staff(JobTestSupport.MOBILE, userId));
    }

    @Test
    public void reimbursementRefusesNoExpenseThenGoesThroughTheTipToListAndCheck() {
        String me = UserInfo.getInstance().getUserId();
        Object invoice = ProjFinScreens.seed(server, "cashier/invoiceIn", "invoiceType", "1", "invoiceCode", "003", "amount", "300", "status", "6").get("id");
        Map<String, Object> expense = ProjFinScreens.seed(server, "biz/expense", "amount", "300", "categoryName", "差旅费", "expenseId", "", "userId", me,
                "invoiceInIds", invoice); // as its form stores the input invoice picked on it
        ProjFinScreens.seed(server, "biz/expense", "amount", "120", "categoryName", "餐费", "userId", me);
        // 我的费用's 待填报 opens it (the older row) in its edit form, which reads its invoice
        Activity edit = ProjFinScreens.open(ProjFinScreens.tapRow(ProjFinScreens.openMenu("301"), 1));
        assertTrue(ProjFinScreens.shows(edit, "发票（1）张"));
        ProjFinScreens.seed(server, "biz/gd", "bizType", "315", "userId", me, "amount", "800", "paidAmount", "500", "balAmount", "300", "status", "6"); // a loan, 500 of it paid out
        Activity add = ProjFinScreens.open(BizReimburseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(add, "日常报销")); // 报销类别: the company's types, 日常报销 preset; 差旅报销 picked
        add.findViewById(R.id.miv_reimburseType).performClick();
        JobTestSupport.idleUntil(() -> ProjFinScreens.dialogShows("差旅报销"));
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "差旅报销");
        ProjFinScreens.pick(add, ProjFinScreens.view(add, R.id.miv_user), new Staff("张工", UserInfo.getInstance().getUserId()));

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存
        assertEquals("请先选择费用", ProjFinScreens.toast());

        // the expense as PickExpenseFragment hands it back (its list row, without project or department)
        add.findViewById(R.id.tv_pick_expense).performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        Button confirm = ProjFinScreens.view(ProjFinScreens.open(picker), R.id.btn_confirm); // the picker's button, worded
        assertTrue(confirm.isShown() && "确定".contentEquals(confirm.getText()));
        expense.put("expenseId", expense.get("id"));
        BizExpenseItem item = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(expense), BizExpenseItem.class);
        org.robolectric.Shadows.shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", new ParamsBean().setExpenses(new java.util.ArrayList<>(java.util.List.of(item)))));

        approveBy(add, me); // 保存并提交, to the user for approval
        add.findViewById(R.id.bw_btn_right).performClick();
        assertTrue(ProjFinScreens.dialogShows("您有1条费用未关联项目及部门"));
        ProjFinScreens.confirmIfShown(); // the expense-list tip, then the project/department ones
        ProjFinScreens.awaitFinish(add, server);
        Map<String, Object> saved = server.records("biz/reimburse").get(0);
        assertEquals(300, Double.parseDouble(String.valueOf(saved.get("amount"))), 0.001);
        assertEquals("1", saved.get("reimburseType")); // 差旅报销

        Activity list = ProjFinScreens.openMenu("303");
        ProjFinScreens.rows(list, 1); // listed under its month
        assertTrue(ProjFinScreens.shows(list, "300.00"));
        // its head: the user's expenses not yet reimbursed (the 300 now is) and loans still owed; 待报销费用 opens them
        assertTrue(ProjFinScreens.shows(list, "待报销费用") && ProjFinScreens.shows(list, "120.00") && ProjFinScreens.shows(list, "500.00"));
        list.findViewById(R.id.ll_expense_amount).performClick();
        assertEquals(BizExpenseActivity.class.getName(), JobTestSupport.nextStarted(list).getComponent().getClassName());
        // 我的费用: 待填报 drops the 300 now reimbursed, 已填报 lists it alone
        Activity mine = ProjFinScreens.openMenu("301");
        assertFalse(ProjFinScreens.tab(mine, "待填报", "120.00").contains("300.00"));
        assertFalse(ProjFinScreens.tab(mine, "已填报", "300.00").contains("120.00"));
        // a new reimbursement's 选择费用 offers the 120 alone: the 300 is reimbursed
        Activity next = ProjFinScreens.open(BizReimburseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.pick(next, ProjFinScreens.view(next, R.id.miv_user), new Staff("张工", me));
        next.findViewById(R.id.tv_pick_expense).performClick();
        Activity offered = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(next).getNextStartedActivity());
        assertEquals(1, ProjFinScreens.rows(offered, 1).size());
        assertTrue(ProjFinScreens.shows(offered, "120.00"));
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("316", (String) saved.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "300.00"));


        // approved, it waits to be paid (待付款): the payments desk's 业务付款 opens it, its 付款 pays it from an account, and it is done
        ProjFinScreens.approve(check, server);
        Activity desk = ProjFinScreens.open(ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_ywfk).performClick();
        Activity toPay = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(toPay, 1);
        Activity reimbursement = ProjFinScreens.open(ProjFinScreens.tapRow(toPay, 0));
        assertTrue(ProjFinScreens.shows(reimbursement, "待付款"));
        Activity lines = ProjFinScreens.pay(reimbursement);
        assertTrue(ProjFinScreens.shows(lines, "核销金额：300.00"));
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines), cashAccount(), server);
        assertEquals("8", server.records("biz/reimburse").get(0).get("status")); // paid in full
    }

    /** A stored cash account's id, as the account picker hands it back. */
    private String cashAccount() {
        return String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "1")).get("id"));
    }
}
