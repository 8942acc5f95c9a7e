package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.ui.project.ProjectContractsListFragment;
import cn.selvolix.puma.ui.project.bean.ProjectContractsListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J29: a project's statistics cell opens its drill-down list (here the sale contracts). */
@RunWith(RobolectricTestRunner.class)
public class J29ProjectStatsJobTest {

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
    public void saleContractStatOpensTheProjectsContracts() {
        ProjFinScreens.seed(server, "setting/project/contract", "contractNo", "HT-001", "amount", "500", "contractType", "01");
        ProjFinScreens.seed(server, "setting/project/contract", "contractNo", "HT-002", "amount", "700", "contractType", "01");

        // as ProjectStatsView opens its "saleContractAmount" cell
        ParamsBean bean = new ParamsBean();
        bean.setBizId("p-1");
        bean.setContractType("01");
        Activity activity = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), ProjectContractsListFragment.class, bean));

        List<?> rows = ProjFinScreens.rows(activity, 2);
        assertEquals(2, rows.size());
        assertEquals("HT-002", ((ProjectContractsListBean.ProjectContractsItem) rows.get(0)).getContractNo());
        assertTrue(server.requests().contains("GET setting/project/contracts"));
    }
}
