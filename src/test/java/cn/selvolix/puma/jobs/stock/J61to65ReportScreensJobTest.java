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

/** J61-J65: the report screens open from the reports tab as it starts them and draw the stand-in's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J61to65ReportScreensJobTest extends StockJobBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** J61: the reports tab lists its entries by group. */
    @Test
    public void reportsTabListsItsEntries() {
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app,
                cn.selvolix.puma.biz_report.XReportFragment.class, new ParamsBean())), "年度利润表");
        assertTrue(shown, shown.contains("应付账龄表") && shown.contains("销售产品明细账") && shown.contains("分类收支"));
    }

    /** J62: the project cash flow lists the projects under its date picker. */
    @Test
    public void projectCashFlowListsProjects() {
        seed("report/classify/project", "projectName", "甲项目", "profitAmount", 100, "rate", 50);
        awaitText(open(ProjectShouZhiActivity.class, ProjectShouZhiActivity.Companion.newIndexIntent(app)), "甲项目");
    }

    /** J63: the year's profit is the sum of its months. */
    @Test
    public void yearProfitShowsTheYearsTotal() {
        seed("report/profit/year", "month", "1", "monthProfit", 120.5);
        seed("report/profit/year", "month", "2", "monthProfit", -30);
        String shown = awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, YearProfitFragment.class, new ParamsBean())), "1月");
        assertTrue(shown, shown.contains("90.50"));
    }

    /** J64: the product ranking and the sales ledger (lines dated by day) draw their rows. */
    @Test
    public void rankingAndLedgerListProducts() {
        seed("report/analyse/product", "productName", "螺丝", "quantity", 2, "amount", 10);
        seed("report/saleCollect", "productName", "螺母", "tradeTime", "2026-12-01", "quantity", 2, "amount", 10, "price", 5, "unit", "个");
        awaitText(open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, SaleProductCustomerRankFragment.class,
                new ParamsBean().setType("PRODUCT"))), "螺丝");
        Activity ledger = open(SalePurchaseProdDetailActivity.class, SalePurchaseProdDetailActivity.Companion.newIndexIntent(app, "01"));
        String shown = awaitText(ledger, "螺母");
        assertTrue(shown, shown.contains("5.00*2.00个"));
    }

    /** J65: the receivable aging lists each payee with its amounts. */
    @Test
    public void agingListsPayees() {
        seed("report/payReport", "payeeName", "客户甲", "totalExceed", 300, "notExceed", 100);
        awaitText(open(ReportPayActivity.class, ReportPayActivity.Companion.newIndexIntent(app, "1")), "客户甲");
    }
}
