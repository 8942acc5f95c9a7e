package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.ui.project.ProjectContractsListFragment;
import cn.selvolix.puma.ui.project.bean.ProjectContractsListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J29: a project's statistics cells open their drill-down lists (contracts, settlements, payroll, other income, invoices), a settlement row its own statement's check; its check shows its contract and profit. */
@RunWith(RobolectricTestRunner.class)
public class J29ProjectStatsJobTest {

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
    public void saleContractStatOpensTheProjectsContracts() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-001", "amount", "500", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-002", "amount", "700", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "CG-001", "amount", "300", "contractType", "02");

        // as ProjectStatsView opens its "saleContractAmount" cell
        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        bean.setContractType("01");
        Activity activity = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), ProjectContractsListFragment.class, bean));

        List<?> rows = ProjFinScreens.rows(activity, 2);
        assertEquals(2, rows.size());
        assertEquals("HT-002", ((ProjectContractsListBean.ProjectContractsItem) rows.get(0)).getContractNo());
        assertTrue(server.requests().contains("GET setting/project/contracts"));
    }

    @Test
    public void saleSettlementsListWithTheirTotal() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "stmtNo", "JS-1", "amount", "1200", "payeeName", "客户甲", "bizType", "302", "status", "8");
        ProjFinScreens.seed(server, "biz/purchaseStmt", "projectId", projectId, "stmtNo", "JS-2", "amount", "300", "bizType", "305", "status", "8");

        Activity activity = openCell(cn.selvolix.puma.ui.project.ProjectStmtListFragment.class, projectId, "1"); // as ProjectStatsView opens "saleStmtAmount"

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "1,200.00"));
        assertTrue(ProjFinScreens.shows(activity, "JS-1"));
        // its row opens its own statement's check
        Activity check = openRow(activity, cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity.class);
        assertTrue(ProjFinScreens.shows(check, "JS-1"));
        assertTrue(ProjFinScreens.shows(check, "1,200.00"));

        Activity expenses = openCell(cn.selvolix.puma.ui.project.ProjectStmtListFragment.class, projectId, "2"); // "purchaseStmtAmount"
        assertTrue(ProjFinScreens.shows(expenses, "JS-2"));
        Activity expense = openRow(expenses, cn.selvolix.puma.ui.business.stmt.JieSuanExpenseCheckActivity.class);
        assertTrue(ProjFinScreens.shows(expense, "JS-2"));
        assertTrue(ProjFinScreens.shows(expense, "300.00"));
    }

    /** Taps the list's first row (the permission check answers first) and opens the screen it starts, which must be of that class. */
    private static Activity openRow(Activity list, Class<?> screen) {
        android.content.Intent next = ProjFinScreens.tapRow(list, 0);
        if (next == null) next = JobTestSupport.nextStarted(list);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return ProjFinScreens.open(next);
    }

    @Test
    public void projectCheckShowsItsProfitFromItsSettlements() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "projectNo", "XM-1").get("id");
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "bizNo", "JS-1", "amount", "4321");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-001", "amount", "5000", "contractType", "01", "bizType", "201");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        assertTrue(ProjFinScreens.shows(check, "4,321.00"));
        assertTrue(ProjFinScreens.shows(check, "HT-001")); // its one sale contract in the contracts row
    }

    @Test
    public void otherIncomeAndInvoiceCellsListTheirDocuments() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "SR-1", "amount", "800", "bizType", "363", "tradeTime", "2024-05-02");
        ProjFinScreens.seed(server, "cashier/invoiceOut", "projectId", projectId, "title", "客户甲", "amount", "500", "invoiceDate", "2024-05-03", "invoiceType", "1");

        Activity income = openCell(cn.selvolix.puma.ui.project.ProjectInListFragment.class, projectId, "3"); // as ProjectStatsView opens "otherIncome"
        assertEquals(1, ProjFinScreens.rows(income, 1).size());
        assertTrue(ProjFinScreens.shows(income, "SR-1"));
        assertTrue(ProjFinScreens.shows(income, "800.00"));

        Activity invoices = ProjFinScreens.open(cn.selvolix.puma.ui.project.ProjectInvoiceOutActivity.newInstance(RuntimeEnvironment.getApplication(), projectId));
        assertEquals(1, ProjFinScreens.rows(invoices, 1).size());
        assertTrue(ProjFinScreens.shows(invoices, "客户甲"));
    }

    @Test
    public void payrollCellListsTheRowsChargedToTheProjectByTheirMonth() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        // a sheet dated but without a period, one of its rows charged to the project
        ProjFinScreens.seed(server, "biz/payroll", "tradeTime", "2024-05-31", "payrollItemList", java.util.List.of(
                java.util.Map.of("userName", "张工", "projectId", projectId, "payrollTotal", "8000", "amount", "8000"),
                java.util.Map.of("userName", "李工", "payrollTotal", "7000", "amount", "7000")));

        Activity activity = openCell(cn.selvolix.puma.ui.project.ProjectPayrollListFragment.class, projectId, null); // as ProjectStatsView opens "payrollAmount"

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "张工"));
    }

    /** A statistics cell's list, opened as ProjectStatsView opens it: the project's id and the cell's type (if any). */
    private static Activity openCell(Class<?> fragment, String projectId, String type) {
        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        if (type != null) bean.setType(type);
        return ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), fragment, bean));
    }
}
