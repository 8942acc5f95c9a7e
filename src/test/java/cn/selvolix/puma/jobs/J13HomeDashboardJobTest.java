package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.widget.home.BaseHomeView;
import cn.selvolix.puma.ui.widget.home.HomeCashFlowView;
import cn.selvolix.stubserver.StubServer;

/**
 * J13: the owner's home tab shows BOSS看板's default panels, in the server's order, and keeps the panel type picked;
 * the cash panel shows the period's receipts and the approval panel the
 * user's open to-dos; a custom period left by its 取消 keeps the period chosen before; its 筛选 boxes are named and kept; its 包含分公司 is kept for the next home.
 * 税费 reads an output invoice's tax from its lines; 收入 and 支出 name the categories of what a receipt wrote off and of a direct payment's line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J13HomeDashboardJobTest {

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

    /**
     * The owner's 首页 reads BOSS看板 with its default panels; its type picker offers the three types, and the one picked is kept
     * after logging in again.
     */
    @Test
    public void homeShowsTheDefaultPanels() {
        seed("cashier/rp", "rpType", "1", "amount", "2000");
        J17ApprovalCentreJobTest.submit(server, "办公楼装修", UserInfo.getInstance().getUserId(), "");

        cn.selvolix.puma.MainActivity activity = Robolectric.buildActivity(cn.selvolix.puma.MainActivity.class).setup().get();
        ViewGroup root = activity.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> root.getChildCount() > 0);
        TextView type = activity.findViewById(R.id.tv_panelType);
        assertEquals("BOSS看板", type.getText().toString());
        assertEquals(List.of("financial", "workbench", "workflow", "receivables_account_paybale", "profit", "income", "expense", "sing_bill",
                "tax", "signing_purchase_trend", "contract_receipt_payment", "receipt_payment_plan", "stmt_receipt_payment_chart"), shown(root));
        TextView flowIn = activity.findViewById(R.id.tv_cash_flow_in);
        TextView toApprove = activity.findViewById(R.id.tv_pending_approval);
        JobTestSupport.idleUntil(() -> "2,000.00".equals(String.valueOf(flowIn.getText()))
                && "1".equals(String.valueOf(toApprove.getText())));
        assertEquals("本月", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        type.performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        types.layout(0, 0, 1080, types.getMeasuredHeight());
        for (String t : new String[]{"员工看板", "项目看板", "BOSS看板"}) assertTrue(t, DocJobBase.find(types, t) != null);
        DocJobBase.find(types, "员工看板").performClick();
        JobTestSupport.idleUntil(() -> server.requests().contains("PUT main/panelType/setting") && shown(root).equals(List.of("workbench", "workflow", "my_task")));

        cn.selvolix.puma.ui.user.LoginActivity login = Robolectric.buildActivity(cn.selvolix.puma.ui.user.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(JobTestSupport.MOBILE);
        ((TextView) login.findViewById(R.id.et_password)).setText(JobTestSupport.PASSWORD);
        ((cn.selvolix.puma.ui.widget.textView.ProtocolTextView) login.findViewById(R.id.protocol_text_view)).mCheckBoxAgree.performClick();
        login.findViewById(R.id.btn_login).performClick();
        JobTestSupport.nextStarted(login);
        cn.selvolix.puma.MainActivity again = Robolectric.buildActivity(cn.selvolix.puma.MainActivity.class).setup().get();
        ViewGroup panels = again.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> shown(panels).equals(List.of("workbench", "workflow", "my_task")));
        assertEquals("员工看板", ((TextView) again.findViewById(R.id.tv_panelType)).getText().toString());
    }

    /** The codes of the panels drawn, in order. */
    private static List<String> shown(ViewGroup root) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof BaseHomeView && ((BaseHomeView<?>) v).getPanelItem() != null) {
                shown.add(((BaseHomeView<?>) v).getPanelItem().getPanelCode());
            }
        }
        return shown;
    }

    /**
     * The sales panels: 合同收款 the month's approved contracts and what their settlements were paid, 收款计划 their plans due
     * this month, 结算收款 the month's settlements (BOSS看板's default panels); a contract of a year before and a plan due next year left out.
     */
    @Test
    public void salesPanelsSumContractsPlansAndSettlements() {
        java.time.LocalDate today = java.time.LocalDate.now();
        String contract = String.valueOf(server.seed("biz/contract", Map.of("bizType", "201", "status", "8", "amount", "1000", "paidAmount", "300",
                "tradeTime", today.toString(), "rpPlanList", List.of(Map.of("amount", "600", "planTime", today.toString()),
                        Map.of("amount", "400", "planTime", today.plusYears(1).toString())))).get("id"));
        seed("biz/contract", "bizType", "201", "status", "8", "amount", "5000", "tradeTime", today.minusYears(1).toString());
        seed("biz/saleStmt", "bizType", "302", "status", "8", "contractId", contract, "amount", "700", "paidAmount", "300", "balAmount", "400",
                "tradeTime", today.toString());
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), HomeFragment.class, null)).setup().get();
        ViewGroup root = activity.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> shows(root, "contract_receipt_payment", "1,000.00", "300.00", "700.00")
                && shows(root, "receipt_payment_plan", "600.00", "300.00", "300.00") && shows(root, "stmt_receipt_payment_chart", "700.00", "300.00", "400.00"));
    }

    /**
     * As the screens store them: an output invoice of 5,000 at 6% (its tax on its line), 8,000 received on a settlement of 主营业务收入
     * (业务收款, its line naming the settlement), 1,200 paid on a direct pay request's line of 办公用品: 税费's 应缴税额 and 销项税额 read
     * 283.02, 收入 names 主营业务收入 and 支出 办公用品, each all of its side.
     */
    @Test
    public void taxIncomeAndExpensePanelsFollowWhatWasStored() {
        String sale = id("setting/category", "categoryName", "主营业务收入", "rpType", "1"), office = id("setting/category", "categoryName", "办公用品", "rpType", "2");
        seed("cashier/invoiceOut", "bizType", "210", "status", "7", "amount", "5000.00", "hasTax", "1",
                "invoiceItemList", List.of(Map.of("content", "服务费", "amount", "5000.0", "taxRate", "6.0", "tax", "283.02")));
        String stmt = id("biz/saleStmt", "bizType", "302", "status", "8", "amount", "8000.00", "stmtItemList", List.of(Map.of("categoryId", sale, "subAmount", "8000")));
        seed("cashier/rp", "bizType", "319", "rpType", "1", "status", "8", "amount", "8000.00", "itemList", List.of(Map.of("refBizId", stmt, "refBizType", "302", "amount", "8000.0")));
        String gd = id("biz/gd", "bizType", "360", "status", "8", "amount", "1200", "directPayItems", List.of(Map.of("categoryId", office, "subAmount", "1200")));
        seed("cashier/rp", "bizType", "366", "rpType", "2", "status", "8", "amount", "1200.00", "gdId", gd, "itemList", List.of(Map.of("refBizId", gd + "-1", "amount", "1200.0")));
        ViewGroup root = home().findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> shows(root, "tax", "283.02") && shows(root, "income", "主营业务收入", "8,000.00", "100.00%")
                && shows(root, "expense", "办公用品", "1,200.00", "100.00%"));
        assertEquals("283.02", String.valueOf(((TextView) root.findViewById(R.id.tv_invoice_tax)).getText())); // 销项税额
    }

    private String id(String kind, Object... kv) {
        Map<String, Object> rec = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        return String.valueOf(server.seed(kind, rec).get("id"));
    }

    /** Whether the home panel of the code shows each of the figures. */
    private static boolean shows(ViewGroup root, String panel, String... figures) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (!(v instanceof BaseHomeView) || ((BaseHomeView<?>) v).getPanelItem() == null
                    || !panel.equals(((BaseHomeView<?>) v).getPanelItem().getPanelCode())) continue;
            for (String f : figures) if (DocJobBase.find(v, f) == null) return false;
            return true;
        }
        return false;
    }

    @Test
    public void cancelledCustomPeriodKeepsTheChosenOne() {
        seed("cashier/rp", "rpType", "1", "amount", "2000", "tradeTime", "2020-01-15"); // outside 本月
        Activity activity = home();
        Dialog range = openCustomRange(activity);
        DocJobBase.find(range.getWindow().getDecorView(), "取消").performClick();

        seed("cashier/rp", "rpType", "1", "amount", "300"); // in 本月: the reload's answer differs from the layout's "0.00"
        RxBus.getInstance().send(new RxEventRefreshHomeData()); // the next reload
        JobTestSupport.idleUntil(() -> cashflowRequests() >= 2);
        TextView flowIn = activity.findViewById(R.id.tv_cash_flow_in);
        JobTestSupport.idleUntil(() -> "300.00".equals(String.valueOf(flowIn.getText())));
        assertEquals("本月", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    /** A custom period needs both dates (its tip names the row), then applies: the cash panel reads that period. */
    @Test
    public void customPeriodIsApplied() {
        seed("cashier/rp", "rpType", "1", "amount", "2000", "tradeTime", "2020-01-15"); // before the period picked
        seed("cashier/rp", "rpType", "1", "amount", "300"); // today
        Activity activity = home();
        Dialog range = openCustomRange(activity);
        range.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请选择开始日期", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString());

        for (int row : new int[]{R.id.miv_date_from, R.id.miv_date_to}) {
            range.findViewById(row).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            DocJobBase.find(picker.getWindow().getDecorView(), "确定").performClick(); // today
            shadowOf(Looper.getMainLooper()).idle();
        }
        long before = cashflowRequests();
        range.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("自定义", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        JobTestSupport.idleUntil(() -> cashflowRequests() > before);
        TextView flowIn = activity.findViewById(R.id.tv_cash_flow_in);
        JobTestSupport.idleUntil(() -> "300.00".equals(String.valueOf(flowIn.getText())));
    }

    /**
     * The cash panel's 筛选 names its two boxes; both ticked and confirmed are saved and the panel reloads counting the transfer and the
     * suspended account, its 现金余额 the accounts' balances as their list shows them; a home opened again keeps both ticked.
     */
    @Test
    public void cashFilterBoxesAreNamed() {
        String stopped = String.valueOf(server.seed("cashier/account", new HashMap<>(Map.of("accountName", "旧户", "status", "1", "initBalance", "1000"))).get("id")); // suspended
        String open = String.valueOf(server.seed("cashier/account", new HashMap<>(Map.of("accountName", "基本户", "status", "0", "initBalance", "50000"))).get("id"));
        seed("cashier/rp", "rpType", "1", "amount", "300", "accountId", open);
        seed("cashier/rp", "rpType", "2", "amount", "200", "accountId", stopped);
        seed("cashier/account/transfer", "bizType", "340", "amount", "50", "fromAccountId", stopped, "toAccountId", open);
        Activity activity = home();
        TextView in = activity.findViewById(R.id.tv_cash_flow_in), out = activity.findViewById(R.id.tv_cash_flow_out);
        com.robinhood.ticker.TickerView cash = activity.findViewById(R.id.tv_cash_flow);
        JobTestSupport.idleUntil(() -> "300.00".equals(String.valueOf(in.getText())) && "0.00".equals(String.valueOf(out.getText())));
        JobTestSupport.idleUntil(() -> "50,350.00".equals(cash.getText())); // 50,000 + 300 received + 50 moved in
        View filter = openFilter(activity);
        assertTrue(DocJobBase.find(filter, "包含停用账户") instanceof CheckBox);
        DocJobBase.find(filter, "包含停用账户").performClick();
        DocJobBase.find(filter, "包含转账").performClick();
        long before = cashflowRequests();
        filter.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> server.requests().contains("PUT main/panelSwitch/setting") && cashflowRequests() > before);
        JobTestSupport.idleUntil(() -> "350.00".equals(String.valueOf(in.getText())) && "250.00".equals(String.valueOf(out.getText())));
        JobTestSupport.idleUntil(() -> "51,100.00".equals(cash.getText())); // and the suspended one's 1,000 - 200 paid - 50 moved out

        Activity again = home();
        JobTestSupport.idleUntil(() -> again.findViewById(R.id.tv_cash_flow_in) != null
                && "350.00".equals(String.valueOf(((TextView) again.findViewById(R.id.tv_cash_flow_in)).getText())));
        View kept = openFilter(again);
        assertTrue(((CheckBox) DocJobBase.find(kept, "包含停用账户")).isChecked());
        assertTrue(((CheckBox) DocJobBase.find(kept, "包含转账")).isChecked());
    }

    /**
     * The 工作台 panel's 更多 counts on its 出纳付款/出纳收款 what waits for the cashier: approved pay requests, approved receipt reports
     * and incomes; 出纳收款's 业务收款 lists those, not an income still being approved.
     */
    @Test
    public void workbenchTilesCountWhatWaitsForTheCashier() {
        seed("biz/gd", "bizType", "207", "status", "6", "amount", "120");
        seed("biz/gd", "bizType", "360", "status", "6", "amount", "30");
        seed("biz/gd", "bizType", "360", "status", "2", "amount", "10"); // still being approved
        seed("biz/receiptPresent", "bizType", "362", "status", "6", "amount", "800");
        seed("biz/otherIncome", "bizType", "363", "status", "2", "amount", "500", "payeeName", "客户戊"); // still being approved
        seed("biz/otherIncome", "bizType", "363", "status", "6", "amount", "300", "payeeName", "客户丁"); // approved: the cashier's
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), HomeFragment.class, null)).setup().get();
        JobTestSupport.idleUntil(() -> activity.findViewById(R.id.nested_rv) != null);
        Activity more = Robolectric.buildActivity(cn.selvolix.puma.ui.activity.home.MoreFunctionsActivity.class, tapTile(activity, "更多")).setup().get();
        RecyclerView rv = more.findViewById(R.id.recycler_view);
        cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter adapter = (cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter) rv.getAdapter();
        JobTestSupport.idleUntil(() -> count(adapter, "405") == 2 && count(adapter, "407") == 2);

        // 出纳收款 → 业务收款 offers what its badge counts: the approved income, not the one still being approved
        J15WorkbenchJobTest.click(rv, adapter, "407");
        Activity desk = ProjFinScreens.open(JobTestSupport.nextStarted(more));
        desk.findViewById(R.id.ll_yw).performClick();
        Activity list = ProjFinScreens.open(shadowOf(desk).getNextStartedActivity());
        assertEquals(1, ProjFinScreens.rows(list, 1).size());
        assertTrue(ProjFinScreens.shows(list, "客户丁"));
        assertEquals("300.00", String.valueOf(((TextView) list.findViewById(R.id.tv_amount)).getText())); // 应收金额
    }

    /** The count 更多's entry of that menu is drawn with (-1: no such entry). */
    private static int count(cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter adapter, String id) {
        for (cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity<cn.selvolix.customlib.widget.dialog.BuildDialogItem> e : adapter.getData()) {
            if (id.equals(e.getData().getId())) return e.getData().getCount();
        }
        return -1;
    }

    /** Taps the workbench tile named so, as a user does: the screen it starts. */
    private static android.content.Intent tapTile(Activity activity, String tile) {
        RecyclerView grid = activity.findViewById(R.id.nested_rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (tile.equals(((cn.selvolix.customlib.widget.dialog.BuildDialogItem) adapter.getData().get(i)).getName())) {
                adapter.getOnItemClickListener().onItemClick(adapter, grid, i);
            }
        }
        return JobTestSupport.nextStarted(activity);
    }

    /** Taps the cash panel's 筛选 (its more icon): the dialog's view. */
    private static View openFilter(Activity activity) {
        ViewGroup panels = activity.findViewById(R.id.ll_root);
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (panels.getChildAt(i) instanceof HomeCashFlowView) panels.getChildAt(i).findViewById(R.id.iv_more).performClick();
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** 筛选's 包含分公司, turned on and confirmed on the search screen, is saved (global/setIndexMemory), and the next home's 筛选 starts from it. */
    @Test
    public void containBranchSwitchIsKeptForTheNextHome() {
        Activity first = home();
        android.content.Intent search = openSearch(first);
        assertEquals("0", branchSwitch(search)); // nothing saved yet
        cn.selvolix.commonbiz.bean.ItemSearchBean chosen = new cn.selvolix.commonbiz.bean.ItemSearchBean();
        chosen.setParams(new HashMap<>(Map.of("isContainBranch", "1", "panelType", "1")));
        shadowOf(first).receiveResult(search, Activity.RESULT_OK, new android.content.Intent().putExtra("data", chosen));
        JobTestSupport.idleUntil(() -> server.records("global/setIndexMemory").size() == 1);
        assertEquals("1", branchSwitch(openSearch(home())));
    }

    /** 项目看板's 项目预算 sums the budgets in force (one changed to 1,500 by an approved change), what was spent on them and what is left. */
    @Test
    public void projectBudgetPanelSumsTheBudgetsInForce() {
        String changed = String.valueOf(server.seed("setting/budget", Map.of("totalAmount", "1000", "expendAmount", "250")).get("id"));
        seed("setting/budget/alter", "mainBudgetId", changed, "totalAmount", "1500", "status", "6");
        seed("setting/budget", "totalAmount", "2000", "expendAmount", "500");
        Activity activity = home();
        activity.findViewById(R.id.tv_panelType).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        types.layout(0, 0, 1080, types.getMeasuredHeight());
        DocJobBase.find(types, "项目看板").performClick();
        ViewGroup root = activity.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> shows(root, "project_budget", "3,500.00", "750.00", "2,750.00"));
    }

    /** Taps 筛选 (the more icon at the top) once the home has its saved switches: the search screen it starts. */
    private static android.content.Intent openSearch(Activity home) {
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_more).performClick();
        return JobTestSupport.nextStarted(home);
    }

    /** The 包含分公司 switch's value on the search screen started. */
    private static String branchSwitch(android.content.Intent search) {
        cn.selvolix.commonbiz.bean.ParamsBean params = (cn.selvolix.commonbiz.bean.ParamsBean) search.getBundleExtra(IntentUtil.EXTRA_BUNDLE)
                .getSerializable(cn.selvolix.commonbiz.bean.ParamsBean.KEY);
        for (cn.selvolix.commonbiz.bean.common.SearchDataItem item : params.getSearchDataList()) {
            if ("isContainBranch".equals(item.getKey())) return item.getValue();
        }
        return null;
    }

    /** The home screen, once it has asked for the cash panel. */
    private Activity home() {
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), HomeFragment.class, null)).setup().get();
        JobTestSupport.idleUntil(() -> cashflowRequests() >= 1);
        return activity;
    }

    /** Taps the period, then its last entry (自定义): the custom range dialog it opens over the period list. */
    private Dialog openCustomRange(Activity activity) {
        activity.findViewById(R.id.tv_date).performClick();
        Dialog periods = ShadowDialog.getLatestDialog();
        RecyclerView rv = periods.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_text).performClick(); // 自定义
        Dialog range = ShadowDialog.getLatestDialog();
        assertNotSame(periods, range);
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        int[] from = new int[2], ok = new int[2]; // its buttons worded, below the date rows
        range.findViewById(R.id.miv_date_to).getLocationInWindow(from);
        DocJobBase.find(range.getWindow().getDecorView(), "确定").getLocationInWindow(ok);
        assertTrue(ok[1] > from[1]);
        return range;
    }

    private long cashflowRequests() {
        return server.requests().stream().filter("GET main/index/cashflow"::equals).count();
    }

    private void seed(String kind, Object... kv) {
        Map<String, Object> rec = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        server.seed(kind, rec);
    }
}
