package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ARAPYSYFCheckActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BizRPCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.YSYFCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J36: a receipt record (bizType 321) opens through BizIntentUtil.getIntent and shows /cashier/rp's amount; a prepayment's
 * (330) shows no blank rows for the request or statement it doesn't name; a paid request's 付款记录 lists its payment, whose row opens it;
 * a 业务付款 record names the settlement it paid in its 核销明细; a staff member refused the reimbursement a payment names there is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class J36RpRecordDetailJobTest {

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
    public void recordDetailShowsAmount() {
        Map<String, Object> rp = new HashMap<>();
        rp.put("rpNo", "SK-9");
        rp.put("bizType", "321");
        rp.put("amount", "256.5");
        rp.put("rpRefBizList", List.of());
        String rpId = String.valueOf(server.seed("cashier/rp", rp).get("id"));
        Intent intent = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("321", rpId));
        assertEquals(BizRPCheckActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(BizRPCheckActivity.class, intent).setup().get();
        // The screen's content may be inflated after setup, so the row is looked up while waiting.
        JobTestSupport.idleUntil(() -> {
            SuperMenuItemView amount = activity.findViewById(R.id.miv_amount);
            return amount != null && "256.50".equals(amount.getCenterRightTextString());
        });
        assertFalse(activity.findViewById(R.id.miv_gd).isShown()); // paying no request, its row is hidden with its container

        // a prepayment made (330) opens YSYFCheckActivity; paying no request and no statement, it shows neither row at its top
        String advanceId = String.valueOf(server.seed("cashier/rp", Map.of("rpNo", "YF-9", "bizType", "330", "rpType", "2", "amount", "80", "status", "8")).get("id"));
        Intent advance = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("330", advanceId));
        Activity advanceCheck = Robolectric.buildActivity(YSYFCheckActivity.class, advance).setup().get();
        JobTestSupport.idleUntil(() -> advanceCheck.findViewById(R.id.miv_amount) != null
                && "80.00".equals(((SuperMenuItemView) advanceCheck.findViewById(R.id.miv_amount)).getCenterRightTextString()));
        assertFalse(advanceCheck.findViewById(R.id.miv_gd).isShown() || advanceCheck.findViewById(R.id.miv_related_danju).isShown());
        assertFalse(((android.widget.TextView) advanceCheck.findViewById(R.id.tv_create_man)).getText().toString().contains("null")); // 制单人 as stored

        // an AR/AP entry (336, a loan made: a 借出款 request the cashier paid 66 of) shows its amount and balance on ARAPYSYFCheckActivity, as the AR/AP lists open it
        String arapId = String.valueOf(server.seed("biz/gd", Map.of("gdNo", "JC-1", "bizType", "314", "status", "6", "amount", "100", "paidAmount", "66", "balAmount", "34")).get("id"));
        Activity arapCheck = Robolectric.buildActivity(ARAPYSYFCheckActivity.class, ARAPYSYFCheckActivity.newIndexIntent(
                RuntimeEnvironment.getApplication(), IntentBean.getInstance("336", arapId, arapId), "1")).setup().get();
        JobTestSupport.idleUntil(() -> {
            SuperMenuItemView amount = arapCheck.findViewById(R.id.miv_amount);
            SuperMenuItemView balance = arapCheck.findViewById(R.id.miv_bal_amount);
            return amount != null && "66.00".equals(amount.getCenterRightTextString()) && "66.00".equals(balance.getCenterRightTextString());
        });


        // a paid request's (207) 付款记录 lists the payment that names it, with its total; its row opens that payment's record
        String gd = String.valueOf(server.seed("biz/gd", Map.of("gdNo", "SQ-1", "bizType", "207", "status", "8", "amount", "500", "paidAmount", "500", "balAmount", "0")).get("id"));
        server.seed("cashier/rp", Map.of("rpNo", "FK-7", "bizType", "330", "rpType", "2", "amount", "500", "status", "8", "gdId", gd, "tradeTime", "2026-05-06"));
        Activity request = Robolectric.buildActivity(ShenQingCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("207", gd))).setup().get();
        SuperMenuItemView paid = ProjFinScreens.view(request, R.id.miv_rp_jilu);
        JobTestSupport.idleUntil(() -> "500.00".equals(paid.getCenterLeftTextString()));
        paid.performClick();
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(request));
        ProjFinScreens.rows(records, 1);
        assertTrue(ProjFinScreens.shows(records, "付款合计") && ProjFinScreens.shows(records, "FK-7") && ProjFinScreens.shows(records, "2026-05-06"));
        DocJobBase.clickText(records, "FK-7");
        assertEquals(YSYFCheckActivity.class.getName(), JobTestSupport.nextStarted(records).getComponent().getClassName());
    }

    /** The desk's 业务付款 pays a purchase settlement; the payment, opened from 付款流水, names it in its 核销明细 (number, date, amount), whose row opens it. */
    @Test
    public void paymentRecordNamesWhatItPaid() {
        String supplier = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商乙", "customerType", "1")).get("id"));
        server.seed("biz/purchaseStmt", Map.of("stmtNo", "CGJS-91", "bizType", "305", "status", "6", "amount", "600",
                "payeeId", supplier, "payeeName", "供应商乙", "tradeTime", "2026-03-02"));
        String account = String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "1")).get("id"));
        Activity desk = ProjFinScreens.open(ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_ywfk).performClick();
        Activity settlement = ProjFinScreens.open(ProjFinScreens.tapRow(ProjFinScreens.open(JobTestSupport.nextStarted(desk)), 0));
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(ProjFinScreens.pay(settlement)), account, server);

        ProjFinScreens.view(desk, R.id.ll_fkls).performClick();
        Activity history = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.tapRow(history, 0); // the row opens the record once its pre-check is answered
        Activity record = ProjFinScreens.open(JobTestSupport.nextStarted(history));
        assertTrue(ProjFinScreens.shows(record, "CGJS-91") && ProjFinScreens.shows(record, "2026-03-02") && ProjFinScreens.shows(record, "600.00"));
        assertFalse(record.findViewById(R.id.item_yw_sf_view).isShown()); // no 收付款 button, which this screen never wires
        DocJobBase.clickText(record, "CGJS-91");
        assertEquals(cn.selvolix.puma.ui.business.stmt.JieSuanExpenseCheckActivity.class.getName(), JobTestSupport.nextStarted(record).getComponent().getClassName());
    }

    /** A staff member whose role holds no 报销 rights taps the reimbursement a payment names in its 核销明细: told so, and not sent to the PC side. */
    @Test
    public void refusedRowOfAPaymentTellsTheStaffSo() {
        ProjFinScreens.seed(server, "biz/reimburse", "reimburseNo", "BX-5", "amount", "90", "bizType", "316", "status", "6");
        String account = String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "1")).get("id"));
        Activity desk = ProjFinScreens.open(ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_ywfk).performClick();
        Activity toPay = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(toPay, 1);
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(ProjFinScreens.pay(ProjFinScreens.open(ProjFinScreens.tapRow(toPay, 0)))), account, server);
        Map<String, Object> payment = server.records("cashier/rp").get(0);

        // 王五, on the staff list with a role granted nothing, logs in and enters the company
        Object role = server.seed("setting/role", Map.of("roleName", "出纳")).get("id");
        server.seed("setting/user", Map.of("realName", "王五", "mobile", "(+86)13900000003", "status", "1", "canLogin", "1",
                "corpId", server.records(StubServer.CORPS).get(0).get("id"), "roles", role));
        server.seed(StubServer.USERS, Map.of("mobile", "13900000003", "password", "wangwu-pw"));
        Activity corps = ProjFinScreens.open(JobTestSupport.logIn("13900000003", "wangwu-pw"));
        DocJobBase.clickText(corps, JobTestSupport.CORP_NAME);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入账套");
        JobTestSupport.nextStarted(corps); // its licence page

        Activity record = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance(String.valueOf(payment.get("bizType")), String.valueOf(payment.get("id")))));
        while (org.robolectric.Shadows.shadowOf(record).getNextStartedActivity() != null) { } // the screens opened above
        DocJobBase.clickText(record, "BX-5");
        assertEquals("您没有该功能的操作权限，请联系管理员", ProjFinScreens.toast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(record).getNextStartedActivity());
    }
}
