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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.InvoiceItemListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInCheckActivity;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsListActivity;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check.OcrCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceDetailsView;
import cn.selvolix.stubserver.StubServer;

/** J49: an input invoice is added by hand (refused without its number), on a settlement of no contract picked in 选择结算单 (under 无合同, its 收票记录 listing it), listed by /cashier/invoiceIns (the header summing the month's) and shown with its line; 查验录入 shows a type's fields and meets the OCR add-on's refusal. */
@RunWith(RobolectricTestRunner.class)
public class J49InputInvoiceJobTest {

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
    public void addsListsAndShowsInputInvoice() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "丙供应商", "payeeType", "1")).get("id"));
        InvoiceInsAddActivity add = addFormFor("丙供应商", payeeId);
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals("请输入发票号码", toast());
        assertTrue(server.records("cashier/invoiceIn").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("88001234");
        oneLine(add, "办公用品", 80, 10.4);
        assertTrue(((TextView) add.findViewById(R.id.tv_jia_shui_amount)).getText().toString().contains("90.40"));
        // 选择结算单: JZ-951 (of no contract) ticked and confirmed comes back under 无合同
        String jz = String.valueOf(ProjFinScreens.seed(server, "biz/purchaseStmt", "stmtNo", "JZ-951", "amount", "90.4", "payeeId", payeeId, "status", "8", "bizType", "305").get("id"));
        add.findViewById(R.id.item_contract_order_view).findViewById(R.id.tv_more_js).performClick();
        Intent picker = JobTestSupport.nextStarted(add);
        Activity statements = ProjFinScreens.open(picker);
        assertTrue(ProjFinScreens.shows(statements, "#1  JZ-951"));
        RecyclerView rows = statements.findViewById(R.id.recycler_view);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb).performClick();
        statements.findViewById(R.id.btn_confirm).performClick();
        ProjFinScreens.awaitFinish(statements, server);
        shadowOf(add).receiveResult(picker, shadowOf(statements).getResultCode(), shadowOf(statements).getResultIntent());
        assertTrue(ProjFinScreens.shows(add, "#1  无合同"));
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(add::isFinishing);
        Map<String, Object> saved = server.records("cashier/invoiceIn").get(0);
        assertEquals("88001234", saved.get("invoiceCode"));
        Map<?, ?> onStmt = (Map<?, ?>) ((java.util.List<?>) saved.get("invoiceContractList")).get(0); // stored on JZ-951 under contract -1
        assertEquals("-1", String.valueOf(onStmt.get("contractId")));
        assertEquals(jz, String.valueOf(((Map<?, ?>) ((java.util.List<?>) onStmt.get("invoiceRefList")).get(0)).get("bizId")));
        Activity stmt = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("305", jz)));
        SuperMenuItemView records = ProjFinScreens.view(stmt, R.id.miv_three); // once the check is drawn
        JobTestSupport.idleUntil(records::isShown);
        JobTestSupport.idleUntil(() -> "90.40".equals(records.getCenterLeftTextString())); // its 收票记录 row reads the invoice
        records.performClick(); // JZ-951's 收票记录 lists the invoice
        Activity received = ProjFinScreens.open(JobTestSupport.nextStarted(stmt));
        assertTrue(ProjFinScreens.shows(received, "丙供应商") && ProjFinScreens.shows(received, "90.40"));

        Activity list = Robolectric.buildActivity(InvoiceInsListActivity.class,
                InvoiceInsListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 1);
        // the header sums this month's input invoices: one, 90.40 with 10.40 of tax
        JobTestSupport.idleUntil(() -> "本月合计（1）张".contentEquals(((TextView) list.findViewById(R.id.tv_amount_title)).getText()));
        assertEquals("90.40", ((TextView) list.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("10.40", ((TextView) list.findViewById(R.id.tv_paid_amount)).getText().toString());
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // the row tap opens the check screen once the permission check passes
        JobTestSupport.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        InvoiceInCheckActivity check = Robolectric.buildActivity(InvoiceInCheckActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        JobTestSupport.idleUntil(() -> texts(check.getWindow().getDecorView()).contains("88001234"));
        assertTrue(texts(check.getWindow().getDecorView()), texts(check.getWindow().getDecorView()).contains("90.40")); // its line with tax
        // 发票抬头 is the body's row, which the screen fills, not the head's title
        assertTrue(check.findViewById(R.id.item_business_head).findViewById(R.id.tv_title) != check.findViewById(R.id.tv_title));
    }

    /** 查验录入, as the add chooser opens it behind the OCR add-on: its two tabs, 发票类型 picked shows that type's fields, 确定 below them meets the unbought add-on's refusal. */
    @Test
    public void ocrCheckEntryShowsItsFieldsAndTheAddOnRefusal() {
        Activity ocr = ProjFinScreens.open(OcrCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), null, null, null, 1));
        assertTrue(ProjFinScreens.shows(ocr, "增值税发票") && ProjFinScreens.shows(ocr, "区块链电子普通发票"));
        DocJobBase.clickText(ocr, "发票类型");
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "增值税纸质专用发票");
        android.view.View page = (android.view.View) ocr.findViewById(R.id.miv_orc_vat_type).getParent();
        assertTrue(ProjFinScreens.shows(ocr, "开票日期") && page.findViewById(R.id.miv_invoice_code).isShown());
        android.view.View sure = page.findViewById(R.id.bw_btn_center);
        assertTrue(sure.isShown() && "确定".contentEquals(((TextView) sure).getText())
                && page.findViewById(R.id.bw_save).getTop() >= page.findViewById(R.id.miv_trade_time).getBottom());
        sure.performClick();
        JobTestSupport.idleUntil(() -> DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该扩展未开通，请购买后使用") != null);
        assertTrue(server.requests().contains("GET my/ocrUsageInfo") && !server.requests().contains("POST invoice/inspect"));
    }

    /** 选择合同/订单 (paged) offers the supplier's approved purchase contract with what is left to receive; the invoice is stored on it and its check's 已收票 reads it. */
    @Test
    public void anInputInvoiceOnAPickedPurchaseContract() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "丁供应商", "payeeType", "1")).get("id"));
        String ht = String.valueOf(ProjFinScreens.seed(server, "biz/contract", "contractNo", "HT-1603", "amount", "5650", "payeeId", payeeId,
                "contractType", "02", "bizType", "202", "status", "8").get("id"));
        InvoiceInsAddActivity add = addFormFor("丁供应商", payeeId);
        ((SuperMenuItemView) add.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("88001603");
        oneLine(add, "钢材", 5000, 650);
        add.findViewById(R.id.item_contract_order_view).findViewById(R.id.tv_more).performClick(); // 选择合同/订单
        Intent picker = JobTestSupport.nextStarted(add);
        Activity contracts = ProjFinScreens.open(picker);
        assertTrue(ProjFinScreens.shows(contracts, "#1  HT-1603"));
        assertTrue(ProjFinScreens.shows(contracts, "未收票余额：5,650.00"));
        RecyclerView rows = contracts.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb).performClick();
        JobTestSupport.settle(); // its settlements asked (none)
        contracts.findViewById(R.id.btn_confirm).performClick();
        ProjFinScreens.awaitFinish(contracts, server);
        shadowOf(add).receiveResult(picker, shadowOf(contracts).getResultCode(), shadowOf(contracts).getResultIntent());
        add.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(add, server);
        Map<?, ?> onContract = (Map<?, ?>) ((java.util.List<?>) server.records("cashier/invoiceIn").get(0).get("invoiceContractList")).get(0);
        assertEquals(ht, String.valueOf(onContract.get("contractId")));
        assertEquals(0, new java.math.BigDecimal("5650").compareTo(new java.math.BigDecimal(String.valueOf(onContract.get("amount")))));
        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("202", ht)));
        SuperMenuItemView received = ProjFinScreens.view(check, R.id.miv_three); // 已收票
        JobTestSupport.idleUntil(() -> "5,650.00".equals(received.getCenterLeftTextString()));
    }

    /** 支出结算's 添加发票, none of the supplier's to pick: the new invoice (its tax on its two lines) comes back to the form, its row reading its 税额 at once. */
    @Test
    public void aNewInvoicesRowOnASettlementReadsItsTax() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "丙供应商", "payeeType", "1")).get("id"));
        Activity form = ProjFinScreens.open(cn.selvolix.puma.ui.business.stmt.JieSuanExpenseAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ((ItemCustomerInputView) ProjFinScreens.view(form, R.id.miv_customer))
                .onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", new Payee("丙供应商", payeeId))));
        while (shadowOf(form).getNextStartedActivity() != null) ; // what the form started before is behind us
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil(() -> { // the strip learns its payee from the form's: tap until the add page opens
            if ((next[0] = shadowOf(form).getNextStartedActivity()) == null) form.findViewById(R.id.tv_invoice_add).performClick();
            return next[0] != null;
        });
        assertEquals(InvoiceInsAddActivity.class.getName(), next[0].getComponent().getClassName());
        InvoiceInsAddActivity add = ProjFinScreens.open(next[0]);
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null);
        ((SuperMenuItemView) add.findViewById(R.id.miv_saler_corp_name_edit)).setCenterLeftEditString("丙供应商");
        ((SuperMenuItemView) add.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("31001801");
        oneLine(add, "钢材", 884.96, 115.04);
        oneLine(add, "运费", 533.02, 31.98);
        add.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(add, server);
        shadowOf(form).receiveResult(next[0], shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(ProjFinScreens.shows(form, "1,565.00"));
        assertTrue(ProjFinScreens.shows(form, "税额：147.02"));
    }

    /** A draft 支出结算 stored with an input invoice picked on it: its edit form reads the invoice with its 税额 and saves it again still on it, so another draft's 添加发票 no longer offers it. */
    @Test
    public void aDraftSettlementsEditFormKeepsItsInvoice() {
        String payeeId = String.valueOf(server.seed("setting/payee", Map.of("payeeName", "戊供应商", "payeeType", "1")).get("id"));
        InvoiceInsAddActivity add = addFormFor("戊供应商", payeeId);
        ((SuperMenuItemView) add.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("88001803");
        oneLine(add, "钢材", 1000, 130);
        add.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(add, server);
        String invoice = String.valueOf(server.records("cashier/invoiceIn").get(0).get("id"));
        ProjFinScreens.seed(server, "biz/purchaseStmt", "stmtNo", "JZ-1804", "bizType", "305", "status", "0", "payeeId", payeeId, "payeeName", "戊供应商", "amount", "500");
        ProjFinScreens.seed(server, "biz/purchaseStmt", "stmtNo", "JZ-1803", "bizType", "305", "status", "0", "payeeId", payeeId, "payeeName", "戊供应商",
                "amount", "1130", "invoiceInIds", invoice); // as its form stores the invoice picked on it
        Activity edit = ProjFinScreens.open(ProjFinScreens.tapRow(ProjFinScreens.openMenu("203"), 1)); // the newest draft, JZ-1803
        assertTrue(ProjFinScreens.shows(edit, "JZ-1803"));
        assertTrue(ProjFinScreens.shows(edit, "发票（1）张"));
        assertTrue(texts(edit.getWindow().getDecorView()), ProjFinScreens.shows(edit, "130.00")); // its 税额
        edit.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        ProjFinScreens.confirmIfShown();
        ProjFinScreens.awaitFinish(edit, server);
        Map<String, Object> saved = server.records("biz/purchaseStmt").stream().filter(st -> "JZ-1803".equals(st.get("stmtNo"))).findFirst().get();
        assertEquals(invoice, String.valueOf(saved.get("invoiceInIds")));
        // the supplier's next invoice: JZ-1804's 添加发票 offers it alone
        InvoiceInsAddActivity next = addFormFor("戊供应商", payeeId);
        ((SuperMenuItemView) next.findViewById(R.id.miv_invoice_code)).setCenterLeftEditString("88001804");
        oneLine(next, "钢材", 400, 52);
        next.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(next, server);
        Activity other = ProjFinScreens.open(ProjFinScreens.tapRow(ProjFinScreens.openMenu("203"), 2));
        assertTrue(ProjFinScreens.shows(other, "JZ-1804"));
        Intent[] started = new Intent[1];
        JobTestSupport.idleUntil(() -> {
            if ((started[0] = shadowOf(other).getNextStartedActivity()) == null) other.findViewById(R.id.tv_invoice_add).performClick();
            return started[0] != null;
        });
        Activity picker = ProjFinScreens.open(started[0]);
        assertEquals(1, ProjFinScreens.rows(picker, 1).size());
        assertTrue(ProjFinScreens.shows(picker, "88001804"));
    }

    /** 进项发票's add form, its supplier as the payee picker hands it back and typed as the seller. */
    static InvoiceInsAddActivity addFormFor(String payee, String payeeId) {
        InvoiceInsAddActivity add = Robolectric.buildActivity(InvoiceInsAddActivity.class,
                InvoiceInsAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null);
        ((ItemCustomerInputView) add.findViewById(R.id.miv_customer))
                .onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", new Payee(payee, payeeId))));
        ((SuperMenuItemView) add.findViewById(R.id.miv_saler_corp_name_edit)).setCenterLeftEditString(payee);
        return add;
    }

    /** The line screen handing back the invoice's one line (a new row). */
    static void oneLine(InvoiceInsAddActivity add, String content, double amount, double tax) {
        InvoiceItemListBean line = new InvoiceItemListBean();
        line.setContent(content);
        line.setAmount(amount);
        line.setTax(tax);
        ParamsBean.invoiceItemList.add(line);
        ((ItemInvoiceDetailsView) add.findViewById(R.id.miv_invoice_details)).setDetailResult(new ActivityResult(Activity.RESULT_OK, new Intent()));
    }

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
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString();
    }
}
