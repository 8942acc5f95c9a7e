package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouHuiYFAddActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * J35: the write-off selection of the receipts desk (收回预付款, bizType 321) lists the picked payee's open
 * prepayments (the stored payments, by /cashier/rp/bizToRp) with their balances; going on with nothing
 * selected is refused; a part taken back (收回预付款, saved by the form's 保存) lowers that prepayment's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class J35WriteOffJobTest {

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
    public void listsOpenPrepaymentsAndRefusesZeroWriteOff() {
        // the supplier's prepayments (预付付款, bizType 330) as the payments desk stored them, and another supplier's
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商甲", "customerType", "2")).get("id"));
        String other = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商乙", "customerType", "2")).get("id"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-1", "bizType", "330", "rpType", "2", "amount", "80", "payeeId", payee, "status", "8"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-2", "bizType", "330", "rpType", "2", "amount", "20", "payeeId", payee, "status", "8"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-3", "bizType", "330", "rpType", "2", "amount", "50", "payeeId", other, "status", "8"));
        // the receipts desk's 其他收款 → 收回预付款 opens the write-off screen
        Activity desk = Robolectric.buildActivity(ChuNaReceiptHomeActivity.class,
                ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_qtsk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收回预付款");
        assertEquals(HeXiaoActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());

        ToHeXiaoBean toHeXiao = new ToHeXiaoBean("321");
        toHeXiao.setNewBizType("321");
        toHeXiao.setPayee(new Payee("供应商甲", payee));
        Activity activity = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals(1, server.requests().stream().filter(r -> r.equals("GET cashier/rp/bizToRp")).count());
        assertTrue(ProjFinScreens.shows(activity, "余额：80.00")); // the payee's prepayments, each with its open balance
        assertTrue(ProjFinScreens.shows(activity, "YF-2"));

        activity.findViewById(R.id.bw_btn_center).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show);
        assertEquals("核销金额不能为0！", toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 15 of YF-2 (the first row) taken back: the refund form's one 保存 (at its foot, full width) saves it, and YF-2 owes 15 less
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        row.findViewById(R.id.cb).performClick();
        ((TextView) row.findViewById(R.id.et)).setText("15");
        activity.findViewById(R.id.bw_btn_center).performClick();
        Activity refund = Robolectric.buildActivity(ShouHuiYFAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        JobTestSupport.idleUntil(() -> refund.findViewById(R.id.bw_btn_center) != null);
        Button save = refund.findViewById(R.id.bw_btn_center);
        assertTrue(ProjFinScreens.shows(refund, "收款-收回预付款"));
        assertTrue(save.isShown() && save.getWidth() > 540 && "保存".contentEquals(save.getText()));
        save.performClick();
        JobTestSupport.idleUntil(refund::isFinishing);
        assertEquals("15.00", server.records("cashier/rp").get(0).get("amount"));
        Activity again = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        assertTrue(ProjFinScreens.shows(again, "余额：5.00"));
    }
}
