/*
 * Drives the cashier receipts desk against the stub server from DocJobBase. It seeds receipts and
 * opens the desk, then uses its 其他收款 dialog twice: once to check the entries and refuse an empty
 * direct receipt, once to save a loan. It ends on the receipt history. Every screen is reached by
 * popping the desk's started intents in turn. Results are checked against the server's stored
 * records and logged requests.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaHistoryListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BorrowAddActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ZhiJieShouKuanAddActivity;

/**
 * J33: the cashier receipts desk (menu 407): 其他收款 offers its five entries, 直接收款 opens its form,
 * which refuses an empty payer; 借入款 (its rows named) saves through its 保存; the receipt history pages /cashier/rps.
 */
public class J33CashierReceiptJobTest extends DocJobBase {

    @Test
    public void deskOffersOtherReceiptsAndHistory() {
        // Two receipts (rpType 1) plus one payment (rpType 2). The history's count of three at the
        // end is SK-1, SK-2 and the loan saved below, so FK-1 is not among the rows.
        seed("cashier/rp", "rpNo", "SK-1", "rpType", "1", "bizType", "324", "amount", "10", "status", "8");
        seed("cashier/rp", "rpNo", "SK-2", "rpType", "1", "bizType", "324", "amount", "20", "status", "8");
        seed("cashier/rp", "rpNo", "FK-1", "rpType", "2", "bizType", "366", "amount", "5", "status", "8");
        seed("biz/receiptPresent", "bizNo", "TB-1", "status", "6");
        Activity desk = open(ChuNaReceiptHomeActivity.class, ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(desk, "未确认收款");

        desk.findViewById(R.id.ll_qtsk).performClick();
        // Advances the main looper by a second so the dialog's posted work runs before its views
        // are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String entry : new String[]{"借入款", "收押金", "预收款", "收回预付款"}) {
            assertNotNull(entry, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
        }
        // clickText lays the dialog out at 1080x1920, then climbs parents until one accepts the
        // click.
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接收款");
        // getNextStartedActivity pops the desk's queue, so each started intent is read once and in
        // order.
        Intent form = shadowOf(desk).getNextStartedActivity();
        assertEquals(ZhiJieShouKuanAddActivity.class.getName(), form.getComponent().getClassName());
        Activity add = open(ZhiJieShouKuanAddActivity.class, form);
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null); // the form is inflated off the main thread
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals("请输入往来单位", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString());
        // The refusal happens on the form itself: no POST to cashier/rp/income reaches the server.
        assertEquals(0, server.requests().stream().filter(r -> r.startsWith("POST cashier/rp/income")).count());

        // 借入款: the form's one 保存 shows at its foot, full width, and saves the loan received
        desk.findViewById(R.id.ll_qtsk).performClick();
        // The dialog is opened again and the looper idled the same way before the second pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "借入款");
        Activity borrow = open(BorrowAddActivity.class, shadowOf(desk).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> borrow.findViewById(R.id.bw_btn_center) != null);
        // Reads the text the form shows, so a row's label and its value appear separated by a
        // newline.
        String shown = screenText(borrow); // its rows named: the type at its default, the date it is due
        assertTrue(shown.contains("借款类型\n短期借款") && shown.contains("到期日期"));
        ((SuperMenuItemView) borrow.findViewById(R.id.miv_amount)).setCenterRightEditString("300");
        Button save = borrow.findViewById(R.id.bw_btn_center);
        // More than 540 pixels means more than half of a 1080-pixel-wide screen, which is taken as
        // full width.
        assertTrue(screenText(borrow).contains("保存") && save.isShown() && save.getWidth() > 540);
        save.performClick();
        JobTestSupport.idleUntil(borrow::isFinishing);
        assertEquals("323", server.records("cashier/rp").get(0).get("bizType"));
        // Amount and borrowType are joined as "300/01" so one assert checks both fields.
        assertEquals("300/01", server.records("cashier/rp").get(0).get("amount") + "/" + server.records("cashier/rp").get(0).get("borrowType"));

        desk.findViewById(R.id.ll_skls).performClick();
        Activity history = open(ChuNaHistoryListActivity.class, shadowOf(desk).getNextStartedActivity());
        // The adapter's data holds one entry per loaded row, counted once paging has filled it.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 3); // the two seeded and the loan received
    }
}
