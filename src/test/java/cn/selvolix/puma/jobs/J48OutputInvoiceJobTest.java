/*
 * Robolectric tests drive the output invoice screens against a StubServer that is started fresh
 * for each test. Each test seeds records, builds every next activity from the intent the previous
 * screen started, waits with JobTestSupport.idleUntil for the asynchronous loads, and then checks
 * both the visible text and the records the server stored. The first test takes one approved
 * application from the pending list through issuing, the issued invoice's check and an unchanged
 * edit, the contract and settlement record rows, and hand-over from the application's check and
 * from the 待移交 tab. The second test hands over a seeded invoice from its check menu.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.InvoiceItemListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.invoice.InvoiceCheckActivity;
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity;
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutAddActivity;
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutsNewListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceDetailsView;
import cn.selvolix.stubserver.StubServer;

/**
 * J48: the output invoice screen (menu 503) lists the approved applications to issue (/cashier/invoiceApplys);
 * an application is issued through its check screen (refused without the invoice number) and the invoice shows on its check screen,
 * where 更多 → 编辑 → 保存, unchanged, keeps its amounts;
 * the 开票记录 rows of the contract and settlement it names read it;
 * the header sums what is left to issue; the issued application's 开票记录 lists the invoice and its 移交 hands its invoices over, as
 * a 待移交 row's 移交 does with how its application asked it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class J48OutputInvoiceJobTest {

    /**
     * A new server is started for each test, so records seeded or saved never carry over from one
     * test to the next.
     */
    private StubServer server;
    /**
     * The opened company's id is seeded as invoiceSaleCompanyId, which makes that company the
     * seller on the applications.
     */
    private String corpId;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        corpId = JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void issuesAnApplicationAndShowsTheInvoice() {
        // two applications past approval (status 6), one still in approval
        String contractId = String.valueOf(server.seed("biz/contract", Map.of("contractNo", "HT-001", "amount", "500", "contractType", "01")).get("id"));
        // ProjFinScreens.seed takes alternating keys and values instead of a Map.
        String js = String.valueOf(ProjFinScreens.seed(server, "biz/saleStmt", "stmtNo", "JS-1601", "amount", "100.5", "contractId", contractId, "status", "8", "bizType", "302").get("id"));
        // NO-1 ties its whole 100.5 to the contract, and through invoiceRefList to the settlement
        // as business type 302. This link is what makes both of their record rows read the invoice
        // later.
        server.seed("biz/invoiceApply", Map.of("bizNo", "NO-1", "amount", "100.5", "status", "6", "invoiceType", "1", "invoiceSaleCompanyId", corpId, "title", "甲客户有限公司", "identityNo", "91310000X",
                "contractList", List.of(Map.of("contractId", contractId, "amount", "100.5", "invoiceRefList", List.of(Map.of("amount", "100.5", "bizId", js, "bizType", "302", "docuId", js))))));
        // This record has eleven key/value pairs, more than the ten that Map.of accepts, so it is
        // seeded through the varargs helper.
        String no2 = String.valueOf(ProjFinScreens.seed(server, "biz/invoiceApply", "bizNo", "NO-2", "amount", "200", "status", "6", "invoiceType", "1", "invoiceSaleCompanyId", corpId, "title", "乙客户", "identityNo", "91310000Y",
                "sendType", "1", "receiver", "张三", "receiverTel", "13900000002", "receiverAddress", "上海路1号").get("id"));
        server.seed("cashier/invoiceOut", Map.of("invoiceApplyId", no2, "invoiceCode", "00009999", "amount", "50", "status", "7", "bizType", "210")); // 50 of NO-2 issued, to hand over
        server.seed("biz/invoiceApply", Map.of("bizNo", "NO-3", "amount", "50", "status", "2"));
        Activity list = Robolectric.buildActivity(InvoiceOutsNewListActivity.class,
                InvoiceOutsNewListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // NO-3 is still in approval and is not listed, so the wait is for exactly two rows.
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        // The first fragment is the first tab, and its view holds the header title.
        TextView title = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.tv_title);
        // 250.5 is 100.5 for NO-1 plus 200 − 50 = 150 for NO-2.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("共2张待开发票，合计250.5")); // what is left: 100.50 and 150.00

        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick(); // NO-1 (newest first)
        Intent next = shadowOf(list).getNextStartedActivity();
        // The check's intent is kept because next is reassigned below, and it is used again later
        // to reopen the same application's check once it has been issued.
        Intent checkIntent = next;
        InvoiceApplyCheckActivity check = Robolectric.buildActivity(InvoiceApplyCheckActivity.class, next).setup().get();
        // The bottom button shows only after the application has loaded, so the wait makes sure it
        // is clicked only once it holds the right label.
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.bw_btn_center) != null && check.findViewById(R.id.bw_btn_center).isShown());
        TextView issue = check.findViewById(R.id.bw_btn_center);
        assertEquals("开票", issue.getText().toString());
        issue.performClick();
        next = shadowOf(check).getNextStartedActivity();
        assertEquals(InvoiceOutAddActivity.class.getName(), next.getComponent().getClassName());

        InvoiceOutAddActivity add = Robolectric.buildActivity(InvoiceOutAddActivity.class, next).setup().get();
        // The buyer title is filled from the application, so seeing it means the form has loaded.
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.miv_title) != null
                && "甲客户有限公司".equals(((SuperMenuItemView) add.findViewById(R.id.miv_title)).getCenterLeftTextString()));
        String form = texts(add.getWindow().getDecorView());
        assertTrue(form, form.contains("HT-001") && form.contains("申请待开票：100.50")); // the application's contract, all of it still to issue
        add.findViewById(R.id.bw_btn_center).performClick();
        // This first save is made while the number is still empty and must stop at this toast. The
        // number is entered only afterwards.
        assertEquals("请输入发票号码", toast());
        ((SuperMenuItemView) add.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("00012345");
        // the line screen hands back one new line, entered with tax (金额含税) at 13%
        InvoiceItemListBean line = new InvoiceItemListBean();
        line.setContent("服务费");
        line.setAmount(100.5);
        line.setTaxRate(13);
        line.setTax(11.56);
        // The line is placed in the static ParamsBean.invoiceItemList before setDetailResult is
        // fed an OK result, in the same order the line screen returns it.
        ParamsBean.invoiceItemList.add(line);
        ((ItemInvoiceDetailsView) add.findViewById(R.id.miv_invoice_details)).setDetailResult(new ActivityResult(Activity.RESULT_OK, new Intent()));
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(add::isFinishing);
        // Index 0 is the new invoice and not the one seeded for NO-2, because the assertions read
        // records newest first.
        Map<String, Object> out = server.records("cashier/invoiceOut").get(0);
        assertEquals("00012345", out.get("invoiceCode"));
        // Newest first, NO-3, NO-2 and NO-1 sit at indexes 0, 1 and 2, so index 2 is NO-1.
        assertEquals("7", server.records("biz/invoiceApply").get(2).get("status")); // NO-1 issued in full, to be handed over
        // the checks of HT-001 and of JS-1601 (on it, named by NO-1) read it on their 开票记录 rows
        for (String[] doc : new String[][]{{"201", contractId}, {"302", js}}) {
            SuperMenuItemView invoiced = ProjFinScreens.view(ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                    cn.selvolix.commonbiz.bean.common.IntentBean.getInstance(doc[0], doc[1]))), R.id.miv_three);
            JobTestSupport.idleUntil(() -> "100.50".equals(invoiced.getCenterLeftTextString()));
        }

        // 210 is the business type that the invoices are seeded with.
        InvoiceCheckActivity shown = Robolectric.buildActivity(InvoiceCheckActivity.class, InvoiceCheckActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("210", String.valueOf(out.get("id"))))).setup().get();
        JobTestSupport.idleUntil(() -> texts(shown.getWindow().getDecorView()).contains("00012345"));
        String body = texts(shown.getWindow().getDecorView());
        // 13% is entered with tax: 100.5 / 1.13 = 88.938, which rounds to a net of 88.94, and
        // 100.5 − 88.94 leaves 11.56 of tax.
        assertTrue(body, body.contains("88.94") && body.contains("11.56")); // its one line, net of its tax
        assertEquals("100.50", ((TextView) shown.findViewById(R.id.tv_total_amount)).getText().toString()); // 价税合计
        assertTrue(body, body.contains("#1  HT-001") && body.contains("本次开票：100.50")); // 关联开票申请
        assertEquals("甲客户有限公司", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString()); // the buyer's row, not the head

        // 更多 → 编辑 → 保存, unchanged: the edit form shows the line as issued (with tax), and the invoice keeps its amounts
        JobTestSupport.tapMenuItem(shown, R.id.action_more);
        // 更多 opens a dialog, and 编辑 is found in it by its text.
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        // The edit intent is kept so its result can be handed back to the check screen further
        // down.
        Intent editIntent = JobTestSupport.nextStarted(shown);
        Activity edit = ProjFinScreens.open(editIntent);
        JobTestSupport.idleUntil(() -> edit.findViewById(R.id.miv_invoice_code) != null // its layout set once loaded
                && "00012345".equals(((SuperMenuItemView) edit.findViewById(R.id.miv_invoice_code)).getCenterLeftEditString()));
        // The edit form shows the with-tax total of 100.50, not the net line amount.
        assertEquals("价税合计：100.50", ((TextView) edit.findViewById(R.id.tv_jia_shui_amount_out)).getText().toString());
        edit.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(edit::isFinishing);
        Map<String, Object> kept = server.records("cashier/invoiceOut").get(0);
        Object keptLine = ((Map<?, ?>) ((List<?>) kept.get("invoiceItemList")).get(0)).get("amount");
        // Comparing as BigDecimal with compareTo makes 100.5 and 100.50 equal whatever scale or
        // numeric type the server stores.
        for (Object amount : new Object[]{kept.get("amount"), keptLine}) assertEquals(0, new java.math.BigDecimal("100.5").compareTo(new java.math.BigDecimal(String.valueOf(amount))));
        // The request count is taken before the result is fed back, so a larger count proves the
        // check asked the server again. settle then lets the reload bind before the text is read.
        int asked = server.requests().size();
        shadowOf(shown).receiveResult(editIntent, Activity.RESULT_OK, null); // the check reloads
        JobTestSupport.idleUntil(() -> server.requests().size() > asked);
        JobTestSupport.settle();
        body = texts(shown.getWindow().getDecorView());
        assertTrue(body, body.contains("88.94") && body.contains("11.56") && body.contains("本次开票：100.50"));
        assertEquals("100.50", ((TextView) shown.findViewById(R.id.tv_total_amount)).getText().toString());

        // back on NO-1's check: 已开票 opens 开票记录 with the invoice; 移交 hands its invoices over (8)
        InvoiceApplyCheckActivity issued = Robolectric.buildActivity(InvoiceApplyCheckActivity.class, checkIntent).setup().get();
        JobTestSupport.idleUntil(() -> issued.findViewById(R.id.bw_btn_center) != null && issued.findViewById(R.id.bw_btn_center).isShown()
                && "移交".equals(((TextView) issued.findViewById(R.id.bw_btn_center)).getText().toString()));
        issued.findViewById(R.id.miv_yi_kai_piao).performClick();
        assertTrue(ProjFinScreens.shows(ProjFinScreens.open(shadowOf(issued).getNextStartedActivity()), "00012345"));
        issued.findViewById(R.id.bw_btn_center).performClick();
        // A confirmation dialog is accepted only if one appears.
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(() -> "8".equals(server.records("cashier/invoiceOut").get(0).get("status")));
        // Handing over the invoice also moves NO-1, at index 2, to status 8.
        assertEquals("8", server.records("biz/invoiceApply").get(2).get("status"));

        // 待移交 lists NO-2's invoice; its 移交 shows how NO-2 asked it sent (邮寄 to 张三) and hands it over
        DocJobBase.clickText(list, "待移交");
        // The second fragment holds the 待移交 tab's list.
        RecyclerView toHand = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recycler_view);
        // NO-1's invoice is already handed over, so only NO-2's seeded invoice is left to list.
        JobTestSupport.idleUntil(() -> toHand.getAdapter().getItemCount() == 1);
        toHand.measure(1080, 1920);
        toHand.layout(0, 0, 1080, 1920);
        // The hand-over starts from the row's send-type text, not from a tap on the row itself.
        toHand.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_send_type).performClick();
        assertTrue(ProjFinScreens.dialogShows("邮寄") && ProjFinScreens.dialogShows("张三"));
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(() -> "8".equals(server.records("cashier/invoiceOut").get(1).get("status")));
        // The invoice was seeded without a sendType, so 1 here has been taken from NO-2's own
        // sendType.
        assertEquals("1", server.records("cashier/invoiceOut").get(1).get("sendType"));
    }

    @Test
    public void anInvoiceHandedOverOnItsCheckShowsHowItWasSent() {
        // This invoice is seeded with no application, so the hand-over depends only on the invoice
        // itself.
        String id = String.valueOf(ProjFinScreens.seed(server, "cashier/invoiceOut", "invoiceCode", "00007777", "amount", "50", "status", "7", "bizType", "210").get("id"));
        InvoiceCheckActivity shown = Robolectric.buildActivity(InvoiceCheckActivity.class, InvoiceCheckActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("210", id))).setup().get();
        JobTestSupport.idleUntil(() -> texts(shown.getWindow().getDecorView()).contains("00007777"));
        JobTestSupport.tapMenuItem(shown, R.id.action_more);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移交");
        // The hand-over dialog is captured now, because once the send-type picker opens,
        // getLatestDialog returns the picker instead.
        android.app.Dialog handOver = ShadowDialog.getLatestDialog();
        handOver.findViewById(R.id.miv_send_type).performClick();
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "面交");
        // The right button confirms the hand-over with 面交 chosen.
        handOver.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> "8".equals(server.records("cashier/invoiceOut").get(0).get("status")));
        JobTestSupport.idleUntil(() -> "面交".equals(((TextView) shown.findViewById(R.id.tv_send_type)).getText().toString()));
        assertTrue(shown.findViewById(R.id.ll_yi_jiao).isShown()); // the reload shows how it was handed over
    }

    /**
     * Depth-first, this joins the text of each shown TextView with a newline after it. Views that
     * are hidden, or that sit under a hidden ancestor, are skipped, so contains checks only match
     * what is on screen.
     */
    private static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The text of the last custom toast (ToastUtil shows its own view). */
    private static String toast() {
        // This returns null before any toast has been shown, so assertEquals then fails on null
        // rather than throwing. Otherwise it reads the custom view's tv_toast_show text.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString();
    }
}
