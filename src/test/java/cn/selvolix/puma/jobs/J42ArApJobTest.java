package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.home.HomeArApView;
import cn.selvolix.stubserver.StubServer;

/** J42: menu 1301 (应收) lists the receivables (the approved settlements still owed) with their totals; a receivable opens its check, open while owed; 1315 (客户对账) lists it. */
@RunWith(RobolectricTestRunner.class)
public class J42ArApJobTest {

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
    public void menu1301ListsReceivablesWithTotals() {
        // approved sales settlements as the screens store them, partly received; a purchase one (payable) and one in approval stay out
        ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "6", "payeeName", "客户甲", "amount", "1000.25", "paidAmount", "900.25");
        ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "6", "payeeName", "客户乙", "amount", "234.25", "paidAmount", "34.25");
        ProjFinScreens.seed(server, "biz/purchaseStmt", "bizType", "305", "status", "6", "payeeName", "供应商丙", "amount", "50");
        ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "2", "payeeName", "客户丙", "amount", "70");

        Activity activity = ProjFinScreens.openMenu("1301");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "1,234.50"));
        assertTrue(ProjFinScreens.shows(activity, "300.00"));
    }

    @Test
    public void aReceivableOpensItsCheckAndTheCustomersReconciliation() {
        // an approved sales settlement, 600 of it received: its receivable is the settlement itself (arapId its id)
        String stmt = (String) ProjFinScreens.seed(server, "biz/saleStmt", "bizNo", "JS-9", "bizType", "302", "status", "6", "amount", "1000",
                "paidAmount", "600", "payeeName", "客户甲", "tradeTime", "2024-05-01").get("id");
        String arap = stmt;

        // as HuiZongDetailListActivity opens a receivable's row
        Activity check = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfCheckActivity.newIndexIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.commonbiz.bean.common.IntentBean.getInstance(stmt), arap, "1", "302"));
        assertTrue(ProjFinScreens.shows(check, "JS-9")); // 关联单据: the settlement it comes from
        assertTrue(ProjFinScreens.shows(check, "400.00"));
        assertTrue(ProjFinScreens.shows(check, "待核销")); // 400 still owed: open, not 已核销
        int[] head = new int[2], row = new int[2]; // its header (the customer) lines up with the rows under it
        DocJobBase.find(check.getWindow().getDecorView(), "客户甲").getLocationInWindow(head);
        DocJobBase.find(check.getWindow().getDecorView(), "关联单据").getLocationInWindow(row);
        assertEquals(row[0], head[0]);

        Activity logs = ProjFinScreens.openMenu("1315"); // 客户对账
        assertEquals(1, ProjFinScreens.rows(logs, 1).size());
        assertTrue(ProjFinScreens.shows(logs, "应收金额：1,000.00"));
    }

    /** A receivable's 核销 → 冲销应付款 opens the write-off list as 应收冲应付 (430), the type the payable's 冲销应收款 uses too. */
    @Test
    public void aReceivableOffsetAgainstPayablesIsReceivableAgainstPayable() {
        String stmt = (String) ProjFinScreens.seed(server, "biz/saleStmt", "bizNo", "JS-9", "bizType", "302", "status", "6", "amount", "1000",
                "paidAmount", "600", "payeeName", "客户甲", "tradeTime", "2024-05-01").get("id");
        Activity check = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfCheckActivity.newIndexIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.commonbiz.bean.common.IntentBean.getInstance(stmt), stmt, "1", "302"));
        assertTrue(ProjFinScreens.shows(check, "400.00"));
        check.findViewById(R.id.ll_btn).performClick();
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冲销应付款");
        android.content.Intent list = JobTestSupport.nextStarted(check);
        assertEquals("430", ((cn.selvolix.puma.bean.WangLaiHeXiaoBean) list.getSerializableExtra("wangLaiHeXiaoBean")).getWangLaiBizType());
    }

    /** 供应商对账's 应付明细 筛选'd by 业务类型 支出结算 keeps the expense settlement's entry only, not the other expense's. */
    @Test
    public void supplierLogsFilteredByExpenseSettlement() {
        ProjFinScreens.seed(server, "biz/purchaseStmt", "bizNo", "JS-Z1", "bizType", "305", "status", "6", "payeeName", "供应商丙", "amount", "50");
        ProjFinScreens.seed(server, "biz/otherExpense", "oropNo", "QZ-Z2", "bizType", "352", "status", "6", "payeeName", "供应商丙", "amount", "30");
        Activity logs = ProjFinScreens.openMenu("1319");
        ProjFinScreens.rows(logs, 2);
        JobTestSupport.tapMenuItem(logs, R.id.action_search); // 搜索 on the bar opens the 筛选 screen
        org.robolectric.shadows.ShadowActivity.IntentForResult toSearch = org.robolectric.Shadows.shadowOf(logs).getNextStartedActivityForResult();
        Activity search = ProjFinScreens.open(toSearch.intent);
        DocJobBase.clickText(search, "业务类型");
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支出结算");
        search.findViewById(R.id.bw_btn_right).performClick();
        ((androidx.activity.ComponentActivity) logs).getActivityResultRegistry().dispatchResult(toSearch.requestCode, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(search).getResultIntent());
        JobTestSupport.idleUntil(() -> !DocJobBase.screenText(logs).contains("QZ-Z2") && DocJobBase.screenText(logs).contains("JS-Z1"));
    }

    /**
     * 应付款 → its entry (其他支出 QZ-A18-1 250, 100 paid) → 核销 → 修改账期 to a day gone by (2026-11-30): reopened, the entry reads that 账期,
     * and the home's 应付 逾期 reads the 150.00 left on it.
     */
    @Test
    public void aChangedDueDateIsKeptAndFallsOverdue() {
        String office = (String) ProjFinScreens.seed(server, "setting/category", "categoryName", "办公费", "rpType", "2").get("id");
        String supplier = String.valueOf(ProjFinScreens.seed(server, "setting/customer", "customerName", "供应商甲", "customerType", "1").get("id"));
        ProjFinScreens.seed(server, "biz/otherExpense", "oropNo", "QZ-A18-1", "bizType", "352", "status", "6", "amount", "250", "paidAmount", "100",
                "balAmount", "150", "payeeId", supplier, "payeeName", "供应商甲", "oropItemList",
                java.util.List.of(java.util.Map.of("categoryId", office, "categoryName", "办公费", "subAmount", "250", "taxRate", "0")));

        String day = java.time.LocalDate.now().minusDays(18).toString();
        Activity payables = ProjFinScreens.openMenu("1305");
        ProjFinScreens.rows(payables, 1);
        android.content.Intent entry = ProjFinScreens.tapRow(payables, 0); // its 明细 row opens the entry
        Activity check = ProjFinScreens.open(entry);
        assertTrue(ProjFinScreens.shows(check, "QZ-A18-1"));
        check.findViewById(R.id.ll_btn).performClick();
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改账期");
        SuperMenuItemView due = ShadowDialog.getLatestDialog().findViewById(R.id.miv_due_date);
        due.setCenterLeftTextString(day); // as its date picker writes the day picked
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("PUT biz/araps/dueDate")));

        Activity reopened = ProjFinScreens.open(entry);
        SuperMenuItemView term = ProjFinScreens.view(reopened, R.id.miv_end_time);
        JobTestSupport.idleUntil(() -> day.equals(term.getCenterLeftTextString()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> arap(root) != null && arap(root).findViewById(R.id.tv_overdue_value).isShown());
        J32FundAccountJobTest.clickText(arap(root), "应付款");
        TextView overdue = arap(root).findViewById(R.id.tv_overdue_value);
        JobTestSupport.idleUntil(() -> "150.00".equals(String.valueOf(overdue.getText())));
    }

    /** The home's 应收款/应付款 panel, once drawn. */
    private static View arap(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof HomeArApView) return root.getChildAt(i);
        return null;
    }
}
