package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.util.BizIntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.stubserver.StubServer;

/**
 * J44: tax, social insurance, capital and dividend documents open their check screens; the 减股付款 list lists its document; the
 * desk pays a tax's lines (税费明细) and a month's social insurance (社金个税明细), and each owes that much less; the paid one's 明细 lists its lines;
 * a capital decrease paid there opens its record (付款-减股) from 已付金额; a dividend's 分红明细 lists its holders, a row opening 分红详情;
 * a dividend is paid there holder by holder (one in two parts), then listed under 已付款 with all of it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class J44TaxJobTest {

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
    public void taxCheckShowsBalanceOfUnpaidTax() {
        Map<String, Object> tax = ProjFinScreens.seed(server, "cashier/tax", "amount", "1000", "paidAmount", "300", "period", "202405");

        Activity activity = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("406", (String) tax.get("id"))));

        assertTrue(ProjFinScreens.shows(activity, "700.00"));
        assertTrue(ProjFinScreens.shows(activity, "2024年5月"));
        assertTrue(ProjFinScreens.shows(activity, "未付金额"));
        for (int row : new int[]{R.id.miv_account, R.id.miv_bank_df, R.id.miv_trade_time}) { // no empty payment rows
            assertEquals(android.view.View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void taxAndSocialInsuranceArePaidAtTheDesk() {
        String period = java.time.YearMonth.now().toString().replace("-", "");
        String account = String.valueOf(ProjFinScreens.seed(server, "cashier/account", "accountName", "现金", "accountType", "0").get("id"));
        ProjFinScreens.seed(server, "cashier/tax", "bizType", "406", "status", "6", "amount", "1000", "period", period,
                "taxItemList", java.util.List.of(Map.of("taxTypeName", "增值税", "amount", "600"), Map.of("taxTypeName", "附加税", "amount", "400")));
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));

        // 税费付款: the tax's 付款 opens 税费明细 with its open lines; the first ticked and paid, the tax owes 400
        Activity lines = payFromCheck(desk, R.id.ll_sffk, "增值税");
        ((RecyclerView) lines.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(ProjFinScreens.shows(lines, "核销金额：600.00"));
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines), account, server);
        assertEquals("351/600.00", server.records("cashier/rp").get(0).get("bizType") + "/" + server.records("cashier/rp").get(0).get("amount"));
        Map<String, Object> tax = server.records("cashier/tax").get(0);
        assertEquals(400, Double.parseDouble(String.valueOf(tax.get("balAmount"))), 0.001);
        assertEquals("6", tax.get("status"));

        // 社金个税付款: the month's 社保 from the approved payroll, its person's and company's parts ticked and paid; the document is paid
        ProjFinScreens.seed(server, "biz/payroll", "bizType", "404", "status", "6", "period", period, "payrollItemList", java.util.List.of(Map.of("userId", "7",
                "userName", "张工", "payrollActual", "5000", "socialInsurancePerson", "200", "socialInsuranceCorp", "500")));
        ProjFinScreens.seed(server, "cashier/payrollTax", "bizType", "437", "payrollTaxType", "1", "status", "6", "amount", "700", "period", period);
        Activity staff = payFromCheck(desk, R.id.ll_sjgsfk, "公司部分应付余额：500.00");
        assertTrue(ProjFinScreens.shows(staff, "核销金额：700.00"));
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(staff), account, server);
        assertEquals("375/700.00", server.records("cashier/rp").get(0).get("bizType") + "/" + server.records("cashier/rp").get(0).get("amount"));
        Map<String, Object> social = server.records("cashier/payrollTax").get(0);
        assertEquals(0, Double.parseDouble(String.valueOf(social.get("balAmount"))), 0.001);
        assertEquals("8", social.get("status"));

        // its check, from the desk's 已付款 list: 社保明细 lists the staff's line with its 合计
        desk.findViewById(R.id.ll_sjgsfk).performClick();
        Activity paid = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity());
        J32FundAccountJobTest.clickText(paid.getWindow().getDecorView(), "已付款");
        Activity check = ProjFinScreens.open(ProjFinScreens.tapRow(paid, 0));
        assertTrue(ProjFinScreens.shows(check, "社保明细"));
        check.findViewById(R.id.miv_mx).performClick();
        Activity mx = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(mx, "张工"));
        assertTrue(ProjFinScreens.shows(mx, "合计：700.00"));
        android.view.ViewGroup line = (android.view.ViewGroup) ((RecyclerView) mx.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("张工", String.valueOf(((android.widget.TextView) line.getChildAt(0)).getText())); // the line headed by whose it is
    }

    /** The screen the list's first row opens, once it has (a check is opened after its permission is asked). */
    private static Activity openRow(Activity list) {
        android.content.Intent started = ProjFinScreens.tapRow(list, 0);
        return ProjFinScreens.open(started != null ? started : JobTestSupport.nextStarted(list));
    }

    /** From the desk's row, its list's first document, that check's 付款: the lines to pay, once they show the given text. */
    private static Activity payFromCheck(Activity desk, int row, String shown) {
        desk.findViewById(row).performClick();
        Activity list = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity());
        Activity lines = ProjFinScreens.pay(ProjFinScreens.open(ProjFinScreens.tapRow(list, 0)));
        assertTrue(ProjFinScreens.shows(lines, shown));
        return lines;
    }

    @Test
    public void socialInsuranceAndCapitalChecksShowTheirRecords() {
        Map<String, Object> social = ProjFinScreens.seed(server, "cashier/payrollTax", "payrollTaxType", "1", "amount", "600", "period", "202405");
        Activity tax = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("437", (String) social.get("id"))));
        assertTrue(ProjFinScreens.shows(tax, "社保合计"));
        assertTrue(ProjFinScreens.shows(tax, "600.00"));
        assertEquals("社保", tax.getTitle().toString());

        Map<String, Object> capital = ProjFinScreens.seed(server, "cashier/capitalPlus", "amount", "5000", "payeeName", "股东甲");
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("408", (String) capital.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "5,000.00"));
    }

    @Test
    public void capitalDecreaseIsPaidAtTheDeskAndADividendShowsItsHolders() {
        String account = String.valueOf(ProjFinScreens.seed(server, "cashier/account", "accountName", "现金", "accountType", "0").get("id"));
        Object holder = ProjFinScreens.seed(server, "setting/payee", "payeeName", "股东乙").get("id");
        ProjFinScreens.seed(server, "cashier/capitalMinus", "bizType", "409", "amount", "3000", "balAmount", "3000", "payeeId", holder, "payeeName", "股东乙", "status", "6");
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        desk.findViewById(R.id.ll_jgfk).performClick();
        Activity list = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity());
        assertEquals(1, ProjFinScreens.rows(list, 1).size()); // 减股付款, as its badge counts it
        assertTrue(ProjFinScreens.shows(list, "股东乙"));

        // paid at the desk: its record, from the document's 已付金额 (付款记录), opens as 付款-减股 with the amount
        Activity capital = openRow(list);
        Activity lines = ProjFinScreens.pay(capital);
        RecyclerView rv = lines.findViewById(R.id.recycler_view);
        JobTestSupport.idleUntil(() -> { // its line loaded and laid out
            lines.getWindow().getDecorView().measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            lines.getWindow().getDecorView().layout(0, 0, 1080, 1920);
            return rv.getChildCount() > 0;
        });
        rv.getChildAt(0).findViewById(R.id.cb).performClick();
        Activity form = ProjFinScreens.writeOff(lines);
        ProjFinScreens.pick(form, ProjFinScreens.view(form, R.id.miv_account), new cn.selvolix.commonbiz.bean.common.Account("现金", account));
        form.findViewById(R.id.bw_btn_center).performClick(); // 保存
        ProjFinScreens.awaitFinish(form, server);
        assertEquals("358/409", server.records("cashier/rp").get(0).get("bizType") + "/" + server.records("cashier/rp").get(0).get("refBizType"));
        assertEquals(0, Double.parseDouble(String.valueOf(server.records("cashier/capitalMinus").get(0).get("balAmount"))), 0.001);
        ProjFinScreens.view(capital, R.id.miv_paid_amount).performClick();
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(capital));
        assertTrue(ProjFinScreens.shows(records, "付款合计"));
        assertTrue(ProjFinScreens.shows(records, "减股付款"));
        Activity record = openRow(records);
        assertTrue(ProjFinScreens.shows(record, "付款-减股"));
        assertTrue(ProjFinScreens.shows(record, "3,000.00"));

        // a dividend's 分红明细 lists its holders; a holder's row opens 分红详情
        Map<String, Object> bonus = ProjFinScreens.seed(server, "cashier/bonus", "amount", "900", "bonusAmount", "1000", "taxAmount", "100", "tradeTime", "2024-05-31",
                "bonusItemMapList", java.util.List.of(Map.of("bonusItemId", "9001", "payeeName", "股东甲", "bonusAmount", "1000", "taxAmount", "100", "amount", "900")));
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("410", (String) bonus.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "2024年5月"));
        assertTrue(ProjFinScreens.shows(check, "分红实得额"));
        check.findViewById(R.id.miv_bouns_num).performClick();
        Activity holders = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(holders, "股东甲"));
        assertTrue(ProjFinScreens.shows(holders, "代扣个税：100.00"));
        assertTrue(ProjFinScreens.shows(holders, "实付金额：900.00"));
        ((RecyclerView) holders.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.miv).performClick();
        Activity detail = ProjFinScreens.open(JobTestSupport.nextStarted(holders));
        assertEquals("分红详情", detail.getTitle().toString());
        assertTrue(ProjFinScreens.shows(detail, "900.00"));
    }

    @Test
    public void dividendIsPaidToEachHolderAtTheDesk() {
        String account = String.valueOf(ProjFinScreens.seed(server, "cashier/account", "accountName", "现金", "accountType", "0").get("id"));
        Object a = ProjFinScreens.seed(server, "setting/customer", "customerName", "股东甲", "customerType", "5").get("id");
        Object b = ProjFinScreens.seed(server, "setting/customer", "customerName", "股东乙", "customerType", "5").get("id");
        ProjFinScreens.seed(server, "cashier/bonus", "bizType", "410", "status", "6", "amount", "1500", "bonusAmount", "1500", "tradeTime", "2024-05-31",
                "bonusItemMapList", java.util.List.of(Map.of("payeeId", a, "payeeName", "股东甲", "bonusAmount", "900", "amount", "900"),
                        Map.of("payeeId", b, "payeeName", "股东乙", "bonusAmount", "600", "amount", "600")));
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        desk.findViewById(R.id.ll_fhfk).performClick(); // 分红付款
        Activity list = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity());

        // 股东甲 paid in two parts, then 股东乙: each from the dividend's check, 付款, the holder picked on the 股东 tab
        payHolder(list, "股东甲", "余额：900.00", "500", account);
        payHolder(list, "股东甲", "余额：400.00", null, account);
        payHolder(list, "股东乙", "余额：600.00", null, account);
        for (Map<String, Object> rp : server.records("cashier/rp")) assertEquals("359", rp.get("bizType")); // 分红付款
        assertEquals(3, server.records("cashier/rp").size());

        // the dividend, paid, is under the desk's 已付款; its check reads all of it paid
        desk.findViewById(R.id.ll_fhfk).performClick();
        Activity paid = ProjFinScreens.open(org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity());
        J32FundAccountJobTest.clickText(paid.getWindow().getDecorView(), "已付款");
        Activity check = openRow(paid);
        cn.selvolix.customlib.widget.SuperMenuItemView paidAmount = ProjFinScreens.view(check, R.id.miv_paid_amount);
        JobTestSupport.idleUntil(() -> "1,500.00".equals(paidAmount.getCenterLeftTextString()));
        assertEquals("8", server.records("cashier/bonus").get(0).get("status"));
    }

    /** The list's dividend's 付款, the holder picked on the picker's 股东 tab, that holder's line (once it shows the balance) paid whole or in part. */
    private void payHolder(Activity list, String holder, String balance, String part, String account) {
        Activity lines = ProjFinScreens.pay(openRow(list));
        Object shown = ProjFinScreens.rows(lines, 1).get(0); // 全公司: every holder's open lines
        lines.findViewById(R.id.miv_customer).performClick();
        android.content.Intent picking = JobTestSupport.nextStarted(lines);
        Activity picker = ProjFinScreens.open(picking);
        ProjFinScreens.tab(picker, "股东", holder);
        DocJobBase.clickText(picker, holder);
        org.robolectric.Shadows.shadowOf(lines).receiveResult(picking, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        JobTestSupport.idleUntil(() -> ProjFinScreens.rows(lines, 1).get(0) != shown // reloaded for the holder
                && ProjFinScreens.rows(lines, 1).stream().allMatch(l -> holder.equals(((cn.selvolix.commonbiz.bean.HeXiaoListBean) l).getPayeeName())));
        assertTrue(ProjFinScreens.shows(lines, balance));
        android.view.View line = ((RecyclerView) lines.findViewById(R.id.recycler_view)).getChildAt(0);
        line.findViewById(R.id.cb).performClick();
        if (part != null) ((android.widget.EditText) line.findViewById(R.id.et)).setText(part);
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines), account, server);
    }
}
