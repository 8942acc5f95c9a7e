package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaFKSQListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaGzSfFhListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.FKAddActivity;
import cn.selvolix.puma.ui.contract.fk.FKSalaryFkActivity;
import cn.selvolix.puma.ui.contract.fk.FaSalaryActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * J34: the cashier payments desk (menu 405) opens the pay requests to pay, with their total; a payroll's staff lines are paid
 * out (refused without an account) and listed in 付款历史; a direct payment paid on its lines leaves 待付款, and is back once its payment is
 * deleted; a salary pay request's lines are paid out the same way; a pre-receipt refund request is paid on its 核销 lines.
 */
@RunWith(RobolectricTestRunner.class)
public class J34CashierPaymentJobTest {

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

    @Test
    public void deskOpensPayRequestsWithTheirTotal() throws Exception {
        server.seed("biz/gd", Map.of("bizNo", "FK-1", "bizType", "207", "status", "6", "amount", "120", "balAmount", "120"));
        String office = String.valueOf(server.seed("setting/category", Map.of("categoryName", "办公费", "rpType", "2")).get("id"));
        String fk2 = String.valueOf(server.seed("biz/gd", Map.of("bizNo", "FK-2", "bizType", "360", "status", "6", "amount", "30.5", "balAmount", "30.5", "includeTax", "0",
                "directPayItems", java.util.List.of(Map.of("categoryId", office, "taxRate", "0", "subAmount", "20"), Map.of("categoryId", office, "taxRate", "5", "subAmount", "10")))).get("id")); // a direct payment, its second line with 5% tax on top
        Activity desk = Robolectric.buildActivity(ChuNaPayHomeActivity.class,
                ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_fksq).performClick();
        Intent next = shadowOf(desk).getNextStartedActivity();
        assertEquals(ChuNaFKSQListActivity.class.getName(), next.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ChuNaFKSQListActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals("150.50", ((TextView) list.findViewById(R.id.tv_amount)).getText().toString());

        // 工资付款: the approved payrolls of this year, with what they owe and what is still to pay
        String period = java.time.LocalDate.now().toString().substring(0, 7).replace("-", "");
        server.seed("biz/payroll", Map.of("payrollNo", "GZ-1", "bizType", "404", "status", "6", "period", period, "amount", "1000", "balAmount", "1000",
                "payrollItemList", java.util.List.of(Map.of("userId", "7", "userName", "张工", "payrollActual", "1000", "balAmount", "1000"))));
        server.seed("biz/payroll", Map.of("payrollNo", "GZ-2", "bizType", "404", "status", "6", "period", period, "amount", "500", "balAmount", "200",
                "payrollItemList", java.util.List.of(Map.of("userId", "8", "userName", "李工", "payrollActual", "500", "balAmount", "200"))));
        desk.findViewById(R.id.ll_gzfk).performClick();
        Activity salaries = Robolectric.buildActivity(ChuNaGzSfFhListActivity.class, shadowOf(desk).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) salaries.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> rows.getData().size() == 2);
        assertEquals("1,500.00", ((TextView) salaries.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("1,200.00", ((TextView) salaries.findViewById(R.id.tv_paid_amount)).getText().toString());

        // a payroll's 付款: its check screen, then the staff lines still owed
        firstRow(salaries).performClick();
        Activity payroll = open(shadowOf(salaries).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> payroll.findViewById(R.id.bt_rp) != null && payroll.findViewById(R.id.bt_rp).isShown()
                && "付款".contentEquals(((android.widget.Button) payroll.findViewById(R.id.bt_rp)).getText())); // worded and wired once the record is in
        payroll.findViewById(R.id.bt_rp).performClick();
        Activity lines = open(shadowOf(payroll).getNextStartedActivity());
        RecyclerView lineList = lines.findViewById(R.id.recycler_view);
        JobTestSupport.idleUntil(() -> lineList.getAdapter().getItemCount() == 1);

        // tick the line, OK: the payout form, refused without an account, paid from the one picked
        Activity payout = payLine(lines);
        assertEquals(FaSalaryActivity.class, payout.getClass());
        payout.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请选择付款账户", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString());
        assertEquals(0, server.records("cashier/rp").size());
        pickAccountAndSave(payout);
        Map<String, Object> paid = server.records("cashier/rp").get(0);
        assertEquals("350", paid.get("bizType"));
        assertEquals("200.00", paid.get("amount"));

        // 付款历史 lists it as 工资付款, its row opens the record with its amount
        desk.findViewById(R.id.ll_fkls).performClick();
        Activity history = open(shadowOf(desk).getNextStartedActivity());
        BaseQuickAdapter<?, ?> done = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> done.getData().size() == 1);
        firstRow(history).performClick();
        Activity check = open(JobTestSupport.nextStarted(history));
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.miv_amount) != null // the form is inflated off the main thread
                && "200.00".equals(((SuperMenuItemView) check.findViewById(R.id.miv_amount)).getCenterRightTextString()));
        // and lists the payroll month it paid, with what was paid on it
        SuperMenuItemView line = check.findViewById(R.id.item_he_xiao_mx).findViewById(R.id.miv);
        assertEquals(cn.selvolix.customlib.util.PeriodUtil.getDateFromPeriod(Integer.valueOf(period)), line.getTopLeftTextString().toString());
        assertEquals("200.00", line.getTopRightTextString());

