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

/** J40: menu 421 opens the receipt plans (收款计划), listing plans from /cashier/rpPlans. */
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
        ProjFinScreens.seed(server, "cashier/rpPlan", "payeeName", "客户甲", "amount", "500", "rpType", "1", "bizType", "201");
        ProjFinScreens.seed(server, "cashier/rpPlan", "payeeName", "供应商乙", "amount", "300", "rpType", "2", "bizType", "202");

        Activity activity = ProjFinScreens.openMenu("421");

        assertEquals("收款计划", activity.getTitle().toString());
        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(server.requests().contains("GET cashier/rpPlans"));
        assertTrue(ProjFinScreens.shows(activity, "客户甲"));

        // menu 423 lists the payment plans only
        Activity pay = ProjFinScreens.openMenu("423");
        assertEquals("付款计划", pay.getTitle().toString());
        assertEquals(1, ProjFinScreens.rows(pay, 1).size());
        assertTrue(ProjFinScreens.shows(pay, "供应商乙"));
    }
}
