package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import cn.selvolix.stubserver.StubServer;

/**
 * J35: the write-off selection of the receipts desk (收回预付款, bizType 321) lists the payee's open
 * prepayments from /cashier/rp/bizToRp; going on with nothing selected is refused.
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
        server.seed("cashier/rp/bizToRp", Map.of("bizNo", "YF-1", "bizType", "317", "amount", "80", "balAmount", "80"));
        server.seed("cashier/rp/bizToRp", Map.of("bizNo", "YF-2", "bizType", "317", "amount", "20", "balAmount", "20"));
        // the receipts desk's 其他收款 → 收回预付款 opens the write-off screen
        Activity desk = Robolectric.buildActivity(ChuNaReceiptHomeActivity.class,
                ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_qtsk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收回预付款");
        assertEquals(HeXiaoActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());

        ToHeXiaoBean toHeXiao = new ToHeXiaoBean("321");
        toHeXiao.setNewBizType("321");
        toHeXiao.setPayee(new Payee("供应商甲", "77"));
        Activity activity = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals(1, server.requests().stream().filter(r -> r.equals("GET cashier/rp/bizToRp")).count());

        activity.findViewById(R.id.bw_btn_center).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show);
        assertEquals("核销金额不能为0！", toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
