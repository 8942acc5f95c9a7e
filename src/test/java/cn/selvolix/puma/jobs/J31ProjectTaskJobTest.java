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

/** J31: menu 110 (任务管理) lists project tasks. */
@RunWith(RobolectricTestRunner.class)
public class J31ProjectTaskJobTest {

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
    public void menu110ListsTasks() {
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "铺设管线", "projectName", "一期");
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "验收", "projectName", "一期");

        Activity activity = ProjFinScreens.openMenu("110");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(server.requests().contains("GET setting/projectTask"));
    }
}
