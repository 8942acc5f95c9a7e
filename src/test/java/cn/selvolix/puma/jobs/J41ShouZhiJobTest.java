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

/** J41: menu 411 (收支明细) lists income and expense entries with their amounts. */
@RunWith(RobolectricTestRunner.class)
public class J41ShouZhiJobTest {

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
    public void menu411ListsEntriesWithAmounts() {
        String kind = "report/classify/categorys/detailsForMore";
        ProjFinScreens.seed(server, kind, "categoryName", "房租", "amount", "1234.5", "rpType", "2", "tradeTime", java.time.LocalDate.now().toString());

        Activity activity = ProjFinScreens.openMenu("411");

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "房租"));
        assertTrue(ProjFinScreens.shows(activity, "1,234.5"));
    }
}
