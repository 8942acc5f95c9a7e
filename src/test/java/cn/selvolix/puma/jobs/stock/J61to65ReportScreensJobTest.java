/*
 * Checks the report screens by seeding documents into the stub server and opening each screen the
 * way the app does. Fragments are opened through FragmentContainerActivity and
 * IntentUtil.getFragmentIntent with a ParamsBean, and activities through their own newIndexIntent.
 * Each test then waits for a text its rows must draw, using awaitText from the base class. The
 * seeded records carry today's date, or the current year, and the assertions compare the amounts
 * drawn with sums worked out from those seeds.
 */
package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.biz_report.report.ProjectShouZhiActivity;
import cn.selvolix.puma.biz_report.report.ReportPayActivity;
import cn.selvolix.puma.biz_report.report.SaleProductCustomerRankFragment;
import cn.selvolix.puma.biz_report.report.SalePurchaseProdDetailActivity;
import cn.selvolix.puma.biz_report.report.YearProfitFragment;

/** J61-J65: the report screens open from the reports tab as it starts them and draw the rows the stand-in computes from the documents stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J61to65ReportScreensJobTest extends StockJobBase {

    /**
     * The application context reused by every intent factory below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** J61: the reports tab lists its entries by group. */
    @Test
    public void reportsTabListsItsEntries() {
        // An empty ParamsBean opens the tab; once 年度利润表 is drawn, entries from other groups must
        // be present too.
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app,
                cn.selvolix.puma.biz_report.XReportFragment.class, new ParamsBean())), "年度利润表");
        assertTrue(shown, shown.contains("应付账龄表") && shown.contains("销售产品明细账") && shown.contains("分类收支"));
    }

    /** J62: the project cash flow lists the projects under its date picker, by their approved contracts. */
    @Test
    public void projectCashFlowListsProjects() {
        // A project is seeded first, and the contract carries its id (as a String) and its name,
        // dated today.
        seed("biz/contract", "bizType", "201", "status", "8", "amount", "100", "projectId", String.valueOf(seed("setting/project", "projectName", "甲项目").get("id")),
                "projectName", "甲项目", "tradeTime", java.time.LocalDate.now().toString()); // its first tab, 按合同
        awaitText(open(ProjectShouZhiActivity.class, ProjectShouZhiActivity.Companion.newIndexIntent(app)), "甲项目");
    }

    /** J62: a category's and a department's details list their own receipts and payments, with the total. */
    @Test
    public void categoryAndDepartmentDetailsListTheirEntries() {
        String today = java.time.LocalDate.now().toString();
        // A payment (rpType 2) of 50 in category 21 and department 31, and a receipt of 9 in
        // category 22 with no department; the details must show only the first.
        seed("cashier/rp", "rpType", "2", "categoryId", "21", "categoryName", "房租", "deptId", "31", "amount", 50, "payeeName", "房东", "tradeTime", today);
        seed("cashier/rp", "rpType", "1", "categoryId", "22", "categoryName", "销售", "amount", 9, "payeeName", "客户乙", "tradeTime", today);
        // Type "1" selects the category detail for 房租 (21), with categoryType 2 and a range of
        // today only.
        ParamsBean bean = new ParamsBean().setType("1").setCategory(new cn.selvolix.commonbiz.bean.common.Category("房租", "21")).setCategoryType(2)
                .setDateFrom(today).setDateTo(today);
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app,
                cn.selvolix.puma.biz_report.report.ReportCategoryDetailFragment.class, bean)), "房东");
        // The 50 payment is drawn as 50.00, and the other category's 客户乙 is left out.
        assertTrue(shown, shown.contains("50.00") && !shown.contains("客户乙"));

        // Type "2" selects the department detail for department 31 over the same day.
        ParamsBean dept = new ParamsBean().setType("2").setDepartment(new cn.selvolix.commonbiz.bean.common.Department("销售部", "31"))
                .setDateFrom(today).setDateTo(today);
        shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app,
                cn.selvolix.puma.biz_report.report.DeptExInDetailFragment.class, dept)), "房东");
        // Here the payment is drawn signed as -50.00.
        assertTrue(shown, shown.contains("-50.00") && !shown.contains("客户乙"));
    }

    /** J63: the year's profit is the sum of its months. */
    @Test
    public void yearProfitShowsTheYearsTotal() {
        // The current year's prefix, so both entries fall within the year the screen shows.
        String year = java.time.LocalDate.now().getYear() + "-";
        seed("cashier/rp", "rpType", "1", "amount", "120.5", "tradeTime", year + "01-10");
        seed("cashier/rp", "rpType", "2", "amount", "30", "tradeTime", year + "02-10");
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, YearProfitFragment.class, new ParamsBean())), "1月");
        // A January receipt of 120.5 less a February payment of 30 gives the 90.50 year total.
        assertTrue(shown, shown.contains("90.50"));
    }

    /** J63: a month's profit row opens its subject's entries, with their total. */
    @Test
    public void monthProfitDetailListsTheSubjectsEntries() {
        String today = java.time.LocalDate.now().toString();
        // The subject with code 6001 is among those created with the company; get() fails the test
        // if it is absent.
        String subject = String.valueOf(server.records("setting/subject").stream().filter(x -> "6001".equals(x.get("subjectCode"))).findFirst().get().get("id")); // made with the company
        String sales = String.valueOf(seed("setting/category", "categoryName", "销售", "rpType", "1", "subjectId", subject, "subjectName", "主营业务收入").get("id"));
        // 利息 is linked to no subject, so its entries must stay off this subject's detail.
        String other = String.valueOf(seed("setting/category", "categoryName", "利息", "rpType", "1").get("id"));
        seed("cashier/rp", "rpType", "1", "categoryId", sales, "amount", "80", "tradeTime", today);
        seed("cashier/rp", "rpType", "1", "categoryId", sales, "amount", "40.5", "tradeTime", today);
        // 80 + 40.5 gives 120.50 under the subject; the 7 under 利息 must not appear.
        seed("cashier/rp", "rpType", "1", "categoryId", other, "amount", "7", "tradeTime", today);
        ParamsBean bean = new ParamsBean();
        bean.setSubject(new cn.selvolix.commonbiz.bean.common.Subject("主营业务收入", subject));
        bean.setCategoryType(1);
        bean.setDateFrom(today);
        bean.setDateTo(today);
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app,
                cn.selvolix.puma.biz_report.report.MonthProfitDetailFragment.class, bean)), "120.50");
        // The title names the subject, a single entry shows 40.50, and 7.00 is absent.
        assertTrue(shown, shown.contains("主营业务收入-收支明细") && shown.contains("40.50") && !shown.contains("7.00"));
    }

    /** J64: the product ranking (approved settlements, paid or not) and the sales ledger (lines dated by day) draw their rows. */
    @Test
    public void rankingAndLedgerListProducts() {
        String today = java.time.LocalDate.now().toString();
        // One settlement is seeded with status 8 and one with status 6; the ranking must list
        // products from both.
        seed("biz/saleStmt", "bizType", "302", "status", "8", "tradeTime", today, "stmtItemList", java.util.List.of( // the ranking's default tab: 按结算单
                java.util.Map.of("productName", "螺丝", "quantity", "2", "price", "5", "subAmount", "10", "unit", "个")));
        seed("biz/saleStmt", "bizType", "302", "status", "6", "tradeTime", today, "stmtItemList", java.util.List.of( // approved, its receipt still to come
                java.util.Map.of("productName", "垫片", "quantity", "30", "price", "1", "subAmount", "30", "unit", "个")));
        // The contract line (2 at 5 each, unit 个) is the row the ledger is expected to draw.
        seed("biz/contract", "bizType", "201", "status", "8", "tradeTime", today, "contractItemList", java.util.List.of(
                java.util.Map.of("productName", "螺母", "quantity", "2", "price", "5", "subAmount", "10", "unit", "个")));
        String ranked = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, SaleProductCustomerRankFragment.class,
                new ParamsBean().setType("PRODUCT"))), "螺丝");
        assertTrue(ranked, ranked.contains("垫片"));
        Activity ledger = open(SalePurchaseProdDetailActivity.class, SalePurchaseProdDetailActivity.Companion.newIndexIntent(app, "01"));
        String shown = awaitText(ledger, "螺母");
        // The ledger row shows the price times the quantity with the line's unit.
        assertTrue(shown, shown.contains("5.00*2.00个"));
    }

    /** J65: the receivable aging lists each payee with its amounts. */
    @Test
    public void agingListsPayees() {
        // A settlement with 300 outstanding and an end date ten days ago.
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户甲", "amount", "300", "balAmount", "300",
                "endDate", java.time.LocalDate.now().minusDays(10).toString());
        // Opened with "1", the aging screen must list the payee 客户甲.
        awaitText(open(ReportPayActivity.class, ReportPayActivity.Companion.newIndexIntent(app, "1")), "客户甲");
    }
}
