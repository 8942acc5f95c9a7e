package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyAddActivity;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView;
import cn.selvolix.stubserver.StubServer;

/**
 * J47: an invoice application on the customer's contract (offered by 选择合同/订单 too) is submitted for approval (refused without a customer, then without an approver), listed by
 * /biz/invoiceApplys and shown on its check screen, where its approval leaves it waiting to be invoiced, listed under the 待开票 tab with all of it left
 * and not under 已完成; its 选择结算单 offers the customer's approved settlements, one of no contract ticked there coming back under 无合同 and stored
 * under contract -1 (its 开票记录 showing it applied for); an application on two statements opens them (关联结算单) from its check's 2个结算单.
 */
@RunWith(RobolectricTestRunner.class)
public class J47InvoiceApplyJobTest {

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
    public void submitsListsAndChecksApplication() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "甲客户", "payeeType", "2")).get("id"));
        server.seed("setting/payeeInvoice", Map.of("payeeId", payeeId, "title", "甲客户有限公司", "identityNo", "91310000X"));
        ProjFinScreens.seed(server, "biz/contract", "contractNo", "HT-001", "amount", "3000", "payeeId", payeeId, "contractType", "01", "bizType", "201", "status", "8");
        InvoiceApplyAddActivity add = Robolectric.buildActivity(InvoiceApplyAddActivity.class,
                InvoiceApplyAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_left) != null); // the form is inflated after setup
        add.findViewById(R.id.bw_btn_left).performClick(); // 存草稿 with no customer
        assertEquals("请输入客户", toast());

        // the customer picker answers; the customer's invoice title fills the title rows
        Intent picked = new Intent().putExtra("data", new Payee("甲客户", payeeId));
        ((ItemCustomerInputView) add.findViewById(R.id.miv_customer)).onActivityResult(new ActivityResult(Activity.RESULT_OK, picked));
        SuperMenuItemView title = add.findViewById(R.id.miv_title);
        try {
            JobTestSupport.idleUntil(() -> "甲客户有限公司".equals(title.getCenterLeftTextString()));
        } catch (AssertionError e) {
            throw new AssertionError("title " + title.getCenterLeftTextString() + "; requests " + server.requests());
        }
        // the customer's contract offered: ticked, its 3,000.00 left to invoice applied for
        android.view.View contracts = add.findViewById(R.id.item_contract_order_view);
        assertTrue(ProjFinScreens.shows(add, "HT-001"));
        JobTestSupport.settle(); // the form's loads after the customer's pick are in
        ((android.widget.CheckBox) contracts.findViewById(R.id.cb)).performClick();
        JobTestSupport.idleUntil(() -> ((cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderView) contracts).getTotalAmount() == 3000);
        // 选择合同/订单 (paged) offers it too, with all of it left to invoice
        contracts.findViewById(R.id.tv_more).performClick();
        assertTrue(ProjFinScreens.shows(ProjFinScreens.open(JobTestSupport.nextStarted(add)), "未开票余额：3,000.00"));
        // 选择结算单 offers the customer's approved settlements (not its draft, nor another customer's)
        ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-7", "amount", "1200", "payeeId", payeeId, "status", "8", "bizType", "302", "tradeTime", "2026-11-03");
        ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-8", "amount", "700", "payeeId", payeeId, "status", "0", "bizType", "302");
        ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-9", "amount", "900", "payeeId", "-5", "status", "8", "bizType", "302");
        contracts.findViewById(R.id.tv_more_js).performClick();
        Activity statements = ProjFinScreens.open(JobTestSupport.nextStarted(add));
        assertEquals(1, ProjFinScreens.rows(statements, 1).size());
        assertTrue(ProjFinScreens.shows(statements, "JS-7  2026-11-03"));
        assertTrue(ProjFinScreens.shows(statements, "未开票余额：1,200.00"));
        // the applicant comes from the user's own staff record
        JobTestSupport.idleUntil(() -> JobTestSupport.MOBILE.equals(((ItemUserView) add.findViewById(R.id.miv_user)).getCenterLeftTextString()));
        WorkflowViewGroupV2 flow = add.findViewById(R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> flow.getWorkflowDefineBean() != null); // asked once the applicant's record is in; unset, nothing is required
        add.findViewById(R.id.bw_btn_right).performClick(); // 提交 with no approver
        assertEquals("请选择审批人", toast());
        assertTrue(server.records("biz/invoiceApply").isEmpty());
        // the free flow's step: 添加 opens the staff picker, which hands back the approver
        flow.measure(1080, 1920);
        flow.layout(0, 0, 1080, 1920);
        ((android.view.View) DocJobBase.find(flow, "添加").getParent()).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", new Staff(JobTestSupport.MOBILE, UserInfo.getInstance().getUserId())));
        add.findViewById(R.id.bw_btn_right).performClick();
        try {
            JobTestSupport.idleUntil(add::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not saved: " + toast() + "; requests " + server.requests());
        }
        Map<String, Object> saved = server.records("biz/invoiceApply").get(0);
        assertEquals("2", saved.get("status"));
        assertEquals("91310000X", saved.get("identityNo"));
        assertEquals(0, new java.math.BigDecimal("3000").compareTo(new java.math.BigDecimal(String.valueOf(saved.get("amount")))));
        assertEquals(1, server.records("main/index/workflowInfo").size()); // in approval

        Activity list = Robolectric.buildActivity(InvoiceApplyListActivity.class,
                InvoiceApplyListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) rows.add(((PinnedHeaderEntity<?>) o).getItemType() + " " + ((PinnedHeaderEntity<?>) o).getPinnedHeaderName());
        assertEquals(List.of("1 已提交", "0 已提交"), rows);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        tap(rv, rv.findViewHolderForAdapterPosition(1).itemView); // the list hears taps through a touch listener; the permission check answers
        JobTestSupport.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InvoiceApplyCheckActivity.class.getName(), next.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(InvoiceApplyCheckActivity.class, next).setup().get();
        JobTestSupport.idleUntil(() -> DocJobBase.find(check.getWindow().getDecorView(), "甲客户有限公司") != null);

        // approved there (通过, then its form's button): it waits to be invoiced (6)
        ProjFinScreens.approve(check, server);
        assertEquals("6", server.records("biz/invoiceApply").get(0).get("status"));

        // the list again (workbench 开票申请), beside an application handed over and one issued but not yet handed over:
        // 待开票 lists the approved one with all of it left, 已完成 the handed-over one only
        server.seed("biz/invoiceApply", Map.of("payeeName", "丙客户", "amount", "800", "status", "8", "bizType", "203"));
        server.seed("biz/invoiceApply", Map.of("payeeName", "丁客户", "amount", "500", "status", "7", "bizType", "203"));
        Activity again = ProjFinScreens.openMenu("507");
        String waiting = ProjFinScreens.tab(again, "待开票", "甲客户");
        assertTrue(waiting, waiting.contains("待开票 3,000.00") && !waiting.contains("丙客户") && !waiting.contains("丁客户"));
        String done = ProjFinScreens.tab(again, "已完成", "丙客户");
        assertTrue(done, !done.contains("甲客户") && !done.contains("丁客户"));
    }

    @Test
    public void theChecksStatementsOpenTheirList() {
        String contract = String.valueOf(ProjFinScreens.seed(server, "biz/contract", "contractNo", "HT-001", "amount", "300").get("id"));
        String js1 = String.valueOf(ProjFinScreens.seed(server, "biz/saleStmt", "bizNo", "JS-1", "amount", "100", "tradeTime", "2026-11-01", "contractId", contract).get("id"));
        String js2 = String.valueOf(ProjFinScreens.seed(server, "biz/saleStmt", "bizNo", "JS-2", "amount", "200", "tradeTime", "2026-11-02", "contractId", contract).get("id"));
        // an application on both statements, as the form posts its contract line
        String apply = String.valueOf(ProjFinScreens.seed(server, "biz/invoiceApply", "bizNo", "NO-1", "amount", "150", "status", "2",
                "contractList", List.of(Map.of("contractId", contract, "amount", "150", "stmtNum", "2", "invoiceRefList", List.of(
                        Map.of("amount", "100", "bizId", js1, "bizType", "302", "docuId", js1),
                        Map.of("amount", "50", "bizId", js2, "bizType", "302", "docuId", js2))))).get("id"));
        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("203", apply)));
        DocJobBase.clickText(check, "2个结算单");
        Activity related = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(related, "JS-1  2026-11-01"));
        assertTrue(ProjFinScreens.shows(related, "结算金额：200.00"));
        assertTrue(ProjFinScreens.shows(related, "本次申请：50.00"));
    }

    @Test
    public void aSettlementOfNoContractIsApplied() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "乙客户", "payeeType", "2")).get("id"));
        server.seed("setting/payeeInvoice", Map.of("payeeId", payeeId, "title", "乙客户有限公司", "identityNo", "91310000Y"));
        String js951 = String.valueOf(ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-951", "amount", "2000", "payeeId", payeeId, "status", "8", "bizType", "302").get("id"));
        ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-952", "amount", "500", "payeeId", payeeId, "status", "8", "bizType", "302");
        InvoiceApplyAddActivity add = Robolectric.buildActivity(InvoiceApplyAddActivity.class,
                InvoiceApplyAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.miv_customer) != null);
        ((ItemCustomerInputView) add.findViewById(R.id.miv_customer)).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", new Payee("乙客户", payeeId))));
        JobTestSupport.idleUntil(() -> "乙客户有限公司".equals(((SuperMenuItemView) add.findViewById(R.id.miv_title)).getCenterLeftTextString()));
        JobTestSupport.settle();
        // 选择结算单: JS-951 (no contract) ticked and saved comes back under 无合同
        cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderView contracts = add.findViewById(R.id.item_contract_order_view);
        contracts.findViewById(R.id.tv_more_js).performClick();
        Intent picker = JobTestSupport.nextStarted(add);
        Activity statements = ProjFinScreens.open(picker);
        assertEquals(2, ProjFinScreens.rows(statements, 2).size());
        assertTrue(ProjFinScreens.shows(statements, "#2  JS-951"));
        RecyclerView rv = statements.findViewById(R.id.recycler_view);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb).performClick(); // #2 JS-951 (JS-952 is the newest)
        JobTestSupport.tapMenuItem(statements, R.id.action_save);
        ProjFinScreens.awaitFinish(statements, server);
        shadowOf(add).receiveResult(picker, shadowOf(statements).getResultCode(), shadowOf(statements).getResultIntent());
        assertTrue(ProjFinScreens.shows(add, "#1  无合同"));
        assertTrue(ProjFinScreens.shows(add, "1个结算单"));
        JobTestSupport.idleUntil(() -> contracts.getTotalAmount() == 2000);
        add.findViewById(R.id.bw_btn_left).performClick(); // 存草稿: the settlement stored under contract -1 with 2,000
        ProjFinScreens.awaitFinish(add, server);
        Map<?, ?> line = (Map<?, ?>) ((List<?>) server.records("biz/invoiceApply").get(0).get("contractList")).get(0);
        assertEquals("-1", String.valueOf(line.get("contractId")));
        assertEquals(0, new java.math.BigDecimal("2000").compareTo(new java.math.BigDecimal(String.valueOf(line.get("amount")))));
        assertEquals(js951, String.valueOf(((Map<?, ?>) ((List<?>) line.get("invoiceRefList")).get(0)).get("docuId")));
        Activity stmt = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("302", js951)));
        android.view.View invoiced = ProjFinScreens.view(stmt, R.id.miv_three); // once the check is drawn
        JobTestSupport.idleUntil(invoiced::isShown);
        invoiced.performClick(); // JS-951's 开票记录: 2,000.00 applied for
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(stmt));
        assertTrue(ProjFinScreens.shows(records, "2,000.00"));
    }

    @Test
    public void contractPickerOpenedOfflineEndsItsLoading() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "甲客户", "payeeType", "2")).get("id"));
        InvoiceApplyAddActivity add = Robolectric.buildActivity(InvoiceApplyAddActivity.class,
                InvoiceApplyAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.miv_customer) != null);
        ((ItemCustomerInputView) add.findViewById(R.id.miv_customer)).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", new Payee("甲客户", payeeId))));
        JobTestSupport.settle();
        add.findViewById(R.id.item_contract_order_view).findViewById(R.id.tv_more).performClick();
        Intent picker = JobTestSupport.nextStarted(add);
        server.stop(); // the connection drops before 选择合同/订单 loads
        Activity contracts = ProjFinScreens.open(picker);
        LoadingLayout loading = contracts.findViewById(R.id.loading_layout);
        JobTestSupport.idleUntil(() -> loading.getStatus() == LoadingLayout.ERROR); // its error view, not an endless spinner
    }

    private static void tap(RecyclerView rv, android.view.View row) {
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text of the last custom toast (ToastUtil shows its own view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString();
    }
}
