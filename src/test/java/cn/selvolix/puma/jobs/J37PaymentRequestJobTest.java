package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingCheckActivity;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingListActivity;
import cn.selvolix.puma.ui.contract.fkapply.FKADirectFkAddActivity;
import cn.selvolix.puma.ui.contract.fkapply.FKAHelper;
import cn.selvolix.puma.ui.contract.fkapply.contract.FKADirectFkAddContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView;
import cn.selvolix.stubserver.StubServer;

/**
 * J37: the payment request list (menu 207) pages the requests from /biz/gds, whichever type's path posted them; a new request's
 * check screen shows its whole amount 未付金额, and approved there it waits for the cashier; a draft reopens with its 核销明细 and keeps them when saved;
 * an approved business payment request is paid at the cashier on its 核销 lines.
 */
@RunWith(RobolectricTestRunner.class)
public class J37PaymentRequestJobTest {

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
    public void listsPaymentRequests() {
        server.seed("biz/gd", Map.of("bizNo", "NO-1", "status", "2"));
        server.seed("biz/gd", Map.of("bizNo", "NO-2", "status", "0"));
        Activity activity = Robolectric.buildActivity(ShenQingListActivity.class,
                ShenQingListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 4);
        // drafts (status 0) first, then the submitted ones, each under its header row
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            PinnedHeaderEntity<?> e = (PinnedHeaderEntity<?>) o;
            rows.add(e.getItemType() + " " + e.getPinnedHeaderName());
        }
        assertEquals(List.of("1 待提交", "0 待提交", "1 已提交", "0 已提交"), rows);

