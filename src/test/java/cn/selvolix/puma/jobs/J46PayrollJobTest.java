package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J46: menu 601 (工资表) lists payroll sheets; a sheet is added (none without rows), submitted, checked, approved (待发放) and its row's
 * wages paid out at the payments desk's 工资付款; its row is my payslip (menu 603); another month's opens from 历史.
 */
@RunWith(RobolectricTestRunner.class)
public class J46PayrollJobTest {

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
    public void menu601ListsPayrollSheets() {
        String lastMonth = java.time.YearMonth.now().minusMonths(1).toString().replace("-", ""); // the list's default period
        ProjFinScreens.seed(server, "biz/payroll", "docuNo", "GZ-1", "amount", "9000", "status", "0", "period", lastMonth);
        ProjFinScreens.seed(server, "biz/payroll", "docuNo", "GZ-2", "amount", "9100", "status", "0", "period", lastMonth);

        Activity activity = ProjFinScreens.openMenu("601");

        assertTrue(ProjFinScreens.rows(activity, 2).size() >= 2);
        assertTrue(server.requests().contains("GET biz/payrolls"));
    }

    /** My payslips (menu 603) of a month with three sheets naming me: the arrow steps through all three, counted out of three. */
    @Test
    public void payslipArrowsCountAndReachEveryPage() {
        String thisMonth = java.time.YearMonth.now().toString().replace("-", "");
        for (int i = 1; i <= 3; i++) {
            ProjFinScreens.seed(server, "biz/payroll", "period", thisMonth, "payrollItemList", java.util.List.of(java.util.Map.of("payrollItemId", 9100L + i,
                    "userId", UserInfo.getInstance().getUserId(), "userName", "张工", "payrollTotal", i + "000", "payrollActual", i + "000")));
        }
        Activity slips = ProjFinScreens.openMenu("603");
        assertTrue(ProjFinScreens.shows(slips, "1/3"));
        android.view.View switcher = slips.findViewById(R.id.page_switch_view);
        android.widget.TextView page = switcher.findViewById(R.id.tv_page);
        android.view.View right = switcher.findViewById(R.id.iv_right);
        right.performClick();
        JobTestSupport.idleUntil(() -> "2/3".contentEquals(page.getText()));
        ProjFinScreens.tapAgain(right);
        JobTestSupport.idleUntil(() -> "3/3".contentEquals(page.getText()));
        ProjFinScreens.tapAgain(right); // the last page: the arrow stops
        JobTestSupport.settle();
        assertEquals("3/3", String.valueOf(page.getText()));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) slips.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void addRefusesNoRowsThenSavesChecksAndShowsMyPayslip() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity add = ProjFinScreens.open(cn.selvolix.puma.ui.contract.payroll.PayrollAddActivity.Companion.newIndexIntent(app, new IntentBean()));
        String thisMonth = java.time.YearMonth.now().toString();
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_trade_time)).setCenterLeftTextString(thisMonth);

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        assertEquals("产品明细不能为空", ProjFinScreens.toast());

        // a row as the line form (PayrollProdAddFragment) hands it back, 个人公积金, 单位社保 and 单位公积金 left empty
        add.findViewById(R.id.tv_add_mx).performClick();
        android.content.Intent lineForm = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertTrue("the line form opens", lineForm != null);
        Product row = new Product();
        row.setUserId(UserInfo.getInstance().getUserId());
        row.setUserName("张工");
        row.setPayrollTotal("8000");
        row.setSocialInsurancePerson("1000");
        row.setAccumulationFundPerson("");
        row.setSocialInsuranceCorp("");
        row.setAccumulationFundCorp("");
        row.setPayrollActual("7000");
        row.setAmount(8000);
        ParamsBean.sProducts.add(row);
        org.robolectric.Shadows.shadowOf(add).receiveResult(lineForm, Activity.RESULT_OK, new android.content.Intent());

        J45ExpenseJobTest.approveBy(add, UserInfo.getInstance().getUserId());
        ProjFinScreens.tapAgain(add.findViewById(R.id.bw_btn_right)); // 提交, to the user for approval
        ProjFinScreens.confirmIfShown();
        ProjFinScreens.awaitFinish(add, server);
        java.util.Map<String, Object> sheet = server.records("biz/payroll").get(0);
        assertEquals("8000", sheet.get("amount"));

        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(app, IntentBean.getInstance("404", (String) sheet.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "8,000.00"));
        assertTrue(ProjFinScreens.shows(check, "7,000.00"));

        // approved, it waits to be paid out (待发放): the payments desk's 工资付款 opens it, its 付款 pays its row's wages from an account;
        // paid in full, it is done and offers 付款 no more
        ProjFinScreens.approve(check, server);
        assertEquals("6", server.records("biz/payroll").get(0).get("status"));
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(app));
        ProjFinScreens.view(desk, R.id.ll_gzfk).performClick();
        Activity salaries = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(salaries, 1);
        android.content.Intent sheetCheck = ProjFinScreens.tapRow(salaries, 0);
        Activity lines = ProjFinScreens.pay(ProjFinScreens.open(sheetCheck));
        ProjFinScreens.rows(lines, 1);
        assertTrue(ProjFinScreens.shows(lines, "余额：7,000.00")); // laid out: its row drawn
        ((androidx.recyclerview.widget.RecyclerView) lines.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines),
                String.valueOf(server.seed("cashier/account", java.util.Map.of("accountName", "现金", "accountType", "1")).get("id")), server);
        java.util.Map<String, Object> paid = server.records("biz/payroll").get(0);
        assertEquals("7000.00/0.00/8", paid.get("paidAmount") + "/" + paid.get("balAmount") + "/" + paid.get("status"));
        Activity done = ProjFinScreens.open(sheetCheck);
        assertTrue(ProjFinScreens.shows(done, "8,000.00"));
        assertFalse(ProjFinScreens.view(done, R.id.bt_rp).isShown());
        // its 工资明细 lists the row it stored, paid out; the row opens its 工资详情
        ProjFinScreens.view(done, R.id.miv_payroll_item).performClick();
        Activity items = ProjFinScreens.open(JobTestSupport.nextStarted(done));
        assertEquals(1, ProjFinScreens.rows(items, 1).size());
        assertTrue(ProjFinScreens.shows(items, "实发工资：7,000.00") && ProjFinScreens.shows(items, "应付余额：0.00"));
        Activity slip = ProjFinScreens.open(ProjFinScreens.tapRow(items, 0));
        assertTrue(ProjFinScreens.shows(slip, "8,000.00") && ProjFinScreens.shows(slip, "7,000.00"));
        // its 付款记录 lists the payout, whose 核销明细 row (the sheet) opens the staff lines it paid
        ProjFinScreens.view(done, R.id.miv_paidAmount).performClick();
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(done));
        android.content.Intent tapped = ProjFinScreens.tapRow(records, 0);
        Activity payout = ProjFinScreens.open(tapped != null ? tapped : JobTestSupport.nextStarted(records));
        android.view.ViewGroup paidDocs = ProjFinScreens.view(payout, R.id.item_he_xiao_mx).findViewById(R.id.ll);
        JobTestSupport.idleUntil(() -> paidDocs.getChildCount() == 1); // the sheet, by its month
        paidDocs.getChildAt(0).performClick();
        Activity staffPaid = ProjFinScreens.open(JobTestSupport.nextStarted(payout));
        assertTrue(ProjFinScreens.shows(staffPaid, "7,000.00") && ProjFinScreens.shows(staffPaid, JobTestSupport.MOBILE));

        // another month's sheet of the same year, with my row
        java.time.YearMonth other = java.time.YearMonth.now().getMonthValue() > 1 ? java.time.YearMonth.now().minusMonths(1) : java.time.YearMonth.now().plusMonths(1);
        ProjFinScreens.seed(server, "biz/payroll", "period", other.toString().replace("-", ""), "payrollItemList", java.util.List.of(java.util.Map.of("payrollItemId", 9001L,
                "userId", UserInfo.getInstance().getUserId(), "userName", "张工", "payrollTotal", "7600", "payrollActual", "6500")));

        Activity slips = ProjFinScreens.openMenu("603");
        assertTrue(ProjFinScreens.shows(slips, "1/1"));
        assertTrue(ProjFinScreens.shows(slips, "应发工资"));

        // 历史 lists my months; the other month's payslip opens from it
        JobTestSupport.tapMenuItem(slips, R.id.action_history);
        android.content.Intent historyIntent = JobTestSupport.nextStarted(slips);
        Activity history = ProjFinScreens.open(historyIntent);
        java.util.List<?> months = ProjFinScreens.rows(history, 2);
        int earlier = ((cn.selvolix.puma.bean.payrolls.PayrollsItem) months.get(0)).getPeriod() % 100 == other.getMonthValue() ? 0 : 1;
        ProjFinScreens.tapRow(history, earlier);
        JobTestSupport.idleUntil(history::isFinishing);
        org.robolectric.Shadows.shadowOf(slips).receiveResult(historyIntent, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(history).getResultIntent());
        JobTestSupport.idleUntil(() -> (other.getMonthValue() + "月工资条").contentEquals(slips.getTitle()));
        assertTrue(ProjFinScreens.shows(slips, "6,500.00"));
    }
}
