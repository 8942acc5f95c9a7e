package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.biz_report.report.bean.MonthL0Bean;
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiBean;
import cn.selvolix.puma.biz_report.report.bean.ReportHeaderCategory;
import cn.selvolix.puma.biz_report.report.bean.ReportPayListBean;
import cn.selvolix.puma.biz_report.report.bean.SaleProductCustomerRankBean;
import cn.selvolix.puma.biz_report.report.bean.YearProfitBean;
import cn.selvolix.puma.biz_report.report.contract.DeptStaffShouZhiContract;
import cn.selvolix.puma.biz_report.report.contract.MonthProfitContract;
import cn.selvolix.puma.biz_report.report.contract.ProjectShouZhiContract;
import cn.selvolix.puma.biz_report.report.contract.ReportCategoryContract;
import cn.selvolix.puma.biz_report.report.contract.ReportPayContract;
import cn.selvolix.puma.biz_report.report.contract.SaleProductCustomerRankContract;
import cn.selvolix.puma.biz_report.report.contract.YearProfitContract;

/**
 * Reports J62-J65: the stand-in computes each report from the documents stored (receipts and payments, approved contracts'
 * lines, settlements still owed); the report presenters build the charts and totals. An item of a year before is left out.
 */
public class J62to65ReportsJobTest extends SettingsJobBase {

    private static final String TODAY = java.time.LocalDate.now().toString(), YEAR_BEFORE = java.time.LocalDate.now().minusYears(1).toString();

    /** This month, as the report screens send it. */
    private static HashMap<String, Object> thisMonth() {
        return new HashMap<>(Map.of("dateFrom", TODAY.substring(0, 8) + "01", "dateTo", TODAY));
    }

    /**
     * Receipts and payments as the cashier's forms store them: 500 in (产品销售, under 销售收入, subject 主营业务收入) and
     * 房租 50 / 水电 20 out (under 费用支出, no subject) this month; 900 in a year before.
     */
    private void storeReceiptsAndPayments() {
        String subject = String.valueOf(server.records("setting/subject").stream().filter(x -> "6001".equals(x.get("subjectCode"))).findFirst().get().get("id")); // made with the company
        String sales = id(seed("setting/category", "categoryName", "产品销售", "rpType", "1", "subjectCode", "6001", "subjectId", subject,
                "subjectName", "主营业务收入", "pid", id(seed("setting/category", "categoryName", "销售收入", "rpType", "1"))));
        String costs = id(seed("setting/category", "categoryName", "费用支出", "rpType", "2"));
        String rent = id(seed("setting/category", "categoryName", "房租", "rpType", "2", "pid", costs));
        String power = id(seed("setting/category", "categoryName", "水电", "rpType", "2", "pid", costs));
        String dept = id(seed("setting/dept", "deptName", "销售部"));
        String a = id(seed("setting/project", "projectName", "甲")), b = id(seed("setting/project", "projectName", "乙"));
        rp("1", 500, sales, "产品销售", TODAY, "deptId", dept, "deptName", "销售部", "userId", "u1", "userName", "张三", "projectId", a, "projectName", "甲");
        rp("2", 50, rent, "房租", TODAY, "deptId", dept, "deptName", "销售部", "projectId", a, "projectName", "甲");
        rp("2", 20, power, "水电", TODAY, "deptId", dept, "deptName", "销售部", "userId", "u1", "userName", "张三", "projectId", b, "projectName", "乙");
        rp("1", 900, sales, "产品销售", YEAR_BEFORE, "deptId", dept, "deptName", "销售部", "userId", "u1", "userName", "张三", "projectId", a, "projectName", "甲");
    }

    private void rp(String rpType, double amount, String categoryId, String categoryName, String date, Object... more) {
        Object[] kv = {"rpType", rpType, "bizType", rpType.equals("1") ? "323" : "324", "status", "8", "amount", String.valueOf(amount),
                "categoryId", categoryId, "categoryName", categoryName, "tradeTime", date};
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        seed("cashier/rp", all);
    }

    private static String id(Map<String, Object> rec) {
        return String.valueOf(rec.get("id"));
    }