        // a direct-purchase request (360) opens its form, which refuses to save with its fields empty
        Activity add = Robolectric.buildActivity(FKADirectFkAddActivity.class, FKAHelper.toAdd(activity, "360")).setup().get();
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_two_save) != null // the form is inflated off the main thread
                && JobTestSupport.MOBILE.equals(((ItemUserView) add.findViewById(R.id.miv_user)).getCenterLeftTextString())); // the applicant is the user
        add.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入往来单位", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString());
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("POST biz/gd")));

        // a business payment request (365) opens for editing as its check's 编辑 opens it: its write-off block and due date named
        Activity bizEdit = ProjFinScreens.open(FKAHelper.toEdit(activity, "365", String.valueOf(server.seed("biz/gd", Map.of("bizNo", "NO-3", "bizType", "365", "status", "0")).get("id"))));
        assertTrue(ProjFinScreens.shows(bizEdit, "核销明细") && ProjFinScreens.shows(bizEdit, "到期日期"));

        // a request posted under its type's path, by the presenter the direct-payment form posts through, is listed with the others
        boolean[] added = new boolean[1];
        FKADirectFkAddContract.P presenter = new FKADirectFkAddContract.P();
        presenter.attachView(add, () -> added[0] = true);
        com.google.gson.JsonObject approvers = new com.google.gson.JsonObject(); // for the user's own approval
        approvers.addProperty("approvers", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        presenter.add(new java.util.HashMap<>(Map.of("payeeName", "供应商丙", "amount", "66", "status", "2", "workflowAddSubmitDTO", approvers)));
        JobTestSupport.idleUntil(() -> added[0]);
        Activity again = Robolectric.buildActivity(ShenQingListActivity.class,
                ShenQingListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(ProjFinScreens.shows(again, "供应商丙"));
        assertTrue(ProjFinScreens.shows(again, "类型：直接付款"));
        // its check screen, as the list's row opens it: all of it still to pay
        Activity check = Robolectric.buildActivity(ShenQingCheckActivity.class, ShenQingCheckActivity.newIndexIntent(again,
                IntentBean.getInstance("360", String.valueOf(server.records("biz/gd").get(0).get("id"))).setFlag("1"))).setup().get();
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.miv_due_amount) != null
                && "66.00".equals(((SuperMenuItemView) check.findViewById(R.id.miv_due_amount)).getCenterLeftTextString()));
        // approved there (通过, then its form's button): it waits for the cashier to pay it (6)
        ProjFinScreens.approve(check, server);
        assertEquals("6", server.records("biz/gd").get(0).get("status"));

        // a business payment request (365) as the list's add opens it: the supplier's statement offers what no unpaid request took yet;
        // ticked, its form holds it and saves the request naming it
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商丁", "customerType", "2")).get("id"));
        String stmt = String.valueOf(server.seed("biz/purchaseStmt", Map.of("stmtNo", "CG-1", "bizType", "305", "amount", "500", "payeeId", payee, "status", "8")).get("id"));
        server.seed("biz/gd", Map.of("bizType", "365", "status", "6", "amount", "200", "balAmount", "200", "payeeId", payee, "payeeName", "供应商丁", "userName", "张工",
                "gdItemList", List.of(Map.of("refBizId", stmt, "refBizType", "305", "amount", "200")))); // approved, waiting for the cashier
        Activity pick = ProjFinScreens.open(FKAHelper.toAdd(again, "365"));
        ProjFinScreens.pick(pick, ProjFinScreens.view(pick, R.id.miv_customer), new Payee("供应商丁", payee));
        assertTrue(ProjFinScreens.shows(pick, "可申请余额：300.00") && ProjFinScreens.shows(pick, "CG-1"));
        ((RecyclerView) pick.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        pick.findViewById(R.id.bw_btn_center).performClick();
        Activity form = ProjFinScreens.open(shadowOf(pick).getNextStartedActivity());
        assertTrue(ProjFinScreens.shows(form, "CG-1"));
        awaitPayeeAndUser(form);
        form.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        ProjFinScreens.awaitFinish(form, server);
        assertTrue(server.records("biz/gd").stream().anyMatch(g -> "300.00".equals(g.get("amount")) && String.valueOf(g.get("gdItemList")).contains(stmt)));

        // the draft reopened as its check's 编辑 opens it shows its 核销明细; saved unchanged, it still names the statement
        String draft = String.valueOf(server.records("biz/gd").get(0).get("id"));
        Activity reopened = ProjFinScreens.open(FKAHelper.toEdit(again, "365", draft));
        assertTrue(ProjFinScreens.shows(reopened, "CG-1"));
        awaitPayeeAndUser(reopened); // filled from the stored request once it is read
        reopened.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        ProjFinScreens.awaitFinish(reopened, server);
        assertTrue(String.valueOf(server.records("biz/gd").get(0).get("gdItemList")).contains(stmt));

        // the approved one paid at the cashier (付款申请, its row, 付款, its 核销 line ticked, the payment saved): it and CG-1 owe 200 less
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(again));
        desk.findViewById(R.id.ll_fksq).performClick();
        Activity toPay = ProjFinScreens.open(shadowOf(desk).getNextStartedActivity());
        ProjFinScreens.rows(toPay, 2);
        Activity lines = ProjFinScreens.pay(ProjFinScreens.open(ProjFinScreens.tapRow(toPay, 0))); // the newest: the business payment
        assertTrue(ProjFinScreens.shows(lines, "CG-1") && ProjFinScreens.shows(lines, "核销金额：200.00"));
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines),
                String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "0")).get("id")), server);
        assertEquals("370", server.records("cashier/rp").get(0).get("bizType"));
        assertTrue(server.records("biz/gd").stream().anyMatch(g -> "365".equals(g.get("bizType")) && "0.00".equals(g.get("balAmount")) && "8".equals(g.get("status"))));
        assertEquals(300, Double.parseDouble(String.valueOf(server.records("biz/purchaseStmt").get(0).get("balAmount"))), 0.001);
    }

    /** Each tab of the list (its drawn strip tapped) shows the requests whose row reads its title; 全部 a rejected one too. */
    @Test
    public void tabsListByTheirRowsWord() {
        String[][] states = {{"2", "单位甲"}, {"6", "单位乙"}, {"8", "单位丙"}, {"3", "单位丁"}, {"4", "单位戊"}}; // 待审批 待付款 已完成 停止付款 已驳回
        for (String[] st : states) server.seed("biz/gd", Map.of("bizType", "207", "status", st[0], "payeeName", st[1], "amount", "10"));
        Activity list = ProjFinScreens.open(ShenQingListActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.tab(list, "全部", "单位戊"); // the rejected one, in no other tab
        String[] tabs = {"待审批", "待付款", "已完成", "停止付款"};
        for (int i = 0; i < tabs.length; i++) {
            String page = ProjFinScreens.tab(list, tabs[i], states[i][1] + "\n"); // its row, its state word below
            for (int j = 0; j < states.length; j++) assertEquals(tabs[i] + " " + states[j][1], i == j, page.contains(states[j][1]));
            assertTrue(page.contains(tabs[i] + "\n"));
        }
    }

    /** The cashier's 付款申请 (desk → 付款申请) rows show the day each request was made (申请日期). */
    @Test
    public void cashierRowsShowTheApplyDate() {
        server.seed("biz/gd", Map.of("bizNo", "FK-9", "bizType", "207", "status", "6", "amount", "50", "applyTime", "2026-03-05"));
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_fksq).performClick();
        Activity list = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(list, "申请日期：2026-03-05"));
    }

    /**
     * A direct payment request (360) waiting for the cashier, opened as the list's row opens it: its check lists two of its three 明细
     * lines, 查看更多 opens all three; 更多 → 停止付款 stops it (the check reads 停止付款 and offers 继续付款, the 停止付款 tab lists it,
     * the cashier's 付款申请 doesn't), 更多 → 继续付款 brings it back to all of them.
     */
    @Test
    public void stopsAndContinuesPayment() {
        String id = String.valueOf(server.seed("biz/gd", Map.of("bizType", "360", "status", "6", "payeeName", "单位甲", "amount", "550", "balAmount", "550",
                "paidAmount", "0", "includeTax", "1", "directPayItemList", List.of(
                        Map.of("categoryName", "办公用品", "taxRate", "0", "subAmount", "300", "deptName", "行政部", "projectName", "项目甲", "remark", "纸笔"),
                        Map.of("categoryName", "差旅费", "taxRate", "6", "subAmount", "200", "deptName", "销售部", "projectName", "项目甲", "remark", "出差"),
                        Map.of("categoryName", "快递费", "taxRate", "0", "subAmount", "50", "deptName", "行政部", "projectName", "项目乙", "remark", "寄件")))).get("id"));
        server.seed("biz/gd", Map.of("bizType", "207", "status", "6", "payeeName", "单位乙", "amount", "10", "balAmount", "10"));
        Activity list = ProjFinScreens.open(ShenQingListActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        assertTrue(ProjFinScreens.tab(list, "待付款", "单位乙").contains("单位甲"));
        Activity check = ProjFinScreens.open(ShenQingCheckActivity.newIndexIntent(list, IntentBean.getInstance("360", id).setFlag("1")));
        assertTrue(ProjFinScreens.shows(check, "差旅费") && ProjFinScreens.shows(check, "部门：行政部  项目：项目甲") && !ProjFinScreens.shows(check, "快递费"));
        assertTrue(check.findViewById(R.id.tv_more).isShown());
        J32FundAccountJobTest.clickText(check.getWindow().getDecorView(), "查看更多");
        Activity all = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(all, "快递费") && ProjFinScreens.shows(all, "办公用品"));

        JobTestSupport.tapMenuItem(check, R.id.action_more);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "停止付款");
        JobTestSupport.idleUntil(() -> "3".equals(status(id)));
        assertTrue(ProjFinScreens.shows(check, "停止付款"));
        Activity again = ProjFinScreens.open(ShenQingListActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        assertTrue(!ProjFinScreens.tab(again, "待付款", "单位乙").contains("单位甲") && !ProjFinScreens.tab(again, "停止付款", "单位甲").contains("单位乙"));
        assertEquals("单位乙", deskRows());

        JobTestSupport.idleUntil(() -> { // back on the check, its 更多 (a tap within 400 ms of the last is dropped: FastClickHelper)
            if (!ProjFinScreens.dialogShows("继续付款")) JobTestSupport.tapMenuItem(check, R.id.action_more);
            return ProjFinScreens.dialogShows("继续付款");
        });
        assertTrue(!ProjFinScreens.dialogShows("停止付款"));
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续付款");
        JobTestSupport.idleUntil(() -> "6".equals(status(id)));
        assertTrue(ProjFinScreens.shows(check, "待付款"));
        assertEquals("单位乙 单位甲", deskRows());
    }

    /** The payees of the cashier's 付款申请 (desk → 付款申请) rows, once listed. */
    private static String deskRows() {
        Activity desk = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_fksq).performClick();
        Activity list = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        List<String> payees = new ArrayList<>();
        for (Object row : ProjFinScreens.rows(list, 1)) payees.add(String.valueOf(((cn.selvolix.puma.bean.ListBean) row).getPayeeName()));
        java.util.Collections.sort(payees);
        return String.join(" ", payees);
    }

    private String status(String id) {
        return server.records("biz/gd").stream().filter(g -> id.equals(String.valueOf(g.get("id")))).map(g -> String.valueOf(g.get("status"))).findFirst().orElse("");
    }

    /** Waits until the form shows its 往来单位 and 申请人, which a save needs. */
    private static void awaitPayeeAndUser(Activity form) {
        JobTestSupport.idleUntil(() -> "供应商丁".equals(((SuperMenuItemView) form.findViewById(R.id.miv_customer)).getCenterLeftEditString())
                && JobTestSupport.MOBILE.equals(((ItemUserView) form.findViewById(R.id.miv_user)).getCenterLeftTextString()));
    }
}
