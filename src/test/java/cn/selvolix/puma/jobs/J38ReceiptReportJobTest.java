package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoListActivity;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.stubserver.StubServer;

/**
 * J38: the receipt report list (menu 206) pages the reports from /biz/receiptPresents; a row opens its check screen with its written-off lines;
 * a new report's picker offers a sale less what pending reports take; a 业务收款 draft opens its edit form and keeps its lines when submitted;
 * approved, it waits for the cashier, whose 确认收款 receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class J38ReceiptReportJobTest {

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
    public void listsReceiptReports() {
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "客户甲", "customerType", "1")).get("id"));
        String account = String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "0")).get("id"));
        String sale = String.valueOf(server.seed("biz/saleStmt", Map.of("stmtNo", "XS-1", "bizType", "302", "amount", "100", "payeeId", payee, "status", "8")).get("id"));
        String reportId = String.valueOf(server.seed("biz/receiptPresent", Map.<String, Object>of("bizNo", "NO-1", "status", "2", "bizType", "362", "amount", "88", "paidAmount", "30",
                "receiptItemList", List.of(Map.of("refBizId", sale, "refBizType", "302", "docuNo", "XS-1", "amount", "50")))).get("id")); // a pending 业务收款 report writing off 50 on the sale
        String draftId = String.valueOf(server.seed("biz/receiptPresent", Map.of("status", "0", "bizType", "362", "payeeId", payee, "payeeName", "客户甲", "accountId", account,
                "accountName", "现金", "endDate", "2026-01-05", "userId", "1", "userName", "admin",
                "receiptItemList", List.of(Map.of("arapId", sale, "refBizId", sale, "refBizType", "302", "docuNo", "XS-1", "amount", "40")))).get("id")); // a 业务收款 draft
        Activity activity = Robolectric.buildActivity(TiBaoListActivity.class,
                TiBaoListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 4);
        // drafts (status 0) first, then the submitted ones, each under its header row
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            PinnedHeaderEntity<?> e = (PinnedHeaderEntity<?>) o;
            rows.add(e.getItemType() + " " + e.getPinnedHeaderName());
        }
        assertEquals(List.of("1 待提交", "0 待提交", "1 已提交", "0 已提交"), rows);

        // tapping the submitted report opens its check screen, which shows what has been received on it
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        tap(rv, 3);
        android.content.Intent opened = JobTestSupport.nextStarted(activity);
        assertEquals(TiBaoCheckActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(reportId, ((IntentBean) opened.getSerializableExtra("intentBean")).getBizId());
        Activity check = Robolectric.buildActivity(TiBaoCheckActivity.class, opened).setup().get();
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.miv_rp_jilu) != null
                && "30.00".equals(((SuperMenuItemView) check.findViewById(R.id.miv_rp_jilu)).getCenterLeftTextString()));
        // its 核销明细: the line's written-off amount and the total
        org.junit.Assert.assertTrue(ProjFinScreens.shows(check, "XS-1") && ProjFinScreens.shows(check, "50.00") && ProjFinScreens.shows(check, "金额合计：50.00"));
        // the shared product block and receipt/payment button stay gone: this screen never fills or shows them
        org.junit.Assert.assertFalse(check.findViewById(R.id.item_more_product_check_view).isShown() || check.findViewById(R.id.item_yw_sf_view).isShown());

        // 新增 → 业务收款, the customer picked: the sale offers what no pending report takes (NO-1 takes 50; a draft nothing)
        JobTestSupport.tapMenuItem(activity, R.id.action_add);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业务收款");
        Activity pick = ProjFinScreens.open(JobTestSupport.nextStarted(activity));
        ProjFinScreens.pick(pick, ProjFinScreens.view(pick, R.id.miv_customer), new Payee("客户甲", payee));
        org.junit.Assert.assertTrue(ProjFinScreens.shows(pick, "可申请余额：50.00"));

        // the draft opens its edit form with its 核销明细; submitted unchanged for the user's own approval, its line still names the sale
        tap(rv, 1);
        Activity edit = ProjFinScreens.open(JobTestSupport.nextStarted(activity));
        org.junit.Assert.assertTrue(ProjFinScreens.shows(edit, "XS-1") && ProjFinScreens.shows(edit, "客户甲"));
        WorkflowViewGroupV2 flow = edit.findViewById(R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> flow.getWorkflowDefineBean() != null); // asked once the record is in
        J32FundAccountJobTest.clickText(flow, "添加");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", new Staff(JobTestSupport.MOBILE, UserInfo.getInstance().getUserId())));
        edit.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick(); // 提交
        ProjFinScreens.awaitFinish(edit, server);
        org.junit.Assert.assertTrue(String.valueOf(record("biz/receiptPresent", draftId).get("receiptItemList")).contains("refBizId=" + sale + ", refBizType=302"));

        // approved on its check screen (通过, then its form's button): it waits for the cashier (6)
        Activity toApprove = ProjFinScreens.open(TiBaoCheckActivity.newIndexIntent(activity, IntentBean.getInstance("362", draftId), "1"));
        ProjFinScreens.approve(toApprove, server);
        assertEquals("6", record("biz/receiptPresent", draftId).get("status"));
        // the sale's check's 核销历史 lists it under 待确认 until the cashier confirms it
        Activity saleCheck = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(activity, IntentBean.getInstance("302", sale)));
        ProjFinScreens.view(saleCheck, R.id.miv_one).performClick();
        org.junit.Assert.assertTrue(ProjFinScreens.tab(ProjFinScreens.open(JobTestSupport.nextStarted(saleCheck)), "待确认", "40.00").contains("合计"));

        // the cashier's 未确认收款 lists it; its 确认收款, confirmed in the dialog, receives it on its account: confirmed (8), the sale owes 40 less
        Activity desk = ProjFinScreens.open(ChuNaReceiptHomeActivity.newIndexIntent(activity));
        ProjFinScreens.view(desk, R.id.ll_qr).performClick();
        Activity queue = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        Activity confirm = ProjFinScreens.open(ProjFinScreens.tapRow(queue, 0));
        JobTestSupport.idleUntil(() -> confirm.findViewById(R.id.bt_sure) != null && confirm.findViewById(R.id.bt_sure).isShown());
        confirm.findViewById(R.id.bt_sure).performClick();
        org.junit.Assert.assertTrue(ProjFinScreens.dialogShows("40.00"));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_center_left)).setText("现金已点清"); // its 备注
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ProjFinScreens.awaitFinish(confirm, server);
        assertEquals("8", record("biz/receiptPresent", draftId).get("status"));
        Map<String, Object> receipt = server.records("cashier/rp").get(0);
        assertEquals(account + "/40.00", receipt.get("accountId") + "/" + receipt.get("amount"));
        assertEquals("现金已点清", receipt.get("remark"));
        assertEquals("60.00", record("biz/saleStmt", sale).get("balAmount"));
        J32FundAccountJobTest.clickText(queue.getWindow().getDecorView(), "已处理"); // the cashier's 已处理 lists it, 已确认
        org.junit.Assert.assertTrue(ProjFinScreens.shows(queue, "已确认"));
    }

    /** The cashier's 收款确认 heads each tab with its reports' total: 提报金额 of those waiting (6), 确认金额 of those confirmed (8). */
    @Test
    public void cashierQueueHeadsItsTotals() {
        server.seed("biz/receiptPresent", Map.of("bizNo", "TB-1", "bizType", "362", "status", "6", "amount", "800"));
        server.seed("biz/receiptPresent", Map.of("bizNo", "TB-2", "bizType", "362", "status", "8", "amount", "300", "paidAmount", "300"));
        Activity desk = ProjFinScreens.open(ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_qr).performClick();
        Activity queue = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        RecyclerView waiting = ProjFinScreens.view(queue, R.id.recycler_view);
        JobTestSupport.idleUntil(() -> waiting.getAdapter().getItemCount() == 1);
        waiting.measure(1080, 1920);
        waiting.layout(0, 0, 1080, 1920);
        assertEquals("待确认", String.valueOf(((android.widget.TextView) waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status)).getText())); // its row says so
        J32FundAccountJobTest.clickText(queue.getWindow().getDecorView(), "已处理");
        JobTestSupport.idleUntil(() -> Map.of("提报金额", "800.00", "确认金额", "300.00").equals(heads(queue.getWindow().getDecorView(), new java.util.HashMap<>())));
    }

    /** Each tab's header: its title and the total beside it. */
    private static Map<String, String> heads(android.view.View v, Map<String, String> found) {
        if (v.getId() == R.id.tv_amount_title) {
            found.put(String.valueOf(((android.widget.TextView) v).getText()),
                    String.valueOf(((android.widget.TextView) ((android.view.View) v.getParent()).findViewById(R.id.tv_amount)).getText()));
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) heads(((android.view.ViewGroup) v).getChildAt(i), found);
        return found;
    }

    private Map<String, Object> record(String kind, String id) {
        return server.records(kind).stream().filter(r -> id.equals(String.valueOf(r.get("id")))).findFirst().get();
    }

    /** Taps a row of the list as a user would: it hears taps through a touch listener. */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        android.view.View row = rv.findViewHolderForAdapterPosition(position).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
    }
}
