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

/** J46: menu 601 (工资表) lists payroll sheets from /v2/biz/payrolls. */
@RunWith(RobolectricTestRunner.class)
public class J46PayrollJobTest {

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
    public void menu601ListsPayrollSheets() {
        String lastMonth = java.time.YearMonth.now().minusMonths(1).toString().replace("-", ""); // the list's default period
        ProjFinScreens.seed(server, "biz/payroll", "docuNo", "GZ-1", "amount", "9000", "status", "0", "period", lastMonth);
        ProjFinScreens.seed(server, "biz/payroll", "docuNo", "GZ-2", "amount", "9100", "status", "0", "period", lastMonth);

        Activity activity = ProjFinScreens.openMenu("601");

        assertTrue(ProjFinScreens.rows(activity, 2).size() >= 2);
        assertTrue(server.requests().contains("GET biz/payrolls"));
    }
}
