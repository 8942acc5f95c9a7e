package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J45: menu 301 (我的费用) lists the user's expenses with their total. */
@RunWith(RobolectricTestRunner.class)
public class J45ExpenseJobTest {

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
    public void menu301ListsExpensesWithTotal() {
        ProjFinScreens.seed(server, "biz/expense", "amount", "1000.25", "categoryName", "差旅费");
        ProjFinScreens.seed(server, "biz/expense", "amount", "234.25", "categoryName", "餐费");

        Activity activity = ProjFinScreens.openMenu("301");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "1,234.50"));
    }
}
