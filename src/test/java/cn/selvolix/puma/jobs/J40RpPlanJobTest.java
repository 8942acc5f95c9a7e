package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J40: menu 421 opens the receipt plans (收款计划), listing the stored contracts' plans from /cashier/rpPlans; a row opens its contract, whose 计划金额 sums them. */
@RunWith(RobolectricTestRunner.class)
public class J40RpPlanJobTest {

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
    public void menus421And423ListReceiptAndPaymentPlans() {
        // the plans are those of the stored contracts (J19's plan list): a sales contract's to receive, a purchase contract's to pay
        String today = java.time.LocalDate.now().toString();
        ProjFinScreens.seed(server, "biz/contract", "contractNo", "HT-S1", "payeeName", "客户甲", "bizType", "201", "status", "8", "amount", "500",
                "rpPlans", java.util.List.of(new java.util.HashMap<>(java.util.Map.of("planTime", today, "rpPlanAmount", "500", "ratio", "100", "autoSettle", "0")))); // as the contract form posts it
        ProjFinScreens.seed(server, "biz/contract", "contractNo", "HT-P1", "payeeName", "供应商乙", "bizType", "202", "status", "8",
                "rpPlanList", java.util.List.of(java.util.Map.of("planTime", today, "amount", "300", "ratio", "100")));

        Activity activity = ProjFinScreens.openMenu("421");

        assertEquals("收款计划", activity.getTitle().toString());
        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(server.requests().contains("GET cashier/rpPlans"));
        assertTrue(ProjFinScreens.shows(activity, "客户甲"));
        assertTrue(ProjFinScreens.shows(activity, "HT-S1")); // 合同编号
        assertTrue(ProjFinScreens.shows(activity, "500.00"));
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        ProjFinScreens.tapRow(activity, 0); // its row opens its contract, whose 计划金额 sums its plans
        Activity contract = ProjFinScreens.open(JobTestSupport.nextStarted(activity));
        android.widget.TextView planned = ProjFinScreens.view(contract, cn.selvolix.puma.R.id.tv_ji_hua_amount);
        JobTestSupport.idleUntil(() -> "500.00".contentEquals(planned.getText()));

        // menu 423 lists the payment plans only
        Activity pay = ProjFinScreens.openMenu("423");
        assertEquals("付款计划", pay.getTitle().toString());
        assertEquals(1, ProjFinScreens.rows(pay, 1).size());
        assertTrue(ProjFinScreens.shows(pay, "供应商乙"));
    }
}