    /** J62 project, department and staff cash flow: the month's entries summed by project (only profitable ones charted), department, staff member. */
    @Test
    public void projectCashFlowChartsProfitableProjects() {
        storeReceiptsAndPayments();
        ProjectShouZhiContract.P p = new ProjectShouZhiContract.P();
        p.attachView(context(), new ProjectShouZhiView());
        p.setParams(thisMonth());
        p.loadData(1);
        Object[] got = answer(1);
        List<ListBean> rows = ((BaseData<ProjectShouZhiBean>) got[0]).getReturnData().getList();
        assertEquals(2, rows.size());
        assertEquals(500.0, rows.get(0).getIncomeAmount(), 0.001);
        assertEquals(450.0, rows.get(0).getProfitAmount(), 0.001); // the year before's 900 left out
        assertEquals(-20.0, rows.get(1).getProfitAmount(), 0.001);
        assertEquals(450.0, (double) got[1], 0.001);
        List<PieEntry> pie = (List<PieEntry>) got[2];
        assertEquals(1, pie.size());
        assertEquals("甲", pie.get(0).getLabel());
        assertEquals("90.0", pie.get(0).getData());
        Activity screen = open(cn.selvolix.puma.biz_report.report.ProjectShouZhiActivity.Companion.newIndexIntent(context()));
        awaitText(screen, "甲"); // 项目收支 lists its projects under no month (it asks for none)
        assertTrue(!("\n" + screenText(screen)).contains("\n" + TODAY.substring(0, 7) + "\n"));

        DeptStaffShouZhiContract.P staff = new DeptStaffShouZhiContract.P();
        staff.setUrl("3");
        staff.attachView(context(), new DeptStaffView());
        staff.setParams(thisMonth());
        staff.loadData(1);
        ListBean zhang = ((BaseData<DeptStaffShouZhiBean>) answer(2)).getReturnData().getList().get(0);
        assertEquals("u1", zhang.getUserId());
        assertEquals(480.0, zhang.getProfitAmount(), 0.001);
        DeptStaffShouZhiContract.P dept = new DeptStaffShouZhiContract.P();
        dept.setUrl("2");
        dept.attachView(context(), new DeptStaffView());
        dept.setParams(thisMonth());
        dept.loadData(1);
        BaseData<DeptStaffShouZhiBean> depts = answer(3);
        assertEquals("销售部", depts.getReturnData().getList().get(0).getDeptName());
        assertEquals(70.0, depts.getReturnData().getList().get(0).getExpenseAmount(), 0.001);
        assertEquals(430.0, depts.getReturnData().getTotal().getProfitTotalAmount(), 0.001);

        // 项目收支 按合同: a project's detail names each approved contract by its number
        String project = id(seed("setting/project", "projectName", "丙"));
        seed("biz/contract", "contractNo", "HT-9", "bizType", "201", "status", "8", "amount", "5000", "projectId", project, "tradeTime", TODAY);
        Activity detail = open(cn.selvolix.puma.biz_report.report.ProjectShouZhiDetailActivity.Companion.newIndexIntent(context(), "byContract",
                new cn.selvolix.commonbiz.bean.ParamsBean(new cn.selvolix.commonbiz.bean.common.Project("丙", project))));
        awaitText(detail, "合同编号：HT-9");
    }

