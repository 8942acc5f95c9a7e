/*
 * Robolectric tests of a project's statistics against a stub server that is started and signed in
 * before each test and stopped after it. Each test seeds a project and documents tied to it, often
 * with a second project's documents that must be left out. It then opens either a cell's list
 * directly, through openCell, which builds the ParamsBean as ProjectStatsView does, or the
 * project's check screen. On the check screen, grid taps a tab's title until its statistics grid
 * holds the awaited cell; cells reads that grid into a name-to-figure map and tapCell triggers a
 * cell's click. Assertions cover row counts, shown totals, and which screen a row or cell starts.
 */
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

/** J29: a project's statistics cells open their drill-down lists (contracts, settlements, payroll, other income, invoices and those on its documents, goods, stock, other AR/AP, expenses), a settlement row its own statement's check; its check shows its contract and profit; 员工报销's rows name their category. */
@RunWith(RobolectricTestRunner.class)
public class J29ProjectStatsJobTest {

    /**
     * The stub server this class's tests run against, replaced before each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        // Must follow startServer because it needs the server; every screen opened afterwards
        // reads from it.
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, so each test begins with a new server.
        JobTestSupport.stopServer(server);
    }

    @Test
    public void saleContractStatOpensTheProjectsContracts() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        // Two sale contracts (type "01") and one of type "02", so the type filter set below
        // decides which ones are listed.
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-001", "amount", "500", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-002", "amount", "700", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "CG-001", "amount", "300", "contractType", "02");

        // as ProjectStatsView opens its "saleContractAmount" cell
        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        // Only contracts of type "01" are asked for, so CG-001 must be missing from the list.
        bean.setContractType("01");
        Activity activity = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), ProjectContractsListFragment.class, bean));

        List<?> rows = ProjFinScreens.rows(activity, 2);
        // Two rows: HT-001 and HT-002, with the type "02" contract left out.
        assertEquals(2, rows.size());
        // HT-002, seeded after HT-001, is the first row.
        assertEquals("HT-002", ((ProjectContractsListBean.ProjectContractsItem) rows.get(0)).getContractNo());
        // The rows came from the project-contracts request.
        assertTrue(server.requests().contains("GET setting/project/contracts"));
    }

    @Test
    public void saleSettlementsListWithTheirTotal() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "stmtNo", "JS-1", "amount", "1200", "payeeName", "客户甲", "bizType", "302", "status", "8");
        // A sale statement and a purchase statement on the same project; each cell type must list
        // only its own kind.
        ProjFinScreens.seed(server, "biz/purchaseStmt", "projectId", projectId, "stmtNo", "JS-2", "amount", "300", "bizType", "305", "status", "8");

        // Type "1" lists the sale statements and type "2", used below, the purchase ones.
        Activity activity = openCell(cn.selvolix.puma.ui.project.ProjectStmtListFragment.class, projectId, "1"); // as ProjectStatsView opens "saleStmtAmount"

        // One row: JS-1, with JS-2 left out.
        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        // The cell's total of 1200 is shown with grouping and two decimals as 1,200.00.
        assertTrue(ProjFinScreens.shows(activity, "1,200.00"));
        assertTrue(ProjFinScreens.shows(activity, "JS-1"));
        // its row opens its own statement's check
        Activity check = openRow(activity, cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity.class);
        assertTrue(ProjFinScreens.shows(check, "JS-1"));
        assertTrue(ProjFinScreens.shows(check, "1,200.00"));

        Activity expenses = openCell(cn.selvolix.puma.ui.project.ProjectStmtListFragment.class, projectId, "2"); // "purchaseStmtAmount"
        assertTrue(ProjFinScreens.shows(expenses, "JS-2"));
        // The purchase statement's row must open the expense statement's check screen.
        Activity expense = openRow(expenses, cn.selvolix.puma.ui.business.stmt.JieSuanExpenseCheckActivity.class);
        assertTrue(ProjFinScreens.shows(expense, "JS-2"));
        assertTrue(ProjFinScreens.shows(expense, "300.00"));
    }

    /** Taps the list's first row (the permission check answers first) and opens the screen it starts, which must be of that class. */
    private static Activity openRow(Activity list, Class<?> screen) {
        // The list's first row is tapped; if no intent comes back, the started-activities queue is
        // asked for one instead.
        android.content.Intent next = ProjFinScreens.tapRow(list, 0);
        if (next == null) next = JobTestSupport.nextStarted(list);
        // Asserting on the class name makes a wrong route fail here, with both names shown.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return ProjFinScreens.open(next);
    }