        // FK-2 paid (its check screen's 付款, both its lines ticked in 申请明细, the payment form saved): it leaves 待付款, nothing left to pay
        firstRow(list).performClick();
        Activity request = open(shadowOf(list).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> request.findViewById(R.id.bt_rp) != null && request.findViewById(R.id.bt_rp).isShown()
                && "付款".contentEquals(((android.widget.Button) request.findViewById(R.id.bt_rp)).getText()));
        request.findViewById(R.id.bt_rp).performClick();
        Activity requestLines = open(JobTestSupport.nextStarted(request));
        JobTestSupport.idleUntil(() -> ((RecyclerView) requestLines.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        assertTrue(ProjFinScreens.shows(requestLines, "办公费") && ProjFinScreens.shows(requestLines, "余额：10.50")); // each line named, with what is left on it
        row(requestLines, 1).findViewById(R.id.cb).performClick(); // the first comes ticked
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(requestLines, "核销金额：30.50"));
        requestLines.findViewById(R.id.bw_btn_center).performClick();
        Activity payment = open(shadowOf(requestLines).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> payment.findViewById(R.id.miv_account) != null);
        assertEquals(FKAddActivity.class, payment.getClass());
        assertEquals("付款-直接付款", String.valueOf(((androidx.appcompat.widget.Toolbar) payment.findViewById(R.id.toolbar)).getTitle())); // on its bar
        pickAccountAndSave(payment);
        Map<String, Object> paidFk2 = server.records("biz/gd").get(0);
        assertEquals("0.00/8", paidFk2.get("balAmount") + "/" + paidFk2.get("status")); // its balance paid, done
        assertTrue(String.valueOf(server.records("cashier/rp").get(0).get("itemList")).contains(fk2 + "-2")); // the payment names its lines
        Activity stillToPay = Robolectric.buildActivity(ChuNaFKSQListActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> left = (BaseQuickAdapter<?, ?>) ((RecyclerView) stillToPay.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> left.getData().size() == 1);
        assertEquals("120.00", ((TextView) stillToPay.findViewById(R.id.tv_amount)).getText().toString());

        // its payment deleted (付款历史, its record, 更多 → 删除): FK-2 is owed all of it again, back in 待付款
        desk.findViewById(R.id.ll_fkls).performClick();
        Activity paidList = open(shadowOf(desk).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> ((RecyclerView) paidList.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        firstRow(paidList).performClick(); // the newest: FK-2's payment
        Activity record = open(JobTestSupport.nextStarted(paidList));
        JobTestSupport.idleUntil(() -> DocJobBase.find(record.getWindow().getDecorView(), "30.50") != null);
        JobTestSupport.tapMenuItem(record, R.id.action_more);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(record::isFinishing);
        assertEquals("6", server.records("biz/gd").get(0).get("status"));
        Activity owedAgain = Robolectric.buildActivity(ChuNaFKSQListActivity.class, next).setup().get();
        JobTestSupport.idleUntil(() -> ((RecyclerView) owedAgain.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        assertEquals("150.50", ((TextView) owedAgain.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void salaryPayRequestIsPaidOut() throws Exception {
        String period = java.time.LocalDate.now().toString().substring(0, 7).replace("-", "");
        server.seed("biz/gd", Map.of("gdNo", "FK-3", "bizType", "368", "status", "6", "amount", "800", "balAmount", "800", "paidAmount", "0",
                "userId", "7", "userName", "张工", "tradeTime", java.time.LocalDate.now().toString(), "gdItemList", java.util.List.of(Map.of("userId", "7", "userName", "张工", "amount", "800", "period", period))));
        Activity lines = payTheRequest();
        JobTestSupport.idleUntil(() -> ((RecyclerView) lines.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);

        Activity payout = payLine(lines);
        assertEquals(FKSalaryFkActivity.class, payout.getClass());
        pickAccountAndSave(payout);
        Map<String, Object> paid = server.records("cashier/rp").get(0);
        assertEquals("369", paid.get("bizType"));
        assertEquals("800.00", paid.get("amount"));
    }

    @Test
    public void preReceiptRefundRequestIsPaidOnItsLines() throws Exception {
        String received = String.valueOf(server.seed("cashier/rp", Map.of("rpNo", "YS-1", "bizType", "317", "rpType", "1", "status", "8", "amount", "500")).get("id"));
        server.seed("biz/gd", Map.of("gdNo", "FK-4", "bizType", "208", "status", "6", "amount", "300", "balAmount", "300", "userId", "7", "userName", "张工",
                "payeeName", "客户甲", "gdItemList", java.util.List.of(Map.of("refBizId", received, "refBizType", "317", "amount", "300", "docuNo", "YS-1"))));

        // 核销: the request's line, the pre-receipt it refunds with what is left on it, ticked; 核销 opens the payment form
        Activity lines = payTheRequest();
        assertTrue(ProjFinScreens.shows(lines, "YS-1") && ProjFinScreens.shows(lines, "余额：300.00") && ProjFinScreens.shows(lines, "核销金额：300.00"));
        lines.findViewById(R.id.bw_btn_center).performClick();
        Activity payment = open(shadowOf(lines).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> payment.findViewById(R.id.miv_account) != null);
        assertEquals("付款-退回预收款", String.valueOf(((androidx.appcompat.widget.Toolbar) payment.findViewById(R.id.toolbar)).getTitle()));
        for (int foreign : new int[] {R.id.miv_delivery_time, R.id.item_time_limit, R.id.miv_product}) { // a payment has no 交货日期, 开始/结束日期 or 产品
            assertEquals(android.view.View.GONE, payment.findViewById(foreign).getVisibility());
        }
        pickAccountAndSave(payment);

        // stored as a 退回预收款 payment: the request is paid, the pre-receipt holds 300 less
        Map<String, Object> paid = server.records("cashier/rp").get(0);
        assertEquals("331/300.00", paid.get("bizType") + "/" + paid.get("amount"));
        assertEquals("0.00/8", server.records("biz/gd").get(0).get("balAmount") + "/" + server.records("biz/gd").get(0).get("status"));
        assertTrue(server.records("cashier/rp").stream().anyMatch(r -> received.equals(String.valueOf(r.get("id"))) && Double.parseDouble(String.valueOf(r.get("balAmount"))) == 200));
    }

    /**
     * 业务付款 of an approved 其他支出 to 供应商丙: the payment form's 添加发票 opens 选择发票 with the supplier's input invoice (made on
     * 进项发票's form); taken in, it is stored with the payment, and the next payment's 添加发票 offers it no more (its add page opens).
     */
    @Test
    public void businessPaymentsAddInvoicePicksTheSuppliersInvoice() {
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商丙", "customerType", "2")).get("id"));
        String office = String.valueOf(server.seed("setting/category", Map.of("categoryName", "办公费", "rpType", "2")).get("id"));
        for (String no : new String[] {"QZ-2", "QZ-1"}) { // approved, waiting for the cashier (QZ-1 the newest)
            server.seed("biz/otherExpense", Map.of("oropNo", no, "bizType", "352", "status", "6", "amount", "212", "paidAmount", "0",
                    "categoryId", office, "categoryName", "办公费", "payeeId", payee, "payeeName", "供应商丙"));
        }
        cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity made = J49InputInvoiceJobTest.addFormFor("供应商丙", payee);
        ((SuperMenuItemView) made.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("31000001");
        J49InputInvoiceJobTest.oneLine(made, "办公用品", 200, 12);
        made.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(made, server);
        String invoice = String.valueOf(server.records("cashier/invoiceIn").get(0).get("id"));

        Activity desk = Robolectric.buildActivity(ChuNaPayHomeActivity.class,
                ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        Activity payment = businessPayment(desk, 2);
        assertTrue(ProjFinScreens.shows(payment, "付款-业务付款") && ProjFinScreens.shows(payment, "供应商丙"));
        payment.findViewById(R.id.tv_invoice_add).performClick();
        Intent picker = JobTestSupport.nextStarted(payment);
        assertEquals(cn.selvolix.puma.ui.fragment.component.pick.PickInvoiceInsFragment.class.getCanonicalName(),
                picker.getStringExtra(cn.selvolix.commonbiz.util.IntentUtil.EXTRA_FRAGMENT));
        Activity invoices = ProjFinScreens.open(picker);
        assertTrue(ProjFinScreens.shows(invoices, "选择发票") && ProjFinScreens.shows(invoices, "31000001，212"));
        Intent toTake = ProjFinScreens.tapRow(invoices, 0);
        Activity take = ProjFinScreens.open(toTake);
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(take, "31000001"));
        take.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(take, server);
        shadowOf(invoices).receiveResult(toTake, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        ProjFinScreens.awaitFinish(invoices, server);
        shadowOf(payment).receiveResult(picker, shadowOf(invoices).getResultCode(), shadowOf(invoices).getResultIntent());
        assertTrue(ProjFinScreens.shows(payment, "发票（1）张") && ProjFinScreens.shows(payment, "税额：12.00"));
        ProjFinScreens.saveWithAccount(payment, String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "0")).get("id")), server);
        assertEquals(invoice, String.valueOf(server.records("cashier/rp").get(0).get("invoiceInIds")));

        Activity next = businessPayment(desk, 1); // QZ-2's, paid alone now: none of the supplier's invoices is left to pick
        assertTrue(ProjFinScreens.shows(next, "供应商丙"));
        next.findViewById(R.id.tv_invoice_add).performClick();
        assertEquals(cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity.class.getName(),
                JobTestSupport.nextStarted(next).getComponent().getClassName());
    }

    /** The payments desk's 业务付款 (listing n to pay), its newest opened, its 付款 and 核销: the payment form. */
    private static Activity businessPayment(Activity desk, int n) {
        while (shadowOf(desk).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        desk.findViewById(R.id.ll_ywfk).performClick();
        Activity list = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        assertEquals(n, ProjFinScreens.rows(list, n).size());
        Activity check = ProjFinScreens.open(ProjFinScreens.tapRow(list, 0));
        return ProjFinScreens.writeOff(ProjFinScreens.pay(check));
    }

    /** The payments desk's 付款申请, its one request opened and its 付款 tapped once worded and wired (the record in): the lines it opens. */
    private static Activity payTheRequest() throws ClassNotFoundException {
        Activity desk = Robolectric.buildActivity(ChuNaPayHomeActivity.class,
                ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_fksq).performClick();
        Activity requests = open(shadowOf(desk).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> ((RecyclerView) requests.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        firstRow(requests).performClick();
        Activity request = open(shadowOf(requests).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> request.findViewById(R.id.bt_rp) != null && request.findViewById(R.id.bt_rp).isShown()
                && "付款".contentEquals(((android.widget.Button) request.findViewById(R.id.bt_rp)).getText()));
        request.findViewById(R.id.bt_rp).performClick();
        return open(JobTestSupport.nextStarted(request));
    }

    /** Ticks the first staff line (its amount becomes the line's balance) and presses 确定: the payout form, once drawn. */
    private static Activity payLine(Activity lines) throws ClassNotFoundException {
        firstRow(lines).findViewById(R.id.cb).performClick();
        lines.findViewById(R.id.bw_btn_center).performClick();
        Activity payout = open(shadowOf(lines).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> payout.findViewById(R.id.miv_account) != null); // its content may be inflated after setup
        return payout;
    }

    /** Picks a stored account as the account picker hands it back, saves, and waits for the form to close. */
    private void pickAccountAndSave(Activity payout) {
        Map<String, Object> account = server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "0"));
        payout.findViewById(R.id.miv_account).performClick();
        shadowOf(payout).receiveResult(shadowOf(payout).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", new Account("现金", String.valueOf(account.get("id")))));
        payout.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(payout::isFinishing);
    }

    /** The screen the intent names, started as the app starts it. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent i) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** The first row of the screen's list, once the screen is laid out at phone size. */
    private static android.view.View firstRow(Activity a) {
        return row(a, 0);
    }

    private static android.view.View row(Activity a, int n) {
        android.view.View root = a.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(n);
    }
}