    /**
     * J62 category cash flow: one row per side (its total), its top categories as sub items (one slice each), theirs under them, the
     * year before's left out. Opened from the reports tab (分类收支), its rows are drawn with room below the tabs, the date and 总利润.
     */
    @Test
    public void categoryCashFlowSplitsExpenseIntoSubItems() {
        storeReceiptsAndPayments();
        rp("1", 200, id(seed("setting/category", "categoryName", "其他收入", "rpType", "1")), "其他收入", TODAY); // a second top category of income
        ReportCategoryContract.P p = new ReportCategoryContract.P();
        p.attachView(context(), new CategoryView());
        p.setParams(thisMonth());
        p.loadData(1);
        Object[] got = answer(1);
        assertEquals(4, ((List<?>) got[0]).size()); // each side's row and its footer
        List<PieEntry> expense = (List<PieEntry>) got[1], income = (List<PieEntry>) got[2];
        assertEquals(1, expense.size());
        assertEquals("费用支出", expense.get(0).getLabel());
        assertEquals(2, income.size());
        assertEquals("其他收入", income.get(1).getLabel());
        assertEquals(200f, income.get(1).getValue(), 0.001f);
        assertEquals(70.0, (double) got[3], 0.001);
        assertEquals(700.0, (double) got[4], 0.001);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_three).performClick();
        Activity report = openReport(main, "分类收支");
        awaitText(report, "费用支出");
        awaitText(report, "630.00"); // 总利润
        for (String row : List.of("收入", "销售收入", "费用支出")) { // the list's rows, below the tabs, the date and 总利润
            android.view.View shown = DocJobBase.find(report.findViewById(R.id.recycler_view), row);
            assertTrue(row, shown != null && shown.getHeight() > 0);
        }
    }

    /** J63 month profit: the month's entries by their categories' subject (none: the plain 支出 row), the last row 净利润. */
    @Test
    public void monthProfitTakesTheTotalFromTheLastRow() {
        storeReceiptsAndPayments();
        MonthProfitContract.P p = new MonthProfitContract.P();
        p.attachView(context(), new MonthView());
        p.setParams(thisMonth());
        p.loadData(1);
        Object[] got = answer(1);
        List<MonthL0Bean> rows = (List<MonthL0Bean>) got[0];
        assertEquals(4, rows.size()); // two rows, each with its footer
        assertEquals("主营业务收入", rows.get(0).getSubjectName());
        assertEquals(500.0, rows.get(0).getAmount(), 0.001);
        assertEquals("支出", rows.get(2).getSubjectName());
        assertEquals(70.0, rows.get(2).getAmount(), 0.001);
        assertEquals(430.0, (Double) got[1], 0.001);
    }

    /**
     * J62/J63: an entry's categories are its lines' (a 直接收款's), else those of the documents it writes off (a 业务收款's other
     * income's): 分类收支 and 月度利润表, opened from the reports tab, read each category (its subject) with its own amount.
     */
    @Test
    public void entriesAreSortedByTheirLinesCategories() {
        String sales = id(seed("setting/category", "categoryName", "销售收入", "rpType", "1", "subjectCode", "6001"));
        String other = id(seed("setting/category", "categoryName", "其他收入", "rpType", "1", "subjectCode", "6051"));
        seed("cashier/rp", "bizType", "324", "rpType", "1", "status", "8", "amount", "300", "tradeTime", TODAY,
                "itemList", List.of(Map.of("categoryId", other, "subAmount", "300")));
        String income = id(seed("biz/otherIncome", "bizType", "363", "status", "8", "amount", "500", "tradeTime", TODAY,
                "oropItemList", List.of(Map.of("categoryId", sales, "categoryName", "销售收入", "subAmount", "500", "taxRate", "0"))));
        seed("cashier/rp", "bizType", "319", "rpType", "1", "status", "8", "amount", "500", "tradeTime", TODAY,
                "itemList", List.of(Map.of("refBizId", income, "refBizType", "363", "amount", "500")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_three).performClick();
        for (String[] report : new String[][]{{"分类收支", "销售收入", "其他收入"}, {"月度利润表", "主营业务收入", "其他业务收入"}}) {
            Activity screen = openReport(main, report[0]);
            awaitText(screen, report[1]);
            String shown = screenText(screen);
            assertTrue(shown, shown.contains("500.00\n" + report[1]) && shown.contains("300.00\n" + report[2])); // each amount above its row
        }
    }

    /**
     * J62/J63: an advance (预收款, no category) written off (冲销预收款, as its form stores it) against a 销售收入 other income takes, for
     * what was written off, the income's category: 分类收支 reads 销售收入 200.00, 月度利润表 主营业务收入 200.00, no 未分类.
     */
    @Test
    public void advanceWrittenOffTakesTheIncomesCategory() {
        String sales = id(seed("setting/category", "categoryName", "销售收入", "rpType", "1", "subjectCode", "6001"));
        String advance = id(seed("cashier/rp", "bizType", "317", "rpType", "1", "status", "8", "amount", "200", "tradeTime", TODAY));
        String income = id(seed("biz/otherIncome", "bizType", "363", "status", "8", "amount", "200", "tradeTime", TODAY, "oropItemList",
                new ArrayList<>(List.of(new HashMap<>(Map.of("categoryId", sales, "categoryName", "销售收入", "subAmount", "200", "taxRate", "0"))))));
        seed("cashier/cancel", "cancelType", "ar2Adv", "amount", "200", "tradeTime", TODAY,
                "arLogs", List.of(Map.of("amount", 200.0, "arapLogId", income, "arapType", "2")),
                "advRecvLogs", List.of(Map.of("amount", 200.0, "arapLogId", advance, "arapType", "3")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_three).performClick();
        for (String[] report : new String[][]{{"分类收支", "销售收入"}, {"月度利润表", "主营业务收入"}}) {
            Activity screen = openReport(main, report[0]);
            awaitText(screen, report[1]);
            String shown = screenText(screen);
            assertTrue(shown, shown.contains("200.00\n" + report[1]) && !shown.contains("未分类"));
        }
    }

    /** The report tapped on the 报表 tab, past the novice guide that the home's index info may start first. */
    private Activity openReport(MainActivity main, String name) {
        DocJobBase.clickText(main, name);
        android.content.Intent next;
        do next = JobTestSupport.nextStarted(main); while (next.getComponent().getClassName().endsWith("NoviceGuidanceActivity"));
        return open(next);
    }

    /** J63 year profit: each month of the year with its profit; this month's in the pie, the year before's left out. */
    @Test
    public void yearProfitLeavesLossMonthsOutOfThePie() {
        storeReceiptsAndPayments();
        YearProfitContract.P p = new YearProfitContract.P();
        p.attachView(context(), new YearProfitView());
        p.setParams(new HashMap<>(Map.of("year", TODAY.substring(0, 4))));
        p.loadData(1);
        Object[] got = answer(1);
        YearProfitBean year = (YearProfitBean) got[0];
        assertEquals(12, year.getList().size());
        assertEquals(430.0, year.getProfitTotal(), 0.001);
        List<PieEntry> pie = (List<PieEntry>) got[1];
        assertEquals(1, pie.size());
        assertEquals(Integer.parseInt(TODAY.substring(5, 7)) + "月", pie.get(0).getLabel());
        assertEquals(430f, pie.get(0).getValue(), 0.001f);
    }

    /** An approved (8) sales or purchase contract of a date with its lines, as the contract form stores them. */
    private void contract(String bizType, String payee, String date, Object... lines) {
        List<Map<String, Object>> items = new java.util.ArrayList<>();
        for (int i = 0; i < lines.length; i += 3) {
            items.add(new HashMap<>(Map.of("productId", "p-" + lines[i], "productName", lines[i], "quantity", String.valueOf(lines[i + 1]),
                    "price", String.valueOf(lines[i + 2]), "subAmount", String.valueOf((double) lines[i + 1] * (double) lines[i + 2]), "unit", "个")));
        }
        seed("biz/contract", "bizType", bizType, "status", "8", "payeeName", payee, "tradeTime", date, "contractItemList", items);
    }

    /** J64 product ranking: the month's approved sales contracts' lines summed by product, ranked by amount; ranks get icons. */
    @Test
    public void productRankingIsChartedByQuantity() {
        contract("201", "客户甲", TODAY, "螺丝", 2.0, 5.0, "螺母", 3.5, 2.0);
        contract("201", "客户乙", TODAY, "螺母", 4.0, 2.0);
        contract("201", "客户乙", YEAR_BEFORE, "螺丝", 100.0, 5.0);
        contract("202", "供应商", TODAY, "螺丝", 9.0, 1.0);
        SaleProductCustomerRankContract.P p = new SaleProductCustomerRankContract.P();
        p.setUrl("PRODUCT");
        p.attachView(context(), new RankView());
        p.setParams(thisMonth());
        p.loadData(1);
        SaleProductCustomerRankBean bean = answer(1);
        assertEquals(2, bean.getList().size());
        assertEquals(9.5, p.getPitTotal(1, bean), 0.001);
        assertEquals(25.0, bean.getTotal().getTotalAmount(), 0.001);
        assertEquals("螺母", p.getPieData(1, bean).get(0).getLabel());
        assertEquals(15.0, bean.getList().get(0).getAmount(), 0.001);
        p.addIconData(bean);
        assertEquals(cn.selvolix.puma.biz_report.R.drawable.icon_rank_gold, bean.getList().get(0).getIconRes());
    }

    /** J64 ledger: a row's day is read from its tradeTime; one without the time of day gives 0 instead of failing. */
    @Test
    public void ledgerDayOfADateWithoutTime() {
        assertEquals(5, cn.selvolix.customlib.util.DateUtil.getDay("2024-03-05 10:00:00"));
        assertEquals(0, cn.selvolix.customlib.util.DateUtil.getDay("2024-03-05"));
    }

    /** J65 aging: a customer's approved sales settlements still owed, by how long past their due date; one paid left out. */
    @Test
    public void agingReportListsPayees() {
        java.time.LocalDate now = java.time.LocalDate.now();
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户甲", "amount", "300", "balAmount", "300", "dueDate", now.minusDays(10).toString());
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户甲", "amount", "100", "balAmount", "100", "dueDate", now.plusDays(10).toString());
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户乙", "amount", "200", "paidAmount", "200", "balAmount", "0", "dueDate", now.minusDays(10).toString());
        ReportPayContract.P p = new ReportPayContract.P();
        p.attachView(context(), new PayView());
        p.setParams(new HashMap<>(Map.of("rpType", "1", "exceedMonth", "0")));
        p.loadData(1);
        ReportPayListBean bean = answer(1);
        assertEquals(1, bean.getPayReportList().size());
        assertEquals("客户甲", bean.getPayReportList().get(0).getPayeeName());
        assertEquals(300.0, bean.getPayReportList().get(0).getOneMonthExceed(), 0.001);
        assertEquals(100.0, bean.getPayReportList().get(0).getNotExceed(), 0.001);
        assertEquals(300.0, bean.getPaymentTotal().getExceedTotal(), 0.001); // the header's 逾期合计
        assertEquals(100.0, bean.getPaymentTotal().getNotExceedTotal(), 0.001); // and 未逾期合计
    }

    /** J65 aging: the 6月以上 tab reads what a customer owes more than six months past due, not its 3-6月 amount. */
    @Test
    public void agingOverSixMonthsTabReadsItsOwnSpan() {
        java.time.LocalDate now = java.time.LocalDate.now();
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户甲", "amount", "30", "balAmount", "30", "dueDate", now.minusMonths(4).toString());
        seed("biz/saleStmt", "bizType", "302", "status", "8", "payeeName", "客户甲", "amount", "70", "balAmount", "70", "dueDate", now.minusMonths(8).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_three).performClick();
        Activity screen = openReport(main, "应收账龄表");
        DocJobBase.clickText(screen, "6月以上");
        awaitText(screen, "客户甲\n70.00");
    }

    /**
     * J65 by use: what 应付款 (应收款) lists is aged, an approved other expense (income) with a settlement: the home's 应收/应付 panel
     * and 应付账龄表 (应收账龄表), opened from the reports tab, read the payee's 100.00.
     */
    @Test
    public void agingReportsTakeOtherExpensesAndIncomes() {
        seed("biz/purchaseStmt", "bizType", "305", "status", "6", "payeeName", "供应商丙", "amount", "40");
        seed("biz/otherExpense", "bizType", "352", "status", "6", "payeeName", "供应商丙", "amount", "60");
        seed("biz/saleStmt", "bizType", "302", "status", "6", "payeeName", "客户甲", "amount", "40");
        seed("biz/otherIncome", "bizType", "363", "status", "6", "payeeName", "客户甲", "amount", "60");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, "应收余额\n100.00");
        main.findViewById(R.id.btv_three).performClick();
        for (String[] report : new String[][]{{"应付账龄表", "供应商丙"}, {"应收账龄表", "客户甲"}}) {
            Activity screen = openReport(main, report[0]);
            awaitText(screen, report[1] + "\n100.00");
        }
    }

    private class ProjectShouZhiView extends ListView implements ProjectShouZhiContract.View {
        @Override public void onSuccess(BaseData<ProjectShouZhiBean> r, double total, List<? extends PieEntry> list, int t, int c) {
            answers.add(new Object[]{r, total, list});
        }
    }

    private class DeptStaffView extends ListView implements DeptStaffShouZhiContract.View {
        @Override public void onSuccess(BaseData<DeptStaffShouZhiBean> r, ArrayList<PieEntry> pie, int t, int c) { answers.add(r); }
    }

    private class CategoryView extends ListView implements ReportCategoryContract.View {
        @Override public void onSuccess(List<? extends ReportHeaderCategory> bar, List<? extends PieEntry> expense,
                                        List<? extends PieEntry> income, double totalExpense, double totalIncome, int t, int c) {
            answers.add(new Object[]{bar, expense, income, totalExpense, totalIncome});
        }
    }

    private class MonthView extends ListView implements MonthProfitContract.View {
        @Override public void onSuccess(List<? extends MonthL0Bean> r, Double profit, int t, int c) {
            answers.add(new Object[]{r, profit});
        }
    }

    private class YearProfitView extends ListView implements YearProfitContract.View {
        @Override public void onSuccess(YearProfitBean r, List<? extends PieEntry> list, int t, int c) {
            answers.add(new Object[]{r, list});
        }
    }

    private class RankView extends ListView implements SaleProductCustomerRankContract.View {
        @Override public void onSuccess(SaleProductCustomerRankBean r, int t, int c) { answers.add(r); }
    }

    private class PayView extends ListView implements ReportPayContract.View {
        @Override public void onSuccess(ReportPayListBean r, int t, int c) { answers.add(r); }
    }
}
