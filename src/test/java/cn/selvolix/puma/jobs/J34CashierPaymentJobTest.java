package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaFKSQListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaGzSfFhListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaPayHomeActivity;
import cn.selvolix.stubserver.StubServer;

/** J34: the cashier payments desk (menu 405) opens the pay requests to pay, with their total. */
@RunWith(RobolectricTestRunner.class)
public class J34CashierPaymentJobTest {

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
    public void deskOpensPayRequestsWithTheirTotal() {
        server.seed("biz/gd", Map.of("bizNo", "FK-1", "bizType", "207", "status", "6", "amount", "120"));
        server.seed("biz/gd", Map.of("bizNo", "FK-2", "bizType", "207", "status", "6", "amount", "30.5"));
        Activity desk = Robolectric.buildActivity(ChuNaPayHomeActivity.class,
                ChuNaPayHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_fksq).performClick();
        Intent next = shadowOf(desk).getNextStartedActivity();
        assertEquals(ChuNaFKSQListActivity.class.getName(), next.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ChuNaFKSQListActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals("150.50", ((TextView) list.findViewById(R.id.tv_amount)).getText().toString());

        // 工资付款: the approved payrolls of this year, with what they owe and what is still to pay
        String period = java.time.LocalDate.now().toString().substring(0, 7).replace("-", "");
        server.seed("biz/payroll", Map.of("payrollNo", "GZ-1", "status", "6", "period", period, "amount", "1000", "balAmount", "1000"));
        server.seed("biz/payroll", Map.of("payrollNo", "GZ-2", "status", "6", "period", period, "amount", "500", "balAmount", "200"));
        desk.findViewById(R.id.ll_gzfk).performClick();
        Activity salaries = Robolectric.buildActivity(ChuNaGzSfFhListActivity.class, shadowOf(desk).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) salaries.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> rows.getData().size() == 2);
        assertEquals("1,500.00", ((TextView) salaries.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("1,200.00", ((TextView) salaries.findViewById(R.id.tv_paid_amount)).getText().toString());
    }
}
