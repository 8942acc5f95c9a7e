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

/** J30: menu 106 (项目预算) lists the company's project budgets. */
@RunWith(RobolectricTestRunner.class)
public class J30ProjectBudgetJobTest {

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
    public void menu106ListsBudgets() {
        ProjFinScreens.seed(server, "setting/budget", "projectName", "预算项目A", "budgetAmount", "1000");
        ProjFinScreens.seed(server, "setting/budget", "projectName", "预算项目B", "budgetAmount", "2000");

        Activity activity = ProjFinScreens.openMenu("106");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(server.requests().contains("GET setting/budget"));
    }
}
