package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.biz_report.report.bean.MonthL0Bean;
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiBean;
import cn.selvolix.puma.biz_report.report.bean.ReportHeaderCategory;
import cn.selvolix.puma.biz_report.report.bean.ReportPayListBean;
import cn.selvolix.puma.biz_report.report.bean.SaleProductCustomerRankBean;
import cn.selvolix.puma.biz_report.report.bean.YearProfitBean;
import cn.selvolix.puma.biz_report.report.contract.MonthProfitContract;
import cn.selvolix.puma.biz_report.report.contract.ProjectShouZhiContract;
import cn.selvolix.puma.biz_report.report.contract.ReportCategoryContract;
import cn.selvolix.puma.biz_report.report.contract.ReportPayContract;
import cn.selvolix.puma.biz_report.report.contract.SaleProductCustomerRankContract;
import cn.selvolix.puma.biz_report.report.contract.YearProfitContract;

/** Reports J62-J65: the report presenters read the stand-in's rows and build the charts and totals. */
public class J62to65ReportsJobTest extends SettingsJobBase {

    /** J62 project cash flow: only profitable projects become slices and count toward the total. */
    @Test
    public void projectCashFlowChartsProfitableProjects() {
        seed("report/classify/project", "projectName", "甲", "profitAmount", 100, "rate", 50);
        seed("report/classify/project", "projectName", "乙", "profitAmount", -40, "rate", -20);
        seed("report/classify/project", "projectName", "丙", "profitAmount", 60, "rate", 30);
        ProjectShouZhiContract.P p = new ProjectShouZhiContract.P();
        p.attachView(context(), new ProjectShouZhiView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        Object[] got = answer(1);
        assertEquals(3, ((BaseData<ProjectShouZhiBean>) got[0]).getReturnData().getList().size());
        assertEquals(160.0, (double) got[1], 0.001);
        List<PieEntry> pie = (List<PieEntry>) got[2];
        assertEquals(2, pie.size());
        assertEquals("丙", pie.get(0).getLabel());
        assertEquals("30.0", pie.get(0).getData());
    }

    /**
     * J62 category cash flow: typed entries get a footer each; an expense with sub items gives one slice per item.
     * Opened from the reports tab (分类收支), its rows are drawn with room below the tabs, the date and 总利润.
     */
    @Test
    public void categoryCashFlowSplitsExpenseIntoSubItems() {
        seed("report/classify/category", "categoryRpType", "2", "categoryName", "费用支出", "amount", 70, "subList", List.of(
                Map.of("categoryName", "房租", "amount", 50, "percent", 71.4),
                Map.of("categoryName", "水电", "amount", 20, "percent", 28.6)));
        seed("report/classify/category", "categoryRpType", "1", "categoryName", "销售收入", "amount", 200);
        seed("report/classify/category", "categoryRpType", "", "categoryName", "未分类", "amount", 5);
        ReportCategoryContract.P p = new ReportCategoryContract.P();
        p.attachView(context(), new CategoryView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        Object[] got = answer(1);
        assertEquals(4, ((List<?>) got[0]).size());
        List<PieEntry> expense = (List<PieEntry>) got[1];
        assertEquals(2, expense.size());
        assertEquals("水电", expense.get(1).getLabel());
        assertEquals(1, ((List<?>) got[2]).size());
        assertEquals(70.0, (double) got[3], 0.001);
        assertEquals(200.0, (double) got[4], 0.001);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_three).performClick();
        DocJobBase.clickText(main, "分类收支");
        Activity report = open(JobTestSupport.nextStarted(main));
        awaitText(report, "费用支出");
        for (String row : List.of("销售收入", "费用支出")) { // the list's rows, below the tabs, the date and 总利润
            android.view.View shown = DocJobBase.find(report.findViewById(R.id.recycler_view), row);
            assertTrue(row, shown != null && shown.getHeight() > 0);
        }
    }

    /** J63 month profit: rows without a subject are dropped, yet the last row's amount is the profit. */
    @Test
    public void monthProfitTakesTheTotalFromTheLastRow() {
        // the stand-in lists the newest first
        seed("report/profit/month", "subjectId", "", "subjectName", "净利润", "amount", 320);
        seed("report/profit/month", "subjectId", "1", "subjectName", "营业收入", "amount", 500);
        MonthProfitContract.P p = new MonthProfitContract.P();
        p.attachView(context(), new MonthView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        Object[] got = answer(1);
        List<MonthL0Bean> rows = (List<MonthL0Bean>) got[0];
        assertEquals(2, rows.size());
        assertEquals("营业收入", rows.get(0).getSubjectName());
        assertEquals(320.0, (Double) got[1], 0.001);
    }

    /** J63 year profit: loss months stay in the list but are left out of the pie. */
    @Test
    public void yearProfitLeavesLossMonthsOutOfThePie() {
        seed("report/profit/year", "month", "1", "monthProfit", 120.5);
        seed("report/profit/year", "month", "2", "monthProfit", -30);
        YearProfitContract.P p = new YearProfitContract.P();
        p.attachView(context(), new YearProfitView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        Object[] got = answer(1);
        assertEquals(2, ((YearProfitBean) got[0]).getList().size());
        List<PieEntry> pie = (List<PieEntry>) got[1];
        assertEquals(1, pie.size());
        assertEquals("1月", pie.get(0).getLabel());
        assertEquals(120.5f, pie.get(0).getValue(), 0.001f);
    }

    /** J64 product ranking: product names label the slices, quantities are summed, ranks get icons. */
    @Test
    public void productRankingIsChartedByQuantity() {
        seed("report/analyse/product", "productName", "螺丝", "quantity", 2, "amount", 10);
        seed("report/analyse/product", "productName", "螺母", "quantity", 3.5, "amount", 7);
        SaleProductCustomerRankContract.P p = new SaleProductCustomerRankContract.P();
        p.setUrl("PRODUCT");
        p.attachView(context(), new RankView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        SaleProductCustomerRankBean bean = answer(1);
        assertEquals(2, bean.getList().size());
        assertEquals(5.5, p.getPitTotal(1, bean), 0.001);
        assertEquals("螺母", p.getPieData(1, bean).get(0).getLabel());
        p.addIconData(bean);
        assertEquals(cn.selvolix.puma.biz_report.R.drawable.icon_rank_gold, bean.getList().get(0).getIconRes());
    }

    /** J65 aging: the receivable aging rows come back per payee. */
    @Test
    public void agingReportListsPayees() {
        seed("report/payReport", "payeeName", "客户甲", "totalExceed", 300, "oneMonthExceed", 100);
        ReportPayContract.P p = new ReportPayContract.P();
        p.attachView(context(), new PayView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        ReportPayListBean bean = answer(1);
        assertEquals(1, bean.getPayReportList().size());
        assertEquals("客户甲", bean.getPayReportList().get(0).getPayeeName());
        assertEquals(300.0, bean.getPayReportList().get(0).getTotalExceed(), 0.001);
        assertEquals(300.0, bean.getPaymentTotal().getExceedTotal(), 0.001); // the header's 逾期合计
    }

    private class ProjectShouZhiView extends ListView implements ProjectShouZhiContract.View {
        @Override public void onSuccess(BaseData<ProjectShouZhiBean> r, double total, List<? extends PieEntry> list, int t, int c) {
            answers.add(new Object[]{r, total, list});
        }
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