    @Test
    public void projectCheckShowsItsProfitFromItsSettlements() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "projectNo", "XM-1").get("id");
        // An approved sale statement of 4321, which the check screen must show as 4,321.00.
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "bizNo", "JS-1", "amount", "4321", "status", "8");
        // One sale contract on the project, which the check screen's contracts row must name.
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-001", "amount", "5000", "contractType", "01", "bizType", "201");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        assertTrue(ProjFinScreens.shows(check, "4,321.00"));
        assertTrue(ProjFinScreens.shows(check, "HT-001")); // its one sale contract in the contracts row
    }

    @Test
    public void otherIncomeAndInvoiceCellsListTheirDocuments() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        // One approved other-income document on the project, for the type "3" list.
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "SR-1", "amount", "800", "bizType", "363", "tradeTime", "2024-05-02", "status", "8");
        // An invoice issued on the project itself, which the invoice-out screen's first list
        // shows.
        ProjFinScreens.seed(server, "cashier/invoiceOut", "projectId", projectId, "title", "客户甲", "amount", "500", "invoiceDate", "2024-05-03", "invoiceType", "1");

        Activity income = openCell(cn.selvolix.puma.ui.project.ProjectInListFragment.class, projectId, "3"); // as ProjectStatsView opens "otherIncome"
        // One row: SR-1 with its 800.00.
        assertEquals(1, ProjFinScreens.rows(income, 1).size());
        assertTrue(ProjFinScreens.shows(income, "SR-1"));
        assertTrue(ProjFinScreens.shows(income, "800.00"));

        // invoices on the project's income documents, expense documents and expenses (picked by invoiceInIds), one on another project's left out
        String other = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "二期").get("id");
        // Statement on this project, whose invoice must appear under 收入单据已开票.
        String stmt = (String) ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "stmtNo", "JS-3", "amount", "300").get("id");
        // Statement on the other project, whose invoice must be left out.
        String elsewhere = (String) ProjFinScreens.seed(server, "biz/saleStmt", "projectId", other, "stmtNo", "JS-4", "amount", "400").get("id");
        // Each invoice refers to one of the two statements through invoiceRefList (bizType 302),
        // and neither names a project itself, so only the statement decides which project it
        // belongs to.
        for (String[] inv : new String[][] {{"客户乙", stmt}, {"客户丙", elsewhere}}) ProjFinScreens.seed(server, "cashier/invoiceOut", "title", inv[0],
                "amount", "300", "invoiceDate", "2024-05-04", "invoiceType", "1", "invoiceContractList", java.util.List.of(java.util.Map.of("contractId", "-1",
                        "invoiceRefList", java.util.List.of(java.util.Map.of("bizId", inv[1], "bizType", "302")))));
        String[] ins = new String[3];
        // Three received invoices, from 供应商甲, 供应商乙 and 供应商丙 in that order; their ids are kept so
        // each can be attached to one document below.
        for (int i = 0; i < 3; i++) ins[i] = (String) ProjFinScreens.seed(server, "cashier/invoiceIn", "salerCorpName", "供应商" + "甲乙丙".charAt(i),
                "amount", "100", "invoiceDate", "2024-05-05", "invoiceType", "1").get("id");
        // The first invoice is on this project's other expense, so it belongs on the 支出单据已收票 tab.
        ProjFinScreens.seed(server, "biz/otherExpense", "projectId", projectId, "bizNo", "ZC-1", "amount", "100", "invoiceInIds", ins[0]);
        // The second is on this project's expense, so it belongs on the 费用报销已收票 tab.
        ProjFinScreens.seed(server, "biz/expense", "projectId", projectId, "amount", "100", "invoiceInIds", ins[1]);
        // The third is on the other project's other expense, so no tab may show it.
        ProjFinScreens.seed(server, "biz/otherExpense", "projectId", other, "bizNo", "ZC-2", "amount", "100", "invoiceInIds", ins[2]);

        Activity invoices = ProjFinScreens.open(cn.selvolix.puma.ui.project.ProjectInvoiceOutActivity.newInstance(RuntimeEnvironment.getApplication(), projectId));
        // The first tab lists only 客户甲's invoice, the one seeded with the project id.
        assertEquals(1, ProjFinScreens.rows(invoices, 1).size());
        assertTrue(ProjFinScreens.shows(invoices, "客户甲"));
        // tab switches to the named tab, waits for 客户乙 and returns the tab's text, which must name
        // neither 客户丙 nor 客户甲.
        String onIncome = ProjFinScreens.tab(invoices, "收入单据已开票", "客户乙");
        assertTrue(onIncome, !onIncome.contains("客户丙") && !onIncome.contains("客户甲"));
        Activity received = ProjFinScreens.open(cn.selvolix.puma.ui.project.ProjectInvoiceInActivity.newInstance(RuntimeEnvironment.getApplication(), projectId));
        // Only 供应商甲's invoice, the one on the project's other expense, is listed.
        String onExpense = ProjFinScreens.tab(received, "支出单据已收票", "供应商甲");
        assertTrue(onExpense, !onExpense.contains("供应商乙") && !onExpense.contains("供应商丙"));
        // Only 供应商乙's invoice, the one on the project's expense, is listed.
        String onExpenses = ProjFinScreens.tab(received, "费用报销已收票", "供应商乙");
        assertTrue(onExpenses, !onExpenses.contains("供应商甲") && !onExpenses.contains("供应商丙"));
    }

    @Test
    public void profitAndOtherIncomeCountOnlyTheApprovedDocuments() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "滨江花园一期").get("id");
        // Approved income of 6000.
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "QTSR-P1", "amount", "6000", "status", "8", "bizType", "363", "tradeTime", "2024-05-02");
        // 800 still awaiting approval, which no figure may count.
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "QTSR-P3", "amount", "800", "status", "2", "bizType", "363", "tradeTime", "2024-05-03"); // 待审批
        // Approved other expense of 2500.
        ProjFinScreens.seed(server, "biz/otherExpense", "projectId", projectId, "bizNo", "QTZC-P1", "amount", "2500", "status", "8", "bizType", "352", "tradeTime", "2024-05-04");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        assertEquals("6,000.00", String.valueOf(ProjFinScreens.<android.widget.TextView>view(check, cn.selvolix.puma.R.id.tv_income).getText())); // 收入
        // Profit is 6000 - 2500 = 3500; the pending 800 is not counted, or the figure would read
        // 4,300.00.
        assertEquals("3,500.00", String.valueOf(ProjFinScreens.<android.widget.TextView>view(check, cn.selvolix.puma.R.id.tv_profit).getText())); // 利润
        // The 其他收入 cell likewise counts only the approved 6000.
        assertEquals("6,000.00", cells(check, "收入", "其他收入").get("其他收入"));
        Activity rows = ProjFinScreens.open(tapCell(check, "收入", "其他收入")); // its rows: QTSR-P1 only, totalled as the cell
        assertEquals(1, ProjFinScreens.rows(rows, 1).size());
        assertTrue(ProjFinScreens.shows(rows, "QTSR-P1"));
        // The list's total equals the cell's 6,000.00.
        assertEquals("6,000.00", String.valueOf(ProjFinScreens.<android.widget.TextView>view(rows, cn.selvolix.puma.R.id.tv_amount).getText()));
    }

    @Test
    public void goodsStockArapAndExpenseCellsListTheProjectsDocuments() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        String other = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "二期").get("id");
        // A product for the goods and stock-out lines.
        String product = (String) ProjFinScreens.seed(server, "scm/product", "productName", "钢材", "unit", "吨").get("id");
        // a sales note and its return, one of another project; the project's stock-out and another's; its other income owed and a draft
        ProjFinScreens.seed(server, "biz/good", "projectId", projectId, "goodNo", "XH-1", "bizType", "371", "status", "8", "amount", "600",
                "tradeTime", "2024-05-02", "goodItems", java.util.List.of(java.util.Map.of("productId", product, "quantity", "3")));
        // A return of 100 against the 600 sale.
        ProjFinScreens.seed(server, "biz/good", "projectId", projectId, "goodNo", "TH-1", "bizType", "372", "status", "8", "amount", "100",
                "tradeTime", "2024-05-03", "goodItems", java.util.List.of(java.util.Map.of("productId", product, "quantity", "1")));
        // A sale on the other project, which must not be listed or totalled.
        ProjFinScreens.seed(server, "biz/good", "projectId", other, "goodNo", "XH-2", "bizType", "371", "status", "8", "amount", "900");
        // One stock-out on each project, each with a line of the product at cost 200; only CK-1
        // belongs to this project.
        for (String[] out : new String[][] {{projectId, "CK-1", "4"}, {other, "CK-2", "9"}}) ProjFinScreens.seed(server, "scm/otherStockOut",
                "projectId", out[0], "podoNo", out[1], "bizType", "536", "tradeTime", "2024-05-04",
                "itemList", java.util.List.of(java.util.Map.of("productId", product, "productName", "钢材", "quantity", out[2], "cost", "200")));
        // Other income of 800 with 300 paid, leaving a balance of 500.
        String owed = (String) ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "SR-2", "amount", "800", "paidAmount", "300", "status", "8", "bizType", "363").get("id");
        ProjFinScreens.seed(server, "cashier/rp", "rpNo", "SK-1", "bizType", "319", "rpType", "1", "status", "8", "amount", "300", "tradeTime", "2024-05-05",
                "itemList", java.util.List.of(java.util.Map.of("refBizId", owed, "refBizType", "363", "amount", "300"))); // received on SR-2: its line names it, not the project
        // A draft (status "0"), which the receivables list must leave out.
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", projectId, "bizNo", "SR-3", "amount", "50", "status", "0", "bizType", "363");
        // An expense in category 77 on this project, carried by reimbursement BX-1 below.
        String expense = (String) ProjFinScreens.seed(server, "biz/expense", "projectId", projectId, "categoryId", "77", "amount", "120", "remark", "差旅").get("id");
        ProjFinScreens.seed(server, "biz/reimburse", "projectId", projectId, "reimburseNo", "BX-1", "expenses", expense, "amount", "120", "bizType", "316");
        // An expense in the same category on the other project, which the category list must leave
        // out.
        ProjFinScreens.seed(server, "biz/expense", "projectId", other, "categoryId", "77", "amount", "90", "remark", "招待");

        Activity goods = openCell(cn.selvolix.puma.ui.project.ProjectGoodsListFragment.class, projectId, "1"); // "saleGoods"
        // Two rows, XH-1 and TH-1; XH-2 on the other project is left out.
        assertEquals(2, ProjFinScreens.rows(goods, 2).size());
        assertTrue(ProjFinScreens.shows(goods, "TH-1"));
        assertTrue(ProjFinScreens.shows(goods, "500.00")); // 600 less the return's 100

        Activity podos = openCell(cn.selvolix.puma.ui.project.ProjectPodoListFragment.class, projectId, "2"); // "stockOutCost"
        // One row, CK-1; CK-2 on the other project is left out.
        assertEquals(1, ProjFinScreens.rows(podos, 1).size());
        assertTrue(ProjFinScreens.shows(podos, "CK-1"));

        // another project's other income, and the project's other expense owed
        ProjFinScreens.seed(server, "biz/otherIncome", "projectId", other, "bizNo", "SR-4", "amount", "900", "status", "8", "bizType", "363");
        // These are seeded after the goods and stock lists were opened; the receivables and
        // payables lists are opened afterwards, so they read them.
        ProjFinScreens.seed(server, "biz/otherExpense", "projectId", projectId, "bizNo", "ZC-3", "amount", "2500", "status", "8", "bizType", "352");
        Activity araps = openCell(cn.selvolix.puma.ui.project.ProjectOtherArapsFragment.class, projectId, "1"); // "otherAr": the project's income side
        assertEquals(1, ProjFinScreens.rows(araps, 1).size()); // the draft, the other project's and the expense left out
        // SR-2's balance is 800 - 300 = 500.
        assertTrue(ProjFinScreens.shows(araps, "余额：500.00"));
        Activity aps = openCell(cn.selvolix.puma.ui.project.ProjectOtherArapsFragment.class, projectId, "2"); // "otherAp"
        assertEquals(1, ProjFinScreens.rows(aps, 1).size());
        // ZC-3 has nothing paid, so its balance is its full 2,500.00.
        assertTrue(ProjFinScreens.shows(aps, "ZC-3") && ProjFinScreens.shows(aps, "余额：2,500.00"));

        // the project check's cells read what their lists total: 其他应收 the approved 800, 项目收款 the 300 received on it, 材料出库 CK-1's cost
        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        // 其他应收 counts only the approved SR-2's 800; SR-3's 50 and the other project's 900 are left
        // out.
        assertEquals("800.00", cells(check, "收入", "项目收款").get("其他应收"));
        // The 300 receipt is counted even though its line names SR-2 and not the project.
        assertEquals("300.00", cells(check, "收入", "项目收款").get("项目收款"));
        // 材料出库 reads 200.00, from CK-1's line.
        assertEquals("200.00", cells(check, "支出", "材料出库").get("材料出库"));
        // The 项目收款 cell's list shows the receipt SK-1.
        assertTrue(ProjFinScreens.shows(ProjFinScreens.open(tapCell(check, "收入", "项目收款")), "SK-1")); // its list: the receipt

        ParamsBean bean = new ParamsBean(); // a category row of the reimbursement cell, as ProjectReimburseListFragment opens it
        bean.setBizId(projectId);
        // Category id 77 matches both seeded expenses, so only the project id tells them apart.
        bean.setCategory(new cn.selvolix.commonbiz.bean.common.Category("差旅费", "77"));
        Activity expenses = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.puma.ui.project.ProjectReimburseDetailListFragment.class, bean));
        // One row, BX-1, with the 差旅 expense; the other project's 招待 is left out.
        assertEquals(1, ProjFinScreens.rows(expenses, 1).size());
        assertTrue(ProjFinScreens.shows(expenses, "BX-1"));
        assertTrue(ProjFinScreens.shows(expenses, "差旅"));
    }

    @Test
    public void reimbursementCellNamesEachRowsCategory() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "滨江花园一期").get("id");
        String parent = (String) ProjFinScreens.seed(server, "setting/category", "categoryName", "管理费用", "rpType", "2").get("id");
        // 差旅费 is a child of 管理费用 through pid, so its row is named by the path parent/child.
        String travel = (String) ProjFinScreens.seed(server, "setting/category", "categoryName", "差旅费", "rpType", "2", "pid", parent).get("id");
        String expense = (String) ProjFinScreens.seed(server, "biz/expense", "projectId", projectId, "categoryId", travel, "amount", "320.50",
                "userId", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()).get("id"); // as 我的费用's form stores it
        // The reimbursement carries the expense by its id.
        ProjFinScreens.seed(server, "biz/reimburse", "projectId", projectId, "expenses", expense, "amount", "320.50", "bizType", "316", "status", "8"); // approved

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        Activity rows = ProjFinScreens.open(tapCell(check, "支出", "员工报销"));
        // The row names the category by its full path, 管理费用/差旅费.
        assertTrue(ProjFinScreens.shows(rows, "管理费用/差旅费"));
        assertTrue(ProjFinScreens.shows(rows, "320.50"));
        // The row's tap returns the started intent directly, and that intent is opened.
        Activity expenses = ProjFinScreens.open(ProjFinScreens.tapRow(rows, 0)); // its row lists the category's expenses
        assertEquals(1, ProjFinScreens.rows(expenses, 1).size());
        // The detail screen's title is the category's name followed by 明细.
        assertEquals("差旅费明细", String.valueOf(expenses.getTitle()));
        // The expense's 320.50 is shown with the 金额： label.
        assertTrue(ProjFinScreens.shows(expenses, "金额：320.50"));
    }

    @Test
    public void payrollCellListsTheRowsChargedToTheProjectByTheirMonth() {
        // A single project; the payroll row must be matched to it by its projectId.
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        // a sheet dated but without a period, one of its rows charged to the project
        ProjFinScreens.seed(server, "biz/payroll", "tradeTime", "2024-05-31", "payrollItemList", java.util.List.of(
                java.util.Map.of("userName", "张工", "projectId", projectId, "payrollTotal", "8000", "amount", "8000"),
                java.util.Map.of("userName", "李工", "payrollTotal", "7000", "amount", "7000")));

        // The payroll cell has no type, so openCell leaves the type unset.
        Activity activity = openCell(cn.selvolix.puma.ui.project.ProjectPayrollListFragment.class, projectId, null); // as ProjectStatsView opens "payrollAmount"

        // One row: 张工's, charged to the project; 李工's row has no projectId and is left out.
        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "张工"));
    }

    /** The project check's statistics grid on the tab tapped (its strip's title), once it shows the cell awaited. */
    private static cn.selvolix.puma.ui.widget.GridCheckView grid(Activity check, String tab, String awaited) {
        // The strip holding the tabs' titles, which is searched for the title to tap.
        android.view.View strip = ProjFinScreens.view(check, cn.selvolix.puma.R.id.magic_indicator);
        assertTrue(ProjFinScreens.shows(check, tab));
        // A one-slot array, because the lambda cannot assign a local variable but can fill an
        // array's element.
        cn.selvolix.puma.ui.widget.GridCheckView[] grid = new cn.selvolix.puma.ui.widget.GridCheckView[1];
        JobTestSupport.idleUntil(() -> { // tapped until its grid is up (a tap before the statistics are loaded is lost)
            android.view.View t = DocJobBase.find(strip, tab);
            while (!t.isClickable()) t = (android.view.View) t.getParent();
            // The clickable ancestor of the title is tapped, as a finger on the title would reach
            // it.
            t.performClick();
            android.view.ViewGroup stats = check.findViewById(cn.selvolix.puma.R.id.fl_view_container);
            // The grid sits in the container's first child; while the container is still empty,
            // the result stays null and the wait goes on.
            grid[0] = stats.getChildCount() == 0 ? null : stats.getChildAt(0).findViewById(cn.selvolix.puma.R.id.grid_check_view);
            // The wait ends only when a cell named as awaited is present, so callers read cells
            // that have loaded.
            return grid[0] != null && grid[0].getQuickAdapter().getData().stream().anyMatch(c -> awaited.equals(c.getName()));
        });
        // Once the wait has succeeded, this is the grid that holds the awaited cell.
        return grid[0];
    }

    /** The cells of the tab, name to figure. */
    private static java.util.Map<String, String> cells(Activity check, String tab, String awaited) {
        java.util.Map<String, String> out = new java.util.HashMap<>();
        // Values go through String.valueOf, so a missing figure reads "null"; if two cells share a
        // name, the later one's figure is kept.
        for (cn.selvolix.customlib.widget.dialog.BuildDialogItem c : grid(check, tab, awaited).getQuickAdapter().getData()) out.put(c.getName(), String.valueOf(c.getValue()));
        return out;
    }

    /** Taps the cell of the tab as a user would: the list it starts. */
    private static android.content.Intent tapCell(Activity check, String tab, String cell) {
        cn.selvolix.puma.ui.widget.GridCheckView grid = grid(check, tab, cell);
        java.util.List<cn.selvolix.customlib.widget.dialog.BuildDialogItem> data = grid.getQuickAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            // The adapter's own click listener is called with the cell's position, taking the same
            // path as a tap; every cell with a matching name is clicked.
            if (cell.equals(data.get(i).getName())) grid.getQuickAdapter().getOnItemClickListener().onItemClick(grid.getQuickAdapter(), grid, i);
        }
        // Returns the intent the click started, or null if none was started.
        return org.robolectric.Shadows.shadowOf(check).getNextStartedActivity();
    }

    /** A statistics cell's list, opened as ProjectStatsView opens it: the project's id and the cell's type (if any). */
    private static Activity openCell(Class<?> fragment, String projectId, String type) {
        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        // Only a non-null type is set, so a cell without a type opens its list with the project id
        // alone.
        if (type != null) bean.setType(type);
        // The fragment is opened in a host activity with the bean, the same way ProjectStatsView
        // opens a cell's list.
        return ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), fragment, bean));
    }
}
