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

/** J42: menu 1301 (应收) lists the receivables with their amount and balance totals in the header. */
@RunWith(RobolectricTestRunner.class)
public class J42ArApJobTest {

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
    public void menu1301ListsReceivablesWithTotals() {
        ProjFinScreens.seed(server, "biz/arap", "payeeName", "客户甲", "amount", "1000.25", "balAmount", "100", "arapType", "1");
        ProjFinScreens.seed(server, "biz/arap", "payeeName", "客户乙", "amount", "234.25", "balAmount", "200", "arapType", "1");

        Activity activity = ProjFinScreens.openMenu("1301");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "1,234.50"));
        assertTrue(ProjFinScreens.shows(activity, "300.00"));
    }
}
